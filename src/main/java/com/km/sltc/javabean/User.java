/*
 * Holds a user's account, organization, resident, role and push data, plus a nested StationBean
 * station record, as plain fields behind getters and setters with no checks. Station and the
 * top-level StationName and StationID are separate fields, so setting one never updates the
 * others. Several fields are typed Object, so their values carry no compile-time type and callers
 * must cast them. Two admin flags each have two getters for the same field. setPersonID alone
 * returns the object, so its calls can be chained.
 */
package com.km.sltc.javabean;

import java.util.List;

public class User {

    private int UserId;
    private String LoginName;
    private int OrgId;
    private String OrgName;
    private String OrgAddress;
    private String OrgPhone;
    private String ResidentName;
    private int ResidentID;
    private int PersonID;

    private int GroupId;
    private int EmpId;
    /**
     * Declared as Object, so a stored value comes back untyped. JobTitle, JobType, Email, SysType
     * and CurrentLoginSys work the same way, and a cast to the wrong type throws
     * ClassCastException.
     */
    private Object EmpGroup;
    private String EmpName;
    private Object JobTitle;
    private Object JobType;
    private Object Email;
    private int RoleId;
    /**
     * Primitive boolean, so it reads false until set; both isIsSurperAdmin and isSurperAdmin
     * return it.
     */
    private boolean IsSurperAdmin;
    private boolean IsGroupAdmin;
    private Object SysType;
    private Object CurrentLoginSys;
    /**
     * Null until set. getOrgIds returns this list reference itself, so edits through the returned
     * list change this user.
     */
    private List<Integer> OrgIds;
    private String UserType;
    private String JpushAlias;
    private String Phone;
    private String RoleType;

    /**
     * The getter returns the stored array itself, not a copy, so writing into the returned array
     * changes this object.
     */
    private String[] JpushTags;

    /**
     * Separate from StationName and StationID below. Nothing here keeps those two in step with
     * this record's own Name and StationID.
     */
    private StationBean Station;
    private String StationName;


    private int StationID;


    public int getPersonID() {
        return PersonID;
    }

    /**
     * Unlike the other setters it returns this. For example, new User().setPersonID(5) yields the
     * same User with PersonID 5, and another call can follow it.
     */
    public User setPersonID(int personID) {
        PersonID = personID;
        return this;
    }

    public String getResidentName() {
        return ResidentName;
    }

    public void setResidentName(String residentName) {
        ResidentName = residentName;
    }



    public String getRoleType() {
        return RoleType;
    }

    public void setRoleType(String roleType) {
        RoleType = roleType;
    }


    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getOrgAddress() {
        return OrgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        OrgAddress = orgAddress;
    }

    public String getOrgPhone() {
        return OrgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        OrgPhone = orgPhone;
    }

    public int getResidentID() {
        return ResidentID;
    }

    public void setResidentID(int residentID) {
        ResidentID = residentID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String EmpName) {
        this.EmpName = EmpName;
    }

    public int getOrgId() {
        return OrgId;
    }

    public void setOrgId(int OrgId) {
        this.OrgId = OrgId;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }

    public int getEmpId() {
        return EmpId;
    }

    public void setEmpId(int EmpId) {
        this.EmpId = EmpId;
    }

    public Object getEmpGroup() {
        return EmpGroup;
    }

    public void setEmpGroup(Object EmpGroup) {
        this.EmpGroup = EmpGroup;
    }

    public Object getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(Object JobTitle) {
        this.JobTitle = JobTitle;
    }

    public Object getJobType() {
        return JobType;
    }

    public void setJobType(Object JobType) {
        this.JobType = JobType;
    }

    public Object getEmail() {
        return Email;
    }

    public void setEmail(Object Email) {
        this.Email = Email;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int RoleId) {
        this.RoleId = RoleId;
    }

    /**
     * Returns the same field as isSurperAdmin further down, so both names always give the same
     * result.
     */
    public boolean isIsSurperAdmin() {
        return IsSurperAdmin;
    }

    public void setIsSurperAdmin(boolean IsSurperAdmin) {
        this.IsSurperAdmin = IsSurperAdmin;
    }

    /**
     * Reads the same field as isGroupAdmin further down.
     */
    public boolean isIsGroupAdmin() {
        return IsGroupAdmin;
    }

    public void setIsGroupAdmin(boolean IsGroupAdmin) {
        this.IsGroupAdmin = IsGroupAdmin;
    }

    public Object getSysType() {
        return SysType;
    }

    public void setSysType(Object SysType) {
        this.SysType = SysType;
    }

    public Object getCurrentLoginSys() {
        return CurrentLoginSys;
    }

    public void setCurrentLoginSys(Object CurrentLoginSys) {
        this.CurrentLoginSys = CurrentLoginSys;
    }

    public List<Integer> getOrgIds() {
        return OrgIds;
    }

    public void setOrgIds(List<Integer> OrgIds) {
        this.OrgIds = OrgIds;
    }


    /**
     * Getter only; writes to this flag go through setIsSurperAdmin.
     */
    public boolean isSurperAdmin() {
        return IsSurperAdmin;
    }

    public boolean isGroupAdmin() {
        return IsGroupAdmin;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getJpushAlias() {
        return JpushAlias;
    }

    public void setJpushAlias(String jpushAlias) {
        JpushAlias = jpushAlias;
    }

    public String[] getJpushTags() {
        return JpushTags;
    }

    public void setJpushTags(String[] jpushTags) {
        JpushTags = jpushTags;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean Station) {
        this.Station = Station;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public int getStationID() {
        return StationID;
    }

    public void setStationID(int stationID) {
        StationID = stationID;
    }

    /**
     * Station record nested in User. Its fields start at defaults (0, 0.0f, false, null) until
     * set.
     */
    public static class StationBean {

        private int StationID;
        private String Name;
        private Object City;
        private String Address;
        private String Description;
        private boolean IsDefault;
        private int ServiceScope;
        /**
         * A float keeps about seven significant decimal digits, so a value such as 102.712251
         * comes back only as roughly 102.71225. Lat has the same limit.
         */
        private float Lng;
        private float Lat;

        public int getStationID() {
            return StationID;
        }

        public void setStationID(int StationID) {
            this.StationID = StationID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Object getCity() {
            return City;
        }

        public void setCity(Object City) {
            this.City = City;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        /**
         * Reads false until setIsDefault is called.
         */
        public boolean isIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }

        public int getServiceScope() {
            return ServiceScope;
        }

        public void setServiceScope(int ServiceScope) {
            this.ServiceScope = ServiceScope;
        }

        public float getLng() {
            return Lng;
        }

        public void setLng(float Lng) {
            this.Lng = Lng;
        }

        public float getLat() {
            return Lat;
        }

        public void setLat(float Lat) {
            this.Lat = Lat;
        }
    }
}
