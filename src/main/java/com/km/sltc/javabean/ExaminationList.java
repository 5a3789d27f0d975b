/*
 * Wraps a list of examination records, each with an exam id, a person id, date, type and doctor
 * strings, an integer status and several Object-typed fields for number, visit way and audit data.
 * Values pass through unchanged, except that getExamDate turns a missing date into an empty
 * string.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ExaminationList {

    /**
     * Null until setList is called; the getter returns this same list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int ExamId;
        private int PersonId;
        /**
         * The Object-typed fields hold whatever value was set, with no type check, so code reading
         * them must test the runtime type before casting.
         */
        private Object ExamNo;
        private String ExamDate;
        private String ExamType;
        private Object VisitWay;
        private String Doctor;
        private Object CreateDate;
        private Object CreateBy;
        private Object UpdateDate;
        private Object UpdateBy;
        /**
         * An int with no range check; an unset record reads 0.
         */
        private int Status;

        public int getExamId() {
            return ExamId;
        }

        public void setExamId(int ExamId) {
            this.ExamId = ExamId;
        }

        public int getPersonId() {
            return PersonId;
        }

        public void setPersonId(int PersonId) {
            this.PersonId = PersonId;
        }

        public Object getExamNo() {
            return ExamNo;
        }

        public void setExamNo(Object ExamNo) {
            this.ExamNo = ExamNo;
        }

        public String getExamDate() {
            // Returns an empty string rather than null so the date can be shown directly;
            // getCreateDate and getUpdateDate have no such default and may return null.
            return null == ExamDate ? "" : ExamDate;
        }

        public void setExamDate(String ExamDate) {
            this.ExamDate = ExamDate;
        }

        public String getExamType() {
            return ExamType;
        }

        public void setExamType(String ExamType) {
            this.ExamType = ExamType;
        }

        public Object getVisitWay() {
            return VisitWay;
        }

        public void setVisitWay(Object VisitWay) {
            this.VisitWay = VisitWay;
        }

        public String getDoctor() {
            return Doctor;
        }

        public void setDoctor(String Doctor) {
            this.Doctor = Doctor;
        }

        public Object getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(Object CreateDate) {
            this.CreateDate = CreateDate;
        }

        public Object getCreateBy() {
            return CreateBy;
        }

        public void setCreateBy(Object CreateBy) {
            this.CreateBy = CreateBy;
        }

        public Object getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(Object UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public Object getUpdateBy() {
            return UpdateBy;
        }

        public void setUpdateBy(Object UpdateBy) {
            this.UpdateBy = UpdateBy;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
