/*
 * Holds one fence definition: a device identifier, a name, a longitude and latitude, a radius, an
 * address, start and end times as strings, an enable value, an interval and two long timestamps.
 * The setters come first and the getters after. None of them validates or converts, so range
 * checks must happen where the values are used.
 */
package com.km.sltc.javabean;

public class MapEnclosure {
    private String imei;
    private String fenceName;
    /**
     * Longitude and latitude are stored as double exactly as supplied; nothing checks their range.
     */
    private double longitude;
    private double latitude;
    private String starttime;
    private String endtime;
    /**
     * enable is an int, not a boolean, so any number is accepted; its meaning comes from where it
     * is read.
     */
    private int enable;
    private String address;
    private int radius;
    private int interval;
    /**
     * updatetime and createtime are longs, while starttime and endtime are strings, so the two
     * pairs need different handling when compared.
     */
    private long updatetime;
    private long createtime;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getImei() {
        return imei;
    }

    public String getFenceName() {
        return fenceName;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getEnable() {
        return enable;
    }

    public String getAddress() {
        return address;
    }

    public int getRadius() {
        return radius;
    }

    public int getInterval() {
        return interval;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public long getCreatetime() {
        return createtime;
    }
}
