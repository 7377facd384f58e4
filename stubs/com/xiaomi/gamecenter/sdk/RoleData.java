/*
 * Stores role ids, names and level as strings through setters; toString joins all seven with
 * slashes.
 */
package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game-center SDK: the role data a game submits.
 */
public class RoleData {
    private String roleId;
    private String roleName;
    private String level;
    private String serverId;
    private String serverName;
    private String zoneId;
    private String zoneName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public String toString() {
        return roleId + "/" + roleName + "/" + level + "/" + serverId + "/" + serverName + "/" + zoneId + "/" + zoneName;
    }
}
