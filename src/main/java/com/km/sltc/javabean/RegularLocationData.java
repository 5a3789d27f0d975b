/*
 * Wraps a list of location records, each with coordinates, a device number, a battery-style
 * integer, status strings and timestamps. The records only store values. Two fields start with
 * explicit defaults, so a freshly built record reads an empty address and zero coordinates until
 * the setters run.
 */
package com.km.sltc.javabean;

import java.util.Date;
import java.util.List;

public class RegularLocationData {

    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * Starts as "" so getAddress() on a new record is non-null. setAddress(null) still
         * overwrites it with null, because the setter does not guard.
         */
        private String address = "";
        private long batchKey;
        private String createDate;
        private String gpsEwLng;
        /**
         * The explicit 0 matches the language default for double. A record with no fix therefore
         * reads 0.0, 0.0, which is also a real coordinate, so zero alone cannot mark "unset".
         */
        private double gpsLat = 0;
        private double gpsLng = 0;
        private int hpe;
        /**
         * A long, so a value past the int range still fits. Any leading zeros in a textual source
         * are lost.
         */
        private long imei;
        private String isvalid;
        private String locStatus;
        /**
         * The only field typed as a Date. createDate and updateDate next to it stay Strings and
         * are never converted.
         */
        private Date prDate;
        private String updateDate;
        private int voltage;

        /**
         * Replaces the "" default outright, including with null.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setBatchKey(long batchKey) {
            this.batchKey = batchKey;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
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

        public void setHpe(int hpe) {
            this.hpe = hpe;
        }

        public void setImei(long imei) {
            this.imei = imei;
        }

        public void setIsvalid(String isvalid) {
            this.isvalid = isvalid;
        }

        public void setLocStatus(String locStatus) {
            this.locStatus = locStatus;
        }

        public void setPrDate(Date prDate) {
            this.prDate = prDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setVoltage(int voltage) {
            this.voltage = voltage;
        }

        public String getAddress() {
            return address;
        }

        public long getBatchKey() {
            return batchKey;
        }

        public String getCreateDate() {
            return createDate;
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

        public int getHpe() {
            return hpe;
        }

        public long getImei() {
            return imei;
        }

        public String getIsvalid() {
            return isvalid;
        }

        public String getLocStatus() {
            return locStatus;
        }

        /**
         * Returns the stored Date object itself. Because java.util.Date is mutable, calling
         * setTime on the result changes this record's value.
         */
        public Date getPrDate() {
            return prDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public int getVoltage() {
            return voltage;
        }
    }
}
