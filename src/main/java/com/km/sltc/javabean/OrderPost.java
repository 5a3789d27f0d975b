/*
 * Holds the fields of one order request as a plain mutable bean. Every field is private and is
 * read and written only through its own get/set pair, with no validation, defaulting or derived
 * values. The field names keep the capitalised spelling of the keys listed in the class Javadoc.
 * The class also carries several keys beyond that list: SIName, SIType, Quantity, Priority, Lng,
 * Lat, PNCID, StationID and ResidentServicePlanItemID. Primitive fields start at 0 or 0.0, while
 * Integer, String and List fields start as null until a setter runs.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 *  "PersonID": 0,
 "PersonName": "",
 "ResidentID":"",
 "ContactName":"",
 "ContactPhone":"",
 "OrderType":"",
 "OrderTitle":"",
 "ServiceItemID":0,
 "SINo":"",
 "InitPrice":0,
 "Price":0,
 "Payment":"",
 "Otime":"",
 "Remark":"",
 "ServiceAddress": "",
 "Delivery":"",
 "SelEmployeeID":0,
 "CommodityItems": []
 */
public class OrderPost {
    /**
     * Boxed Integer, so a bean whose caller never sets it returns null rather than 0. Unboxing the
     * result into an int without a null check throws NullPointerException.
     */
    public Integer getResidentServicePlanItemID() {
        return ResidentServicePlanItemID;
    }

    public void setResidentServicePlanItemID(Integer residentServicePlanItemID) {
        ResidentServicePlanItemID = residentServicePlanItemID;
    }

    /**
     * Priority is a primitive int, so an unset bean reports 0, and a caller cannot tell "never
     * chosen" from an explicit 0.
     */
    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean. It is null until setCommodityItems is called.
     */
    public List<GoodsList.ListBean> getCommodityItems() {
        return CommodityItems;
    }

    /**
     * Keeps the caller's list reference as it is, so later edits the caller makes to that list
     * also show up here.
     */
    public void setCommodityItems(List<GoodsList.ListBean> commodityItems) {
        CommodityItems = commodityItems;
    }

    private int PersonID;

    public int getPersonID() {
        return PersonID;
    }

    public void setPersonID(int personID) {
        PersonID = personID;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    /**
     * ResidentID is held as a primitive int, so getResidentID never returns null and yields 0 when
     * it was never set.
     */
    public int getResidentID() {
        return ResidentID;
    }

    public void setResidentID(int residentID) {
        ResidentID = residentID;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    /**
     * Unlike PersonID and ResidentID, ServiceItemID is an Integer, so it may come back null and
     * needs a check before arithmetic or unboxing.
     */
    public Integer getServiceItemID() {
        return ServiceItemID;
    }

    public void setServiceItemID(Integer serviceItemID) {
        ServiceItemID = serviceItemID;
    }

    public String getSINo() {
        return SINo;
    }

    public void setSINo(String SINo) {
        this.SINo = SINo;
    }

    public String getSIName() {
        return SIName;
    }

    public void setSIName(String SIName) {
        this.SIName = SIName;
    }

    public String getOrderTitle() {
        return OrderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        OrderTitle = orderTitle;
    }

    public String getSIType() {
        return SIType;
    }

    public void setSIType(String SIType) {
        this.SIType = SIType;
    }

    /**
     * InitPrice and Price are independent doubles. Nothing here computes one from the other or
     * rounds them, so values such as 0.1 keep their binary floating-point form exactly as stored.
     */
    public double getInitPrice() {
        return InitPrice;
    }

    public void setInitPrice(double initPrice) {
        InitPrice = initPrice;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getOtime() {
        return Otime;
    }

    public void setOtime(String otime) {
        Otime = otime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getServiceAddress() {
        return ServiceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        ServiceAddress = serviceAddress;
    }

    public String getDelivery() {
        return Delivery;
    }

    public void setDelivery(String delivery) {
        Delivery = delivery;
    }

    /**
     * SelEmployeeID, Quantity, PNCID and StationID are all boxed, so each reads as null rather
     * than 0 when the caller leaves it unset.
     */
    public Integer getSelEmployeeID() {
        return SelEmployeeID;
    }

    public void setSelEmployeeID(Integer selEmployeeID) {
        SelEmployeeID = selEmployeeID;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer quantity) {
        Quantity = quantity;
    }

    /**
     * Lng and Lat are stored as given, with no range or pairing check, and an unset bean reports
     * 0.0 for both.
     */
    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public Integer getPNCID() {
        return PNCID;
    }

    public void setPNCID(Integer PNCID) {
        this.PNCID = PNCID;
    }

    public Integer getStationID() {
        return StationID;
    }

    public void setStationID(Integer stationID) {
        StationID = stationID;
    }

    private String PersonName;
    private String ContactName;
    private String ContactPhone;
    private String OrderType;
    private String OrderTitle;
    private Integer ServiceItemID;
    private String SINo;
    private String SIName;
    private String SIType;
    private double InitPrice;
    private double Price;
    private int ResidentID;
    private String Payment;
    private String Otime;
    private String Remark;
    private String ServiceAddress;
    private String Delivery;
    private Integer SelEmployeeID;
    private Integer ResidentServicePlanItemID;

    private Integer Quantity;
    private int Priority;
    private double Lng;
    private double Lat;
    private Integer PNCID;
    private Integer StationID;
    private List<GoodsList.ListBean> CommodityItems;


}
