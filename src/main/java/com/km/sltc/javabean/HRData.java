/*
 * Holds a list of heart-rate readings, each with two time strings, an integer heart rate and a
 * device number stored as a long. The accessors only store and return values.
 */
package com.km.sltc.javabean;

import java.util.List;

public class HRData {
    private List<ListEntity> list;


    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String bsTime;
        private String createDate;
        private int heartRate;
        /**
         * A long keeps no leading zeros, so a device number that begins with 0 loses them here.
         */
        private long imei;

        public void setBsTime(String bsTime) {
            this.bsTime = bsTime;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public void setImei(long imei) {
            this.imei = imei;
        }

        public String getBsTime() {
            return bsTime;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public long getImei() {
            return imei;
        }
    }
}
