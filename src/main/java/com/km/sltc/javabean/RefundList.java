/*
 * Wraps a list of entries, each carrying an id, the id of a related service order, free-text
 * reason and reply, an amount, a status string and create/modify stamps. It is pure storage with
 * no validation or computation.
 */
package com.km.sltc.javabean;

import java.util.List;

public class RefundList {
    /**
     * Null until setList is called. The getter returns this same list object, so changes through
     * it affect the wrapper.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int ID;
        private int ServiceOrderID;
        private String Reason;
        /**
         * Held as a double, so amounts such as 0.1 are binary approximations. Summing or comparing
         * them exactly can drift.
         */
        private double Fund;
        /**
         * Plain text with no set of allowed values enforced here.
         */
        private String Status;
        private String Reply;
        /**
         * Primitive ints, so an unset creator or modifier reads 0 rather than null.
         */
        private int CreateBy;
        private String CreateTime;
        private int ModifiedBy;
        /**
         * Stored as text and never parsed, in the same way as CreateTime.
         */
        private String ModifiedTime;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getServiceOrderID() {
            return ServiceOrderID;
        }

        public void setServiceOrderID(int ServiceOrderID) {
            this.ServiceOrderID = ServiceOrderID;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public double getFund() {
            return Fund;
        }

        public void setFund(double Fund) {
            this.Fund = Fund;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getReply() {
            return Reply;
        }

        public void setReply(String Reply) {
            this.Reply = Reply;
        }

        public int getCreateBy() {
            return CreateBy;
        }

        public void setCreateBy(int CreateBy) {
            this.CreateBy = CreateBy;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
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
    }
}
