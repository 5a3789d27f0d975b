/*
 * Holds a list of call entries, each with an ID, Relation, Name, IsEmerg flag, Tell and Phone
 * texts, a HasKey flag, an untyped Location and a PersonID. Entries can be built empty and filled
 * by setters, or built with just ID, name and phone.
 */
package com.km.sltc.javabean;

import java.util.List;

public class CallList {



    /**
     * The field is named List, like its type. Java keeps type and variable names apart, so
     * List<ListBean> in the declaration is the type and List in the accessors is this field.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        /**
         * Sets only ID, Name and Phone. Relation, Tell and Location stay null, IsEmerg and HasKey
         * stay false, and PersonID stays 0. Declaring this constructor removes Java's implicit
         * no-argument one, so the empty constructor below has to be written out.
         */
        public ListBean(int ID, String name,String phone) {
            this.ID = ID;
            this.Name = name;
            this.Phone = phone;
        }
        private int ID;
        private String Relation;
        private String Name;
        private boolean IsEmerg;
        private String Tell;
        private String Phone;
        private boolean HasKey;
        private Object Location;
        private int PersonID;

        public ListBean() {
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getRelation() {
            return Relation;
        }

        public void setRelation(String Relation) {
            this.Relation = Relation;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * Boolean accessors use the is prefix, so this one is isIsEmerg. By the JavaBeans rule it
         * describes a property named IsEmerg, the same as the field.
         */
        public boolean isIsEmerg() {
            return IsEmerg;
        }

        public void setIsEmerg(boolean IsEmerg) {
            this.IsEmerg = IsEmerg;
        }

        public String getTell() {
            return Tell;
        }

        public void setTell(String Tell) {
            this.Tell = Tell;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public boolean isHasKey() {
            return HasKey;
        }

        public void setHasKey(boolean HasKey) {
            this.HasKey = HasKey;
        }

        public Object getLocation() {
            return Location;
        }

        public void setLocation(Object Location) {
            this.Location = Location;
        }

        public int getPersonID() {
            return PersonID;
        }

        public void setPersonID(int PersonID) {
            this.PersonID = PersonID;
        }
    }
}
