/*
 * Holds one activity's details: its content, times, place, coordinates, enrollment, check-in and
 * follow state, and price. Access is through plain getters and setters, and toString builds a
 * one-line text form. Several counts and times are kept as strings, so any arithmetic on them
 * needs parsing first. The boolean flags are primitive, so each reads false until set.
 */
package com.km.sltc.javabean;

public class UserActivityDetail {

    private int ACT_ActivityTemplateID;

    private String ActivityContent;
    private String StartTime;
    /**
     * Hours and EnrollCnt are Strings, yet toString prints them without the surrounding quotes it
     * gives the other String fields.
     */
    private String Hours;
    private String EndTime;
    private String EnrollCnt;
    private boolean HasEnroll;
    private int ID;
    private String ActivityName;
    private String ActivityPlace;
    /**
     * Stored as double, so it keeps more digits than the float coordinates in User.StationBean.
     */
    private double Lng;
    private double Lat;
    private String Remark;
    private String HoldingTime;
    private String ActivityLogo;
    /**
     * Primitive int, so it reads 0 until set, while EnrollCnt above is a String and reads null.
     */
    private int InterestCnt;
    private boolean HasFocus;
    private int OrganizationID;
    /**
     * Kept as a String, so any calculation must parse it first. It does not appear in toString.
     */
    private String Price;
    private boolean HasCheckIn;
    private boolean HasCheckOut;
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public int getInterestCnt() {
        return InterestCnt;
    }

    public void setInterestCnt(int interestCnt) {
        InterestCnt = interestCnt;
    }

    public String getActivityContent() {
        return ActivityContent;
    }

    public void setActivityContent(String activityContent) {
        ActivityContent = activityContent;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getHours() {
        return Hours;
    }

    public void setHours(String hours) {
        Hours = hours;
    }

    public String getEnrollCnt() {
        return EnrollCnt;
    }

    public void setEnrollCnt(String enrollCnt) {
        EnrollCnt = enrollCnt;
    }

    public boolean isHasEnroll() {
        return HasEnroll;
    }

    public void setHasEnroll(boolean hasEnroll) {
        HasEnroll = hasEnroll;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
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

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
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

    public String getActivityLogo() {
        return ActivityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        ActivityLogo = activityLogo;
    }

    public boolean isHasFocus() {
        return HasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        HasFocus = hasFocus;
    }

    public int getOrganizationID() {
        return OrganizationID;
    }

    public void setOrganizationID(int organizationID) {
        OrganizationID = organizationID;
    }

    /**
     * Uses a get prefix rather than is, even though the field is a primitive boolean;
     * getHasCheckOut follows the same pattern.
     */
    public boolean getHasCheckIn() {
        return HasCheckIn;
    }

    public void setHasCheckIn(boolean hasCheckIn) {
        HasCheckIn = hasCheckIn;
    }

    public boolean getHasCheckOut() {
        return HasCheckOut;
    }

    public void setHasCheckOut(boolean hasCheckOut) {
        HasCheckOut = hasCheckOut;
    }

    @Override
    public String toString() {
        // Lists every field except Price, HasCheckIn and HasCheckOut, so those three never show in
        // this text. A null String field prints as the word null.
        return "UserActivityDetail{" +
                "ActivityContent='" + ActivityContent + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", Hours=" + Hours +
                ", EndTime='" + EndTime + '\'' +
                ", EnrollCnt=" + EnrollCnt +
                ", HasEnroll=" + HasEnroll +
                ", ID=" + ID +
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
                '}';
    }
}
