/*
 * These tests drive the demo activity. The login button leads through a sign-in dialog and writes
 * the result into fyg_txt_domain. The Back key opens the exit confirmation, and confirming it
 * finishes the activity.
 */
package com.priretix.gamesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FYGDemoActivity0Test {

    private final FYGDemoActivity0 demo = Robolectric.setupActivity(FYGDemoActivity0.class);

    /**
     * Idling after the click runs whatever the click posted to the main looper before the test
     * asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginButtonShowsTheLoginResult() throws Exception {
        demo.fyg_btn_login.performClick();
        // This confirms the sign-in dialog that the login button opened.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        String text = demo.fyg_txt_domain.getText().toString();
        assertTrue(text, text.startsWith(" 登录成功 {"));
        // After the " 登录成功 " ("login succeeded") prefix, with its leading space, the rest of the
        // text must parse as JSON holding accessToken and openId.
        JSONObject login = new JSONObject(text.substring(" 登录成功 ".length()));
        assertTrue(login.has("accessToken") && login.has("openId"));
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        // onKeyDown returns true to consume Back, and the exit dialog exists only after the looper
        // idles.
        assertTrue(demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(exit).getMessage().toString());
        click(exit, DialogInterface.BUTTON_POSITIVE);
        // Unlike a direct showOutView call, the demo's confirm finishes the activity.
        assertTrue(demo.isFinishing());
    }
}
