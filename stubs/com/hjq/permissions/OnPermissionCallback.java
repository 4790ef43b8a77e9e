// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions, not served by the registry).
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request made through {@link XXPermissions}. */
public interface OnPermissionCallback {

    /** {@code all} is true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** {@code never} is true when the user ticked "don't ask again" for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
