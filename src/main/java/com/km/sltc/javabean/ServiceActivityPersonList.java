/*
 * Holds two counts and a list of participant records. Each record has text fields, an int age and
 * a primitive check-in flag. Nothing recomputes TotalCnt or CheckInCnt from the list, so they can
 * disagree with it if only one side is updated. Both levels override toString to print every
 * field, which makes the whole structure readable in one string.
 */
package com.km.sltc.javabean;

import java.util.List;

public class ServiceActivityPersonList {

    /**
     * Stored independently of Prticipants. Setting the list does not update either count, and both
     * read 0 until set.
     */
    private int TotalCnt;
    private int CheckInCnt;
    /**
     * The field and accessor names keep the spelling Prticipants. Any code finding the property by
     * name must use it exactly.
     */
    private List<Bean> Prticipants;

    public int getTotalCnt() {
        return TotalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        TotalCnt = totalCnt;
    }

    public int getCheckInCnt() {
        return CheckInCnt;
    }

    public void setCheckInCnt(int checkInCnt) {
        CheckInCnt = checkInCnt;
    }

    /**
     * Returns the stored list itself, or null before setPrticipants is called.
     */
    public List<Bean> getPrticipants() {
        return Prticipants;
    }

    public void setPrticipants(List<Bean> prticipants) {
        Prticipants = prticipants;
    }

    /**
     * Concatenating the list calls its own toString, which for standard lists prints each Bean
     * through Bean.toString. An unset list prints as "Prticipants=null".
     */
    @Override
    public String toString() {
        return "ServiceActivityPersonList{" +
                "TotalCnt=" + TotalCnt +
                ", CheckInCnt=" + CheckInCnt +
                ", Prticipants=" + Prticipants +
                '}';
    }

    /**
     * One participant record. BirthDate is text and Age is a separate int, so nothing keeps them
     * consistent.
     */
    public static class Bean {

        private String Sex;
        private String BirthDate;
        private String PrticipantAvantar;
        private String PrticipantName;
        private String ContactPerson;
        private String ContactPhone;
        private String CheckInTime;
        /**
         * Defaults to 0 and is never derived from BirthDate.
         */
        private int Age;
        private boolean IsCheckIn;

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getBirthDate() {
            return BirthDate;
        }

        public void setBirthDate(String birthDate) {
            BirthDate = birthDate;
        }

        public String getPrticipantAvantar() {
            return PrticipantAvantar;
        }

        public void setPrticipantAvantar(String prticipantAvantar) {
            PrticipantAvantar = prticipantAvantar;
        }

        public String getPrticipantName() {
            return PrticipantName;
        }

        public void setPrticipantName(String prticipantName) {
            PrticipantName = prticipantName;
        }

        public String getContactPerson() {
            return ContactPerson;
        }

        public void setContactPerson(String contactPerson) {
            ContactPerson = contactPerson;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String contactPhone) {
            ContactPhone = contactPhone;
        }

        public String getCheckInTime() {
            return CheckInTime;
        }

        public void setCheckInTime(String checkInTime) {
            CheckInTime = checkInTime;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int age) {
            Age = age;
        }

        /**
         * The accessor is the "is" prefix plus the field name IsCheckIn. It returns false when
         * never set.
         */
        public boolean isIsCheckIn() {
            return IsCheckIn;
        }

        public void setIsCheckIn(boolean checkIn) {
            IsCheckIn = checkIn;
        }

        /**
         * Prints the raw fields, including ContactPhone and ContactPerson. Any logging of this
         * string carries those values.
         */
        @Override
        public String toString() {
            return "Bean{" +
                    "Sex='" + Sex + '\'' +
                    ", BirthDate='" + BirthDate + '\'' +
                    ", PrticipantAvantar='" + PrticipantAvantar + '\'' +
                    ", PrticipantName='" + PrticipantName + '\'' +
                    ", ContactPerson='" + ContactPerson + '\'' +
                    ", ContactPhone='" + ContactPhone + '\'' +
                    ", CheckInTime='" + CheckInTime + '\'' +
                    ", Age=" + Age +
                    ", IsCheckIn=" + IsCheckIn +
                    '}';
        }
    }
}
