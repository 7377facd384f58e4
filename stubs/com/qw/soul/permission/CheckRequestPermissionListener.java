package com.qw.soul.permission;

import com.qw.soul.permission.bean.Permission;

/**
 * Stand-in for SoulPermission's listener of one check-and-request.
 */
public interface CheckRequestPermissionListener {
    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
