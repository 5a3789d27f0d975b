package com.km.sltc.javabean;

import java.util.List;

/**
 * A follow-up form's answers (the form result's AFResult, a JSON array): per question its ID and
 * Code, the chosen option ids (ItemValId) and the typed text.
 */
public class FamilyAnswer {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * ID is 0 until it is set. Code is the question's other key, kept as a String.
         */
        private int ID;
        private String Code;
        /**
         * Holds the chosen option ids, so a question with several choices has several entries. The
         * typed text goes in Value, not here.
         */
        private List<Integer> Answer;
        private String Value;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public List<Integer> getAnswer() {
            return Answer;
        }

        public void setAnswer(List<Integer> Answer) {
            this.Answer = Answer;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
