/*
 * Holds the watches bound to a member's phone, one row per watch with its IMEI and its name.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * The watches bound to a member's phone: each watch's IMEI and its name.
 */
public class WatchList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The IMEI identifies the watch, and the name is only its label. Both may be null.
         */
        private String Imei;
        private String Name;

        public String getImei() {
            return Imei;
        }

        public void setImei(String Imei) {
            this.Imei = Imei;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
