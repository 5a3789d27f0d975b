/*
 * Wraps a list of setting entries keyed by an imei string. Each entry holds three numbered sos
 * values with three sosname values, one sosSms text, four numbered fmy values with four fmyname
 * values, and long create and update values. The outer class only stores and returns the list. The
 * entries are plain getters and setters with no checks, so every string reads null until set.
 */
package com.km.sltc.javabean;

import java.util.List;

public class CallSettingList {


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
         * sos1 to sos3 and sosname1 to sosname3 are separate fields, and nothing here keeps a
         * numbered value and its name in step. Setting sos2 alone leaves sosname2 null.
         */
        private String sos1;
        private String sos2;
        private String sos3;
        /**
         * sosSms is a single string for the whole entry, not one per sos slot.
         */
        private String sosSms;
        private String sosname1;
        private String sosname2;
        private String sosname3;
        /**
         * fmy1 to fmy3 and fmyname1 to fmyname3 follow the same numbered pattern. The fourth pair
         * has the same shape but is declared after the dates.
         */
        private String fmy1;
        private String fmy2;
        private String fmy3;
        private String fmyname1;
        private String fmyname2;
        private String fmyname3;
        /**
         * updatedate and createdate are primitive longs, so an entry without them reads 0 rather
         * than null. This class does not fix what unit they are in.
         */
        private long updatedate;
        private long createdate;
        /**
         * fmy4 and fmyname4 give the fmy group a fourth slot while sos stops at three, so code
         * that walks both groups needs a bound of three for sos and four for fmy.
         */
        private String fmy4;
        private String fmyname4;

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getSos1() {
            return sos1;
        }

        public void setSos1(String sos1) {
            this.sos1 = sos1;
        }

        public String getSos2() {
            return sos2;
        }

        public void setSos2(String sos2) {
            this.sos2 = sos2;
        }

        public String getSos3() {
            return sos3;
        }

        public void setSos3(String sos3) {
            this.sos3 = sos3;
        }

        public String getSosname1() {
            return sosname1;
        }

        public void setSosname1(String sosname1) {
            this.sosname1 = sosname1;
        }

        public String getSosname2() {
            return sosname2;
        }

        public void setSosname2(String sosname2) {
            this.sosname2 = sosname2;
        }

        public String getSosname3() {
            return sosname3;
        }

        public void setSosname3(String sosname3) {
            this.sosname3 = sosname3;
        }

        public String getSosSms() {
            return sosSms;
        }

        public void setSosSms(String sosSms) {
            this.sosSms = sosSms;
        }

        public String getFmy1() {
            return fmy1;
        }

        public void setFmy1(String fmy1) {
            this.fmy1 = fmy1;
        }

        public String getFmy2() {
            return fmy2;
        }

        public void setFmy2(String fmy2) {
            this.fmy2 = fmy2;
        }

        public String getFmy3() {
            return fmy3;
        }

        public void setFmy3(String fmy3) {
            this.fmy3 = fmy3;
        }

        public String getFmyname1() {
            return fmyname1;
        }

        public void setFmyname1(String fmyname1) {
            this.fmyname1 = fmyname1;
        }

        public String getFmyname2() {
            return fmyname2;
        }

        public void setFmyname2(String fmyname2) {
            this.fmyname2 = fmyname2;
        }

        public String getFmyname3() {
            return fmyname3;
        }

        public void setFmyname3(String fmyname3) {
            this.fmyname3 = fmyname3;
        }

        public long getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(long updatedate) {
            this.updatedate = updatedate;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getFmy4() {
            return fmy4;
        }

        public void setFmy4(String fmy4) {
            this.fmy4 = fmy4;
        }

        public String getFmyname4() {
            return fmyname4;
        }

        public void setFmyname4(String fmyname4) {
            this.fmyname4 = fmyname4;
        }
    }
}
