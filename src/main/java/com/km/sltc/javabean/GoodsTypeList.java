/*
 * Holds a list of type records, each with an ID, organization, name, remark, sort value and
 * deleted flag. The wrapper stores and returns the list reference unchanged, and the records are
 * plain accessor pairs with no validation.
 */
package com.km.sltc.javabean;

import java.util.List;

public class GoodsTypeList {

    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        /**
         * CTypeID : 13
         * OrganizationID : 16
         * CTypeName : string
         * Remark : null
         * OrderBy : 0
         * IsDeleted : false
         */

        private Integer CTypeID;
        private int OrganizationID;
        private String CTypeName;
        /**
         * Remark is typed Object, so whatever value is assigned comes back uncast; callers must
         * check its type before use.
         */
        private Object Remark;
        private int OrderBy;
        private boolean IsDeleted;

        public ListBean() {
        }

        /**
         * Sets only ID and name. The other fields keep their defaults of 0, false and null.
         */
        public ListBean(Integer CTypeID, String CTypeName) {
            this.CTypeID = CTypeID;
            this.CTypeName = CTypeName;
        }

        /**
         * The ID is an Integer, so it is null after the no-argument constructor; unboxing that
         * into an int throws NullPointerException.
         */
        public Integer getCTypeID() {
            return CTypeID;
        }

        public void setCTypeID(Integer CTypeID) {
            this.CTypeID = CTypeID;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int OrganizationID) {
            this.OrganizationID = OrganizationID;
        }

        public String getCTypeName() {
            return CTypeName;
        }

        public void setCTypeName(String CTypeName) {
            this.CTypeName = CTypeName;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
        }

        public int getOrderBy() {
            return OrderBy;
        }

        public void setOrderBy(int OrderBy) {
            this.OrderBy = OrderBy;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }
    }
}
