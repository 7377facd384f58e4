package com.qw.soul.permission.bean;

/**
 * Stand-in for SoulPermission's answer about one permission.
 */
public class Permission {

    private final String permissionName;
    private final boolean shouldRationale;

    public Permission(String permissionName, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.shouldRationale = shouldRationale;
    }

    public String getPermissionName() {
        return permissionName;
    }

    /**
     * Whether Android says to explain the permission before asking again.
     */
    public boolean shouldRationale() {
        return shouldRationale;
    }
}
