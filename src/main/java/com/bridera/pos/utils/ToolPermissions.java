/*
 * Collects storage permissions and a callback through the Builder. On requestPermissions it
 * filters out the permissions already granted. If none are missing, the callback gets
 * allPermissionGranted at once. Otherwise a RequestFragment with no UI is added to the activity.
 * It asks for the missing permissions in onCreate and removes itself when the answer arrives. It
 * calls allPermissionGranted only if every result is granted, and cancelToSettings otherwise. The
 * activity is cast to FragmentActivity, so it must be one.
 */
package com.bridera.pos.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. The answer is caught by a headless fragment, so the activity
 * needs no onRequestPermissionsResult of its own.
 */
public class ToolPermissions {
    private static final String TAG = "ToolPermissions";
    private final List<String> mPermissions;
    private final OnPermissionsResult mResult;

    private ToolPermissions(Builder builder) {
        // This is the builder's own list, not a copy, so builder calls made after bulid() also
        // change this object.
        mPermissions = builder.permissions;
        mResult = builder.result;
    }

    public void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Also taken when the builder added no permissions at all: the callback fires
        // synchronously and no fragment is created.
        if (missing.isEmpty()) {
            mResult.allPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fields are set before the transaction is committed, so they are already in place
        // when onCreate runs.
        fragment.permissions = missing.toArray(new String[missing.size()]);
        fragment.result = mResult;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    public interface OnPermissionsResult {
        void cancelToSettings();

        void allPermissionGranted();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        OnPermissionsResult result;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment keeps its fields across a configuration change, and its onCreate
            // does not run again, so the request is not repeated.
            setRetainInstance(true);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Starts false for an empty result array, which counts as refused. For example,
            // results {GRANTED, DENIED} end false and lead to cancelToSettings.
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before calling back, whatever the answer was.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                result.allPermissionGranted();
            } else {
                result.cancelToSettings();
            }
        }
    }

    public static class Builder {
        private final List<String> permissions = new ArrayList<>();
        private OnPermissionsResult result;

        public Builder readExternalStorage() {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            return this;
        }

        public Builder writeExternalStorage() {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return this;
        }

        public Builder setPermissionsResult(OnPermissionsResult result) {
            this.result = result;
            return this;
        }

        /**
         * setPermissionsResult must be called first, because the callback is invoked without a
         * null check.
         */
        public ToolPermissions bulid() {
            return new ToolPermissions(this);
        }
    }
}
