/*
 * Keeps one shared instance whose top activity is the last one created or resumed, so init must
 * run before any check; a check answers ok at once when that activity holds the permission, else
 * adds a view-less RequestFragment, which asks Android, removes itself and reports ok or denied
 * with Android's rationale flag.
 */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.qw.soul.permission.bean.Permission;

/**
 * Stand-in for the SoulPermission library (not served here): it checks a permission and, when it
 * is not granted, asks the top activity for it through a fragment without a view, and answers ok
 * or denied when Android answers.
 */
public class SoulPermission {

    private static SoulPermission instance;
    private Activity topActivity;

    public static synchronized SoulPermission getInstance() {
        if (instance == null) {
            instance = new SoulPermission();
        }
        return instance;
    }

    /**
     * Follows which activity is on top.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                getInstance().topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                getInstance().topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void checkAndRequestPermission(String permissionName, CheckRequestPermissionListener listener) {
        if (topActivity.checkPermission(permissionName, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionOk(new Permission(permissionName, false));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        topActivity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitNow();
        fragment.requestPermissions(new String[]{permissionName}, 1);
    }

    /**
     * Gets Android's answer to one request, hands it on and removes itself.
     */
    public static class RequestFragment extends Fragment {
        public static final String TAG = "SoulPermission";
        CheckRequestPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            String permissionName = permissions[0];
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean shouldRationale = !granted && shouldShowRequestPermissionRationale(permissionName);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                listener.onPermissionOk(new Permission(permissionName, false));
            } else {
                listener.onPermissionDenied(new Permission(permissionName, shouldRationale));
            }
        }
    }
}
