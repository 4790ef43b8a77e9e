// Stand-in for XXPermissions' IPermissionInterceptor (com.github.getActivity:XXPermissions, not served by the registry).
package com.hjq.permissions;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** Hook around a permission request, set with {@link XXPermissions#setInterceptor}. */
public interface IPermissionInterceptor {

    /** Starts the system request; an interceptor may show its own explanation first. */
    default void requestPermissions(FragmentActivity activity, OnPermissionCallback callback, List<String> permissions) {
        PermissionFragment.beginRequest(activity, new ArrayList<>(permissions), callback);
    }

    default void grantedPermissions(FragmentActivity activity, OnPermissionCallback callback, List<String> permissions, boolean all) {
        callback.onGranted(permissions, all);
    }

    default void deniedPermissions(FragmentActivity activity, OnPermissionCallback callback, List<String> permissions, boolean never) {
        callback.onDenied(permissions, never);
    }
}
