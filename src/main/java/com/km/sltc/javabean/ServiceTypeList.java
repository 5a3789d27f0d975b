/*
 * Holds a list of service category records. ServiceTypeList wraps a list of nested ListBean
 * objects. Each bean has a category id, an organisation id, a code, a name, commodity and deletion
 * flags, audit fields and a photo path. A category can be built from just an id and a name, or
 * with a photo path as well. The photo getter is the only accessor that turns null into an empty
 * string.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ServiceTypeList {
    /**
     * The field is named List, like the imported type, and the accessors refer to the type by its
     * full name java.util.List; the field is null until setList runs.
     */
    private List<ListBean> List;

    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> list) {
        List = list;
    }

    public static class ListBean {

        private int ServiceItemCategoryID;
        private int OrganizationID;
        private String SICNo;
        private String SICName;
        private boolean IsCommodity;
        /**
         * Remark and ServiceItems are typed Object, so callers must cast whatever was stored
         * before use.
         */
        private Object Remark;
        private int CreatedBy;
        private String CreatedTime;
        private int ModifiedBy;
        private String ModifiedTime;
        private boolean IsDeleted;
        private Object ServiceItems;
        private String PhotoPath;   //图片路径

        public ListBean() {
        }

        /**
         * Leaves PhotoPath null, which getPhotoPath reports as an empty string; every field not
         * passed in keeps its default of 0, false or null.
         */
        public ListBean(int serviceItemCategoryID, String SICName) {
            ServiceItemCategoryID = serviceItemCategoryID;
            this.SICName = SICName;
        }

        /**
         * Same as the two-argument form, plus a photo path.
         */
        public ListBean(int serviceItemCategoryId, String sicName, String photoPath) {
            ServiceItemCategoryID = serviceItemCategoryId;
            SICName = sicName;
            PhotoPath = photoPath;
        }

        public int getServiceItemCategoryID() {
            return ServiceItemCategoryID;
        }

        public void setServiceItemCategoryID(int ServiceItemCategoryID) {
            this.ServiceItemCategoryID = ServiceItemCategoryID;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int OrganizationID) {
            this.OrganizationID = OrganizationID;
        }

        public String getSICNo() {
            return SICNo;
        }

        public void setSICNo(String SICNo) {
            this.SICNo = SICNo;
        }

        public String getSICName() {
            return SICName;
        }

        public void setSICName(String SICName) {
            this.SICName = SICName;
        }

        public boolean isIsCommodity() {
            return IsCommodity;
        }

        public void setIsCommodity(boolean IsCommodity) {
            this.IsCommodity = IsCommodity;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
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

        public Object getServiceItems() {
            return ServiceItems;
        }

        public void setServiceItems(Object ServiceItems) {
            this.ServiceItems = ServiceItems;
        }

        /**
         * Null becomes an empty string, so callers can pass the result on without a null check;
         * the setter still stores null as given.
         */
        public String getPhotoPath() {
            return PhotoPath == null ? "" : PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }
    }
}
