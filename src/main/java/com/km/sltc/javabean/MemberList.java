/*
 * Holds a list of member records, each a ListBean with identity, contact, address, photo and QR
 * paths, a station name and a remaining balance. The outer object only wraps the list. Values
 * enter through the setters and come back through the getters with no checks and no derived
 * fields. Several string getters return a default in place of null so callers can display them
 * directly, while the rest pass null through unchanged.
 */
package com.km.sltc.javabean;

import java.util.List;

public class MemberList {

    /**
     * Null until setList is called; getList returns the same reference it was given, so changes
     * made through that list are seen here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances can be created without an outer MemberList. Fields keep
     * capitalized names while accessors use bean-style names, so binding by field name and binding
     * by property name see different keys, e.g. field PersonName versus property personName.
     */
    public static class ListBean {
        private String OrgName;
        /**
         * Primitive ids default to 0 when never set, so a stored 0 cannot be told apart from a
         * missing value.
         */
        private int ResidentID;
        private int PersonID;
        private String PersonName;
        private String Sex;
        private String Birthdate;
        private String IdCard;
        private String NationalityName;
        private String Phone;
        private String CensusAddressName;
        private String Address;
        private String City;
        private String AreaName;
        private String ContactName1;
        private String ContactPhone1;
        private String HouseNumber;
        private String QrPath;

        private String PhotoPath;
        /**
         * Held as a double, so sums such as 0.1 plus 0.2 carry binary rounding error; it reads 0.0
         * when never set.
         */
        private double RemainingMoney;
        private String StationName;

        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int residentID) {
            ResidentID = residentID;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String orgName) {
            OrgName = orgName;
        }

        public int getPersonID() {
            return PersonID;
        }

        public void setPersonID(int personID) {
            PersonID = personID;
        }

        public String getNationalityName() {
            // Null becomes an empty string here; getters without this check, such as
            // getPersonName, getPhone or getIdCard, can still return null.
            return NationalityName==null?"":NationalityName;
        }

        public void setNationalityName(String nationalityName) {
            NationalityName = nationalityName;
        }

        public String getSex() {
            return Sex==null?"":Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getPersonName() {
            return PersonName;
        }

        public void setPersonName(String personName) {
            PersonName = personName;
        }

        public String getCity() {
            return City==null?"":City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getAddress() {
            return Address==null?"":Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String idCard) {
            IdCard = idCard;
        }

        public String getBirthdate() {
            return Birthdate==null?"":Birthdate;
        }

        public void setBirthdate(String birthdate) {
            Birthdate = birthdate;
        }


        /**
         * Returns the stored path as is, null included, unlike the defaulting getters.
         */
        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public String getCensusAddressName() {
            // Unlike the other defaulting getters, this one returns a fixed non-empty placeholder
            // for null, so an isEmpty check on the result will not detect a missing value.
            return CensusAddressName==null?"无":CensusAddressName;
        }

        public void setCensusAddressName(String censusAddressName) {
            CensusAddressName = censusAddressName;
        }

        public String getContactName1() {
            return ContactName1;
        }

        public void setContactName1(String contactName1) {
            ContactName1 = contactName1;
        }

        public String getContactPhone1() {
            return ContactPhone1;
        }

        public void setContactPhone1(String contactPhone1) {
            ContactPhone1 = contactPhone1;
        }

        public String getHouseNumber() {
            return HouseNumber==null?"":HouseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            HouseNumber = houseNumber;
        }

        public String getQrPath() {
            return QrPath;
        }

        public void setQrPath(String qrPath) {
            QrPath = qrPath;
        }

        public double getRemainingMoney() {
            return RemainingMoney;
        }

        public void setRemainingMoney(double remainingMoney) {
            RemainingMoney = remainingMoney;
        }

        public String getStationName() {
            return StationName==null?"":StationName;
        }

        public void setStationName(String stationName) {
            StationName = stationName;
        }
    }
}
