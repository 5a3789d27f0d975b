/*
 * A fastjson bean that fills a resident's addresses from the "list" key. Field names match the
 * server's capitalised keys through the getters and setters. The string getters return "" instead
 * of null, so screens can join or display the values without null checks. Numeric and boolean
 * fields default to 0 and false when the server omits them.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * A resident's addresses under "list"; IsUsed marks the default one, Skip (set by the screens, not
 * the server) whether the address may be chosen.
 */
public class AddressList {

    /**
     * Null when the JSON has no "list" key, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int AddressID;
        private int ResidentID;
        private String Name;
        private String Phone;
        private String City;
        private String Address;
        private String HouseNumber;
        private double Lat;
        private double Lng;
        private boolean IsUsed;
        private boolean Skip;

        public int getAddressID() {
            return AddressID;
        }

        public void setAddressID(int addressID) {
            AddressID = addressID;
        }

        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int residentID) {
            ResidentID = residentID;
        }

        /**
         * Returns "" rather than null. Concatenating name, phone or address then never prints the
         * word "null".
         */
        public String getName() {
            return Name == null ? "" : Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone == null ? "" : Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getCity() {
            return City == null ? "" : City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getAddress() {
            return Address == null ? "" : Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getHouseNumber() {
            return HouseNumber == null ? "" : HouseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            HouseNumber = houseNumber;
        }

        /**
         * Coordinates default to 0.0 when the server leaves them out.
         */
        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public boolean isIsUsed() {
            return IsUsed;
        }

        public void setIsUsed(boolean isUsed) {
            IsUsed = isUsed;
        }

        /**
         * Stays false after parsing unless the response carries the key. Screens change it with
         * setSkip.
         */
        public boolean isSkip() {
            return Skip;
        }

        public void setSkip(boolean skip) {
            Skip = skip;
        }
    }
}
