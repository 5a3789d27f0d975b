/*
 * Holds a list of work records, each a ListBean with task, customer, service, timing and
 * cancellation data. The outer class owns one list reference, and each ListBean is a flat record
 * read and written only through getters and setters. Fields start at Java defaults until set: 0
 * for int and double, null for String and Boolean. A few getters turn a null string into an empty
 * one. Three Boolean fields each have two getter/setter pairs that reach the same field, so either
 * name sees the other's writes.
 */
package com.km.sltc.javabean;

import java.util.List;

public class UnFinishWorkInfoList {


    /**
     * Null until setList is called. getList returns the stored reference itself, so a caller that
     * changes the returned list changes this object's contents.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Flat record for one entry of the outer list. It has no constructor of its own, so each field
     * keeps its default until a setter writes it.
     */
    public static class ListBean {

        /**
         * Primitive int, so an unset value reads as 0, not null. TaskID, EmployeeId and ResidentID
         * behave the same way, so a caller cannot tell "never set" from a real 0.
         */
        private int PNCID;
        /**
         * Boxed Boolean rather than boolean, so it is null when never set. Code that assigns the
         * getter's result to a plain boolean throws NullPointerException in that case.
         * IsNeedChangeAudit and IsCancel follow the same rule.
         */
        private Boolean IsRefund;
        private String PNCName;
        private String PNCStartTime;
        private String PNCEndTime;
        private Boolean IsNeedChangeAudit;
        private Boolean IsCancel;

        private int TaskID;
        private int EmployeeId;
        private String EmployeeName;
        private String Nationality;
        private String PersonName;
        private String Sex;
        private String Phone;
        private String Address;
        private String AppointmentTime;
        private String ServiceType;
        private String ServiceName;
        /**
         * Stored as a double, so amounts such as 0.1 plus 0.2 do not sum to exactly 0.3, and any
         * display or comparison of totals has to round.
         */
        private double Price;
        private String TaskNo;
        private String SONo;
        private String BeginTime;
        private String EndTime;
        private String Status;
        private String Remark;
        private String Operator;
        private String OperatorTime;
        private String Birthdate;
        private String PhotoPath;

        private String CancelReason;

        private String Payment;
        private String Priority;
        private String NationalityName;
        private String Name;
        private String IdCard;
        private int ResidentID;

        public int getPNCID() {
            return PNCID;
        }

        public void setPNCID(int PNCID) {
            this.PNCID = PNCID;
        }

        /**
         * Reads the same field as getIsRefund. A value written by setRefund is returned by
         * getIsRefund, and a value written by setIsRefund is returned here.
         */
        public Boolean getRefund() {
            return IsRefund;
        }

        public void setRefund(Boolean refund) {
            IsRefund = refund;
        }

        public String getPNCName() {
            return PNCName;
        }

        public void setPNCName(String PNCName) {
            this.PNCName = PNCName;
        }

        public String getPNCStartTime() {
            return PNCStartTime;
        }

        public void setPNCStartTime(String PNCStartTime) {
            this.PNCStartTime = PNCStartTime;
        }

        public String getPNCEndTime() {
            return PNCEndTime;
        }

        public void setPNCEndTime(String PNCEndTime) {
            this.PNCEndTime = PNCEndTime;
        }

        /**
         * Shares IsNeedChangeAudit with getIsNeedChangeAudit and setIsNeedChangeAudit further
         * down, so all four accessors see one value.
         */
        public Boolean getNeedChangeAudit() {
            return IsNeedChangeAudit;
        }

        public void setNeedChangeAudit(Boolean needChangeAudit) {
            IsNeedChangeAudit = needChangeAudit;
        }

        /**
         * Shares IsCancel with getIsCancel and setIsCancel further down. Any of these four
         * accessors can be used interchangeably.
         */
        public Boolean getCancel() {
            return IsCancel;
        }

