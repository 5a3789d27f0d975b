/*
 * Holds a list of task reminder records. Each ListBean carries task and order numbers, the
 * assigned employee, the served person's details, appointment and service times, a status and a
 * price. It also holds flags for cancellation, change audit and refund, and a group of PNC fields.
 * The three flags are Boolean wrappers, so null means unset. Each flag has two accessor pairs, for
 * example getCancel and getIsCancel, that read and write the same field, so a value set through
 * one is seen through the other. No accessor converts or checks anything.
 */
package com.km.sltc.javabean;

import java.util.List;

public class TaskRemindWorkInfoList {
    /**
     * Null until setList runs; getList returns the same list object that was set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One task record; its values are held as given, with every time kept as an unparsed string
     * and Price as a double.
     */
    public static class ListBean {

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
        /**
         * Boolean wrappers; null stands for unset, and unboxing a null into a boolean throws
         * NullPointerException.
         */
        private Boolean IsCancel;
        private String CancelReason;
        private String NationalityName;
        private Boolean IsNeedChangeAudit;
        private Boolean IsRefund;
        private String Priority;


        /**
         * The four PNC fields form a group: an int id that defaults to 0, a name, and start and
         * end times kept as strings.
         */
        private int PNCID;
        private String PNCName;
        private String PNCStartTime;
        private String PNCEndTime;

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
         * Reads and writes IsCancel, the same field as getIsCancel and setIsCancel further down;
         * e.g. after setCancel(true), getIsCancel() returns true.
         */
        public Boolean getCancel() {
            return IsCancel;
        }

        public void setCancel(Boolean cancel) {
            IsCancel = cancel;
        }

        /**
         * Shares IsNeedChangeAudit with getIsNeedChangeAudit and setIsNeedChangeAudit below;
         * whichever setter ran last decides the value.
         */
        public Boolean getNeedChangeAudit() {
            return IsNeedChangeAudit;
        }

        public void setNeedChangeAudit(Boolean needChangeAudit) {
            IsNeedChangeAudit = needChangeAudit;
        }

        /**
         * Shares IsRefund with getIsRefund and setIsRefund right below; whichever setter ran last
         * decides the value.
         */
        public Boolean getRefund() {
            return IsRefund;
        }

        public void setRefund(Boolean refund) {
            IsRefund = refund;
        }

        public String getPriority() {
            return Priority;
        }

        public void setPriority(String priority) {
            Priority = priority;
        }

        /**
         * Second accessor pair over IsRefund; it always returns the same value as getRefund.
         */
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

        public String getServiceType() {
            return ServiceType;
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

        /**
         * Price is a double, so adding prices follows binary floating point, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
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

        public String getStatus() {
            return Status;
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

        /**
         * Same field as getCancel; returns null when neither setter has run.
         */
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

        /**
         * Same field as getNeedChangeAudit; returns null when neither setter has run.
         */
        public Boolean getIsNeedChangeAudit() {
            return IsNeedChangeAudit;
        }

        public void setIsNeedChangeAudit(Boolean isNeedChangeAudit) {
            IsNeedChangeAudit = isNeedChangeAudit;
        }

        public String getNationalityName() {
            return NationalityName;
        }

        public void setNationalityName(String nationalityName) {
            NationalityName = nationalityName;
        }
    }


}
