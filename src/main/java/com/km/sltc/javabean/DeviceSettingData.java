/*
 * Wraps a list of per-device setting records, each keyed by an imei string. A record holds three
 * slots apiece for sos, fall and family phone numbers, integer switches and timings, and height,
 * weight and step values. Every accessor returns its field unchanged; nothing is validated,
 * converted or defaulted, so unset strings are null and unset numbers are 0.
 */
package com.km.sltc.javabean;

import java.util.List;

public class DeviceSettingData {

    /**
     * Null until setList is called; getList returns this same list, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String imei;
        /**
         * The phone numbers are separate numbered fields rather than an array, so code handling
         * them must touch each of the three slots by name; null and empty strings are stored as
         * given.
         */
        private String sosPhoneNo1;
        private String sosPhoneNo2;
        private String sosPhoneNo3;
        private String fallPhoneNo1;
        private String fallPhoneNo2;
        private String fallPhoneNo3;
        private String fmlyPhoneNo1;
        private String fmlyPhoneNo2;
        private String fmlyPhoneNo3;
        /**
         * The int settings from here on carry no range check; whatever integer is set, including 0
         * or a negative value, is stored and returned as is.
         */
        private int nonDistrub;
        private int fallDetect;
        /**
         * Height and weight are doubles with no unit conversion in this class.
         */
        private double uHeight;
        private double uWeight;
        private int uStep;
        private int echoPrT;
        private int echoGpsT;
        /**
         * phoneLimitTime and phoneLimitOnoff are independent fields; nothing here ties one to the
         * other, so setting one leaves the other untouched.
         */
        private int phoneLimitTime;
        private int phoneLimitOnoff;
        private int autoread;

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getSosPhoneNo1() {
            return sosPhoneNo1;
        }

        public void setSosPhoneNo1(String sosPhoneNo1) {
            this.sosPhoneNo1 = sosPhoneNo1;
        }

        public String getSosPhoneNo2() {
            return sosPhoneNo2;
        }

        public void setSosPhoneNo2(String sosPhoneNo2) {
            this.sosPhoneNo2 = sosPhoneNo2;
        }

        public String getSosPhoneNo3() {
            return sosPhoneNo3;
        }

        public void setSosPhoneNo3(String sosPhoneNo3) {
            this.sosPhoneNo3 = sosPhoneNo3;
        }

        public String getFallPhoneNo1() {
            return fallPhoneNo1;
        }

        public void setFallPhoneNo1(String fallPhoneNo1) {
            this.fallPhoneNo1 = fallPhoneNo1;
        }

        public String getFallPhoneNo2() {
            return fallPhoneNo2;
        }

        public void setFallPhoneNo2(String fallPhoneNo2) {
            this.fallPhoneNo2 = fallPhoneNo2;
        }

        public String getFallPhoneNo3() {
            return fallPhoneNo3;
        }

        public void setFallPhoneNo3(String fallPhoneNo3) {
            this.fallPhoneNo3 = fallPhoneNo3;
        }

        public String getFmlyPhoneNo1() {
            return fmlyPhoneNo1;
        }

        public void setFmlyPhoneNo1(String fmlyPhoneNo1) {
            this.fmlyPhoneNo1 = fmlyPhoneNo1;
        }

        public String getFmlyPhoneNo2() {
            return fmlyPhoneNo2;
        }

        public void setFmlyPhoneNo2(String fmlyPhoneNo2) {
            this.fmlyPhoneNo2 = fmlyPhoneNo2;
        }

        public String getFmlyPhoneNo3() {
            return fmlyPhoneNo3;
        }

        public void setFmlyPhoneNo3(String fmlyPhoneNo3) {
            this.fmlyPhoneNo3 = fmlyPhoneNo3;
        }

        public int getNonDistrub() {
            return nonDistrub;
        }

        public void setNonDistrub(int nonDistrub) {
            this.nonDistrub = nonDistrub;
        }

        public int getFallDetect() {
            return fallDetect;
        }

        public void setFallDetect(int fallDetect) {
            this.fallDetect = fallDetect;
        }

        /**
         * The letter after the u prefix is capitalized in these accessor names, so the bean
         * property derived from getUHeight is UHeight rather than uHeight.
         */
        public double getUHeight() {
            return uHeight;
        }

        public void setUHeight(double uHeight) {
            this.uHeight = uHeight;
        }

        public double getUWeight() {
            return uWeight;
        }

        public void setUWeight(double uWeight) {
            this.uWeight = uWeight;
        }

        public int getUStep() {
            return uStep;
        }

        public void setUStep(int uStep) {
            this.uStep = uStep;
        }

        public int getEchoPrT() {
            return echoPrT;
        }

        public void setEchoPrT(int echoPrT) {
            this.echoPrT = echoPrT;
        }

        public int getEchoGpsT() {
            return echoGpsT;
        }

        public void setEchoGpsT(int echoGpsT) {
            this.echoGpsT = echoGpsT;
        }

        public int getPhoneLimitTime() {
            return phoneLimitTime;
        }

        public void setPhoneLimitTime(int phoneLimitTime) {
            this.phoneLimitTime = phoneLimitTime;
        }

        public int getPhoneLimitOnoff() {
            return phoneLimitOnoff;
        }

        public void setPhoneLimitOnoff(int phoneLimitOnoff) {
            this.phoneLimitOnoff = phoneLimitOnoff;
        }

        public int getAutoread() {
            return autoread;
        }

        public void setAutoread(int autoread) {
            this.autoread = autoread;
        }
    }
}
