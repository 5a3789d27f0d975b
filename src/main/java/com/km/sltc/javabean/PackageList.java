/*
 * Holds a list of service-group records. Each record is a ListBean carrying the group-level fields
 * first, then the item-level fields, then a few resident-plan fields. The outer class only wraps
 * the list, which stays null until setList is called. ListBean is a plain mutable bean whose
 * accessors store and return values unchanged, except getSGName and getRemark, which turn null
 * into an empty string. toString renders most fields one per line for inspection.
 */
package com.km.sltc.javabean;

import java.util.List;

public class PackageList {

    /**
     * ServiceGroupID : 16
     * OrganizationID : 6
     * SGNo : 04
     * SGName : 防跌卡
     * Status : 生效
     * Remark : 测试
     * InitPrice : 20.0
     * Discount : 1.0
     * SumPrice : 20.0
     * ExpiryDate : 12
     * ExpiryUnit : 月
     * Photo :
     * IsDeleted : false
     */

    private List<ListBean> list;

    /**
     * Returns the stored list itself, so callers that add or remove items change this object. It
     * is null until setList runs.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share one list
     * afterwards.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so records can be created without an outer PackageList instance.
     * Numeric and flag fields are primitive int, double and boolean, so an unset record reads as
     * 0, 0.0 or false, while its String fields stay null.
     */
    public static class ListBean {
        public int getServiceItemCategoryID() {
            return ServiceItemCategoryID;
        }

        /**
         * Builds a multi-line dump in which each field after the first starts on a new line with a
         * leading comma. A separator line marks where the item-level fields begin. String fields
         * are wrapped in single quotes and print as null when unset, so SGName and Remark can show
         * null here even though their getters return an empty string. ResidentServicePlanID,
         * ResidentID, SStartDate and SEndDate are not printed.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "ServiceGroupID=" + ServiceGroupID +
                    "\n, OrganizationID=" + OrganizationID +
                    "\n, SGNo='" + SGNo + '\'' +
                    "\n, SGName='" + SGName + '\'' +
                    "\n, Status='" + Status + '\'' +
                    "\n, Remark='" + Remark + '\'' +
                    "\n, InitPrice=" + InitPrice +
                    "\n, Discount=" + Discount +
                    "\n, SumPrice=" + SumPrice +
                    "\n, ExpiryDate=" + ExpiryDate +
                    "\n, ExpiryUnit='" + ExpiryUnit + '\'' +
                    "\n, Photo='" + Photo + '\'' +
                    "\n------------------详情中有的参数-------------------------\n" +
                    ", ServiceItemCategoryID=" + ServiceItemCategoryID +
                    "\n, SINo='" + SINo + '\'' +
                    "\n, SIName='" + SIName + '\'' +
                    "\n, SIType='" + SIType + '\'' +
                    "\n, PhotoPath='" + PhotoPath + '\'' +
                    "\n, Keywords='" + Keywords + '\'' +
                    "\n, IsCommodity=" + IsCommodity +
                    "\n, Hot='" + Hot + '\'' +
                    "\n, OrderNum='" + OrderNum + '\'' +
                    "\n, CreatedBy='" + CreatedBy + '\'' +
                    "\n, CreatedTime='" + CreatedTime + '\'' +
                    "\n, ModifiedBy='" + ModifiedBy + '\'' +
                    "\n, ModifiedTime='" + ModifiedTime + '\'' +
                    "\n, IsDeleted=" + IsDeleted +
                    "\n, ChargeItems='" + ChargeItems + '\'' +
                    "\n, ServiceTimes=" + ServiceTimes +
                    "\n}";
        }

        public void setServiceItemCategoryID(int serviceItemCategoryID) {
            ServiceItemCategoryID = serviceItemCategoryID;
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

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        /**
         * Boolean accessors drop the Is prefix of the field name. isCommodity and setCommodity
         * read and write IsCommodity, and isDeleted and setDeleted do the same for IsDeleted; both
         * default to false.
         */
        public boolean isCommodity() {
            return IsCommodity;
        }

        public void setCommodity(boolean commodity) {
            IsCommodity = commodity;
        }

        /**
         * Hot is an int while OrderNum, CreatedBy, CreatedTime, ModifiedBy and ModifiedTime are
         * Strings. All of them are stored without parsing or conversion.
         */
        public int getHot() {
            return Hot;
        }

