/*
 * Holds a list of records made of separate year, month, day, hour, minute and am/pm strings, plus
 * identifiers, a type, an update time, and spare attribute and hex fields. The records implement
 * Parcelable, so they can be put into an Intent or Bundle. writeToParcel writes every field in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The outer wrapper is not Parcelable, so only single records or collections of them can be
 * parceled.
 */
package com.km.sltc.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlarmData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Getters and setters store and return values unchanged; names such as getsId keep the field's
     * lowercase s prefix.
     */
    public static class ListBean implements Parcelable {

        private String sId;
        private String sImei;
        private String sTeam;
        private String isvalid;
        private String sYear;
        private String sMon;
        private String sDay;
        private String sHour;
        private String sMin;
        private String sAmpm;
        private String sType;
        /**
         * sUpdatedate is the only long field; it takes the twelfth slot in the parcel, between
         * sType and updated, and uses writeLong and readLong.
         */
        private long sUpdatedate;
        private String updated;
        private String attribute1;
        private String attribute2;
        private String attribute3;
        private String attribute4;
        private String attribute5;
        private String attribute6;
        private String t1Hex;
        private String t2Hex;
        private String t3Hex;
        private String t4Hex;
        private String t5Hex;
        private String t6Hex;
        private String t7Hex;

        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getsImei() {
            return sImei;
        }

        public void setsImei(String sImei) {
            this.sImei = sImei;
        }

        public String getsTeam() {
            return sTeam;
        }

        public void setsTeam(String sTeam) {
            this.sTeam = sTeam;
        }

        public String getIsvalid() {
            return isvalid;
        }

        public void setIsvalid(String isvalid) {
            this.isvalid = isvalid;
        }

        public String getsYear() {
            return sYear;
        }

        public void setsYear(String sYear) {
            this.sYear = sYear;
        }

        public String getsMon() {
            return sMon;
        }

        public void setsMon(String sMon) {
            this.sMon = sMon;
        }

        public String getsDay() {
            return sDay;
        }

        public void setsDay(String sDay) {
            this.sDay = sDay;
        }

        public String getsHour() {
            return sHour;
        }

        public void setsHour(String sHour) {
            this.sHour = sHour;
        }

        public String getsMin() {
            return sMin;
        }

        public void setsMin(String sMin) {
            this.sMin = sMin;
        }

        public String getsAmpm() {
            return sAmpm;
        }

        public void setsAmpm(String sAmpm) {
            this.sAmpm = sAmpm;
        }

        public String getsType() {
            return sType;
        }

        public void setsType(String sType) {
            this.sType = sType;
        }

        public long getsUpdatedate() {
            return sUpdatedate;
        }

        public void setsUpdatedate(long sUpdatedate) {
            this.sUpdatedate = sUpdatedate;
        }

        public String getUpdated() {
            return updated;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public String getAttribute1() {
            return attribute1;
        }

        public void setAttribute1(String attribute1) {
            this.attribute1 = attribute1;
        }

        public String getAttribute2() {
            return attribute2;
        }

        public void setAttribute2(String attribute2) {
            this.attribute2 = attribute2;
        }

        public String getAttribute3() {
            return attribute3;
        }

        public void setAttribute3(String attribute3) {
            this.attribute3 = attribute3;
        }

        public String getAttribute4() {
            return attribute4;
        }

        public void setAttribute4(String attribute4) {
            this.attribute4 = attribute4;
        }

        public String getAttribute5() {
            return attribute5;
        }

        public void setAttribute5(String attribute5) {
            this.attribute5 = attribute5;
        }

        public String getAttribute6() {
            return attribute6;
        }

        public void setAttribute6(String attribute6) {
            this.attribute6 = attribute6;
        }

        public String getT1Hex() {
            return t1Hex;
        }

        public void setT1Hex(String t1Hex) {
            this.t1Hex = t1Hex;
        }

        public String getT2Hex() {
            return t2Hex;
        }

        public void setT2Hex(String t2Hex) {
            this.t2Hex = t2Hex;
        }

        public String getT3Hex() {
            return t3Hex;
        }

        public void setT3Hex(String t3Hex) {
            this.t3Hex = t3Hex;
        }

        public String getT4Hex() {
            return t4Hex;
        }

        public void setT4Hex(String t4Hex) {
            this.t4Hex = t4Hex;
        }

        public String getT5Hex() {
            return t5Hex;
        }

        public void setT5Hex(String t5Hex) {
            this.t5Hex = t5Hex;
        }

        public String getT6Hex() {
            return t6Hex;
        }

        public void setT6Hex(String t6Hex) {
            this.t6Hex = t6Hex;
        }

        public String getT7Hex() {
            return t7Hex;
        }

        public void setT7Hex(String t7Hex) {
            this.t7Hex = t7Hex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sId);
            dest.writeString(this.sImei);
            dest.writeString(this.sTeam);
            dest.writeString(this.isvalid);
            dest.writeString(this.sYear);
            dest.writeString(this.sMon);
            dest.writeString(this.sDay);
            dest.writeString(this.sHour);
            dest.writeString(this.sMin);
            dest.writeString(this.sAmpm);
            dest.writeString(this.sType);
            dest.writeLong(this.sUpdatedate);
            dest.writeString(this.updated);
            dest.writeString(this.attribute1);
            dest.writeString(this.attribute2);
            dest.writeString(this.attribute3);
            dest.writeString(this.attribute4);
            dest.writeString(this.attribute5);
            dest.writeString(this.attribute6);
            dest.writeString(this.t1Hex);
            dest.writeString(this.t2Hex);
            dest.writeString(this.t3Hex);
            dest.writeString(this.t4Hex);
            dest.writeString(this.t5Hex);
            dest.writeString(this.t6Hex);
            dest.writeString(this.t7Hex);
        }

        /**
         * Lets a record be created empty and filled through its setters, since the other
         * constructor needs a Parcel.
         */
        public ListBean() {
        }

        /**
         * Reads values in the exact order writeToParcel wrote them: for a record written with sId
         * "a" and sImei "b", the first readString gives "a" and the second gives "b", so swapping
         * two lines here would swap those fields.
         */
        protected ListBean(Parcel in) {
            this.sId = in.readString();
            this.sImei = in.readString();
            this.sTeam = in.readString();
            this.isvalid = in.readString();
            this.sYear = in.readString();
            this.sMon = in.readString();
            this.sDay = in.readString();
            this.sHour = in.readString();
            this.sMin = in.readString();
            this.sAmpm = in.readString();
            this.sType = in.readString();
            this.sUpdatedate = in.readLong();
            this.updated = in.readString();
            this.attribute1 = in.readString();
            this.attribute2 = in.readString();
            this.attribute3 = in.readString();
            this.attribute4 = in.readString();
            this.attribute5 = in.readString();
            this.attribute6 = in.readString();
            this.t1Hex = in.readString();
            this.t2Hex = in.readString();
            this.t3Hex = in.readString();
            this.t4Hex = in.readString();
            this.t5Hex = in.readString();
            this.t6Hex = in.readString();
            this.t7Hex = in.readString();
        }

        /**
         * Android uses this static field to rebuild records from a Parcel; createFromParcel
         * delegates to the protected constructor, and newArray allocates an array of the requested
         * size with null elements.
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
