/*
 * Holds a list of activity records, each with its category, item, name, content, place, start and
 * end time, hours, the employees and members taking part with their counts, other persons, area,
 * organization and creating record. Several fields are typed Object, so whatever value is stored
 * there is handed back unchanged and callers must cast or convert it. Some String getters replace
 * null with an empty string and others return null as stored, so a caller needs to know which kind
 * it is reading.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ActivityList {

    /**
     * The field named List sits beside the java.util.List type without clashing, because Java
     * keeps variable names and type names apart; getList and setList expose it as the bean
     * property list.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        /**
         * ID and the other int fields, CategoryID, AreaID, OrganizationID and CreateFromID,
         * default to 0 when never set.
         */
        private int ID;

        private int CategoryID;
        private Object CategoryName;
        private Object ItemID;
        private Object ItemName;
        private String ActivityName;
        private String ActivityContent;
        private String ActivityPlace;
        private String StartTime;
        /**
         * Hours is a double, so fractional durations such as 1.5 fit.
         */
        private double Hours;
        private String EndTime;
        /**
         * EmployeeIDs and EmployeeNames are single strings kept beside a separate EmployeeCount;
         * nothing here checks that the count matches the names, and the same holds for the member
         * fields and MemberCount.
         */
        private String EmployeeIDs;
        private String EmployeeNames;
        private int EmployeeCount;
        private String MemberIDs;
        private String MemberNames;
        private int MemberCount;
        private Object OtherPersons;
        private int OtherCount;
        private int AreaID;
        private Object AreaName;
        private int OrganizationID;
        private int CreateFromID;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(int CategoryID) {
            this.CategoryID = CategoryID;
        }

        public Object getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(Object CategoryName) {
            this.CategoryName = CategoryName;
        }

        public Object getItemID() {
            return ItemID;
        }

        public void setItemID(Object ItemID) {
            this.ItemID = ItemID;
        }

        public Object getItemName() {
            return ItemName;
        }

        public void setItemName(Object ItemName) {
            this.ItemName = ItemName;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        /**
         * Null comes back as "" from this getter and from getActivityPlace, getStartTime,
         * getEndTime and getEmployeeNames, while getActivityName, getEmployeeIDs, getMemberIDs and
         * getMemberNames return null unchanged.
         */
        public String getActivityContent() {
            return ActivityContent == null ? "" : ActivityContent;
        }

        public void setActivityContent(String ActivityContent) {
            this.ActivityContent = ActivityContent;
        }

        public String getActivityPlace() {
            return ActivityPlace == null ? "" : ActivityPlace;
        }

        public void setActivityPlace(String ActivityPlace) {
            this.ActivityPlace = ActivityPlace;
        }

        public String getStartTime() {
            return StartTime == null ? "" : StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public double getHours() {
            return Hours;
        }

        public void setHours(double Hours) {
            this.Hours = Hours;
        }

        public String getEndTime() {
            return EndTime == null ? "" : EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getEmployeeIDs() {
            return EmployeeIDs;
        }

        public void setEmployeeIDs(String EmployeeIDs) {
            this.EmployeeIDs = EmployeeIDs;
        }

        public String getEmployeeNames() {
            return EmployeeNames == null ? "" : EmployeeNames;
        }

        public void setEmployeeNames(String EmployeeNames) {
            this.EmployeeNames = EmployeeNames;
        }

        public int getEmployeeCount() {
            return EmployeeCount;
        }

        public void setEmployeeCount(int EmployeeCount) {
            this.EmployeeCount = EmployeeCount;
        }

        public String getMemberIDs() {
            return MemberIDs;
        }

        public void setMemberIDs(String MemberIDs) {
            this.MemberIDs = MemberIDs;
        }

        public String getMemberNames() {
            return MemberNames;
        }

        public void setMemberNames(String MemberNames) {
            this.MemberNames = MemberNames;
        }

        public int getMemberCount() {
            return MemberCount;
        }

        public void setMemberCount(int MemberCount) {
            this.MemberCount = MemberCount;
        }

        public Object getOtherPersons() {
            return OtherPersons;
        }

        public void setOtherPersons(Object OtherPersons) {
            this.OtherPersons = OtherPersons;
        }

        public int getOtherCount() {
            return OtherCount;
        }

        public void setOtherCount(int OtherCount) {
            this.OtherCount = OtherCount;
        }

        public int getAreaID() {
            return AreaID;
        }

        public void setAreaID(int AreaID) {
            this.AreaID = AreaID;
        }

        public Object getAreaName() {
            return AreaName;
        }

        public void setAreaName(Object AreaName) {
            this.AreaName = AreaName;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int OrganizationID) {
            this.OrganizationID = OrganizationID;
        }

        public int getCreateFromID() {
            return CreateFromID;
        }

        public void setCreateFromID(int CreateFromID) {
            this.CreateFromID = CreateFromID;
        }
    }
}
