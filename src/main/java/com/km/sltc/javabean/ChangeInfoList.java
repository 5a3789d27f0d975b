/*
 * Carries a list of change records, each a plain holder of an integer id, two time strings, a
 * reason string and an integer audit status. Nothing is parsed or checked, so every value comes
 * back exactly as it was set.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ChangeInfoList {

    /**
     * Null until setList is called; the getter hands out this same list, so changes made through
     * it show in this object too.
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
        private String ServiceTime;
        private String ChangeTime;
        private String Reason;
        private int AuditStatus;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getServiceTime() {
            return ServiceTime;
        }

        public void setServiceTime(String ServiceTime) {
            this.ServiceTime = ServiceTime;
        }

        public String getChangeTime() {
            return ChangeTime;
        }

        public void setChangeTime(String ChangeTime) {
            this.ChangeTime = ChangeTime;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public int getAuditStatus() {
            return AuditStatus;
        }

        public void setAuditStatus(int AuditStatus) {
            this.AuditStatus = AuditStatus;
        }
    }
}
