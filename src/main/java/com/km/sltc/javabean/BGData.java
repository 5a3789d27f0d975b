/*
 * Wraps a list of readings, each holding a bsTime text, a createDate text, an int glu and a
 * numeric imei. The outer class only stores the list it is given and returns that same reference.
 */
package com.km.sltc.javabean;

import java.util.List;

public class BGData {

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
        private int glu;
        /**
         * imei is a long here, so digits with leading zeros lose them (0123 becomes 123), and an
         * entry without one reads as 0.
         */
        private long imei;

        public void setBsTime(String bsTime) {
            this.bsTime = bsTime;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setGlu(int glu) {
            this.glu = glu;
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

        public int getGlu() {
            return glu;
        }

        public long getImei() {
            return imei;
        }
    }
}
