/*
 * Holds a list of heart-rate readings. Each has a sequence number, a device identifier string, a
 * type ID, two time strings, a heart rate and a creation date. The accessors only store and return
 * values.
 */
package com.km.sltc.javabean;

import java.util.List;

public class HrList {

    /**
     * The field is lower-case here, unlike the capitalised List fields in the other wrappers.
     * getList returns the stored reference itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int Sno;
        /**
         * The identifier is held as a String, so leading zeros survive, whereas HRData keeps its
         * device number as a long.
         */
        private String IMEI;
        private int TypeId;
        private String BSTime;
        private String MeasureTime;
        private int heartRate;
        private String CreateDate;

        public int getSno() {
            return Sno;
        }

        public void setSno(int Sno) {
            this.Sno = Sno;
        }

        public String getIMEI() {
            return IMEI;
        }

        public void setIMEI(String IMEI) {
            this.IMEI = IMEI;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public String getBSTime() {
            return BSTime;
        }

        public void setBSTime(String BSTime) {
            this.BSTime = BSTime;
        }

        public String getMeasureTime() {
            return MeasureTime;
        }

        public void setMeasureTime(String MeasureTime) {
            this.MeasureTime = MeasureTime;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
