package com.priretix.tinysurvivor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

// Privacy activity: shows the permission notice, handles the permission
// request results, and saves or reads the acceptance flags in shared preferences.
public class FYPrivacyActivity extends Activity
    implements
    EasyPermissions.PermissionCallbacks {

    LinearLayout fyg_privacy_box;
    LinearLayout fyg_permission_box;
    TextView fyg_txt_permission;

    private void EnterUnityActivity() {
        Intent intent = new Intent();
        // The target is named by a string, so renaming that activity is not caught at compile
        // time.
        intent.setClassName(this, "com.priretix.tinysurvivor.unity.FYUnityActivity");
        startActivity(intent);
    }

    private void EnterRequestPermissions() {
        // The flag defaults to false, so the permission notice shows until a result has been
        // recorded.
        if (GetPermissionAccept()) {
            EnterUnityActivity();
        } else {
            fyg_txt_permission.setText("为了提供完整的游戏体验，我们会向您申请必要的权限和信息。您可选择同意或拒绝权限申请，如果拒绝可能会导致游戏体验异常。权限和信息包括：\n\n" +
                    "存储权限：为实现游戏数据存储，保存玩家登录信息，及图片的保存和分享。\n\n" +
                    "电话权限：为实现查询历史账号功能，及读取设备唯一标识用于保护账号安全。\n\n" +
                    "设备信息：读取Android-ID、硬件序列号、IMEI、MEID、OAID、Mac地址信息，目的为了保护账号安全");

            fyg_privacy_box.setVisibility(View.GONE);
            fyg_permission_box.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions only calls onPermissionsGranted or onPermissionsDenied on this activity
        // when the results are forwarded here. Without this line neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only results for request code 10004 are handled and other codes are ignored, so the
        // permission request has to use this same code.
        if (requestCode == 10004) {
            SetPermissionAccept(true);
            EnterUnityActivity();
        }
    }

    // A denial is still recorded as answered, so the game starts either way.
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 10004) {
            SetPermissionAccept(true);
            EnterUnityActivity();
        }
    }

    private void SetPrivacyAccept(boolean yesno) {
        // These keys must match the ones in the getters. apply() writes in the background, so a
        // read right after sees the new value in memory.
        SharedPreferences settings = this.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PrivacyAcceptedKey",yesno);
        editor.apply();
    }

    private boolean GetPermissionAccept() {
        SharedPreferences settings = this.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        boolean accepted = settings.getBoolean("PermissionAcceptedKey",false);
        return accepted;
    }

    private void SetPermissionAccept(boolean yesno1) {
        SharedPreferences settings = this.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PermissionAcceptedKey",yesno1);
        editor.apply();
    }

    private boolean GetPrivacyAccept() {
        SharedPreferences settings = this.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        boolean accepted = settings.getBoolean("PrivacyAcceptedKey",false);
        return accepted;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
