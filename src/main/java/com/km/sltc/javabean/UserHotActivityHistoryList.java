/*
 * Holds a list of activity history groups. Each group pairs an activity ID and a holding date with
 * a list of Detail records, and each Detail is a mark text plus a photo path. All three classes
 * only store what their setters receive and return it unchanged. Their toString methods nest, so
 * printing a ListBean also prints its Detail entries.
 */
package com.km.sltc.javabean;

import java.util.List;

public class UserHotActivityHistoryList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int ActivityID;
        private String HoldingDate;
        /**
         * HitoryRecord is null until set; toString prints it through List.toString, which in turn
         * calls each Detail's toString.
         */
        private List<Detail> HitoryRecord;

        public List<Detail> getHitoryRecord() {
            return HitoryRecord;
        }

        public void setHitoryRecord(List<Detail> hitoryRecord) {
            HitoryRecord = hitoryRecord;
        }

        public int getActivityID() {
            return ActivityID;
        }

        public void setActivityID(int activityID) {
            ActivityID = activityID;
        }

        public String getHoldingDate() {
            return HoldingDate;
        }

        public void setHoldingDate(String holdingDate) {
            HoldingDate = holdingDate;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "ActivityID=" + ActivityID +
                    ", HoldingDate='" + HoldingDate + '\'' +
                    ", HitoryRecord=" + HitoryRecord +
                    '}';
        }

        /**
         * A single record within a group. Both strings may be null, and its toString labels itself
         * HitoryRecord rather than Detail.
         */
        public static class Detail {
            private String LiveMark;
            private String PhotoPath;

            public String getLiveMark() {
                return LiveMark;
            }

            public void setLiveMark(String liveMark) {
                LiveMark = liveMark;
            }

            public String getPhotoPath() {
                return PhotoPath;
            }

            public void setPhotoPath(String photoPath) {
                PhotoPath = photoPath;
            }

            @Override
            public String toString() {
                return "HitoryRecord{" +
                        "LiveMark='" + LiveMark + '\'' +
                        ", PhotoPath='" + PhotoPath + '\'' +
                        '}';
            }
        }
    }

}
