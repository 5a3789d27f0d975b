/*
 * Wraps a list of location records keyed by a long event key and a long device number. Each record
 * carries coordinates as doubles, two coordinate strings, an event Date and text timestamps. The
 * records only store values and do no conversion between these forms.
 */
package com.km.sltc.javabean;

import java.util.Date;
import java.util.List;

public class SaveLocationData {

    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * Starts as "" so a new record's address is non-null. Passing null to setAddress removes
         * that guarantee.
         */
        private String address = "";
        private String createDate;
        /**
         * A mutable Date held by reference. getEmgDate returns the same object, so changing it
         * alters this record.
         */
        private Date emgDate;
        /**
         * A primitive long that reads 0 until set, so 0 cannot be told apart from "no key".
         */
        private long emgKey;
        private String gpsEwLng;
        /**
         * No explicit initial value, so both coordinates take the language default of 0.0 until
         * their setters run.
         */
        private double gpsLat;
        private double gpsLng;
        private String gpsNsLat;
        private long imei;
        private String updateDate;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setEmgDate(Date emgDate) {
            this.emgDate = emgDate;
        }

        public void setEmgKey(long emgKey) {
            this.emgKey = emgKey;
        }

        public void setGpsEwLng(String gpsEwLng) {
            this.gpsEwLng = gpsEwLng;
        }

        public void setGpsLat(double gpsLat) {
            this.gpsLat = gpsLat;
        }

        public void setGpsLng(double gpsLng) {
            this.gpsLng = gpsLng;
        }

        public void setGpsNsLat(String gpsNsLat) {
            this.gpsNsLat = gpsNsLat;
        }

        public void setImei(long imei) {
            this.imei = imei;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getAddress() {
            return address;
        }

        public String getCreateDate() {
            return createDate;
        }

        public Date getEmgDate() {
            return emgDate;
        }

        public long getEmgKey() {
            return emgKey;
        }

        public String getGpsEwLng() {
            return gpsEwLng;
        }

        public double getGpsLat() {
            return gpsLat;
        }

        public double getGpsLng() {
            return gpsLng;
        }

        public String getGpsNsLat() {
            return gpsNsLat;
        }

        public long getImei() {
            return imei;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
