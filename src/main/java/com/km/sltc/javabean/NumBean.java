/*
 * Carries two task counts, completed and today's, as plain ints that default to 0 and are never
 * checked or derived here.
 */
package com.km.sltc.javabean;

public class NumBean {
    private int completedTaskNum;
    private int todayTaskNum;

    public int getCompletedTaskNum() {
        return completedTaskNum;
    }

    public void setCompletedTaskNum(int completedTaskNum) {
        this.completedTaskNum = completedTaskNum;
    }

    public int getTodayTaskNum() {
        return todayTaskNum;
    }

    public void setTodayTaskNum(int todayTaskNum) {
        this.todayTaskNum = todayTaskNum;
    }
}
