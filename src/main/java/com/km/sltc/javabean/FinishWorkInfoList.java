/*
 * Wraps a list of ListBean records, each a flat set of task fields: ids and numbers, times and
 * status as strings, a double price and three nullable Boolean flags. Every method only reads or
 * writes one field, and nothing parses the time strings or the status, so their format is whatever
 * was assigned. Each of the three Boolean flags has two accessor pairs, for example
 * getCancel/setCancel and getIsCancel/setIsCancel, that read and write the same field, so a value
 * written through either pair is seen through both.
 */
package com.km.sltc.javabean;

import java.util.List;

public class FinishWorkInfoList {

    /**
     * Null until setList runs; the same list reference is stored and handed back, so edits through
     * it change this object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int TaskID;
        private String TaskNo;
        private String SONo;
        /**
         * Times and dates here are raw strings that no method parses or checks, so comparing two
         * of them compares text, not moments in time.
         */
        private String BeginTime;
        private String EndTime;
        private String Status;
        private String ServiceName;
        private String ServiceType;
        /**
         * Held as a double, so a value such as 0.1 is not stored exactly, and summing several
         * prices can pick up small rounding errors.
         */
        private double Price;
        private int EmployeeId;
        private String EmployeeName;
        private String Address;

        /**
         * These three are boxed Boolean, not boolean, so each starts as null and its getters can
         * return null; using one directly in an if without a null check throws
         * NullPointerException when it is unboxed.
         */
        private Boolean IsCancel;// 取消
        private Boolean IsRefund;// 是否允许退款
        private Boolean IsNeedChangeAudit;// 是否需要变更审核

        private String Sex;
        private String Phone;
        /**
         * Kept separate from NationalityName; setting one never updates the other.
         */
        private String Nationality;
        private String AppointmentTime;
        private String Birthdate;
        private String PersonName;
        private String PhotoPath;
        private String Priority;
        private String Operator;
        private String OperatorTime;
        private String Remark;
        /**
         * Set independently of IsCancel; nothing here clears it when the flag is false or requires
         * it when the flag is true.
         */
        private String CancelReason;
        /**
         * Defaults to 0 when never set, which a reader can't tell apart from an id that really is
         * 0.
         */
        private int PNCID;
        private String PNCName;
        private String PNCStartTime;
        private String PNCEndTime;
        private String NationalityName;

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
         * This pair and getIsCancel/setIsCancel both use the one IsCancel field, so whichever
         * setter was called last wins.
         */
        public Boolean getCancel() {
            return IsCancel;
        }

        public void setCancel(Boolean cancel) {
            IsCancel = cancel;
        }

        /**
         * Shares IsNeedChangeAudit with getIsNeedChangeAudit/setIsNeedChangeAudit; both pairs see
         * the same value.
         */
        public Boolean getNeedChangeAudit() {
            return IsNeedChangeAudit;
        }

        public void setNeedChangeAudit(Boolean needChangeAudit) {
            IsNeedChangeAudit = needChangeAudit;
        }

        /**
         * Shares IsRefund with getIsRefund/setIsRefund; both pairs see the same value.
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

        public String getNationalityName() {
            return NationalityName;
        }

        public void setNationalityName(String nationalityName) {
            NationalityName = nationalityName;
        }
    }
}
