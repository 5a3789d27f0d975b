/*
 * Pairs one ServiceList.ListBean reference with an int marker named isChoose. It can be built
 * empty and filled through setters, or filled at once through the two-argument constructor.
 */
package com.km.sltc.javabean;

public class ServiceInfo {

    private ServiceList.ListBean bean;

    /**
     * A plain int that reads 0 unless set. The class attaches no meaning to particular values.
     */
    private int isChoose;

    public ServiceInfo(ServiceList.ListBean bean, int isChoose) {
        this.bean = bean;
        this.isChoose = isChoose;
    }

    /**
     * Leaves bean as null and isChoose as 0 until the setters are called.
     */
    public ServiceInfo() {
    }

    public ServiceList.ListBean getBean() {
        return bean;
    }

    public void setBean(ServiceList.ListBean bean) {
        this.bean = bean;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
