/*
 * Holds two lists of activity entries, one for today and one for the week. Each entry is a
 * ListBean carrying the activity's IDs, logo, name, place, coordinates, holding time, remark,
 * price and counts, plus flags for follow, check-in and check-out. The outer class only stores the
 * two list references and hands them back through its accessors, with no copying or filtering. The
 * nested class is a plain holder whose only logic is a null guard on the logo getter and a
 * toString over most of its fields.
 */
package com.km.sltc.javabean;

import java.util.List;

public class UserActivityList {

    /**
     * Both lists stay null until their setters run, so callers of getTodayList or getWeekList must
     * handle null as well as an empty list; each getter returns the stored list itself, not a
     * copy.
     */
    private List<ListBean> todayList;
    private List<ListBean> weekList;


    public List<ListBean> getTodayList() {
        return todayList;
    }

    public void setTodayList(List<ListBean> todayList) {
        this.todayList = todayList;
    }

    public List<ListBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<ListBean> weekList) {
        this.weekList = weekList;
    }

    /**
     * One activity entry. Its int, double and boolean fields fall back to Java defaults (0, 0.0,
     * false) when never set, so an ID of 0 cannot be told apart from a missing ID.
     */
    public static class ListBean {
        private int ID;
        private int OrganizationID;
        private String ActivityLogo;
        private int ACT_ActivityTemplateID;
        private String ActivityName;
        private String ActivityPlace;
        /**
         * Lng and Lat are independent doubles that default to 0.0, so an entry whose coordinates
         * were never set reports 0.0 and 0.0 rather than null.
         */
        private double Lng;
        private double Lat;
        private String Remark;
        private String HoldingTime;
        /**
         * 关注数
         */
        private int InterestCnt;
        /**
         * 是否关注
         */
        private boolean HasFocus;
        /**
         * Price is kept as text rather than a number, so any arithmetic must parse it first, and
         * it is null when never set.
         */
        private String Price;
        /**
         * 是否已签到
         */
        private boolean HasCheckIn;
        /**
         * 是否已签退
         */
        private boolean HasCheckOut;
        /**
         * 参加次数
         */
        private int EnCnt;

        /**
         * Check-in and check-out are separate flags with no link enforced here, so any combination
         * can be stored, including checked out without checked in.
         */
        public boolean isHasCheckOut() {
            return HasCheckOut;
        }

        public void setHasCheckOut(boolean hasCheckOut) {
            HasCheckOut = hasCheckOut;
        }

        public boolean isHasCheckIn() {
            return HasCheckIn;
        }

        public void setHasCheckIn(boolean hasCheckIn) {
            HasCheckIn = hasCheckIn;
        }

        public int getEnCnt() {
            return EnCnt;
        }

        public void setEnCnt(int enCnt) {
            EnCnt = enCnt;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int organizationID) {
            OrganizationID = organizationID;
        }

        /**
         * Returns "" instead of null, so callers can use the result in string operations without a
         * null check; for example, after setActivityLogo(null) this yields "" while toString still
         * prints null.
         */
        public String getActivityLogo() {
            return ActivityLogo == null ? "" : ActivityLogo;
        }

        public void setActivityLogo(String activityLogo) {
            ActivityLogo = activityLogo;
        }

        public int getACT_ActivityTemplateID() {
            return ACT_ActivityTemplateID;
        }

        public void setACT_ActivityTemplateID(int ACT_ActivityTemplateID) {
            this.ACT_ActivityTemplateID = ACT_ActivityTemplateID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public String getActivityPlace() {
            return ActivityPlace;
        }

        public void setActivityPlace(String activityPlace) {
            ActivityPlace = activityPlace;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getHoldingTime() {
            return HoldingTime;
        }

        public void setHoldingTime(String holdingTime) {
            HoldingTime = holdingTime;
        }

        public int getInterestCnt() {
            return InterestCnt;
        }

        public void setInterestCnt(int interestCnt) {
            InterestCnt = interestCnt;
        }

        public boolean isHasFocus() {
            return HasFocus;
        }

        public void setHasFocus(boolean hasFocus) {
            HasFocus = hasFocus;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "ID=" + ID +
                    ", ACT_ActivityTemplateID=" + ACT_ActivityTemplateID +
                    ", ActivityName='" + ActivityName + '\'' +
                    ", ActivityPlace='" + ActivityPlace + '\'' +
                    ", Lng=" + Lng +
                    ", Lat=" + Lat +
                    ", Remark='" + Remark + '\'' +
                    ", HoldingTime='" + HoldingTime + '\'' +
                    ", ActivityLogo='" + ActivityLogo + '\'' +
                    ", InterestCnt=" + InterestCnt +
                    ", HasFocus=" + HasFocus +
                    ", OrganizationID=" + OrganizationID +
                    ", Price='" + Price + '\'' +
                    '}';
        }
    }

}
