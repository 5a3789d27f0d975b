/*
 * Holds the data read from a sign-in code: a code type plus the id, template id, name and place of
 * an activity, with toString printing all five fields on one line.
 */
package com.km.sltc.javabean;

public class SignInfo {

    private String QRType;
    private int ActivityID;
    private String ActivityName;
    private String ActivityPlace;

    public String getQRType() {
        return QRType;
    }

    public void setQRType(String QRType) {
        this.QRType = QRType;
    }

    public int getActivityTemplateID() {
        return ActivityTemplateID;
    }

    public void setActivityTemplateID(int activityTemplateID) {
        ActivityTemplateID = activityTemplateID;
    }

    /**
     * Declared after its accessors, which Java allows; like ActivityID it is 0 until set.
     */
    private int ActivityTemplateID;

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getActivityPlace() {
        return ActivityPlace;
    }

    public void setActivityPlace(String ActivityPlace) {
        this.ActivityPlace = ActivityPlace;
    }

    /**
     * Wraps the string fields in single quotes and prints unset ones as null, e.g. a fresh
     * instance gives SignInfo{ActivityID=0, ActivityName='null', ActivityPlace='null',
     * QRType='null', ActivityTemplateID=0}.
     */
    @Override
    public String toString() {
        return "SignInfo{" +
                "ActivityID=" + ActivityID +
                ", ActivityName='" + ActivityName + '\'' +
                ", ActivityPlace='" + ActivityPlace + '\'' +
                ", QRType='" + QRType + '\'' +
                ", ActivityTemplateID=" + ActivityTemplateID +
                '}';
    }
}
