/*
 * Holds the reviews a service worker received, as a list of rows with the reviewer's name, a
 * score, the text and the time.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * 服务人员收到的评价。
 */
public class EvaluateList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String PersonName;
        /**
         * The score is a float, so it can carry fractions, and it reads 0 when the answer has
         * none.
         */
        private float Mark;
        private String Content;
        private String CreateTime;

        public String getPersonName() {
            // Returns "" in place of null, and getContent does the same.
            return PersonName == null ? "" : PersonName;
        }

        public void setPersonName(String PersonName) {
            this.PersonName = PersonName;
        }

        public float getMark() {
            return Mark;
        }

        public void setMark(float Mark) {
            this.Mark = Mark;
        }

        public String getContent() {
            return Content == null ? "" : Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCreateTime() {
            // Unlike the name and the text, the time is returned as it is and can be null.
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
