/*
 * Wraps a list of entries with oxyTime, puls, spo2 and createDate alongside several untyped
 * values. The outer class only stores the list it is handed and returns that same reference.
 */
package com.km.sltc.javabean;

import java.util.List;

public class BOData {

    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        /**
         * sno, imsi, typeid, oxyCount and itemno are Object. Their values come back in whatever
         * type was set and default to null.
         */
        private Object sno;
        /**
         * Unlike in BGData and BPData, imei is a String here, so leading zeros are kept.
         */
        private String imei;
        private Object imsi;
        private Object typeid;
        private String oxyTime;
        private Object oxyCount;
        private Object itemno;
        /**
         * puls and spo2 are primitive ints and read as 0 when never set.
         */
        private int puls;
        private int spo2;
        /**
         * createDate is a long here, while oxyTime and the createDate of the BGData and BPData
         * entries are Strings. An unset value reads as 0.
         */
        private long createDate;

        public void setSno(Object sno) {
            this.sno = sno;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setImsi(Object imsi) {
            this.imsi = imsi;
        }

        public void setTypeid(Object typeid) {
            this.typeid = typeid;
        }

        public void setOxyTime(String oxyTime) {
            this.oxyTime = oxyTime;
        }

        public void setOxyCount(Object oxyCount) {
            this.oxyCount = oxyCount;
        }

        public void setItemno(Object itemno) {
            this.itemno = itemno;
        }

        public void setPuls(int puls) {
            this.puls = puls;
        }

        public void setSpo2(int spo2) {
            this.spo2 = spo2;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public Object getSno() {
            return sno;
        }

        public String getImei() {
            return imei;
        }

        public Object getImsi() {
            return imsi;
        }

        public Object getTypeid() {
            return typeid;
        }

        public String getOxyTime() {
            return oxyTime;
        }

        public Object getOxyCount() {
            return oxyCount;
        }

        public Object getItemno() {
            return itemno;
        }

        public int getPuls() {
            return puls;
        }

        public int getSpo2() {
            return spo2;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
