package com.priretix.tinysurvivor;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priretix.gamesdk.extend.util.ResourceUtil;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Shows the privacy consent step, then the permission step; the permission results come back
 * through the EasyPermissions callbacks.
 */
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
     * Both permissions are requested together as one group.
     */
    private static final String[] Group_Storage = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and features go before setContentView; requestWindowFeature called after
        // content is set throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A relaunch into a task that already has a root closes this copy instead of showing
        // consent twice.
        if (!isTaskRoot()
                && getIntent().getAction() != null) {
            finish();
            return;
        }
        // Registered only after the duplicate check, so a finished copy is never added.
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

        // INVISIBLE keeps the privacy box's layout space, while GONE removes the permission box
        // from layout.
        fyg_privacy_box.setVisibility(ViewGroup.INVISIBLE);
        fyg_permission_box.setVisibility(ViewGroup.GONE);

        fyg_btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acceptance is stored first so the next launch skips straight to the permission
                // step.
                SetPrivacyAccept(true);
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
                EasyPermissions.requestPermissions(request);
            }
        });

        fyg_btn_permission_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Unboxing in the if throws NullPointerException if this is null.
        Boolean isAgree = GetPrivacyAccept();
        if (isAgree)
        {
            EnterRequestPermissions();
        }
        else
        {
            ShowPrivacyDialog();
        }
    }
}
