/*
 * Holds a list of work task records. Each record holds a person's name, sex, phone, address,
 * birthdate and photo path, together with the service type, name and price. It also keeps task and
 * order numbers, appointment, begin and end times, a status, an operator, cancellation, audit and
 * refund flags, and an employee ID and name. The outer class keeps only the list reference.
 * Several String getters turn null into "", and each of the three Boolean fields has two getter
 * and setter pairs that read and write that same field.
 */
package com.km.sltc.javabean;

import java.util.List;

public class WorkInfoList {

    /**
     * Null until setList runs; getList hands back the stored reference itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The PNC fields form their own group of ID, name, start time and end time, stored
         * alongside the task fields; nothing here ties them to BeginTime or EndTime.
         */
        private int PNCID;
        private String PNCName;
        private String PNCStartTime;
        private String PNCEndTime;

        private String Remark;
        private String Nationality;
        private String PersonName;
        private String Sex;
        private String Phone;
        private String Address;
        private String AppointmentTime;
        private String ServiceType;
        private String ServiceName;
        /**
         * Price is a double here, unlike the String prices in the activity holders, so it defaults
         * to 0.0 and a zero price looks the same as an unset one.
         */
        private double Price;
        private String TaskNo;
        private String SONo;
        private String BeginTime;
        private String EndTime;
        private String Status;
        private String Operator;
        private String OperatorTime;
        private String Birthdate;
        private String PhotoPath;
        /**
         * The three Boolean flags are wrapper objects and start as null, so unboxing one in a test
         * such as if (entry.getIsCancel()) throws NullPointerException when it was never set;
         * Boolean.TRUE.equals(...) avoids that.
         */
        private Boolean IsCancel;
        private String CancelReason;
        private Boolean IsNeedChangeAudit;
        private String Payment;
        private Boolean IsRefund;
        /**
         * TaskID and EmployeeId are ints and read 0 when never set.
         */
        private int TaskID;
        private int EmployeeId;
        private String EmployeeName;


        public int getPNCID() {
            return PNCID;
        }

        public void setPNCID(int PNCID) {
            this.PNCID = PNCID;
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
         * getCancel and setCancel act on IsCancel, the same field as getIsCancel and setIsCancel
         * further down, so a value set through either pair is seen through both.
         */
        public Boolean getCancel() {
            return IsCancel;
        }

        public void setCancel(Boolean cancel) {
            IsCancel = cancel;
        }

        /**
         * Shares IsNeedChangeAudit with getIsNeedChangeAudit and setIsNeedChangeAudit below; both
         * pairs see the same value.
         */
        public Boolean getNeedChangeAudit() {
            return IsNeedChangeAudit;
        }

        public void setNeedChangeAudit(Boolean needChangeAudit) {
            IsNeedChangeAudit = needChangeAudit;
        }

        /**
         * Shares IsRefund with getIsRefund and setIsRefund below; both pairs see the same value.
         */
        public Boolean getRefund() {
            return IsRefund;
        }

        public void setRefund(Boolean refund) {
            IsRefund = refund;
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
         * Returns "" for a missing service type, so after setServiceType(null) a call such as
         * getServiceType().equals(x) still runs, whereas getServiceName can return null.
         */
        public String getServiceType() {
            return ServiceType == null ? "" : ServiceType;
        }

        public void setServiceType(String ServiceType) {
            this.ServiceType = ServiceType;
        }

        public String getServiceName() {
            return ServiceName;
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

        /**
         * Begin and end times come back as "" when unset, but AppointmentTime and the PNC times
         * have no such guard and may be null.
         */
        public String getBeginTime() {
            return BeginTime == null ? "" : BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime == null ? "" : EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        /**
         * Status is never null from this getter, so a missing status reads as "", and code
         * comparing it against status text has to treat "" as a case of its own.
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

        /**
         * OperatorTime gets the null-to-empty guard, but Operator above does not.
         */
        public String getOperatorTime() {
            return OperatorTime == null ? "" : OperatorTime;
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
         * Payment is returned as "" when unset; IsRefund is a separate nullable Boolean, and
         * nothing here links the two.
         */
        public String getPayment() {
            return Payment == null ? "" : Payment;
        }

        public void setPayment(String payment) {
            Payment = payment;
        }

        public Boolean getIsRefund() {
            return IsRefund;
        }

        public void setIsRefund(Boolean isRefund) {
            IsRefund = isRefund;
        }
    }
}
