/*
 * Models a paged service response whose Data list holds one upload outcome per file. The outer
 * fields carry page position, counts, a result code, a success flag and an optional message and
 * token. DataBean records the file name, whether the upload succeeded, the stored path and a
 * reason. Nothing here checks that the fields agree with each other, for example that RecordsCount
 * matches the size of Data.
 */
package com.km.sltc.javabean;

import java.util.List;

public class HeadInfoList {


    /**
     * CurrentPage : 0
     * PagesCount : 0
     * RecordsCount : 0
     * ResultMessage : null
     * ResultCode : 0
     * IsSuccess : true
     * Token : null
     * Data : [{"FileName":"1.jpg","UpResult":true,"FilePath":"string","Reason":"string"}]
     */

    private int CurrentPage;
    private int PagesCount;
    private int RecordsCount;
    /**
     * ResultMessage and Token are typed Object, and both are null in the sample above. Their
     * getters return whatever was stored, uncast, so callers must check for null and type.
     */
    private Object ResultMessage;
    private int ResultCode;
    private boolean IsSuccess;
    private Object Token;
    /**
     * Stays null until it is set. getData returns this same list rather than a copy, so changes
     * made through it affect this object.
     */
    private List<DataBean> Data;

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int CurrentPage) {
        this.CurrentPage = CurrentPage;
    }

    public int getPagesCount() {
        return PagesCount;
    }

    public void setPagesCount(int PagesCount) {
        this.PagesCount = PagesCount;
    }

    public int getRecordsCount() {
        return RecordsCount;
    }

    public void setRecordsCount(int RecordsCount) {
        this.RecordsCount = RecordsCount;
    }

    public Object getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(Object ResultMessage) {
        this.ResultMessage = ResultMessage;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public Object getToken() {
        return Token;
    }

    public void setToken(Object Token) {
        this.Token = Token;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One file's upload outcome. Reason is a plain string, and nothing ties its presence to the
     * value of UpResult.
     */
    public static class DataBean {
        /**
         * FileName : 1.jpg
         * UpResult : true
         * FilePath : string
         * Reason : string
         */

        private String FileName;
        private boolean UpResult;
        private String FilePath;
        private String Reason;

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public boolean isUpResult() {
            return UpResult;
        }

        public void setUpResult(boolean UpResult) {
            this.UpResult = UpResult;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }
    }
}
