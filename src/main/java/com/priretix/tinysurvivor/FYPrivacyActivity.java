/*
 * Gates the start of the game activity behind two one-time consents, each saved as a boolean in
 * the "PlayerPrefs" SharedPreferences file. On create, a saved privacy consent leads straight to
 * the permission step; otherwise the privacy box is shown, and its agree button saves that consent
 * and then moves on. The permission step launches the game at once if its flag is already set;
 * otherwise it shows the permission box, whose agree button asks for phone-state and storage
 * access through EasyPermissions. Either answer to that request sets the permission flag and
 * launches the game, while either refuse button just finishes this activity.
 */
package com.priretix.tinysurvivor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priretix.gamesdk.extend.util.ResourceUtil;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import java.util.List;

public class FYPrivacyActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    FrameLayout fyg_btn_agree;
    FrameLayout fyg_btn_refuse;

    TextView fyg_txt_privacy;
    LinearLayout fyg_privacy_box;

    FrameLayout fyg_btn_permission_agree;
    FrameLayout fyg_btn_permission_refuse;

    TextView fyg_txt_permission;
    LinearLayout fyg_permission_box;

    /**
     * Both permissions are requested together under request code 10004, the only code the result
     * callbacks act on.
     */
    private static final String[] Group_Storage = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // When this activity is not the task root and was started with an action, it closes
        // immediately, so a relaunch does not stack another copy on an existing task.
        if (!isTaskRoot()
                && getIntent().getAction() != null) {
            finish();
            return;
        }
        FYExtendSDK.getInstance().addActivity(this);
        setContentView(ResourceUtil.getLayoutId(this, "fyg_privacy_layout"));

        fyg_btn_agree = findViewById(ResourceUtil.getId(this, "fyg_btn_agree"));
        fyg_btn_refuse = findViewById(ResourceUtil.getId(this, "fyg_btn_refuse"));
        fyg_txt_privacy = findViewById(ResourceUtil.getId(this, "fyg_txt_privacy"));
        fyg_privacy_box = findViewById(ResourceUtil.getId(this, "fyg_privacy_box"));

        fyg_btn_permission_agree = findViewById(ResourceUtil.getId(this, "fyg_btn_permission_agree"));
        fyg_btn_permission_refuse = findViewById(ResourceUtil.getId(this, "fyg_btn_permission_refuse"));
        fyg_txt_permission = findViewById(ResourceUtil.getId(this, "fyg_txt_permission"));
        fyg_permission_box = findViewById(ResourceUtil.getId(this, "fyg_permission_box"));

        // INVISIBLE keeps the privacy box's layout space but hides it until ShowPrivacyDialog
        // runs. If both consents are already saved, neither box is ever shown before the game
        // starts.
        fyg_privacy_box.setVisibility(View.INVISIBLE);
        fyg_permission_box.setVisibility(View.GONE);

        fyg_btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPrivacyAccept(true);
                // SetPrivacyAccept uses apply, which updates the in-memory preferences at once, so
                // later reads in this process already see the new value.
                EnterRequestPermissions();
            }
        });

        fyg_btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        fyg_btn_permission_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //申请组
                PermissionRequest request = new PermissionRequest.Builder(FYPrivacyActivity.this, 10004, Group_Storage)
                        .setRationale("为了提供完整的游戏体验，我们会向您申请必要的权限和信息。您可选择同意或拒绝权限申请，如果拒绝可能会导致游戏体验异常。权限和信息包括：\n\n存储权限：为实现游戏数据存储，保存玩家登录信息，及图片的保存和分享。\n\n电话权限：为实现查询历史账号功能，及读取设备唯一标识用于保护账号安全。\n\n设备信息：读取Android-ID、硬件序列号、IMEI、MEID、OAID、Mac地址信息，目的为了保护账号安全")
                        .setTheme(4)
                        .build();
                // The rationale text is shown before the system prompt, and the answer comes back
                // through onRequestPermissionsResult to the EasyPermissions callbacks below.
                EasyPermissions.requestPermissions(request);
            }
        });

        fyg_btn_permission_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        if (GetPrivacyAccept())
        {
            EnterRequestPermissions();
        }
        else
        {
            ShowPrivacyDialog();
        }
    }

    private void EnterUnityActivity() {
        Intent intent = new Intent();
        // The target is named by string, so a wrong name fails only at run time. This activity is
        // not finished and stays beneath the game in the back stack.
        intent.setClassName(this, "com.priretix.tinysurvivor.unity.FYUnityActivity");
        startActivity(intent);
    }

    private void EnterRequestPermissions() {
        if (GetPermissionAccept()) {
            EnterUnityActivity();
        } else {
            // This is the same wording as the rationale passed to the permission request.
            fyg_txt_permission.setText("为了提供完整的游戏体验，我们会向您申请必要的权限和信息。您可选择同意或拒绝权限申请，如果拒绝可能会导致游戏体验异常。权限和信息包括：\n\n" +
                    "存储权限：为实现游戏数据存储，保存玩家登录信息，及图片的保存和分享。\n\n" +
                    "电话权限：为实现查询历史账号功能，及读取设备唯一标识用于保护账号安全。\n\n" +
                    "设备信息：读取Android-ID、硬件序列号、IMEI、MEID、OAID、Mac地址信息，目的为了保护账号安全");

            // Hiding the privacy box here matters when this is reached from its agree button,
            // where it is still visible.
            fyg_privacy_box.setVisibility(View.GONE);
            fyg_permission_box.setVisibility(View.VISIBLE);
        }
    }

    private void ShowPrivacyDialog() {
        fyg_txt_privacy.setText("欢迎来到游戏！在您开始游戏前，请仔细阅读《用户协议》和《隐私政策》。\n\n" +
                "为向您提供登录、防沉迷、广告和支付服务，我们会按照上述协议收集和使用您的设备信息与账号信息，未经您的同意不会向第三方提供。\n\n" +
                "点击“同意”即表示您已阅读并同意上述协议；点击“拒绝”将退出游戏。");
        fyg_privacy_box.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions sort the results into granted and denied lists and call
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A result carrying any other request code is ignored and leaves the screen unchanged.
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
        SharedPreferences settings = this.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PrivacyAcceptedKey",yesno);
        editor.apply();
    }

    /**
     * A missing key reads as false, so on a first run both steps are shown in turn.
     */
    private boolean GetPermissionAccept() {
        SharedPreferences settings = this.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        return settings.getBoolean("PermissionAcceptedKey",false);
    }

    private void SetPermissionAccept(boolean yesno) {
        SharedPreferences settings = this.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PermissionAcceptedKey",yesno);
        editor.apply();
    }

    private boolean GetPrivacyAccept() {
        SharedPreferences settings = this.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        return settings.getBoolean("PrivacyAcceptedKey",false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
