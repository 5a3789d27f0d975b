/*
 * Holds the resident's push messages. Each message carries its type, a JSON payload stored as a
 * raw String, a text to show and the time it was sent.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * The resident's push messages: an activity notice or a watch's fence alarm, with its data as JSON.
 */
public class InformationList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * MessageType tells which kind of message this is, and so how MessageJsonData has to be
         * read.
         */
        private String MessageType;
        /**
         * This is still unparsed JSON text, and it has to be parsed separately into the bean that
         * fits the type.
         */
        private String MessageJsonData;
        private String Content;
        private String SendTime;

        /**
         * Every getter returns the stored value unchanged, so it may be null.
         */
        public String getMessageType() {
            return MessageType;
        }

        public void setMessageType(String messageType) {
            MessageType = messageType;
        }

        public String getMessageJsonData() {
            return MessageJsonData;
        }

        public void setMessageJsonData(String messageJsonData) {
            MessageJsonData = messageJsonData;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getSendTime() {
            return SendTime;
        }

        public void setSendTime(String sendTime) {
            SendTime = sendTime;
        }
    }
}
