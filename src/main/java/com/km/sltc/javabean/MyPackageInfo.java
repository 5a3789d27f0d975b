/*
 * Describes one resident's service plan. The header fields identify the plan, its resident and its
 * service group, and carry a total price, start and end dates as strings, and audit fields.
 * GroupItems lists the plan's individual service items. Each GroupItemsBean points back to its
 * plan by ResidentServicePlanID and records a planned count and a remaining count of service uses.
 * Nothing here links the two levels: the back-reference, the total and the counts are only what
 * the setters were given.
 */
package com.km.sltc.javabean;

import java.util.List;

public class MyPackageInfo {

    private int ResidentServicePlanID;
    private int ResidentID;
    private int ServiceGroupID;
    private String SGNo;
    private String SGName;
    /**
     * Held as an int, so no fractional amount can be stored; it is not computed from GroupItems,
     * and nothing keeps it equal to their sum.
     */
    private int SumPrice;
    private String Remark;
    private String Description;
    /**
     * Dates and times are plain strings with no parsing or format check, so comparing or ordering
     * them depends on the caller and on the text format supplied.
     */
    private String SStartDate;
    private String SEndDate;
    private int CreatedBy;
    private String CreatedTime;
    private int ModifiedBy;
    private String ModifiedTime;
    /**
     * Exposed through isIsDeleted and setIsDeleted; under bean naming that accessor pair describes
     * a property called isDeleted, not deleted.
     */
    private boolean IsDeleted;
    /**
     * Null until setGroupItems runs, so callers iterating the result must handle null as well as
     * an empty list; the getter returns the stored list itself.
     */
    private List<GroupItemsBean> GroupItems;


    public int getResidentServicePlanID() {
        return ResidentServicePlanID;
    }

    public void setResidentServicePlanID(int residentServicePlanID) {
        ResidentServicePlanID = residentServicePlanID;
    }

    public int getResidentID() {
        return ResidentID;
    }

    public void setResidentID(int residentID) {
        ResidentID = residentID;
    }

    public int getServiceGroupID() {
        return ServiceGroupID;
    }

    public void setServiceGroupID(int serviceGroupID) {
        ServiceGroupID = serviceGroupID;
    }

    public String getSGNo() {
        return SGNo;
    }

    public void setSGNo(String SGNo) {
        this.SGNo = SGNo;
    }

    public String getSGName() {
        return SGName;
    }

    public void setSGName(String SGName) {
        this.SGName = SGName;
    }

    public int getSumPrice() {
        return SumPrice;
    }

    public void setSumPrice(int SumPrice) {
        this.SumPrice = SumPrice;
    }

    public String getRemark() {
        // Remark and Description map null to an empty string; the plan's other string getters
        // return null when unset.
        return Remark==null?"":Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getDescription() {
        return Description==null?"":Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getSStartDate() {
        return SStartDate;
    }

    public void setSStartDate(String SStartDate) {
        this.SStartDate = SStartDate;
    }

    public String getSEndDate() {
        return SEndDate;
    }

    public void setSEndDate(String SEndDate) {
        this.SEndDate = SEndDate;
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

    public List<GroupItemsBean> getGroupItems() {
        return GroupItems;
    }

    public void setGroupItems(List<GroupItemsBean> GroupItems) {
        this.GroupItems = GroupItems;
    }

    /**
     * Static nested type for one plan item. Its ResidentServicePlanID is a separate copy of the
     * owning plan's id, set independently, so the two can differ if only one of them is updated.
     */
    public static class GroupItemsBean {
        private int ResidentServicePlanItemID;
        private int ResidentServicePlanID;
        private int ServiceItemID;
        private String SINo;
        private String SIName;
        private String SIType;
        private String Remark;
        /**
         * ServiceTimes and RestTimes are independent ints that both default to 0. No code here
         * keeps RestTimes between zero and ServiceTimes, so, for example, 5 and 7 can be stored
         * together.
         */
        private int ServiceTimes;
        private int RestTimes;
        private int CreatedBy;
        private String CreatedTime;
        private int ModifiedBy;
        private String ModifiedTime;
        private boolean IsDeleted;
        private String ServiceItemType;

        public int getResidentServicePlanItemID() {
            return ResidentServicePlanItemID;
        }

        public void setResidentServicePlanItemID(int residentServicePlanItemID) {
            ResidentServicePlanItemID = residentServicePlanItemID;
        }

        public int getResidentServicePlanID() {
            return ResidentServicePlanID;
        }

        public void setResidentServicePlanID(int residentServicePlanID) {
            ResidentServicePlanID = residentServicePlanID;
        }

        public int getServiceItemID() {
            return ServiceItemID;
        }

        public void setServiceItemID(int serviceItemID) {
            ServiceItemID = serviceItemID;
        }

        public String getSINo() {
            return SINo;
        }

        public void setSINo(String SINo) {
            this.SINo = SINo;
        }

        public String getSIName() {
            // Returns an empty string for null, so display code never sees null for the item name;
            // getSINo and getSIType return null as stored.
            return SIName==null?"":SIName;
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

        public String getRemark() {
            return Remark==null?"":Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getServiceTimes() {
            return ServiceTimes;
        }

        public void setServiceTimes(int ServiceTimes) {
            this.ServiceTimes = ServiceTimes;
        }

        public int getRestTimes() {
            return RestTimes;
        }

        public void setRestTimes(int RestTimes) {
            this.RestTimes = RestTimes;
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

        public String getServiceItemType() {
            return ServiceItemType;
        }

        public void setServiceItemType(String serviceItemType) {
            ServiceItemType = serviceItemType;
        }

        /**
         * Declared below the accessors, apart from the other fields; placement in the class body
         * does not change behaviour. Its getter maps null to an empty string.
         */
        private String PhotoPath;

        public String getPhotoPath() {
            return PhotoPath==null?"":PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }
    }
}
