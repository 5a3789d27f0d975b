/*
 * Wraps a list of entries, each with bpTime and createDate texts, a long imei and three int
 * readings, puls, hPressure and lPressure. The outer class just stores and returns the list.
 */
package com.km.sltc.javabean;

import java.util.List;

public class BPData {

    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }



    public static class ListEntity {

        private String bpTime;
        private String createDate;
        private long imei;
        private int puls;
        /**
         * By the JavaBeans naming rule, getHPressure and setHPressure describe a property named
         * HPressure, because a name starting with two capitals is not decapitalized. The field,
         * however, is hPressure, so binding by field and binding by accessor use different keys.
         * The same holds for lPressure.
         */
        private int hPressure;
        private int lPressure;

        public void setBpTime(String bpTime) {
            this.bpTime = bpTime;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setImei(long imei) {
            this.imei = imei;
        }

        public void setPuls(int puls) {
            this.puls = puls;
        }

        public void setHPressure(int hPressure) {
            this.hPressure = hPressure;
        }

        public void setLPressure(int lPressure) {
            this.lPressure = lPressure;
        }

        public String getBpTime() {
            return bpTime;
        }

        public String getCreateDate() {
            return createDate;
        }

        public long getImei() {
            return imei;
        }

        public int getPuls() {
            return puls;
        }

        public int getHPressure() {
            return hPressure;
        }

        public int getLPressure() {
            return lPressure;
        }
    }
}