        public void setCancel(Boolean cancel) {
            IsCancel = cancel;
        }

        public Boolean getIsRefund() {
            return IsRefund;
        }

        public void setIsRefund(Boolean isRefund) {
            IsRefund = isRefund;
        }

        public int getTaskID() {
            return TaskID;
        }

        public void setTaskID(int TaskID) {
            this.TaskID = TaskID;
        }

        public int getEmployeeId() {
            return EmployeeId;
        }

        public void setEmployeeId(int EmployeeId) {
            this.EmployeeId = EmployeeId;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String EmployeeName) {
            this.EmployeeName = EmployeeName;
        }

        public String getNationality() {
            return Nationality;
        }

        public void setNationality(String Nationality) {
            this.Nationality = Nationality;
        }

        public String getPersonName() {
            return PersonName;
        }

        public void setPersonName(String PersonName) {
            this.PersonName = PersonName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAppointmentTime() {
            return AppointmentTime;
        }

        public void setAppointmentTime(String AppointmentTime) {
            this.AppointmentTime = AppointmentTime;
        }

        /**
         * Returns an empty string instead of null, so callers can compare or display the value
         * without a null check. The stored field stays null, and a missing value and an empty
         * value look the same from outside.
         */
        public String getServiceType() {
            return ServiceType == null ? "" : ServiceType;
        }

        public void setServiceType(String ServiceType) {
            this.ServiceType = ServiceType;
        }

        /**
         * Same null-to-empty rule as getServiceType; only the returned value changes, not the
         * field.
         */
        public String getServiceName() {
            return ServiceName == null ? "" : ServiceName;
        }

        public void setServiceName(String ServiceName) {
            this.ServiceName = ServiceName;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getTaskNo() {
            return TaskNo;
        }

        public void setTaskNo(String TaskNo) {
            this.TaskNo = TaskNo;
        }

        public String getSONo() {
            return SONo;
        }

        public void setSONo(String SONo) {
            this.SONo = SONo;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        /**
         * Null becomes "", so comparing the result with a known status text never throws, and an
         * unset status simply matches nothing.
         */
        public String getStatus() {
            return Status == null ? "" : Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getOperator() {
            return Operator;
        }

        public void setOperator(String Operator) {
            this.Operator = Operator;
        }

        public String getOperatorTime() {
            return OperatorTime;
        }

        public void setOperatorTime(String OperatorTime) {
            this.OperatorTime = OperatorTime;
        }

        public String getBirthdate() {
            return Birthdate;
        }

        public void setBirthdate(String Birthdate) {
            this.Birthdate = Birthdate;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String PhotoPath) {
            this.PhotoPath = PhotoPath;
        }

        public Boolean getIsCancel() {
            return IsCancel;
        }

        public void setIsCancel(Boolean IsCancel) {
            this.IsCancel = IsCancel;
        }

        public String getCancelReason() {
            return CancelReason;
        }

        public void setCancelReason(String CancelReason) {
            this.CancelReason = CancelReason;
        }

        public Boolean getIsNeedChangeAudit() {
            return IsNeedChangeAudit;
        }

        public void setIsNeedChangeAudit(Boolean isNeedChangeAudit) {
            IsNeedChangeAudit = isNeedChangeAudit;
        }

        /**
         * Null becomes "" here too. getPriority just below has no such rule and can return null.
         */
        public String getPayment() {
            return Payment == null ? "" : Payment;
        }

        public void setPayment(String payment) {
            Payment = payment;
        }

        public String getPriority() {
            return Priority;
        }

        public void setPriority(String priority) {
            Priority = priority;
        }

        public String getNationalityName() {
            return NationalityName;
        }

        public void setNationalityName(String nationalityName) {
            NationalityName = nationalityName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String idCard) {
            IdCard = idCard;
        }

        /**
         * Returns 0 when never set, the same as every other int field in this record.
         */
        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int residentID) {
            ResidentID = residentID;
        }
    }
}
