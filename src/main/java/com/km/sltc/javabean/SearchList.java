/*
 * Holds search results over the organisation's services and goods. Each row names the object's
 * kind, its id, its name and its price.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * Search results over the organisation's services and goods.
 */
public class SearchList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * ObjectType is a String that tells a service from a goods item. Together with ObjectID it
         * identifies which record to open.
         */
        private String ObjectType;
        private int ObjectID;
        private String ObjectName;
        /**
         * The price is a double and reads 0.0 when the answer has none.
         */
        private double Price;

        /**
         * Returns the value unchanged, so it may be null; the same holds for the name.
         */
        public String getObjectType() {
            return ObjectType;
        }

        public void setObjectType(String objectType) {
            ObjectType = objectType;
        }

        public int getObjectID() {
            return ObjectID;
        }

        public void setObjectID(int objectID) {
            ObjectID = objectID;
        }

        public String getObjectName() {
            return ObjectName;
        }

        public void setObjectName(String objectName) {
            ObjectName = objectName;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }
    }
}
