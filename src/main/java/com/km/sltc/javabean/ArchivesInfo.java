/*
 * Holds one person's archive record as a plain mutable bean: device and tag identifiers, person
 * and record numbers, identity and contact details, census and current addresses, work, insurance,
 * ABO and RH types, a run of medical texts, plus user and group IDs. Callers fill it through the
 * setters and read it through the getters. There is no validation, constructor logic or link
 * between fields. Thirteen getters return "-" in place of a null field so a reader always gets
 * printable text, while every other getter returns the stored value unchanged, null included.
 * Several fields are typed Object, so whatever was set comes back without conversion and the
 * caller must inspect or cast it.
 */
package com.km.sltc.javabean;

/**
 * 当前用户的档案信息
 */

public class ArchivesInfo {


    /**
     * IMEI and TagID are kept as strings, so leading zeros and letters survive. Neither has a
     * placeholder getter, so both read as null until set.
     */
    private String IMEI;
    private String TagID;
    /**
     * PersonId is the only primitive field, so an unset PersonId reads as 0 rather than null.
     */
    private int PersonId;
    private String PersonNo;
    private String RecordNo;
    private String Name;
    private String Gender;
    private String BirthDate;
    private String Country;
    private String Nationality;
    private String MarriageStatus;
    private String IDType;
    private String IDNumber;
    private String Phone;
    private String ContactName;
    /**
     * ContactPhone is typed Object while Phone is a String. getContactPhone returns whatever
     * object was set, so formatting it needs a type check or String.valueOf, which turns null into
     * the text "null".
     */
    private Object ContactPhone;
    private String EmailAddress;
    private String CensusRegisterFlag;
    /**
     * The address codes are Object while the matching names and post codes are String. Nothing
     * here keeps a code consistent with its name.
     */
    private Object CensusAddressCode;
    private String CensusAddressName;
    private String CensusPostCode;
    private Object CurrentAddressCode;
    private String CurrentAddressName;
    private String CurrentPostCode;
    /**
     * Company and HireDate are Object, so HireDate is not parsed as a date here and comes back in
     * whatever form it was set.
     */
    private Object Company;
    private Object HireDate;
    private String OccupationClass;
    private String EducationLevel;
    /**
     * InsuranceType and InsuranceTypeName are independent Object fields, so setting one does not
     * update the other.
     */
    private Object InsuranceType;
    private Object InsuranceTypeName;
    private String PayMethod;
    private String ABOType;
    private String RHType;
    private String AllergyHistory;
    private String RiskFactors;
    private Object DisabilityStatus;
    private Object Community;
    private String CommunityContact;
    private Object CommunityContactPhone;
    /**
     * The organization and its ID are Object, the doctor's name is a String and the doctor's phone
     * is Object. Like every Object field here they default to null.
     */
    private Object ResponsibleOrganization;
    private Object ResponsibleOrganizationID;
    private String ResponsibleDoctor;
    private Object ResponsibleDoctorPhone;
    /**
     * ArchiveDate, CreateDate and BirthDate are raw strings, and no date parsing or format check
     * happens here.
     */
    private String ArchiveDate;
    private String ImgUrl;
    private String CreateDate;
    /**
     * The fields from Traumas to Operation have "-" placeholder getters. Family, NowDisease,
     * Menstruation and Fertility do not, so those four can return null.
     */
    private String Traumas;
    private String Transfutions;
    private String Genetic;
    private String Anamnesis;
    private String Operation;
    private String Family;
    private String NowDisease;
    private String Menstruation;
    private String Fertility;
    /**
     * UserID and GroupID are strings, unlike the int PersonId.
     */
    private String UserID;
    private String GroupID;

    public int getPersonId() {
        return PersonId;
    }

    /**
     * The parameter is a primitive int, so passing a boxed Integer that is null throws
     * NullPointerException at the call site during unboxing.
     */
    public void setPersonId(int PersonId) {
        this.PersonId = PersonId;
    }

    public String getPersonNo() {
        return PersonNo;
    }

    public void setPersonNo(String PersonNo) {
        this.PersonNo = PersonNo;
    }

    public String getRecordNo() {
        return RecordNo;
    }

    public void setRecordNo(String RecordNo) {
        this.RecordNo = RecordNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String BirthDate) {
        this.BirthDate = BirthDate;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String Nationality) {
        this.Nationality = Nationality;
    }

