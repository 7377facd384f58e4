/*
 * A plain value for a role report with sixteen string fields. NJStatNetUtils.statGameData posts
 * each field under a param of the same name. Any field left null is posted as an empty value,
 * because post replaces null with an empty string before encoding. No field is validated or parsed
 * on the way.
 */
package com.aldano.sdk.model;

/**
 * Role data the game reports; dataType says when ("1" is entering the game).
 */
public class UserExtraData {
    /**
     * Kept as a string and posted unchanged, so the game must send the exact text the server
     * expects, not a number.
     */
    private String dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * Spelled serverID with an upper-case ID and posted as "serverID"; GameUser's field is
     * serverId.
     */
    private String serverID;
    private String serverName;
    private String roleCTime;
    private String professionID;
    private String profession;
    /**
     * Values that look numeric, such as power and moneyNum, are never parsed, so a malformed
     * number still goes to the server as text.
     */
    private String power;
    private String moneyNum;
    private String vip;
    private String roleLevelIMTime;
    private String gender;
    private String partyID;
    /**
     * This is the sixteenth and last field; statGameData reads every one through its getter, so a
     * new field reaches the server only if it is added there too.
     */
    private String partyName;


    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRoleLevelIMTime() {
        return roleLevelIMTime;
    }

    public void setRoleLevelIMTime(String roleLevelIMTime) {
        this.roleLevelIMTime = roleLevelIMTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * Renders all sixteen fields, with unset ones as null, whereas the stat post sends the same
     * unset fields as empty values.
     */
    @Override
    public String toString() {
        return "UserExtraData{" +
                "dataType='" + dataType + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleCTime='" + roleCTime + '\'' +
                ", professionID='" + professionID + '\'' +
                ", profession='" + profession + '\'' +
                ", power='" + power + '\'' +
                ", moneyNum='" + moneyNum + '\'' +
                ", vip='" + vip + '\'' +
                ", roleLevelIMTime='" + roleLevelIMTime + '\'' +
                ", gender='" + gender + '\'' +
                ", partyID='" + partyID + '\'' +
                ", partyName='" + partyName + '\'' +
                '}';
    }
}
