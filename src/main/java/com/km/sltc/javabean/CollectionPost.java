/*
 * Holds three integers, a resident id, a product service id and a store type, each returned
 * exactly as it was set with no checks.
 */
package com.km.sltc.javabean;

public class CollectionPost {
    private int ResidentID;
    private int ProductServceId;

    public int getResidentID() {
        return ResidentID;
    }

    public void setResidentID(int residentID) {
        ResidentID = residentID;
    }

    public int getProductServceId() {
        return ProductServceId;
    }

    public void setProductServceId(int productServceId) {
        ProductServceId = productServceId;
    }

    public int getStoreType() {
        return StoreType;
    }

    public void setStoreType(int storeType) {
        StoreType = storeType;
    }

    /**
     * Declared below its accessors but still an ordinary field; it reads 0 until setStoreType is
     * called.
     */
    private int StoreType;
}
