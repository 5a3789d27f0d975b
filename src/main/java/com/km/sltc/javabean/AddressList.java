package com.km.sltc.javabean;

import java.util.List;

/**
 * 居民的服务地址列表。
 */
public class AddressList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一个地址；IsUsed 为正在使用的地址，skip 只在本地标记超出服务范围的地址。
     */
    public static class ListBean {
        private int AddressID;
        private String Name;
        private String Phone;
        private String City;
        private String Address;
        private String HouseNumber;
        private double Lat;
        private double Lng;
        private boolean IsUsed;
        private boolean skip;

        public int getAddressID() {
            return AddressID;
        }

        public void setAddressID(int AddressID) {
            this.AddressID = AddressID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getCity() {
            return City == null ? "" : City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getAddress() {
            return Address == null ? "" : Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getHouseNumber() {
            return HouseNumber == null ? "" : HouseNumber;
        }

        public void setHouseNumber(String HouseNumber) {
            this.HouseNumber = HouseNumber;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public boolean isIsUsed() {
            return IsUsed;
        }

        public void setIsUsed(boolean IsUsed) {
            this.IsUsed = IsUsed;
        }

        public boolean isSkip() {
            return skip;
        }

        public void setSkip(boolean skip) {
            this.skip = skip;
        }
    }
}
