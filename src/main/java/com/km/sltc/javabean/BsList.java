/*
 * Wraps a list of entries with Sno, IMEI, TypeId, BSTime, MeasureTime, Glu and CreateDate. It
 * mirrors BGData.ListEntity with capitalized names, a String IMEI in place of a long, and added
 * Sno, TypeId and MeasureTime fields.
 */
package com.km.sltc.javabean;

import java.util.List;

public class BsList {


    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int Sno;
        /**
         * As a String, IMEI keeps leading zeros that the long imei of BGData would drop.
         */
        private String IMEI;
        private int TypeId;
        private String BSTime;
        private String MeasureTime;
        /**
         * Glu is an int, so it cannot hold a fractional value, and an unset Glu reads as 0.
         */
        private int Glu;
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

        public String getBSTime() {
            return BSTime;
        }

        public void setBSTime(String BSTime) {
            this.BSTime = BSTime;
        }

        public String getMeasureTime() {
            return MeasureTime;
        }

        public void setMeasureTime(String MeasureTime) {
            this.MeasureTime = MeasureTime;
        }

        public int getGlu() {
            return Glu;
        }

        public void setGlu(int Glu) {
            this.Glu = Glu;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
