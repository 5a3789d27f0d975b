/*
 * Holds a list of goods records and defines the record type, ListBean, which Android can pass
 * between components as a Parcelable. GoodsList itself only stores and returns the list reference
 * it is given, with no copy or null check. Each ListBean writes a fixed sequence of its fields to
 * a Parcel in writeToParcel. The protected Parcel constructor, reached through CREATOR, reads them
 * back in exactly that sequence. Equality and hashing use only the item ID and the name, so two
 * records that differ in price or quantity still compare equal.
 */
package com.km.sltc.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsList {

    /**
     * The field is named List, but Java keeps field names and type names apart, so List<ListBean>
     * here and in the setter parameter still means java.util.List.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * One goods record whose identity for equals and hashCode is the pair CommodityItemID and
     * CIName; every other field is payload.
     */
    public static class ListBean implements Parcelable {

        private int CommodityItemID;
        private int OrganizationID;
        private String CINo;
        private String CIName;
        private String PhotoPath;
        private int CICategory;
        private String CICategoryName;
        private String Unit;
        private int Quantity;   //  数量

        private double Price;
        private String Description;
        private int CreatedBy;
        private String CreatedTime;
        private int ModifiedBy;
        private String ModifiedTime;
        private boolean IsDeleted;
        private boolean isStore;
        private int CountForSale;

        /**
         * Two records are equal when their classes match exactly and they share CommodityItemID
         * and CIName, with two null names counting as equal. getClass is compared rather than
         * instanceof, so a subclass instance never equals a plain ListBean.
         */
        @Override
        public boolean equals(Object obj) {
            if(this == obj){
                return true;
            }

            if(obj != null && getClass() == obj.getClass()){
                ListBean listBean = (ListBean) obj;
                if (CommodityItemID != listBean.CommodityItemID) {
                    return false;
                }
                return CIName != null ? CIName.equals(listBean.CIName) : listBean.CIName == null;
            }else {
                return false;
            }
        }

        /**
         * Built from the same two fields as equals, so equal records hash alike. For ID 5 and name
         * "A" the result is 31*5 + 65 = 220; a null name adds 0, giving 155.
         */
        @Override
        public int hashCode() {
            int result = CommodityItemID;
            result = 31 * result + (CIName != null ? CIName.hashCode() : 0);
            return result;
        }

        private boolean EnableInventoryManage;

        public boolean isEnableInventoryManage() {
            return EnableInventoryManage;
        }

        public void setEnableInventoryManage(boolean enableInventoryManage) {
            EnableInventoryManage = enableInventoryManage;
        }

        public int getCommodityItemID() {
            return CommodityItemID;
        }

        public void setCommodityItemID(int CommodityItemID) {
            this.CommodityItemID = CommodityItemID;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int OrganizationID) {
            this.OrganizationID = OrganizationID;
        }

        public String getCINo() {
            return CINo;
        }

        public void setCINo(String CINo) {
            this.CINo = CINo;
        }

        public String getCIName() {
            return CIName;
        }

        public void setCIName(String CIName) {
            this.CIName = CIName;
        }

        /**
         * Returns an empty string in place of null so callers can use the path without a null
         * check; the stored field itself stays null.
         */
        public String getPhotoPath() {
            if (PhotoPath == null) {
                return "";
            }
            return PhotoPath;
        }

        public void setPhotoPath(String PhotoPath) {
            this.PhotoPath = PhotoPath;
        }

        public int getCICategory() {
            return CICategory;
        }

        public void setCICategory(int CICategory) {
            this.CICategory = CICategory;
        }

        public String getCICategoryName() {
            return CICategoryName;
        }

        public void setCICategoryName(String CICategoryName) {
            this.CICategoryName = CICategoryName;
        }

        /**
         * Same null-to-empty fallback as getPhotoPath.
         */
        public String getUnit() {
            if (Unit == null) {
                return "";
            }
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        /**
         * Same null-to-empty fallback; the other text getters such as getCIName return null when
         * unset.
         */
        public String getDescription() {
            if (Description == null) {
                return "";
            }
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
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

        /**
         * Autoboxes the primitive flag, so the result is never null.
         */
        public Boolean getIsStore() {
            return isStore;
        }

        /**
         * store must be non-null: it is unboxed into the primitive field, and unboxing null throws
         * NullPointerException.
         */
        public void setIsStore(Boolean store) {
            isStore = store;
        }

        public int getCountForSale() {
            return CountForSale;
        }

        public void setCountForSale(int countForSale) {
            CountForSale = countForSale;
        }

        /**
         * Returns 0, declaring that the flattened form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in a fixed order that the Parcel constructor reads back in the same order.
         * Adding, removing or reordering a write here without the matching change there shifts
         * every later read onto the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.CommodityItemID);
            dest.writeInt(this.OrganizationID);
            dest.writeString(this.CINo);
            dest.writeString(this.CIName);
            dest.writeString(this.PhotoPath);
            dest.writeInt(this.CICategory);
            dest.writeString(this.CICategoryName);
            dest.writeString(this.Unit);
            dest.writeInt(this.Quantity);
            dest.writeDouble(this.Price);
            dest.writeString(this.Description);
            dest.writeInt(this.CreatedBy);
            dest.writeString(this.CreatedTime);
            dest.writeInt(this.ModifiedBy);
            dest.writeString(this.ModifiedTime);
            // Each boolean is written as one byte, 1 for true and 0 for false, which matches the
            // != 0 test on read.
            dest.writeByte(this.IsDeleted ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isStore ? (byte) 1 : (byte) 0);
        }

        /**
         * Leaves numbers at 0, flags false and strings null; the getters with fallbacks then
         * return empty strings.
         */
        public ListBean() {
        }

        /**
         * Reads values in the order writeToParcel wrote them. It is protected, so code outside the
         * package and its subclasses reaches it through CREATOR.
         */
        protected ListBean(Parcel in) {
            this.CommodityItemID = in.readInt();
            this.OrganizationID = in.readInt();
            this.CINo = in.readString();
            this.CIName = in.readString();
            this.PhotoPath = in.readString();
            this.CICategory = in.readInt();
            this.CICategoryName = in.readString();
            this.Unit = in.readString();
            this.Quantity = in.readInt();
            this.Price = in.readDouble();
            this.Description = in.readString();
            this.CreatedBy = in.readInt();
            this.CreatedTime = in.readString();
            this.ModifiedBy = in.readInt();
            this.ModifiedTime = in.readString();
            this.IsDeleted = in.readByte() != 0;
            this.isStore = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild ListBean instances from a Parcel
         * and to allocate typed arrays of them.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

}
