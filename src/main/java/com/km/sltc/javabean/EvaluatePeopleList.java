/*
 * Wraps a list of employee records that Android can pass between components as Parcelables. Each
 * record holds an id, text details, counts, a rating, a distance and two coordinate pairs;
 * writeToParcel and the Parcel constructor move them in one fixed order and CREATOR rebuilds
 * records from that stream. equals and hashCode use only the employee id and name, so records for
 * the same person compare equal even when other fields differ.
 */
package com.km.sltc.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EvaluatePeopleList {

    /**
     * Named List like its type; Java keeps the two names apart. Null until set, and getList
     * returns this same list.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean implements Parcelable {
        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ListBean listBean = (ListBean) o;

            // Equality looks only at EmployeeID and EmpName, with two null names counting as
            // equal; ratings, counts and coordinates are ignored, so a HashSet keeps just one of
            // two records that differ only in those.
            return EmployeeID == listBean.EmployeeID && (EmpName != null ? EmpName.equals(listBean.EmpName) : listBean.EmpName == null);

        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal records hash alike. Example: EmployeeID
            // 5 with a null name gives 31 * 5 + 0 = 155.
            int result = EmployeeID;
            result = 31 * result + (EmpName != null ? EmpName.hashCode() : 0);
            return result;
        }

        private float SerDistance;
        private int EmployeeID;
        private String EmpNo;
        private String EmpName;
        private String PhotoPath;
        private String BirthDate;
        private int Age;
        private String Sex;
        private float Mark;
        private int EvlCount;
        private int SerCount;
        private double Lng, Lat;
        /**
         * lngEndX and lngEndY are neither written to nor read from the parcel, so a record rebuilt
         * from a Parcel has both at 0.0.
         */
        private double lngEndX, lngEndY;

        public double getLngEndX() {
            return lngEndX;
        }

        public void setLngEndX(double lngEndX) {
            this.lngEndX = lngEndX;
        }

        public double getLngEndY() {
            return lngEndY;
        }

        public void setLngEndY(double lngEndY) {
            this.lngEndY = lngEndY;
        }

        public float getSerDistance() {
            return SerDistance;
        }

        public void setSerDistance(float SerDistance) {
            this.SerDistance = SerDistance;
        }

        public int getEmployeeID() {
            return EmployeeID;
        }

        public void setEmployeeID(int EmployeeID) {
            this.EmployeeID = EmployeeID;
        }

        public String getEmpNo() {
            return EmpNo;
        }

        public void setEmpNo(String EmpNo) {
            this.EmpNo = EmpNo;
        }

        public String getEmpName() {
            return EmpName;
        }

        public void setEmpName(String EmpName) {
            this.EmpName = EmpName;
        }

        /**
         * Declared to return Object although the field is a String, so callers must cast or call
         * toString; it may return null.
         */
        public Object getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String PhotoPath) {
            this.PhotoPath = PhotoPath;
        }

        public Object getBirthDate() {
            // Returns an empty string when BirthDate is null, typed as Object like getPhotoPath.
            return null == BirthDate ? "" : BirthDate;
        }

        public void setBirthDate(String BirthDate) {
            this.BirthDate = BirthDate;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public String getSex() {
            return null == Sex ? "" : Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public float getMark() {
            return Mark;
        }

        public void setMark(float Mark) {
            this.Mark = Mark;
        }

        public int getEvlCount() {
            return EvlCount;
        }

        public void setEvlCount(int EvlCount) {
            this.EvlCount = EvlCount;
        }

        public int getSerCount() {
            return SerCount;
        }

        public void setSerCount(int SerCount) {
            this.SerCount = SerCount;
        }

        /**
         * Declaring the Parcel constructor below removes Java's implicit no-argument constructor,
         * so this one is needed to create records directly.
         */
        public ListBean() {
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must match the read order in the Parcel constructor exactly, since
            // a Parcel stores values without names; a new field has to go in the same position in
            // both.
            dest.writeFloat(this.SerDistance);
            dest.writeInt(this.EmployeeID);
            dest.writeString(this.EmpNo);
            dest.writeString(this.EmpName);
            dest.writeString(this.PhotoPath);
            dest.writeString(this.BirthDate);
            dest.writeInt(this.Age);
            dest.writeString(this.Sex);
            dest.writeFloat(this.Mark);
            dest.writeInt(this.EvlCount);
            dest.writeInt(this.SerCount);
            dest.writeDouble(this.Lng);
            dest.writeDouble(this.Lat);
        }

        protected ListBean(Parcel in) {
            this.SerDistance = in.readFloat();
            this.EmployeeID = in.readInt();
            this.EmpNo = in.readString();
            this.EmpName = in.readString();
            this.PhotoPath = in.readString();
            this.BirthDate = in.readString();
            this.Age = in.readInt();
            this.Sex = in.readString();
            this.Mark = in.readFloat();
            this.EvlCount = in.readInt();
            this.SerCount = in.readInt();
            this.Lng = in.readDouble();
            this.Lat = in.readDouble();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild records; newArray returns
         * an array whose slots are all null.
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
