/*
 * Holds a list of step-count records. Each record has calories, a creation date, distance, device
 * identifiers, a sequence number, step length, step count, weight, and start and end times.
 * StepData only stores and returns values: nothing is computed, checked or converted. Each getter
 * returns exactly what its setter was given, or 0 or null if the setter never ran.
 */
package com.km.sltc.javabean;

import java.util.List;

public class StepData {

    /**
     * Null until setList is called; getList returns the same list object that was set.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int cal;  //计算消耗
        private String createDate; //创建时间
        private int distance;  //计算距离
        /**
         * The imei is held as a number of type long, while imsi is held as a String.
         */
        private long imei;
        private String imsi;
        private int sno;
        private int stepLong;       //步长
        private int steps;       //计算步数
        private int weight;
        /**
         * Start and end times are kept as plain strings; no format is parsed or checked here.
         * Their setters are named setETime and setSTime, with the letter after the prefix in
         * capitals.
         */
        private String eTime;
        private String sTime;

        public void setCal(int cal) {
            this.cal = cal;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setImei(long imei) {
            this.imei = imei;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public void setSno(int sno) {
            this.sno = sno;
        }

        public void setStepLong(int stepLong) {
            this.stepLong = stepLong;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setETime(String eTime) {
            this.eTime = eTime;
        }

        public void setSTime(String sTime) {
            this.sTime = sTime;
        }

        public int getCal() {
            return cal;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getDistance() {
            return distance;
        }

        public long getImei() {
            return imei;
        }

        public String getImsi() {
            return imsi;
        }

        public int getSno() {
            return sno;
        }

        public int getStepLong() {
            return stepLong;
        }

        public int getSteps() {
            return steps;
        }

        public int getWeight() {
            return weight;
        }

        public String getETime() {
            return eTime;
        }

        public String getSTime() {
            return sTime;
        }
    }
}
