/*
 * Holds the code lists of the health record, one List of Item for each field. The field names
 * match the JSON keys, so a parser can fill them by name.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * The health record's code lists (assets/dictionary.txt): each code's ID and its name.
 */
public class HealthDictionary {
    /**
     * The fields are public and also have getters. A list whose key is missing from the source
     * stays null, not empty.
     */
    public List<Item> ABOBloodType;
    public List<Item> HuJiType;
    public List<Item> HunYin;
    public List<Item> ZhiYe;
    public List<Item> XueLi;
    public List<Item> RHXueXing;
    public List<Item> GuoMinYuan;
    public List<Item> RECORDS;

    public List<Item> getABOBloodType() {
        return ABOBloodType;
    }

    public List<Item> getHuJiType() {
        return HuJiType;
    }

    public List<Item> getHunYin() {
        return HunYin;
    }

    public List<Item> getZhiYe() {
        return ZhiYe;
    }

    public List<Item> getXueLi() {
        return XueLi;
    }

    public List<Item> getRHXueXing() {
        return RHXueXing;
    }

    public List<Item> getGuoMinYuan() {
        return GuoMinYuan;
    }

    public List<Item> getRECORDS() {
        return RECORDS;
    }

    public static class Item {
        /**
         * The ID is a String rather than an int, so any comparison with it must compare strings.
         */
        public String ID;
        public String Name;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