    public String getMarriageStatus() {
        // Returns "-" only for null, so an empty string comes back empty. Because the placeholder
        // is substituted on read, setMarriageStatus(getMarriageStatus()) on a null field stores
        // "-", and the field is then no longer null.
        return MarriageStatus == null ? "-" : MarriageStatus;
    }

    public void setMarriageStatus(String MarriageStatus) {
        this.MarriageStatus = MarriageStatus;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getContactName() {
        // ContactName gets the "-" placeholder but getContactPhone does not, so the same contact
        // can read "-" for the name and null for the phone.
        return ContactName == null ? "-" : ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public Object getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(Object ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String EmailAddress) {
        this.EmailAddress = EmailAddress;
    }

    public String getCensusRegisterFlag() {
        // This getter follows the same null-to-"-" rule, so it cannot show whether the flag was
        // ever set. A stored "-" and a null both read as "-".
        return CensusRegisterFlag == null ? "-" : CensusRegisterFlag;
    }

    public void setCensusRegisterFlag(String CensusRegisterFlag) {
        this.CensusRegisterFlag = CensusRegisterFlag;
    }

    public Object getCensusAddressCode() {
        return CensusAddressCode;
    }

    public void setCensusAddressCode(Object CensusAddressCode) {
        this.CensusAddressCode = CensusAddressCode;
    }

    public String getCensusAddressName() {
        return CensusAddressName;
    }

    public void setCensusAddressName(String CensusAddressName) {
        this.CensusAddressName = CensusAddressName;
    }

    public String getCensusPostCode() {
        return CensusPostCode;
    }

    public void setCensusPostCode(String CensusPostCode) {
        this.CensusPostCode = CensusPostCode;
    }

    public Object getCurrentAddressCode() {
        return CurrentAddressCode;
    }

    public void setCurrentAddressCode(Object CurrentAddressCode) {
        this.CurrentAddressCode = CurrentAddressCode;
    }

    public String getCurrentAddressName() {
        return CurrentAddressName;
    }

    public void setCurrentAddressName(String CurrentAddressName) {
        this.CurrentAddressName = CurrentAddressName;
    }

    public String getCurrentPostCode() {
        return CurrentPostCode;
    }

    public void setCurrentPostCode(String CurrentPostCode) {
        this.CurrentPostCode = CurrentPostCode;
    }

    public Object getCompany() {
        return Company;
    }

    public void setCompany(Object Company) {
        this.Company = Company;
    }

    public Object getHireDate() {
        return HireDate;
    }

    public void setHireDate(Object HireDate) {
        this.HireDate = HireDate;
    }

    public String getOccupationClass() {
        // OccupationClass and EducationLevel both read as "-" when null. For example, a freshly
        // constructed bean returns "-" here before any setter runs.
        return OccupationClass == null ? "-" : OccupationClass;
    }

    public void setOccupationClass(String OccupationClass) {
        this.OccupationClass = OccupationClass;
    }

    public String getEducationLevel() {
        return EducationLevel == null ? "-" : EducationLevel;
    }

    public void setEducationLevel(String EducationLevel) {
        this.EducationLevel = EducationLevel;
    }

    public Object getInsuranceType() {
        return InsuranceType;
    }

    public void setInsuranceType(Object InsuranceType) {
        this.InsuranceType = InsuranceType;
    }

    public Object getInsuranceTypeName() {
        return InsuranceTypeName;
    }

    public void setInsuranceTypeName(Object InsuranceTypeName) {
        this.InsuranceTypeName = InsuranceTypeName;
    }

    public String getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(String PayMethod) {
        this.PayMethod = PayMethod;
    }

    public String getABOType() {
        // ABO and RH types are read independently. With only ABOType set, this returns its value
        // and getRHType returns "-".
        return ABOType == null ? "-" : ABOType;
    }

    public void setABOType(String ABOType) {
        this.ABOType = ABOType;
    }

    public String getRHType() {
        return RHType == null ? "-" : RHType;
    }

    public void setRHType(String RHType) {
        this.RHType = RHType;
    }

    public String getAllergyHistory() {
        // AllergyHistory reads as "-" when null, while getRiskFactors just below returns null
        // unchanged.
        return AllergyHistory == null ? "-" : AllergyHistory;
    }

    public void setAllergyHistory(String AllergyHistory) {
        this.AllergyHistory = AllergyHistory;
    }

    public String getRiskFactors() {
        // There is no placeholder here, so an unset RiskFactors returns null and string operations
        // on the result need a null check.
        return RiskFactors;
    }

    public void setRiskFactors(String RiskFactors) {
        this.RiskFactors = RiskFactors;
    }

    public Object getDisabilityStatus() {
        return DisabilityStatus;
    }

    public void setDisabilityStatus(Object DisabilityStatus) {
        this.DisabilityStatus = DisabilityStatus;
    }

    public Object getCommunity() {
        return Community;
    }

    public void setCommunity(Object Community) {
        this.Community = Community;
    }

    public String getCommunityContact() {
        return CommunityContact;
    }

    public void setCommunityContact(String CommunityContact) {
        this.CommunityContact = CommunityContact;
    }

    public Object getCommunityContactPhone() {
        return CommunityContactPhone;
    }

    public void setCommunityContactPhone(Object CommunityContactPhone) {
        this.CommunityContactPhone = CommunityContactPhone;
    }

    public Object getResponsibleOrganization() {
        return ResponsibleOrganization;
    }

    public void setResponsibleOrganization(Object ResponsibleOrganization) {
        this.ResponsibleOrganization = ResponsibleOrganization;
    }

    public Object getResponsibleOrganizationID() {
        return ResponsibleOrganizationID;
    }

    public void setResponsibleOrganizationID(Object ResponsibleOrganizationID) {
        this.ResponsibleOrganizationID = ResponsibleOrganizationID;
    }

    public String getResponsibleDoctor() {
        return ResponsibleDoctor;
    }

    public void setResponsibleDoctor(String ResponsibleDoctor) {
        this.ResponsibleDoctor = ResponsibleDoctor;
    }

    public Object getResponsibleDoctorPhone() {
        return ResponsibleDoctorPhone;
    }

    public void setResponsibleDoctorPhone(Object ResponsibleDoctorPhone) {
        this.ResponsibleDoctorPhone = ResponsibleDoctorPhone;
    }

    public String getArchiveDate() {
        return ArchiveDate;
    }

    public void setArchiveDate(String ArchiveDate) {
        this.ArchiveDate = ArchiveDate;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getTraumas() {
        // Traumas, Transfutions, Genetic, Anamnesis and Operation all apply the null-to-"-" rule
        // only on read. The stored field itself stays null.
        return Traumas == null ? "-" : Traumas;
    }

    public void setTraumas(String Traumas) {
        this.Traumas = Traumas;
    }

    public String getTransfutions() {
        return Transfutions == null ? "-" : Transfutions;
    }

    public void setTransfutions(String Transfutions) {
        this.Transfutions = Transfutions;
    }

    public String getGenetic() {
        return Genetic == null ? "-" : Genetic;
    }

    public void setGenetic(String Genetic) {
        this.Genetic = Genetic;
    }

    public String getAnamnesis() {
        return Anamnesis == null ? "-" : Anamnesis;
    }

    public void setAnamnesis(String Anamnesis) {
        this.Anamnesis = Anamnesis;
    }

    public String getOperation() {
        return Operation == null ? "-" : Operation;
    }

    public void setOperation(String Operation) {
        this.Operation = Operation;
    }

    public String getFamily() {
        // Family has no placeholder and returns null when unset, unlike the five getters just
        // above it.
        return Family;
    }

    public void setFamily(String Family) {
        this.Family = Family;
    }

    public String getNowDisease() {
        return NowDisease;
    }

    public void setNowDisease(String NowDisease) {
        this.NowDisease = NowDisease;
    }

    public String getMenstruation() {
        return Menstruation;
    }

    public void setMenstruation(String Menstruation) {
        this.Menstruation = Menstruation;
    }

    public String getFertility() {
        return Fertility;
    }

    public void setFertility(String Fertility) {
        this.Fertility = Fertility;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    /**
     * The IMEI and TagID accessors come last but read the first two fields, and both return null
     * when unset.
     */
    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getTagID() {
        return TagID;
    }

    public void setTagID(String TagID) {
        this.TagID = TagID;
    }
}