        public void setHot(int hot) {
            Hot = hot;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public String getCreatedBy() {
            return CreatedBy;
        }

        public void setCreatedBy(String createdBy) {
            CreatedBy = createdBy;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String createdTime) {
            CreatedTime = createdTime;
        }

        public String getModifiedBy() {
            return ModifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            ModifiedBy = modifiedBy;
        }

        public String getModifiedTime() {
            return ModifiedTime;
        }

        public void setModifiedTime(String modifiedTime) {
            ModifiedTime = modifiedTime;
        }

        public boolean isDeleted() {
            return IsDeleted;
        }

        public void setDeleted(boolean deleted) {
            IsDeleted = deleted;
        }

        public String getChargeItems() {
            return ChargeItems;
        }

        public void setChargeItems(String chargeItems) {
            ChargeItems = chargeItems;
        }

        public int getServiceTimes() {
            return ServiceTimes;
        }

        public void setServiceTimes(int serviceTimes) {
            ServiceTimes = serviceTimes;
        }

        /**
         * InitPrice, Discount and SumPrice are stored independently, and no method here derives
         * SumPrice from the other two. A caller that changes InitPrice or Discount must also set
         * SumPrice if it wants the three values to agree.
         */
        public double getInitPrice() {
            return InitPrice;
        }

        public void setInitPrice(double initPrice) {
            InitPrice = initPrice;
        }

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double discount) {
            Discount = discount;
        }

        public double getSumPrice() {
            return SumPrice;
        }

        public void setSumPrice(double sumPrice) {
            SumPrice = sumPrice;
        }

        public int getServiceGroupID() {
            return ServiceGroupID;
        }

        public void setServiceGroupID(int serviceGroupID) {
            ServiceGroupID = serviceGroupID;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int organizationID) {
            OrganizationID = organizationID;
        }

        public String getSGNo() {
            return SGNo;
        }

        public void setSGNo(String SGNo) {
            this.SGNo = SGNo;
        }

        /**
         * Maps a null name to an empty string, so callers can use the result in string operations
         * without a null check. A name set to an empty string gives the same result as one left
         * unset.
         */
        public String getSGName() {
            return SGName == null ? "" : SGName;
        }

        public void setSGName(String SGName) {
            this.SGName = SGName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        /**
         * Same null-to-empty rule as getSGName. The other String getters in this class return null
         * when the field was never set.
         */
        public String getRemark() {
            return Remark == null ? "" : Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        /**
         * Despite its name, ExpiryDate is an int amount read together with ExpiryUnit; the class
         * comment's sample pairs 12 with a month unit. No method here turns the pair into a
         * calendar date.
         */
        public int getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(int expiryDate) {
            ExpiryDate = expiryDate;
        }

        public String getExpiryUnit() {
            return ExpiryUnit;
        }

        public void setExpiryUnit(String expiryUnit) {
            ExpiryUnit = expiryUnit;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String photo) {
            Photo = photo;
        }

        /**
         * The fields from ResidentServicePlanID to SEndDate have no Javadoc and are left out of
         * toString. SStartDate and SEndDate are plain Strings, with no parsing or check that the
         * start comes before the end.
         */
        public int getResidentServicePlanID() {
            return ResidentServicePlanID;
        }

        public void setResidentServicePlanID(int ResidentServicePlanID) {
            this.ResidentServicePlanID = ResidentServicePlanID;
        }

        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int ResidentID) {
            this.ResidentID = ResidentID;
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

        /** '服务组主键ID'*/
        private int ServiceGroupID;
        /** '机构ID'*/
        private int OrganizationID;
        /** '服务组编码'*/
        private String SGNo;
        /** '服务组名称'*/
        private String SGName;
        /** '服务组状态：0=生效，1=失效'*/
        private String Status;
        /** '备注'*/
        private String Remark;
        /** '服务组价格'*/
        private double InitPrice;
        /** '服务组折扣'*/
        private double Discount;
        /** '服务组总价'*/
        private double SumPrice;
        /** '有效期'*/
        private int ExpiryDate;
        /** '有效期单位 1=年 2=月 3=天'*/
        private String ExpiryUnit;
        /** '服务组照片,FastDFS'*/
        private String Photo;
        /** '能力项分组名称主键ID'*/
        private int ServiceItemCategoryID;
        /** '服务项目编码'*/
        private String SINo;
        /** '服务项目名称'*/
        private String SIName;
        /** '服务项目类型'*/
        private String SIType;
        /** '服务项目类型（图标）'*/
        private String PhotoPath;
        /** '搜索关键字'*/
        private String Keywords;
        /** '是否为商品'*/
        private boolean IsCommodity;
        /** '是否置顶'*/
        private int Hot;
        /** '序号'*/
        private String OrderNum;
        /** '创建人ID'*/
        private String CreatedBy;
        /** '创建时间'*/
        private String CreatedTime;
        /** '修改人ID'*/
        private String ModifiedBy;
        /** '修改时间'*/
        private String ModifiedTime;
        /** '是否删除'*/
        private boolean IsDeleted;
        /** '收费项目'*/
        private String ChargeItems;
        /** '服务时间/天'*/
        private int ServiceTimes;
        private int ResidentServicePlanID;
        private int ResidentID;
        private String SStartDate;
        private String SEndDate;
    }
}
