package com.km.sltc.javabean;

/**
 * The resident's details that a task's QR code holds (JSON), checked against the task at check-in
 * and check-out.
 */
public class PhotoInfo {

    /**
     * ResidentID is 0 when the code's JSON has no such value.
     */
    private int ResidentID;
    private String Name;
    private String IdCard;
    /**
     * Sex is kept as the text the code holds.
     */
    private String Sex;

    public int getResidentID() {
        return ResidentID;
    }

    public void setResidentID(int residentID) {
        ResidentID = residentID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }
}
