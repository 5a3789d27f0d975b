/*
 * Carries the employee's profile for both reading and saving. Every field has a plain getter and
 * setter, except getSex, which returns "" in place of null, and getSexName, which works out a
 * display label from Sex and stores nothing.
 */
package com.km.sltc.javabean;

/**
 * The employee's profile (GET_USER_INFO), posted back whole when saved (POST_USER_INFO).
 */
public class UserInfo {

    /**
     * EmpId is an int and reads 0 if it is not set.
     */
    private int EmpId;
    /**
     * All the text fields are Strings and stay null unless the answer or a setter fills them.
     */
    private String EmpName;
    private String Sex;
    /**
     * Nationality holds the code and NationalityName the text shown for it. Setting one does not
     * update the other, so an edit has to set both.
     */
    private String Nationality;
    private String NationalityName;
    /**
     * The birth date is kept as a String in whatever form the service sends, and nothing here
     * parses it.
     */
    private String Birthdate;
    private String IdCard;
    private String CensusAddressName;
    private String Tel;
    private String ECPerson;
    private String ECPhone;
    private String Address;
    private String Description;
    private String JobTitle;
    private String PhotoPath;

    public int getEmpId() {
        return EmpId;
    }

    public void setEmpId(int empId) {
        EmpId = empId;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    /** "1" man, "2" woman. */
    public String getSex() {
        // Returns "" when Sex is null, so a caller can compare it without a null check.
        return Sex == null ? "" : Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /** Follows getSex(), so a changed sex shows at once. */
    public String getSexName() {
        // Reads the field itself, not getSex(). For example, Sex "1" gives "男", "2" gives "女", and
        // null or any other value gives "".
        return "1".equals(Sex) ? "男" : "2".equals(Sex) ? "女" : "";
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getNationalityName() {
        return NationalityName;
    }

    public void setNationalityName(String nationalityName) {
        NationalityName = nationalityName;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public void setBirthdate(String birthdate) {
        Birthdate = birthdate;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getCensusAddressName() {
        return CensusAddressName;
    }

    public void setCensusAddressName(String censusAddressName) {
        CensusAddressName = censusAddressName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    /**
     * These two fields hold the emergency contact's name and phone number.
     */
    public String getECPerson() {
        return ECPerson;
    }

    public void setECPerson(String ECPerson) {
        this.ECPerson = ECPerson;
    }

    public String getECPhone() {
        return ECPhone;
    }

    public void setECPhone(String ECPhone) {
        this.ECPhone = ECPhone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getPhotoPath() {
        // Returns the stored path unchanged, so it may be null when the profile has no photo.
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
}
