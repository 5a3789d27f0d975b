/*
 * Wraps a list of examination result items, each linking a result id to an examination id and an
 * item id and carrying a code, a name, a result string and a creation date string. All values are
 * stored and returned unchanged.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ExaminationInfoList {

    /**
     * Null until setList is called; getList returns this same list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int ResultId;
        private int ExamId;
        /**
         * Typed Object, so it keeps whatever object was set and callers must check its runtime
         * type before using it.
         */
        private Object PersonNo;
        private String ItemCode;
        private String Name;
        /**
         * The result is kept as text, not a number; any numeric comparison needs parsing by the
         * caller.
         */
        private String Result;
        private String CreateDate;
        private int ItemId;

        public int getResultId() {
            return ResultId;
        }

        public void setResultId(int ResultId) {
            this.ResultId = ResultId;
        }

        public int getExamId() {
            return ExamId;
        }

        public void setExamId(int ExamId) {
            this.ExamId = ExamId;
        }

        public Object getPersonNo() {
            return PersonNo;
        }

        public void setPersonNo(Object PersonNo) {
            this.PersonNo = PersonNo;
        }

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String ItemCode) {
            this.ItemCode = ItemCode;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int ItemId) {
            this.ItemId = ItemId;
        }
    }
}
