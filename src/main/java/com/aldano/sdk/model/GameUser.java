/*
 * A plain value for the paying role. Each field is a string that the game sets and that is read
 * back unchanged, with no checks or conversions.
 */
package com.aldano.sdk.model;

/**
 * The role that pays, as the game sends it with an order.
 */
public class GameUser {
    /**
     * Every field is kept as text, so numbers such as the level or the money arrive as the game
     * formatted them and are never parsed here.
     */
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * Spelled serverId with a lower-case d, unlike serverID in UserExtraData, so code that copies
     * between the two must map the name.
     */
    private String serverId;
    private String serverName;
    /**
     * This is a string, like the amounts in PayParams; no numeric range is enforced.
     */
    private String moneyNum;
    private String vip;
    private String partyRoleName;

    public String getPartyRoleName() {
        return partyRoleName;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    /**
     * Renders seven fields, from roleID through vip; any that were never set print as null.
     */
    @Override
    public String toString() {
        return "GameUser{" +
                "roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", moneyNum='" + moneyNum + '\'' +
                ", vip='" + vip + '\'' +
                '}';
    }
}
