/*
 * Wraps a list of fee records, each carrying ids that tie the fee to a resident, a service order
 * and a bill, plus fee text, a price, date strings, payment flags and audit fields. Values pass
 * through the setters and getters unchanged, except that getFeeName turns a missing name into an
 * empty string. No field is derived from another, so keeping them consistent is left to the
 * caller.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ConsumptionList {

    /**
     * The field is named List, like its type; Java keeps type names and variable names apart, so
     * this compiles, and where a value is expected the word List means this field. Null until
     * setList is called, and getList returns this same list.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {
        private int FeeDetailID;
        private int ResidentID;
        private int ServiceOrderID;
        private int BillID;
        private String FeeNo;
        private String FeeName;
        /**
         * A double, so amounts are binary approximations; any rounding or currency formatting
         * happens outside this class.
         */
        private double TotalPrice;
        /**
         * Dates and times in this record are plain strings with no format check or parsing.
         */
        private String FeeDate;
        private String  Payment;
        private boolean IsPay;
        private boolean IsProduceBill;
        private int CreatedBy;
        private String CreatedTime;
        private int ModifiedBy;
        private String ModifiedTime;
        private boolean IsDeleted;

        public int getFeeDetailID() {
            return FeeDetailID;
        }

        public void setFeeDetailID(int FeeDetailID) {
            this.FeeDetailID = FeeDetailID;
        }

        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int ResidentID) {
            this.ResidentID = ResidentID;
        }

        public int getServiceOrderID() {
            return ServiceOrderID;
        }

        public void setServiceOrderID(int ServiceOrderID) {
            this.ServiceOrderID = ServiceOrderID;
        }

        public int getBillID() {
            return BillID;
        }

        public void setBillID(int BillID) {
            this.BillID = BillID;
        }

        public String getFeeNo() {
            return FeeNo;
        }

        public void setFeeNo(String FeeNo) {
            this.FeeNo = FeeNo;
        }

        public String getFeeName() {
            // Returns an empty string instead of null, so callers can show or concatenate the name
            // without a null check; the other string getters here have no such default and may
            // return null.
            return null == FeeName ? "" : FeeName;
        }

        public void setFeeName(String FeeName) {
            this.FeeName = FeeName;
        }

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        public String getFeeDate() {
            return FeeDate;
        }

        public void setFeeDate(String FeeDate) {
            this.FeeDate = FeeDate;
        }

        public String getPayment() {
            return Payment;
        }

        public void setPayment(String Payment) {
            this.Payment = Payment;
        }

        /**
         * The is-prefixed boolean accessors follow the bean pattern, so the property they expose
         * is named isPay, not IsPay; the same holds for isIsProduceBill and isIsDeleted.
         */
        public boolean isIsPay() {
            return IsPay;
        }

        public void setIsPay(boolean IsPay) {
            this.IsPay = IsPay;
        }

        public boolean isIsProduceBill() {
            return IsProduceBill;
        }

        public void setIsProduceBill(boolean IsProduceBill) {
            this.IsProduceBill = IsProduceBill;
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
    }
}
