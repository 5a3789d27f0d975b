/*
 * Holds one published entry for an activity: publisher details, a mark text, a publish time, an
 * avatar, and a list of nested Photos records. Each Photos record has an ID, a link ID, a photo
 * path and an order number. toString puts every top-level field, including the photo list, into
 * one line.
 */
package com.km.sltc.javabean;

import java.util.List;

public class UserActivityHistoryListPic {

    private int ID;
    private int ACT_ActivityID;
    private String LiveMark;
    private int PublisherID;
    private String PublisherName;
    private String PublisheTime;
    private String Avatar;
    /**
     * The field and the nested class share the name Photos. In a type position the name means the
     * class, so the getter's and setter's qualified UserActivityHistoryListPic.Photos is the same
     * type.
     */
    private List<Photos> Photos;
    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public List<UserActivityHistoryListPic.Photos> getPhotos() {
        return Photos;
    }

    public void setPhotos(List<UserActivityHistoryListPic.Photos> photos) {
        Photos = photos;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getACT_ActivityID() {
        return ACT_ActivityID;
    }

    public void setACT_ActivityID(int ACT_ActivityID) {
        this.ACT_ActivityID = ACT_ActivityID;
    }

    public String getLiveMark() {
        return LiveMark;
    }

    public void setLiveMark(String liveMark) {
        LiveMark = liveMark;
    }

    public int getPublisherID() {
        return PublisherID;
    }

    public void setPublisherID(int publisherID) {
        PublisherID = publisherID;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public void setPublisherName(String publisherName) {
        PublisherName = publisherName;
    }

    public String getPublisheTime() {
        return PublisheTime;
    }

    public void setPublisheTime(String publisheTime) {
        PublisheTime = publisheTime;
    }



    @Override
    public String toString() {
        // The photo list is printed by its own toString, which calls each element's toString.
        // Photos does not override it, so each photo appears as its class name and a hash code
        // rather than its fields.
        return "UserActivityHistoryListPic{" +
                "ID=" + ID +
                ", ACT_ActivityID=" + ACT_ActivityID +
                ", LiveMark='" + LiveMark + '\'' +
                ", PublisherID=" + PublisherID +
                ", PublisherName='" + PublisherName + '\'' +
                ", PublisheTime='" + PublisheTime + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", Photos=" + Photos +
                '}';
    }

    public static class Photos {

        private int ID;
        private int ACT_ActivityLiveInfoID;
        private String PhotoPath;
        /**
         * Primitive int, so it reads 0 until set. Nothing here sorts photos by it.
         */
        private int OrderNum;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getACT_ActivityLiveInfoID() {
            return ACT_ActivityLiveInfoID;
        }

        public void setACT_ActivityLiveInfoID(int ACT_ActivityLiveInfoID) {
            this.ACT_ActivityLiveInfoID = ACT_ActivityLiveInfoID;
        }

        /**
         * Returns "" for a null path, so callers always get a non-null string to load or compare.
         */
        public String getPhotoPath() {
            return PhotoPath==null?"":PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int orderNum) {
            OrderNum = orderNum;
        }
    }
}
