/*
 * Holds the full record for one activity item: the same category, name, logo, remark, price,
 * counts and follow flag as a list entry, plus the item's content text. It is a flat holder with
 * no nesting. Its only logic is the null-to-empty logo getter and a toString that begins with the
 * content field.
 */
package com.km.sltc.javabean;

public class UserHotActivityListDetail {


    /**
     * ActivityItemContent is the field this record has beyond the list-entry fields; its getter
     * returns it as stored, with no null guard.
     */
    private String ActivityItemContent;

    private int ID;
    private int ACT_ActivityCategoryID;
    private String ItemName;
    private String ActivityLogo;
    private String Remark;
    private int HoldingCnt;
    private int InterestCnt;
    private boolean HasFocus;
    /**
     * Kept as text, so a caller that needs arithmetic must parse it and must expect null when it
     * was never set.
     */
    private String Price;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }



    public String getActivityItemContent() {
        return ActivityItemContent;
    }

    public void setActivityItemContent(String activityItemContent) {
        ActivityItemContent = activityItemContent;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getACT_ActivityCategoryID() {
        return ACT_ActivityCategoryID;
    }

    public void setACT_ActivityCategoryID(int ACT_ActivityCategoryID) {
        this.ACT_ActivityCategoryID = ACT_ActivityCategoryID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    /**
     * Null becomes "", so this getter never returns null, while the other String getters here can.
     */
    public String getActivityLogo() {
        return ActivityLogo == null ? "" :ActivityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        ActivityLogo = activityLogo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getHoldingCnt() {
        return HoldingCnt;
    }

    public void setHoldingCnt(int holdingCnt) {
        HoldingCnt = holdingCnt;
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


    /**
     * Reads fields directly, so a missing logo prints as null even though getActivityLogo would
     * return "".
     */
    @Override
    public String toString() {
        return "UserHotActivityListDetail{" +
                "ActivityItemContent='" + ActivityItemContent + '\'' +
                ", ID=" + ID +
                ", ACT_ActivityCategoryID=" + ACT_ActivityCategoryID +
                ", ItemName='" + ItemName + '\'' +
                ", ActivityLogo='" + ActivityLogo + '\'' +
                ", Remark='" + Remark + '\'' +
                ", HoldingCnt=" + HoldingCnt +
                ", InterestCnt=" + InterestCnt +
                ", HasFocus=" + HasFocus +
                ", Price='" + Price + '\'' +
                '}';
    }
}
