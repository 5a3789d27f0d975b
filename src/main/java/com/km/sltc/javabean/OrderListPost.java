/*
 * Builds the body of the order list query. The paging sits at the top level and the filters sit in
 * the nested Data. Any filter left null is treated as unset, so it does not narrow the result.
 */
package com.km.sltc.javabean;

/**
 * The order list query: one page of a resident's orders, filtered by the statuses that are set
 * (an unset filter matches every order).
 */
public class OrderListPost {
    /**
     * Data is required for any filtering; without it only the paging values are sent.
     */
    private DataBean Data;
    /**
     * Which page to fetch and how many orders a page holds. Both default to 0 if they are never
     * set.
     */
    private int CurrentPage;
    private int PageSize;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public static class DataBean {
        private int ResidentID;
        /**
         * Unlike the boxed IsDeleted, the int IDs cannot be null and always carry a value, 0 if
         * unset.
         */
        private int OrganizationID;
        /**
         * It is a boxed Boolean so that null, meaning "don't filter", is distinct from false,
         * meaning "only orders that are not deleted".
         */
        private Boolean IsDeleted;
        /**
         * An array of the payment statuses to match. Null leaves the filter unset, and several
         * values each name a status that is accepted.
         */
        private String[] PaymentStatus;
        /**
         * Works the same as PaymentStatus, but for the order status.
         */
        private String[] OrderStatus;

        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int residentID) {
            ResidentID = residentID;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int organizationID) {
            OrganizationID = organizationID;
        }

        public Boolean getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(Boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public String[] getPaymentStatus() {
            return PaymentStatus;
        }

        public void setPaymentStatus(String[] paymentStatus) {
            PaymentStatus = paymentStatus;
        }

        public String[] getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String[] orderStatus) {
            OrderStatus = orderStatus;
        }
    }
}
