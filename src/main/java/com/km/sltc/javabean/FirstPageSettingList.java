/*
 * Groups item entries by area: the outer list holds ListBean entries, each with an IndexArea
 * string and its own list of ItemsBean. Every ItemsBean also has an IndexArea field, and nothing
 * here keeps it equal to its parent's. ItemsBean can be created empty and filled through its
 * setters, or built with the three-argument constructor, which fills only ItemID, ItemName and
 * ShowImage.
 */
package com.km.sltc.javabean;

import java.util.List;

public class FirstPageSettingList {

    /**
     * Null until setList runs; the reference is stored and returned unchanged.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        private String IndexArea;
        /**
         * Null until set; the items are held in the order given, since OrderNum is not used to
         * sort them here.
         */
        private List<ItemsBean> Items;

        public String getIndexArea() {
            return IndexArea;
        }

        public void setIndexArea(String IndexArea) {
            this.IndexArea = IndexArea;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        public static class ItemsBean {

            private int AppIndexOptionID;
            private int OrganizationID;
            private String AppType;
            private String IndexArea;
            private String ItemType;
            private int ItemID;
            private String ItemName;
            private String ShowImage;
            private Object Remark;
            private Object OrderNum;

            public ItemsBean() {

            }

            /**
             * Sets only the three given fields; AppIndexOptionID and OrganizationID stay 0 and the
             * other references stay null until their setters are called.
             */
            public ItemsBean(int itemID, String itemName, String showImage) {
                ItemID = itemID;
                ItemName = itemName;
                ShowImage = showImage;
            }

            public int getAppIndexOptionID() {
                return AppIndexOptionID;
            }

            public void setAppIndexOptionID(int AppIndexOptionID) {
                this.AppIndexOptionID = AppIndexOptionID;
            }

            public int getOrganizationID() {
                return OrganizationID;
            }

            public void setOrganizationID(int OrganizationID) {
                this.OrganizationID = OrganizationID;
            }

            public String getAppType() {
                return AppType;
            }

            public void setAppType(String AppType) {
                this.AppType = AppType;
            }

            public String getIndexArea() {
                return IndexArea;
            }

            public void setIndexArea(String IndexArea) {
                this.IndexArea = IndexArea;
            }

            public String getItemType() {
                return ItemType;
            }

            public void setItemType(String ItemType) {
                this.ItemType = ItemType;
            }

            public int getItemID() {
                return ItemID;
            }

            public void setItemID(int ItemID) {
                this.ItemID = ItemID;
            }

            public String getItemName() {
                return ItemName;
            }

            public void setItemName(String ItemName) {
                this.ItemName = ItemName;
            }

            /**
             * Returns an empty string in place of null, so an entry built with a null image, or
             * never given one, yields "" here.
             */
            public String getShowImage() {
                return ShowImage == null ? "" : ShowImage;
            }

            public void setShowImage(String ShowImage) {
                this.ShowImage = ShowImage;
            }

            public Object getRemark() {
                return Remark;
            }

            public void setRemark(Object Remark) {
                this.Remark = Remark;
            }

            public Object getOrderNum() {
                return OrderNum;
            }

            public void setOrderNum(Object OrderNum) {
                this.OrderNum = OrderNum;
            }
        }
    }
}
