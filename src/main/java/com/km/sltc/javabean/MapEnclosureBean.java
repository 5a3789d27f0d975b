/*
 * Holds a fence alarm: the IMEI of the watch and a nested LVGFData object with the coordinates
 * where the watch left its fence.
 */
package com.km.sltc.javabean;

/**
 * A watch's fence alarm: the watch and the point where it left its fence.
 */
public class MapEnclosureBean {

    private String imei;
    /**
     * The field is named exactly as the JSON key, so a parser can bind the nested object to it.
     */
    private LVGFDataBean LVGFData;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public LVGFDataBean getLVGFData() {
        return LVGFData;
    }

    public void setLVGFData(LVGFDataBean LVGFData) {
        this.LVGFData = LVGFData;
    }

    public static class LVGFDataBean {
        /**
         * Latitude and longitude are doubles and read 0.0 if they are absent, which is a real
         * point, not a marker for "none".
         */
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }
}
