/*
 * Wraps a list of dictionary entries. Each ListBean holds the entry id and its dictionary id, a
 * code, a display name, a type, a sort position, a description and audit fields. Values go in and
 * come out unchanged; no getter here replaces null. The list keeps whatever order it was given,
 * because OrderSeq is stored but never used for sorting.
 */
package com.km.sltc.javabean;

import java.util.List;

public class NationList {

    /**
     * The field is named List, the same as its type. Java keeps type names and variable names
     * apart, so List<ListBean> still means java.util.List, while a bare List used as a value
     * inside a method refers to this field.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        // The capitalized List on the left is the field and the lowercase list is the parameter,
        // so this stores the caller's reference without copying it.
        List = list;
    }

    public static class ListBean {
        private int DictionaryItemID;
        private int DictionaryID;
        private String ItemCode;
        private String ItemName;
        private String ItemType;
        /**
         * Stored only; ListBean does not implement Comparable, so ordering entries by this value
         * is left to callers.
         */
        private int OrderSeq;
        private String Description;
        private int CreatedBy;
        private String CreatedTime;
        private int ModifiedBy;
        private String ModifiedTime;
        /**
         * Read through isIsDeleted, which under bean naming is a property called isDeleted; it
         * defaults to false.
         */
        private boolean IsDeleted;


        public int getDictionaryItemID() {
            return DictionaryItemID;
        }

        public void setDictionaryItemID(int dictionaryItemID) {
            DictionaryItemID = dictionaryItemID;
        }

        public int getDictionaryID() {
            return DictionaryID;
        }

        public void setDictionaryID(int dictionaryID) {
            DictionaryID = dictionaryID;
        }

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String itemCode) {
            ItemCode = itemCode;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public int getOrderSeq() {
            return OrderSeq;
        }

        public void setOrderSeq(int orderSeq) {
            OrderSeq = orderSeq;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public int getCreatedBy() {
            return CreatedBy;
        }

        public void setCreatedBy(int createdBy) {
            CreatedBy = createdBy;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String createdTime) {
            CreatedTime = createdTime;
        }

        public int getModifiedBy() {
            return ModifiedBy;
        }

        public void setModifiedBy(int modifiedBy) {
            ModifiedBy = modifiedBy;
        }

        public String getModifiedTime() {
            return ModifiedTime;
        }

        public void setModifiedTime(String modifiedTime) {
            ModifiedTime = modifiedTime;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public String getItemType() {
            return ItemType;
        }

        public void setItemType(String itemType) {
            ItemType = itemType;
        }
    }
}
