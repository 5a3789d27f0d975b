/*
 * Holds a list of service item records and gives each record an identity based on its id.
 * ServiceList wraps a list of nested ListBean objects. Each bean carries ids, names, pricing,
 * audit fields and flags through plain getters and setters. Two beans count as equal whenever
 * their ServiceItemID matches, whatever their other fields hold, so collections treat records with
 * the same id as one item. Several text getters turn an unset value into an empty string, while
 * the rest return whatever was stored, null included.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ServiceList {
    /**
     * Null until setList runs; getList hands back the same list object it was given, so changes
     * made through either reference are seen by both.
     */
    private List<ListBean> list;


    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One service item record; equals and hashCode depend on ServiceItemID alone, so the other
     * fields may change freely without affecting identity.
     */
    public static class ListBean {
        private int ServiceItemID;
        private int OrganizationID;
        private int ServiceItemCategoryID;
        private String SINo;
        private String SIName;
        private String SIType;
        private String Remark;
        private String PhotoPath;
        private String Keywords;
        private Object Hot;
        private int CreatedBy;
        private String CreatedTime;
        private int ModifiedBy;
        private String ModifiedTime;
        private boolean IsDeleted;
        private Object ChargeItems;
        private double SumPrice;
        private int ServiceTimes;
        private String OrderMode;//服务到家模式
        private String SIBelong;//服务所属
        private String UnitName;//服务单位
        private String Description; // 服务介绍
        /**
         * Boolean wrappers, so null means the flag was never set; unboxing a null from getIsStore
         * or isIsInStation into a boolean throws NullPointerException.
         */
        private Boolean isStore;//是否被收藏
        private Boolean isInStation;//是否在站内发放

        /**
         * Compares only ServiceItemID: two beans with id 7 but different names or prices are
         * equal, so contains or remove on a list finds either one. The exact-class check means an
         * instance of a subclass is never equal to a plain ListBean.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            ListBean listBean = (ListBean) obj;
            return ServiceItemID == listBean.ServiceItemID;
        }

        /**
         * Returns the id itself, e.g. id 42 hashes to 42, which stays consistent with equals
         * because both read only ServiceItemID; changing the id while the bean is held in a
         * HashSet or as a HashMap key leaves it filed under the old hash.
         */
        @Override
        public int hashCode() {
            return ServiceItemID;
        }


        public ListBean() {
        }

        /**
         * Builds a bean carrying only an id, enough to match full records through equals; every
         * other field keeps its default, null for objects and 0 or false for primitives.
         */
        public ListBean(int serviceItemID) {

            ServiceItemID = serviceItemID;
        }

        public int getServiceItemID() {
            return ServiceItemID;
        }

        public void setServiceItemID(int ServiceItemID) {
            this.ServiceItemID = ServiceItemID;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int OrganizationID) {
            this.OrganizationID = OrganizationID;
        }

        public int getServiceItemCategoryID() {
            return ServiceItemCategoryID;
        }

        public void setServiceItemCategoryID(int ServiceItemCategoryID) {
            this.ServiceItemCategoryID = ServiceItemCategoryID;
        }

        public String getSINo() {
            return SINo;
        }

        public void setSINo(String SINo) {
            this.SINo = SINo;
        }

        public String getSIName() {
            return SIName;
        }

        public void setSIName(String SIName) {
            this.SIName = SIName;
        }

        public String getSIType() {
            return SIType;
        }

        public void setSIType(String SIType) {
            this.SIType = SIType;
        }

        /**
         * Returns an empty string in place of null so callers can display or concatenate without a
         * null check; the setter still stores null as given.
         */
        public String getRemark() {
            if (Remark == null) {
                return "";
            } else {
                return Remark;
            }

        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        /**
         * Same null-to-empty rule as getRemark.
         */
        public String getPhotoPath() {
            if (PhotoPath == null) {
                return "";
            } else {
                return PhotoPath;
            }
        }

        public void setPhotoPath(String PhotoPath) {
            this.PhotoPath = PhotoPath;
        }

        /**
         * Unlike getRemark and getPhotoPath, this returns null when the value was never set.
         */
        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String Keywords) {
            this.Keywords = Keywords;
        }

        public Object getHot() {
            return Hot;
        }

        public void setHot(Object Hot) {
            this.Hot = Hot;
        }

        public int getCreatedBy() {
            return CreatedBy;
        }

        public void setCreatedBy(int CreatedBy) {
            this.CreatedBy = CreatedBy;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }

        public int getModifiedBy() {
            return ModifiedBy;
        }

        public void setModifiedBy(int ModifiedBy) {
            this.ModifiedBy = ModifiedBy;
        }

        public String getModifiedTime() {
            return ModifiedTime;
        }

        public void setModifiedTime(String ModifiedTime) {
            this.ModifiedTime = ModifiedTime;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public Object getChargeItems() {
            return ChargeItems;
        }

        public void setChargeItems(Object ChargeItems) {
            this.ChargeItems = ChargeItems;
        }

        public double getSumPrice() {
            return SumPrice;
        }

        public void setSumPrice(double SumPrice) {
            this.SumPrice = SumPrice;
        }

        public int getServiceTimes() {
            return ServiceTimes;
        }

        public void setServiceTimes(int ServiceTimes) {
            this.ServiceTimes = ServiceTimes;
        }

        /**
         * Null becomes an empty string here, as in getSIBelong and getDescription below.
         */
        public String getUnitName() {
            if (UnitName == null) {
                return "";
            } else {
                return UnitName;
            }
        }

        public void setUnitName(String unitName) {
            UnitName = unitName;
        }

        public String getSIBelong() {
            if (SIBelong == null) {
                return "";
            } else {
                return SIBelong;
            }
        }

        public void setSIBelong(String SIBelong) {
            this.SIBelong = SIBelong;
        }

        public String getDescription() {
            if (Description == null) {
                return "";
            } else {
                return Description;
            }
        }

        public void setDescription(String description) {
            Description = description;
        }

        public Boolean getIsStore() {
            return isStore;
        }

        public void setIsStore(Boolean store) {
            isStore = store;
        }

        public Boolean isIsInStation() {
            return isInStation;
        }

        public void setIsInStation(Boolean inStation) {
            isInStation = inStation;
        }
    }



}
