/*
 * Holds a summary of completed tasks, namely their count, total amount and total minutes, together
 * with one row per task giving the person, photo path, begin and end time, and price. The two time
 * getters return an empty string in place of null, so callers can show them directly; the other
 * getters return what was stored.
 */
package com.km.sltc.javabean;

import java.util.List;

public class AchieveList {

    private int completedTaskNum;
    private double completedTaskAmount;
    private int completedMinutes;
    /**
     * Stays null until set, so a caller should check it before iterating.
     */
    private List<TaskListBean> taskList;

    public int getCompletedTaskNum() {
        return completedTaskNum;
    }

    public void setCompletedTaskNum(int completedTaskNum) {
        this.completedTaskNum = completedTaskNum;
    }

    public double getCompletedTaskAmount() {
        return completedTaskAmount;
    }

    public void setCompletedTaskAmount(double completedTaskAmount) {
        this.completedTaskAmount = completedTaskAmount;
    }

    public int getCompletedMinutes() {
        return completedMinutes;
    }

    public void setCompletedMinutes(int completedMinutes) {
        this.completedMinutes = completedMinutes;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public static class TaskListBean {

        private String PersonName;
        private String PhotoPath;
        private String EndTime;
        private String BeginTime;
        private double Price;

        public String getPersonName() {
            return PersonName;
        }

        public void setPersonName(String PersonName) {
            this.PersonName = PersonName;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String PhotoPath) {
            this.PhotoPath = PhotoPath;
        }

        /**
         * Null becomes "" here and in getBeginTime, while getPersonName and getPhotoPath can still
         * return null.
         */
        public String getEndTime() {
            return EndTime == null ? "" : EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getBeginTime() {
            return BeginTime == null ? "" : BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }
    }
}
