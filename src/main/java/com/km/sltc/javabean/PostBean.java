/*
 * Holds a paged query: PageSize and CurrentPage select the page, and a nested DataBean carries the
 * filter values. All values are stored and returned exactly as set, with no bounds check. A page
 * size or page number of zero or below therefore passes through unchanged, and Data stays null
 * until setData runs.
 */
package com.km.sltc.javabean;

public class PostBean {
    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }


    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    private int PageSize;
    private int CurrentPage;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    private DataBean Data;

    /**
     * Every field here is boxed, so each filter left unset stays null and can be told apart from 0
     * or false. isISOnlyShowThisSite returns a Boolean, which throws NullPointerException if it is
     * unboxed while null.
     */
    public static class DataBean {
        public Integer getFetchType() {
            return fetchType;
        }

        public void setFetchType(Integer fetchType) {
            this.fetchType = fetchType;
        }

        public Integer getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(Integer organizationID) {
            OrganizationID = organizationID;
        }

        public String getSIBelong() {
            return SIBelong;
        }

        public void setSIBelong(String SIBelong) {
            this.SIBelong = SIBelong;
        }

        public Integer getStationId() {
            return StationId;
        }

        public void setStationId(Integer stationId) {
            StationId = stationId;
        }

        public Boolean isISOnlyShowThisSite() {
            return IsOnlyShowThisSite;
        }

        public void setIsOnlyShowThisSite(Boolean onlyShowThisSite) {
            IsOnlyShowThisSite = onlyShowThisSite;
        }

        private Integer fetchType; // 0,类别 1,商品 2,关键
        private Integer OrganizationID; // 机构ID
        private String SIBelong;// 分类类别编号 230000,220000
        private Integer StationId;
        private Boolean IsOnlyShowThisSite;// 是否只查看此站点

    }
}
