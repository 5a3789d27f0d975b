/*
 * Holds a list of activity items. Each item carries a category ID, name, logo, remark, price, a
 * holding count, an interest count and a follow flag. The outer class keeps only the list
 * reference. Each entry is a plain holder whose only logic is a null-to-empty guard on the logo
 * getter and a toString over every field.
 */
package com.km.sltc.javabean;

import java.util.List;

public class UserHotActivityList {

    /**
     * Null until setList is called; getList returns this same list object, so changes made through
     * it affect this holder.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }



    public static class ListBean {


        /**
         * Price is text here, not a number, and it is null when never set, unlike the int counts
         * below, which default to 0.
         */
        private String Price;
        private int ID;
        private int ACT_ActivityCategoryID;
        private String ItemName;
        private String ActivityLogo;
        private String Remark;
        /**
         * HoldingCnt and InterestCnt are plain ints with no bounds check, so negative values are
         * stored as given.
         */
        private int HoldingCnt;
        private int InterestCnt;
        /**
         * HasFocus defaults to false, so an entry that never had it set reads as not followed.
         */
        private boolean HasFocus;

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
         * Returns "" when no logo was set, so callers need no null check; toString still shows the
         * raw field, for example null.
         */
        public String getActivityLogo() {
            return ActivityLogo == null ? "" : ActivityLogo;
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

        @Override
        public String toString() {
            return "ListBean{" +
                    "ID=" + ID +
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


}
