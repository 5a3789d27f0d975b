/*
 * Wraps a list of entries carrying Sno, IMEI, TypeId, BPTime, MeasureTime, HPressure, LPressure,
 * Puls and CreateDate. It repeats the readings of BPData.ListEntity, but with capitalized field
 * names, a String IMEI and extra Sno, TypeId and MeasureTime fields.
 */
package com.km.sltc.javabean;

import java.util.List;

public class BpList {


    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Sno and TypeId are primitive ints, so an entry never given them reads 0.
         */
        private int Sno;
        private String IMEI;
        private int TypeId;
        /**
         * BPTime and MeasureTime are separate strings. Nothing here derives one from the other or
         * checks their format.
         */
        private String BPTime;
        private String MeasureTime;
        /**
         * HPressure, LPressure and Puls are ints that default to 0, so an entry without readings
         * shows 0 for each rather than null.
         */
        private int HPressure;
        private int LPressure;
        private int Puls;
        private String CreateDate;

        public int getSno() {
            return Sno;
        }

        public void setSno(int Sno) {
            this.Sno = Sno;
        }

        public String getIMEI() {
            return IMEI;
        }

        public void setIMEI(String IMEI) {
            this.IMEI = IMEI;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public String getBPTime() {
            return BPTime;
        }

        public void setBPTime(String BPTime) {
            this.BPTime = BPTime;
        }

        public String getMeasureTime() {
            return MeasureTime;
        }

        public void setMeasureTime(String MeasureTime) {
            this.MeasureTime = MeasureTime;
        }

        public int getHPressure() {
            return HPressure;
        }

        public void setHPressure(int HPressure) {
            this.HPressure = HPressure;
        }

        public int getLPressure() {
            return LPressure;
        }

        public void setLPressure(int LPressure) {
            this.LPressure = LPressure;
        }

        public int getPuls() {
            return Puls;
        }

        public void setPuls(int Puls) {
            this.Puls = Puls;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
