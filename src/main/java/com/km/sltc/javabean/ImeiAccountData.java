/*
 * Holds the devices bound to an account, each with its IMEI, phone, the holder's real name and two
 * int flags. The type and myWear values come back from the watch service as they are.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * The devices bound to an account, as the watch service lists them.
 */
public class ImeiAccountData {

    /**
     * The list stays null until it is set, so callers have to check it before they iterate.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {
        private String imei;
        private String phone;
        private String realName;
        /**
         * The type and myWear fields are ints and read 0 when the answer leaves them out.
         */
        private int type;
        private int myWear;

        /**
         * Returns the raw value, which may be null; none of these getters replace null.
         */
        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMyWear() {
            return myWear;
        }

        public void setMyWear(int myWear) {
            this.myWear = myWear;
        }
    }
}
