/*
 * Carries the details of a service request and lets them pass between Android components as a
 * Parcel. The details cover the resident, the item, its price and quantity, the time and place,
 * the contact, and optional staff and plan ids. writeToParcel writes every field in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 * Because of this, the two lists must be edited together. The two nullable Integer fields and the
 * boolean use encodings that keep null and true or false intact across the round trip.
 */
package com.km.sltc.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServicePost implements Parcelable {

    private int ResidentID;
    private int ServiceItemID;
    private String SINo;
    private String SIName;
    private String SIType;
    private double Price;
    private String Otime;
    private int Quantity;
    private String ServiceCity;
    private String ServiceAddress;
    private int Organization;
    private String ContactName;
    private String ContactPhone;
    /**
     * Integer wrappers so that null can stand for no selection; both are written with writeValue,
     * which records null, rather than writeInt, which cannot.
     */
    private Integer SelEmployeeID;
    private Integer ResidentServicePlanItemID;
    private boolean IsServiceGroup;
    private String Remark;

    public ServicePost() {
    }

    public int getResidentID() {
        return ResidentID;
    }

    public void setResidentID(int residentID) {
        ResidentID = residentID;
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

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getOtime() {
        return Otime;
    }

    public void setOtime(String otime) {
        Otime = otime;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public String getServiceCity() {
        return ServiceCity;
    }

    public void setServiceCity(String serviceCity) {
        ServiceCity = serviceCity;
    }

    public String getServiceAddress() {
        return ServiceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        ServiceAddress = serviceAddress;
    }

    public int getOrganization() {
        return Organization;
    }

    public void setOrganization(int organization) {
        Organization = organization;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public Integer getSelEmployeeID() {
        return SelEmployeeID;
    }

    public void setSelEmployeeID(Integer selEmployeeID) {
        SelEmployeeID = selEmployeeID;
    }

    public Integer getResidentServicePlanItemID() {
        return ResidentServicePlanItemID;
    }

    public void setResidentServicePlanItemID(Integer residentServicePlanItemID) {
        ResidentServicePlanItemID = residentServicePlanItemID;
    }

    public boolean isServiceGroup() {
        return IsServiceGroup;
    }

    public void setServiceGroup(boolean serviceGroup) {
        IsServiceGroup = serviceGroup;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must match the read at the same position in the Parcel constructor; adding,
     * removing or reordering a field on one side only shifts every later value, so for example a
     * String would be read where an int was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResidentID);
        dest.writeInt(this.ServiceItemID);
        dest.writeString(this.SINo);
        dest.writeString(this.SIName);
        dest.writeString(this.SIType);
        dest.writeDouble(this.Price);
        dest.writeString(this.Otime);
        dest.writeInt(this.Quantity);
        dest.writeString(this.ServiceCity);
        dest.writeString(this.ServiceAddress);
        dest.writeInt(this.Organization);
        dest.writeString(this.ContactName);
        dest.writeString(this.ContactPhone);
        // writeValue tags the value with its type, so a null Integer comes back as null instead of
        // 0.
        dest.writeValue(this.SelEmployeeID);
        dest.writeValue(this.ResidentServicePlanItemID);
        // The boolean is packed as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.IsServiceGroup ? (byte) 1 : (byte) 0);
        dest.writeString(this.Remark);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; CREATOR.createFromParcel calls it to
     * rebuild an instance.
     */
    protected ServicePost(Parcel in) {
        this.ResidentID = in.readInt();
        this.ServiceItemID = in.readInt();
        this.SINo = in.readString();
        this.SIName = in.readString();
        this.SIType = in.readString();
        this.Price = in.readDouble();
        this.Otime = in.readString();
        this.Quantity = in.readInt();
        this.ServiceCity = in.readString();
        this.ServiceAddress = in.readString();
        this.Organization = in.readInt();
        this.ContactName = in.readString();
        this.ContactPhone = in.readString();
        // readValue returns Object, hence the cast; the class loader lets it rebuild the Integer,
        // and a null that was written comes back as null.
        this.SelEmployeeID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ResidentServicePlanItemID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.IsServiceGroup = in.readByte() != 0;
        this.Remark = in.readString();
    }

    /**
     * The Parcelable contract looks up this public static CREATOR field to rebuild instances;
     * newArray only sizes an array, whose slots start as null.
     */
    public static final Creator<ServicePost> CREATOR = new Creator<ServicePost>() {
        @Override
        public ServicePost createFromParcel(Parcel source) {
            return new ServicePost(source);
        }

        @Override
        public ServicePost[] newArray(int size) {
            return new ServicePost[size];
        }
    };
}
