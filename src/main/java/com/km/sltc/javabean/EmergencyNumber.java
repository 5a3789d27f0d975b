/*
 * A plain holder for three SOS phone numbers, filled by setters and read field by field when it is
 * posted to the watch service.
 */
package com.km.sltc.javabean;

/**
 * A watch's three SOS numbers, as posted to the watch service.
 */
public class EmergencyNumber {
    /**
     * Each number is a String, and it stays null until its setter is called.
     */
    private String number1;
    private String number2;
    private String number3;

    public String getNumber1() {
        return number1;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public String getNumber3() {
        return number3;
    }

    public void setNumber3(String number3) {
        this.number3 = number3;
    }
}
