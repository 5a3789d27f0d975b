/*
 * Reads and writes login, organisation, station and counter values in SharedPreferences through
 * two public fields that the caller must assign before any method runs. Each setter writes one key
 * and commits at once, and getters fall back to "" for missing strings and 0 for missing numbers.
 * loginOut removes the session keys in a single commit but keeps account, type, PersonId, imei and
 * NoticeNum. Keys are case-sensitive, so "userId" and "UserType" are separate entries.
 */
package com.km.sltc.util;

import android.content.SharedPreferences;

public class SharedUtility {

    /**
     * The class never creates this; it is used for every read, so it must be set first.
     */
    public SharedPreferences pref;
    /**
     * Must be the editor of pref, or getters will not see what setters wrote.
     */
    public SharedPreferences.Editor editor;

    /**
     * The account survives loginOut, so it stays readable after a logout.
     */
    public String getAccount() {
        return pref.getString("account", "");
    }

    public void setAccount(String phone) {
        editor.putString("account", phone);
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored here.
        editor.commit();
    }

    public String getPassword() {
        return pref.getString("password", "");
    }

    public void setPassword(String password) {
        editor.putString("password", password);
        editor.commit();
    }

    public int getType() {
        return pref.getInt("type", 0);
    }

    public void setType(int type) {
        editor.putInt("type", type);
        editor.commit();
    }


    /**
     * Queuing all removals and committing once clears the session in a single write; the account,
     * type, PersonId, imei and NoticeNum keys are left in place.
     */
    public void loginOut() {
        editor.remove("password");
        editor.remove("userId");
        editor.remove("orgId");
        editor.remove("empId");
        editor.remove("token");
        editor.remove("OrgPhone");
        editor.remove("OrgAddress");
        editor.remove("OrgName");
        editor.remove("RoleType");
        editor.remove("UserType");
        editor.remove("ResidentID");
        editor.remove("Name");
        editor.remove("Phone");
        editor.remove("JpushAlias");
        editor.remove("JpushTags");
        editor.remove("StationID");
        editor.remove("StationName");
        editor.remove("StationAddress");
        editor.remove("ServiceScope");
        editor.remove("StationLng");
        editor.remove("StationLat");
        editor.commit();
    }

    public int getUserId() {
        return pref.getInt("userId", 0);
    }

    public void setUserId(int userId) {
        editor.putInt("userId", userId);
        editor.commit();
    }

    public int getOrgId() {
        return pref.getInt("orgId", 0);
    }

    public void setOrgId(int orgId) {
        editor.putInt("orgId", orgId);
        editor.commit();
    }

    public int getEmpId() {
        return pref.getInt("empId", 0);
    }

    /**
     * The parameter is named orgId, but the value is stored under the empId key.
     */
    public void setEmpId(int orgId) {
        editor.putInt("empId", orgId);
        editor.commit();
    }

    public String getToken() {
        return pref.getString("token", "");
    }

    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public String getOrgPhone() {
        return pref.getString("OrgPhone", "");
    }

    public void setOrgPhone(String OrgPhone) {
        editor.putString("OrgPhone", OrgPhone);
        editor.commit();
    }

    public String getOrgName() {
        return pref.getString("OrgName", "");
    }

    public void setOrgName(String OrgName) {
        editor.putString("OrgName", OrgName);
        editor.commit();
    }

    public String getOrgAddress() {
        return pref.getString("OrgAddress", "");
    }

    public void setOrgAddress(String OrgAddress) {
        editor.putString("OrgAddress", OrgAddress);
        editor.commit();
    }

    public String getRoleType() {
        return pref.getString("RoleType", "");
    }

    public void setRoleType(String RoleType) {
        editor.putString("RoleType", RoleType);
        editor.commit();
    }

    public String getName() {
        return pref.getString("Name", "");
    }

    public void setName(String Name) {
        editor.putString("Name", Name);
        editor.commit();
    }

    public String getPhone() {
        return pref.getString("Phone", "");
    }

    public void setPhone(String Phone) {
        editor.putString("Phone", Phone);
        editor.commit();
    }


    /**
     * PersonId is not among the keys loginOut removes, so it outlives a logout.
     */
    public int getPersonId() {
        return pref.getInt("PersonId", 0);
    }

    public void setPersonId(int PersonId) {
        editor.putInt("PersonId", PersonId);
        editor.commit();
    }

    public String getUserType() {
        return pref.getString("UserType", "");
    }

    public void setUserType(String UserType) {
        editor.putString("UserType", UserType);
        editor.commit();
    }

    /**
     * The imei key is kept across loginOut.
     */
    public String getImei() {
        return pref.getString("imei", "");
    }

    public void setImei(String imei) {
        editor.putString("imei", imei);
        editor.commit();
    }


    public int getResidentID() {
        return pref.getInt("ResidentID", 0);
    }

    public void setResidentID(int ResidentID) {
        editor.putInt("ResidentID", ResidentID);
        editor.commit();
    }

    public int getNoticeNum() {
        return pref.getInt("NoticeNum", 0);
    }

    public void setNoticeNum(int NoticeNum) {
        // Negative counts are clamped, so -3 is stored as 0 and the stored count never drops below
        // zero.
        if (NoticeNum < 0) NoticeNum = 0;
        editor.putInt("NoticeNum", NoticeNum);
        editor.commit();

    }

    public String getJpushTags() {
        return pref.getString("JpushTags", "");
    }

    public void setJpushTags(String JpushTags) {
        editor.putString("JpushTags", JpushTags);
        editor.commit();
    }

    public String getJpushAlias() {
        return pref.getString("JpushAlias", "");
    }

    public void setJpushAlias(String JpushAlias) {
        editor.putString("JpushAlias", JpushAlias);
        editor.commit();
    }

    public int getStationID() {
        return pref.getInt("StationID", 0);
    }

    public void setStationID(int StationID) {
        editor.putInt("StationID", StationID);
        editor.commit();
    }

    public String getStationAddress() {
        return pref.getString("StationAddress", "");
    }

    public void setStationAddress(String StationAddress) {
        editor.putString("StationAddress", StationAddress);
        editor.commit();
    }

    public String getStationName() {
        return pref.getString("StationName", "");
    }

    public void setStationName(String StationName) {
        editor.putString("StationName", StationName);
        editor.commit();
    }

    public float getStationLng() {
        // Missing coordinates read as 0.0.
        return pref.getFloat("StationLng", 0);
    }

    /**
     * Coordinates are kept as float, about seven significant digits, so 116.397128 is stored as
     * roughly 116.39713.
     */
    public void setStationLng(float StationLng) {
        editor.putFloat("StationLng", StationLng);
        editor.commit();
    }

    public float getStationLat() {
        return pref.getFloat("StationLat", 0);
    }

    public void setStationLat(float StationLat) {
        editor.putFloat("StationLat", StationLat);
        editor.commit();
    }

    /**
     * ServiceScope defaults to 0 when unset and is cleared by loginOut.
     */
    public int getServiceScope() {
        return pref.getInt("ServiceScope", 0);
    }

    public void setServiceScope(int ServiceScope) {
        editor.putInt("ServiceScope", ServiceScope);
        editor.commit();
    }

}
