/*
 * Holds one answer as an item code and a value id, plus either free text or a numeric item id
 * depending on which constructor made it; the text is read and written through getStr and setStr.
 */
package com.km.sltc.javabean;

public class Answer {

    private int ItemId;
    private String ItemCode;
    private String ValId;
    private String text;

    public Answer() {
    }

    /**
     * Leaves ItemId at 0, while the next constructor leaves text null.
     */
    public Answer(String itemCode, String valId, String text) {
        ItemCode = itemCode;
        ValId =valId;
        this.text=text;
    }
    public Answer( String itemCode, String valId, int itemId) {
        ItemCode = itemCode;
        ValId =valId;
        ItemId=itemId;
    }
    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int ItemId) {
        this.ItemId = ItemId;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getValId() {
        return ValId;
    }

    public void setValId(String ValId) {
        this.ValId = ValId;
    }

    public String getStr() {
        return text;
    }

    public void setStr(String text) {
        this.text = text;
    }
}
