/*
 * Carries a resident's family accounts as a list of ListBean rows. Each row can be written to an
 * Android Parcel and rebuilt from one, so a single row can be passed between screens inside an
 * Intent or Bundle.
 */
package com.km.sltc.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The family accounts of a resident; a row travels to the edit screen as a Parcelable.
 */
public class ChildModleList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A row of the list. The five fields are written to the Parcel and read back in a fixed order,
     * and the two sides must keep that order.
     */
    public static class ListBean implements Parcelable {
        private int ResidentId;
        private String IdCard;
        private String PrimaryIdCard;
        private String Password;
        private String Remark;

        /**
         * This is the only constructor, and CREATOR builds each row through it before it fills the
         * fields.
         */
        public ListBean() {
        }

        public int getResidentId() {
            return ResidentId;
        }

        public void setResidentId(int residentId) {
            ResidentId = residentId;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String idCard) {
            IdCard = idCard;
        }

        public String getPrimaryIdCard() {
            return PrimaryIdCard;
        }

        public void setPrimaryIdCard(String primaryIdCard) {
            PrimaryIdCard = primaryIdCard;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        @Override
        public int describeContents() {
            // The value 0 declares that the row holds no file descriptors or other special
            // objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is int, then four strings. Moving, adding or dropping a write here
            // without the same change in createFromParcel shifts every later value into the wrong
            // field.
            dest.writeInt(ResidentId);
            dest.writeString(IdCard);
            dest.writeString(PrimaryIdCard);
            dest.writeString(Password);
            dest.writeString(Remark);
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                // Assigns the private fields directly, in the same order that writeToParcel wrote
                // them.
                ListBean b = new ListBean();
                b.ResidentId = in.readInt();
                b.IdCard = in.readString();
                b.PrimaryIdCard = in.readString();
                b.Password = in.readString();
                b.Remark = in.readString();
                return b;
            }

            @Override
            public ListBean[] newArray(int size) {
                // Android uses this to size arrays of rows when it reads a typed array from a
                // Parcel.
                return new ListBean[size];
            }
        };
    }
}
