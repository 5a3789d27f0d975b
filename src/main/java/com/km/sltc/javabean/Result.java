/*
 * Holds one response envelope with two sets of status fields side by side:
 * IsSuccess/ResultCode/ResultMessage/Data/Token and errorCode/msg/content. Some getters substitute
 * defaults for null, while toString prints the raw fields.
 */
package com.km.sltc.javabean;

public class Result {
    private String IsSuccess;
    private int ResultCode;
    private String ResultMessage;
    private Object Data;
    private String Token;
    /**
     * Boxed so that "never set" can be held as null. getErrorCode hides this by returning an int.
     */
    private Integer errorCode;
    private String msg;
    private Object content;

    public String getIsSuccess() {
        // Gives "" for a null flag, so an equals check against a literal cannot throw.
        return IsSuccess == null ? "" : IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * Returns 999 when no code was set. For example, a fresh Result gives getErrorCode() == 999,
     * while setErrorCode(0) gives 0. A caller cannot tell an unset code from an explicit 999.
     */
    public int getErrorCode() {
        return errorCode == null ? 999 : errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    /**
     * Reads the fields directly, not through the getters. An unset errorCode prints as
     * "errorCode=null", not 999, and an unset msg prints as "msg='null'".
     */
    @Override
    public String toString() {
        return "Result{" +
                "IsSuccess='" + IsSuccess + '\'' +
                ", ResultCode=" + ResultCode +
                ", ResultMessage='" + ResultMessage + '\'' +
                ", Data=" + Data +
                ", Token='" + Token + '\'' +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", content=" + content +
                '}';
    }
}
