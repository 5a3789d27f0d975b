/*
 * Pairs one address entry with a checked flag; the flag is read with isCheck and written with
 * setIsCheck, and the no-argument constructor leaves it false with no entry.
 */
package com.km.sltc.javabean;

public class AddressBean {
    private boolean isCheck;
    private AddressList.ListBean bean;

    public AddressBean() {
    }

    public AddressBean(boolean isCheck, AddressList.ListBean bean) {
        this.isCheck = isCheck;
        this.bean = bean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public AddressList.ListBean getBean() {
        return bean;
    }

    public void setBean(AddressList.ListBean bean) {
        this.bean = bean;
    }
}
