/*
 * Holds three yes-or-no states, for check-in, check-out and enrollment, each paired with a time
 * string, and renders all six values in toString. Nothing makes a time present when its flag is
 * true.
 */
package com.km.sltc.javabean;

public class IsSignActivityBean {

    private boolean IsCheckIn;
    private String CheckInTime;
    private boolean IsCheckOut;
    private String CheckOutTime;
    private boolean IsEnroll;
    private String EnrollTime;

    public boolean isIsCheckIn() {
        return IsCheckIn;
    }

    public void setIsCheckIn(boolean IsCheckIn) {
        this.IsCheckIn = IsCheckIn;
    }

    public String getCheckInTime() {
        return CheckInTime;
    }

    public void setCheckInTime(String CheckInTime) {
        this.CheckInTime = CheckInTime;
    }

    public boolean isIsCheckOut() {
        return IsCheckOut;
    }

    public void setIsCheckOut(boolean IsCheckOut) {
        this.IsCheckOut = IsCheckOut;
    }

    public String getCheckOutTime() {
        return CheckOutTime;
    }

    public void setCheckOutTime(String CheckOutTime) {
        this.CheckOutTime = CheckOutTime;
    }

    public boolean isIsEnroll() {
        return IsEnroll;
    }

    public void setIsEnroll(boolean IsEnroll) {
        this.IsEnroll = IsEnroll;
    }

    public String getEnrollTime() {
        return EnrollTime;
    }

    public void setEnrollTime(String EnrollTime) {
        this.EnrollTime = EnrollTime;
    }

    /**
     * Produces text of the form IsSignActivityBean{IsCheckIn=true, CheckInTime='x', ...}, with the
     * fields in declaration order. A null time prints as null inside the quotes, as 'null'.
     */
    @Override
    public String toString() {
        return "IsSignActivityBean{" +
                "IsCheckIn=" + IsCheckIn +
                ", CheckInTime='" + CheckInTime + '\'' +
                ", IsCheckOut=" + IsCheckOut +
                ", CheckOutTime='" + CheckOutTime + '\'' +
                ", IsEnroll=" + IsEnroll +
                ", EnrollTime='" + EnrollTime + '\'' +
                '}';
    }
}
