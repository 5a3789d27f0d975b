package com.km.sltc.javabean;

import java.util.List;

/**
 * The accounts saved on this device at login (at most three), offered in the login screen's list.
 */
public class LoginInfo {

    /**
     * setList takes a list of any size. Keeping it to three is up to the code that saves it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String account;
        private String pwd;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
