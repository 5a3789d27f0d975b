/*
 * Holds a list of order records. Each ListBean combines order identity and status, pricing,
 * service address and contact, resident details, task timing, a list of commodity items, and flags
 * for refund and evaluation. The outer class only wraps the list. Every value is set and read back
 * through accessors with no validation, arithmetic or cross-field rule, so for example Price is
 * never computed from InitPrice, Quantity or Discount. Many string getters map null to an empty
 * string, while the time strings, SONo, Priority and PNCName come back as stored.
 */
package com.km.sltc.javabean;

import java.util.List;

public class OrderList {

    /**
     * Null until setList is called; the setter stores the given reference, so later edits to that
     * list are visible here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested record for one order. Int fields default to 0 and strings to null when never
     * set, so 0 and null are the only signs of a missing value.
     */
    public static class ListBean {
        private int ServiceOrderID;
        private int ResidentID;
        private int OrganizationID;
        private int ServiceItemID;
        private String SIName;
        private String SONo;
        private String OrderTitle;
        private String Priority;
        private String Otime;
        /**
         * Pricing mixes types: InitPrice, Price and Unit are doubles, while Quantity, ServicePrice
         * and Discount are ints. A fractional ServicePrice or Discount cannot be held, and
         * arithmetic that mixes them is promoted to double.
         */
        private int Quantity;
        private double InitPrice;
        private int ServicePrice;
        private int Discount;
        private double Price;
        private String Remark;
        private String OrderStatus;
        private String PaymentStatus;
        private String ServiceAddress;
        private String ServiceCity;
        private String ContactName;
        private String ContactPhone;
        private String Payment;
        private String Delivery;
        private String OrderType;
        private String OrderMode;
        private int SelEmployeeID;
        private int CreatedBy;
        private String CreatedTime;
        private int ModifiedBy;
        private String ModifiedTime;
        private boolean IsDeleted;

        /**
         * These accessors use ResidentServicePlanItemID, whose field is declared a few lines
         * below; Java resolves fields across the whole class body, so the order compiles and
         * behaves the same.
         */
        public int getResidentServicePlanItemID() {
            return ResidentServicePlanItemID;
        }

        public void setResidentServicePlanItemID(int residentServicePlanItemID) {
            ResidentServicePlanItemID = residentServicePlanItemID;
        }

        private int ResidentServicePlanItemID;
        private String ResidentNo;
        private String Sex;
        private String PersonName;
        /**
         * TaskStatus and OrderStatus are separate strings, and nothing here keeps them consistent
         * with each other.
         */
        private String TaskStatus;
        private double Unit;
        /**
         * Primitive booleans default to false, so an order never given these flags reads as not
         * refunded and as not needing refund audit.
         */
        private boolean IsRefund;
        private boolean IsNeedAuditRefund;
        /**
         * StartTime and EndTime are raw strings with no format check and no rule that EndTime
         * comes after StartTime; their getters return null when unset.
         */
        private String EndTime;
        private String StartTime;
        private int PNCID;
        private String PNCName;

        public double getUnit() {
            return Unit;
        }

        public void setUnit(double unit) {
            Unit = unit;
        }

        public int getServiceOrderID() {
            return ServiceOrderID;
        }

        public void setServiceOrderID(int serviceOrderID) {
            ServiceOrderID = serviceOrderID;
        }



        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int residentID) {
            ResidentID = residentID;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int organizationID) {
            OrganizationID = organizationID;
        }

        public int getServiceItemID() {
            return ServiceItemID;
        }

        public void setServiceItemID(int serviceItemID) {
            ServiceItemID = serviceItemID;
        }

        /**
         * Null becomes an empty string, so display code can concatenate or compare without a null
         * check; getSONo, getPriority and getOtime below return null as stored.
         */
        public String getSIName() {
            return SIName==null?"":SIName;
        }

        public void setSIName(String SIName) {
            this.SIName = SIName;
        }

        public String getSONo() {
            return SONo;
        }

        public void setSONo(String SONo) {
            this.SONo = SONo;
        }

        public String getOrderTitle() {
            return OrderTitle==null?"":OrderTitle;
        }

        public void setOrderTitle(String orderTitle) {
            OrderTitle = orderTitle;
        }

        public String getPriority() {
            return Priority;
        }

        public void setPriority(String priority) {
            Priority = priority;
        }

        /**
         * Returned unchanged, null included; like the other time strings, it is never parsed here.
         */
        public String getOtime() {
            return Otime;
        }

