/*
 * Describes availability for one BookDate: a day-level IsFullBook flag and a list of
 * EmpPlanDateListBean slots, each with its own id, name, start and end strings, full flag and
 * AppCount. The day flag and the slot flags are stored separately, and nothing derives one from
 * the others, so a caller that changes a slot must update the day flag itself.
 */
package com.km.sltc.javabean;

import java.util.List;

// 时间空闲列表
public class FreeTimeList {

    private boolean IsFullBook;
    private String BookDate;
    private List<EmpPlanDateListBean> EmpPlanDateList;

    public boolean getIsFullBook() {
        return IsFullBook;
    }

    public void setIsFullBook(boolean IsFullBook) {
        this.IsFullBook = IsFullBook;
    }

    public String getBookDate() {
        return BookDate;
    }

    public void setBookDate(String BookDate) {
        this.BookDate = BookDate;
    }

    public List<EmpPlanDateListBean> getEmpPlanDateList() {
        return EmpPlanDateList;
    }

    public void setEmpPlanDateList(List<EmpPlanDateListBean> EmpPlanDateList) {
        this.EmpPlanDateList = EmpPlanDateList;
    }

    public static class EmpPlanDateListBean {

        private int PNCID;
        private String PNCName;
        private String StartTime;
        private String EndTime;
        private boolean IsFullBook;
        /**
         * Stored as given and never checked against IsFullBook, so a slot can hold a count and a
         * full flag that disagree.
         */
        private int AppCount;

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public boolean getIsFullBook() {
            return IsFullBook;
        }

        public void setIsFullBook(boolean IsFullBook) {
            this.IsFullBook = IsFullBook;
        }

        public int getPNCID() {
            return PNCID;
        }

        public void setPNCID(int PNCID) {
            this.PNCID = PNCID;
        }

        public String getPNCName() {
            return PNCName;
        }

        public void setPNCName(String PNCName) {
            this.PNCName = PNCName;
        }

        public int getAppCount() {
            return AppCount;
        }

        public void setAppCount(int appCount) {
            AppCount = appCount;
        }
    }
}
