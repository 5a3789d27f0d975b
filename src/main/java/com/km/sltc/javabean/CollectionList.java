/*
 * Holds a resident's collected items under "list", mixing goods and services and telling them
 * apart by Ptype. The string getters return an empty string in place of null, so list views can
 * show a field without checking it first.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * A resident's collections under "list": Ptype 0 is a goods item, 1 and 2 a home or station
 * service.
 */
public class CollectionList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The value is 0 for a goods item, and 1 or 2 for a service. The int is 0 if the answer
         * does not set it, so an unset row reads as goods.
         */
        private int Ptype;
        private String Name;
        private double Price;
        private String Unit;
        private String PhotoPath;

        public int getPtype() {
            return Ptype;
        }

        public void setPtype(int ptype) {
            Ptype = ptype;
        }

        public String getName() {
            // When Name is null this returns "" rather than null. Unit and PhotoPath follow the
            // same rule below.
            return Name == null ? "" : Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public double getPrice() {
            // The price is 0.0 if the answer has no Price.
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public String getUnit() {
            return Unit == null ? "" : Unit;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        public String getPhotoPath() {
            return PhotoPath == null ? "" : PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }
    }
}
