package com.km.sltc.javabean;

/**
 * The update description (UP/update.txt): the newest version code on offer.
 */
public class UpdateInfo {

    /**
     * 0 until it is set. Compare it with the installed version code.
     */
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
