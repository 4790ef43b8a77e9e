// Stand-in for XXPermissions' PermissionFragment (com.github.getActivity:XXPermissions, not served by the registry):
// a headless fragment that asks the platform and reports through the interceptor.
package com.hjq.permissions;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5A1;

    private ArrayList<String> mPermissions;
    private OnPermissionCallback mCallback;
    private boolean mStarted;

    public static void beginRequest(FragmentActivity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        fragment.setRetainInstance(true);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** All-files access (API 30+) is a settings switch, not a runtime permission. */
    private static boolean isAllFilesAccess(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    /** The runtime permissions that stand for one requested permission. */
    private static List<String> runtimeOf(String permission) {
        List<String> list = new ArrayList<>();
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (!isAllFilesAccess(permission)) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // Every other permission is asked as a runtime permission, including special ones such
            // as SYSTEM_ALERT_WINDOW, which XXPermissions sends to a settings page instead.
            list.add(permission);
        }
        return list;
    }

    static boolean isGranted(Context context, String permission) {
        if (isAllFilesAccess(permission)) {
            return Environment.isExternalStorageManager();
        }
        for (String p : runtimeOf(permission)) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStarted) {
            return;
        }
        mStarted = true;
        for (String p : mPermissions) {
            if (isAllFilesAccess(p) && !isGranted(requireContext(), p)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName()));
                try {
                    startActivityForResult(intent, REQUEST_CODE);
                    return;
                } catch (ActivityNotFoundException e) {
                    break;
                }
            }
        }
        requestRuntime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            requestRuntime();
        }
    }

    private void requestRuntime() {
        ArrayList<String> ask = new ArrayList<>();
        for (String p : mPermissions) {
            for (String r : runtimeOf(p)) {
                if (!ask.contains(r) && ContextCompat.checkSelfPermission(requireContext(), r) != PackageManager.PERMISSION_GRANTED) {
                    ask.add(r);
                }
            }
        }
        if (ask.isEmpty()) {
            finish();
        } else {
            requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            finish();
        }
    }

    private void finish() {
        FragmentActivity activity = requireActivity();
        activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (mCallback == null) {
            return;
        }
        IPermissionInterceptor interceptor = XXPermissions.getInterceptor();
        List<String> denied = deniedOf(activity, mPermissions);
        List<String> granted = new ArrayList<>(mPermissions);
        granted.removeAll(denied);
        if (denied.isEmpty()) {
            interceptor.grantedPermissions(activity, mCallback, granted, true);
            return;
        }
        boolean never = false;
        for (String p : denied) {
            for (String r : runtimeOf(p)) {
                if (ContextCompat.checkSelfPermission(activity, r) != PackageManager.PERMISSION_GRANTED
                        && !shouldShowRequestPermissionRationale(r)) {
                    never = true;
                }
            }
        }
        interceptor.deniedPermissions(activity, mCallback, denied, never);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissions(activity, mCallback, granted, false);
        }
    }
}