        public void setOtime(String Otime) {
            this.Otime = Otime;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public double getInitPrice() {
            return InitPrice;
        }

        public void setInitPrice(double InitPrice) {
            this.InitPrice = InitPrice;
        }

        public int getServicePrice() {
            return ServicePrice;
        }

        public void setServicePrice(int ServicePrice) {
            this.ServicePrice = ServicePrice;
        }

        public int getDiscount() {
            return Discount;
        }

        public void setDiscount(int Discount) {
            this.Discount = Discount;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getRemark() {
            return Remark==null?"":Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getOrderStatus() {
            return OrderStatus==null?"":OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getPaymentStatus() {
            return PaymentStatus==null?"":PaymentStatus;
        }

        public void setPaymentStatus(String PaymentStatus) {
            this.PaymentStatus = PaymentStatus;
        }

        public String getServiceAddress() {
            return ServiceAddress==null?"":ServiceAddress;
        }

        public void setServiceAddress(String ServiceAddress) {
            this.ServiceAddress = ServiceAddress;
        }

        public String getServiceCity() {
            return ServiceCity==null?"":ServiceCity;
        }

        public void setServiceCity(String serviceCity) {
            ServiceCity = serviceCity;
        }

        public String getContactName() {
            return ContactName==null?"":ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public String getContactPhone() {
            return ContactPhone==null?"":ContactPhone;
        }

        public void setContactPhone(String contactPhone) {
            ContactPhone = contactPhone;
        }

        public String getPayment() {
            return Payment==null?"":Payment;
        }

        public void setPayment(String Payment) {
            this.Payment = Payment;
        }

        public String getDelivery() {
            return Delivery==null?"":Delivery;
        }

        public void setDelivery(String Delivery) {
            this.Delivery = Delivery;
        }

        public String getOrderType() {
            return OrderType==null?"":OrderType;
        }

        public void setOrderType(String orderType) {
            OrderType = orderType;
        }

        public int getSelEmployeeID() {
            return SelEmployeeID;
        }

        public void setSelEmployeeID(int selEmployeeID) {
            SelEmployeeID = selEmployeeID;
        }

        public int getCreatedBy() {
            return CreatedBy;
        }

        public void setCreatedBy(int CreatedBy) {
            this.CreatedBy = CreatedBy;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }

        public int getModifiedBy() {
            return ModifiedBy;
        }

        public void setModifiedBy(int ModifiedBy) {
            this.ModifiedBy = ModifiedBy;
        }

        public String getModifiedTime() {
            return ModifiedTime;
        }

        public void setModifiedTime(String ModifiedTime) {
            this.ModifiedTime = ModifiedTime;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getResidentNo() {
            return ResidentNo==null?"":ResidentNo;
        }

        public void setResidentNo(String residentNo) {
            ResidentNo = residentNo;
        }

        public String getSex() {
            return Sex==null?"":Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getPersonName() {
            return PersonName==null?"":PersonName;
        }

        public void setPersonName(String personName) {
            PersonName = personName;
        }

        public String getTaskStatus() {
            return TaskStatus==null?"":TaskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            TaskStatus = taskStatus;
        }


        public boolean isIsRefund() {
            return IsRefund;
        }

        public void setIsRefund(boolean refund) {
            IsRefund = refund;
        }

        public boolean isIsNeedAuditRefund() {
            return IsNeedAuditRefund;
        }

        public void setIsNeedAuditRefund(boolean needAuditRefund) {
            IsNeedAuditRefund = needAuditRefund;
        }

        /**
         * The element type comes from GoodsList's nested ListBean. The field is null until set,
         * and the getter returns the stored list itself, not a copy.
         */
        private List<GoodsList.ListBean> CommodityItems;

        public List<GoodsList.ListBean> getCommodityItems() {
            return CommodityItems;
        }

        public void setCommodityItems(List<GoodsList.ListBean> commodityItems) {
            CommodityItems = commodityItems;
        }

        /**
         * A boxed Boolean, unlike the other flags, so it has three states: true, false, or null
         * when never set.
         */
        private Boolean IsEva;

        /**
         * Returns the boxed value. Assigning a null result to a primitive boolean throws
         * NullPointerException. Because the return type is Boolean rather than boolean, JavaBeans
         * introspection does not treat this is-prefixed method as a getter.
         */
        public Boolean isIsEva() {
            return IsEva;
        }

        public void setIsEva(Boolean eva) {
            IsEva = eva;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getPNCName() {
            return PNCName;
        }

        public void setPNCName(String PNCName) {
            this.PNCName = PNCName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        /**
         * Like the other ids it defaults to 0; PNCID and PNCName are set separately, so nothing
         * keeps the name in step with the id.
         */
        public int getPNCID() {
            return PNCID;
        }

        public void setPNCID(int PNCID) {
            this.PNCID = PNCID;
        }
    }
}
