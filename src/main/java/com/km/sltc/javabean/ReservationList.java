/*
 * Wraps a list of booking-style entries, each with numeric ids and text fields for a name, start
 * and end times, a date, a service name and an address. Every String getter returns an empty
 * string when its field is null, so display code can use the values without null checks. The int
 * ids read 0 when unset.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ReservationList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * These ints have no null state, so a missing id is indistinguishable from an id of 0.
         */
        private int ServiceAppID;
        private int ResidentID;
        private int PNCID;
        private String PNCName;
        private String StartTime;
        private String EndTime;
        private String ServiceDate;
        private String ServiceItemName;
        private String Address;

        /**
         * Returns "" when unset. For example, a fresh ListBean gives getServiceItemName().length()
         * == 0 instead of throwing.
         */
        public String getServiceItemName() {
            return ServiceItemName == null ? "" : ServiceItemName;
        }

        /**
         * The parameter name differs from the field only in case, so the bare assignment targets
         * the field without needing "this".
         */
        public void setServiceItemName(String serviceItemName) {
            ServiceItemName = serviceItemName;
        }

        public int getServiceAppID() {
            return ServiceAppID;
        }

        public void setServiceAppID(int ServiceAppID) {
            this.ServiceAppID = ServiceAppID;
        }

        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int ResidentID) {
            this.ResidentID = ResidentID;
        }

        public int getPNCID() {
            return PNCID;
        }

        public void setPNCID(int PNCID) {
            this.PNCID = PNCID;
        }

        /**
         * Uses the same null-to-empty fallback. After setPNCName(null), getPNCName() returns "".
         */
        public String getPNCName() {
            return PNCName == null ? "" : PNCName;
        }

        public void setPNCName(String PNCName) {
            this.PNCName = PNCName;
        }

        /**
         * The time and date getters give "" for unset values but do no parsing or format checking.
         */
        public String getStartTime() {
            return StartTime == null ? "" : StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime == null ? "" : EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getServiceDate() {
            return ServiceDate == null ? "" : ServiceDate;
        }

        public void setServiceDate(String ServiceDate) {
            this.ServiceDate = ServiceDate;
        }

        public String getAddress() {
            return Address == null ? "" : Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }
    }
}
