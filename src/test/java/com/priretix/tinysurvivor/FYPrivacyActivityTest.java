/*
 * These tests walk the launch gate, FYPrivacyActivity. The user first accepts the privacy box,
 * then the permission box asks for phone state and storage under request code 10004. The activity
 * then starts FYUnityActivity, whether the permissions were granted or not. It stores
 * PrivacyAcceptedKey and PermissionAcceptedKey in the PlayerPrefs preferences, so the next launch
 * goes straight to the game. Refusing at either step finishes the activity without starting
 * anything.
 */
package com.priretix.tinysurvivor;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.priretix.tinysurvivor.unity.FYUnityActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FYPrivacyActivityTest {

    /**
     * The order matters because the request's permission array is compared element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The app's own activities that the activity started (the system's permission screen left out). */
    private static List<String> started(FYPrivacyActivity activity) {
        List<String> names = new ArrayList<>();
        // The loop drains the whole started-activity queue, so a later call sees only starts made
        // after this one.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                names.add(intent.getComponent().getClassName());
            }
        }
        return names;
    }

    /**
     * This runs both consent steps, checking each box's visibility and text, and returns the
     * activity waiting for its permission result.
     */
    private static FYPrivacyActivity agreeToPrivacyAndAskPermissions() {
        FYPrivacyActivity activity = Robolectric.setupActivity(FYPrivacyActivity.class);
        assertEquals(View.VISIBLE, activity.fyg_privacy_box.getVisibility());
        // The privacy text must mention "隐私政策" ("privacy policy"), and the permission text below
        // must mention "电话权限" ("phone permission").
        assertTrue(activity.fyg_txt_privacy.getText().toString().contains("隐私政策"));
        activity.fyg_btn_agree.performClick();
        assertEquals(View.GONE, activity.fyg_privacy_box.getVisibility());
        assertEquals(View.VISIBLE, activity.fyg_permission_box.getVisibility());
        assertTrue(activity.fyg_txt_permission.getText().toString().contains("电话权限"));
        activity.fyg_btn_permission_agree.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10004, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        return activity;
    }

    @Test
    public void firstLaunchTakesConsentThenPermissionsThenStartsTheGame() {
        FYPrivacyActivity activity = agreeToPrivacyAndAskPermissions();
        // With both permissions granted, only the game activity starts, and both keys read true.
        activity.onRequestPermissionsResult(10004, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(List.of(FYUnityActivity.class.getName()), started(activity));
        SharedPreferences prefs = activity.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("PrivacyAcceptedKey", false));
        assertTrue(prefs.getBoolean("PermissionAcceptedKey", false));

        // The second launch finds both keys set and starts the game at once; its privacy box is
        // INVISIBLE rather than GONE.
        FYPrivacyActivity next = Robolectric.setupActivity(FYPrivacyActivity.class);
        assertEquals(List.of(FYUnityActivity.class.getName()), started(next));
        assertEquals(View.INVISIBLE, next.fyg_privacy_box.getVisibility());
    }

    @Test
    public void deniedPermissionsStillStartTheGame() {
        FYPrivacyActivity activity = agreeToPrivacyAndAskPermissions();
        // Even with both permissions denied, the game starts and PermissionAcceptedKey is stored
        // as true.
        activity.onRequestPermissionsResult(10004, PERMISSIONS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(List.of(FYUnityActivity.class.getName()), started(activity));
        assertTrue(activity.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE)
                .getBoolean("PermissionAcceptedKey", false));
    }

    @Test
    public void refusingEitherStepCloses() {
        FYPrivacyActivity activity = Robolectric.setupActivity(FYPrivacyActivity.class);
        // Refusing privacy finishes the activity at once.
        activity.fyg_btn_refuse.performClick();
        assertTrue(activity.isFinishing());

        FYPrivacyActivity second = Robolectric.setupActivity(FYPrivacyActivity.class);
        second.fyg_btn_agree.performClick();
        // Refusing at the permission step also finishes, and no activity of the app is started.
        second.fyg_btn_permission_refuse.performClick();
        assertTrue(second.isFinishing());
        assertEquals(List.of(), started(second));
    }
}
