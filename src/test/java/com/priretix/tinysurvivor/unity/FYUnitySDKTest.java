/*
 * These tests call the static FYUnitySDK entry points as the game's Unity scripts do. They read
 * each answer from UnityPlayer.lastMessage, a JSON string with callbackType, code, msg and data.
 * Each test starts a fresh FYUnityActivity and clears lastMessage. The unity() helper waits for a
 * message, parses it and clears it, so each assert consumes exactly one answer. Init, login,
 * compliance, rewarded ads, logout, consume, switch account and three pay types are covered.
 */
package com.priretix.tinysurvivor.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.priretix.gamesdk.FYGSDK;
import com.priretix.gamesdk.extend.FYExtendSDKConfig;
import com.priretix.tinysurvivor.FYExtendSDK;
import com.taptap.sdk.compilance.TapTapCompliance;
import com.taptap.sdk.compilance.TapTapComplianceCallback;
import com.taptap.sdk.core.TapTapSdk;
import com.unity3d.player.UnityPlayer;

import game.taptap.tinysurvivor.com.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The calls that the game's scripts make, from the game's activity, as Unity makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FYUnitySDKTest {

    private FYUnityActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.setupActivity(FYUnityActivity.class);
        // lastMessage is cleared after setup so that nothing sent while the activity started is
        // taken for the answer under test.
        UnityPlayer.lastMessage = null;
    }

    @After
    public void removeCrashHandler() {
        // This resets the JVM-wide default handler, so one installed while the game ran does not
        // carry into later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The next message to Unity, waiting for the app's own threads to post it. */
    private static JSONObject unity() throws Exception {
        // Up to 200 rounds of idling plus a 10 ms sleep, about two seconds, allow for answers
        // posted from other threads. If none arrives, the parse below fails the test.
        for (int i = 0; i < 200 && UnityPlayer.lastMessage == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (UnityPlayer.lastMessage == null) {
                Thread.sleep(10);
            }
        }
        JSONObject message = new JSONObject(UnityPlayer.lastMessage);
        UnityPlayer.lastMessage = null;
        return message;
    }

    /**
     * All four fields are compared, and data is compared as a string even when it holds JSON.
     */
    private static void assertUnity(String type, int code, String msg, String data) throws Exception {
        JSONObject message = unity();
        assertEquals(type, message.getString("callbackType"));
        assertEquals(code, message.getInt("code"));
        assertEquals(msg, message.getString("msg"));
        assertEquals(data, message.getString("data"));
    }

    /**
     * No idle runs here; the sign-in dialog is already showing, and the answer is waited for
     * afterwards in unity().
     */
    private static void answerSignIn(int button) {
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        signIn.getButton(button).performClick();
    }

    /**
     * Reflection reads TapTapCompliance's static callback field and feeds it a result code with an
     * empty map, as the compliance SDK would.
     */
    private static void compliance(int code) throws Exception {
        Field callback = TapTapCompliance.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((TapTapComplianceCallback) callback.get(null)).onComplianceResult(code, new HashMap<String, Object>());
    }

    @Test
    public void gameActivityIsUnitysAndStartsTheTapTapSdkFromTheManifest() {
        // The activity has become UnityPlayer.currentActivity, and the TapTap SDK took its client
        // id from the manifest meta-data.
        assertSame(activity, UnityPlayer.currentActivity);
        assertNotNull(FYGSDK.getMetaDataString(activity, "FYG_TAP_CLIENT_ID"));
        assertEquals(FYGSDK.getMetaDataString(activity, "FYG_TAP_CLIENT_ID"), TapTapSdk.getOptions().clientId);
    }

    @Test
    public void registerGameAnswersInitAndKeepsTheGameId() throws Exception {
        FYUnitySDK.registerGame("1001", FYExtendSDK.SCREEN_LANDSCAPE);
        shadowOf(Looper.getMainLooper()).idle();
        // The exact string also checks the field order and that code is a number, not a string.
        assertEquals("{\"callbackType\":\"init\",\"code\":0,\"msg\":\"\",\"data\":\"\"}", UnityPlayer.lastMessage);
        assertEquals("1001", FYExtendSDKConfig.getGAMEID(activity));
    }

    @Test
    public void loginAnswersTheTokenAndMarksTheSdkLoggedIn() throws Exception {
        FYUnitySDK.showLoginView();
        answerSignIn(DialogInterface.BUTTON_POSITIVE);
        JSONObject login = unity();
        assertEquals("login", login.getString("callbackType"));
        assertEquals(0, login.getInt("code"));
        JSONObject data = new JSONObject(login.getString("data"));
        // The token is alphanumeric, is kept in FYExtendSDKConfig.TOKEN and marks the SDK as
        // logged in.
        assertTrue(data.getString("accessToken").matches("[A-Za-z0-9]+"));
        assertFalse(data.getString("openId").isEmpty());
        assertEquals(data.getString("accessToken"), FYExtendSDKConfig.TOKEN);
        assertTrue(FYGSDK.isLogined());

        // resetSecureKey logs out: isLogined turns false and the token becomes empty.
        FYGSDK.resetSecureKey();
        assertFalse(FYGSDK.isLogined());
        assertEquals("", FYExtendSDKConfig.TOKEN);
    }

    @Test
    public void cancelledLoginAnswersMinusOne() throws Exception {
        FYUnitySDK.showLoginView();
        answerSignIn(DialogInterface.BUTTON_NEGATIVE);
        // A cancelled sign-in answers -1 with "登录取消" ("login cancelled").
        assertUnity("login", -1, "登录取消", "");
    }

    @Test
    public void complianceStopFailsAPendingLoginElseInvalidatesTheAccount() throws Exception {
        // With no login pending, compliance code 1050 sends AccountInvalid. During a pending
        // login, the same code fails the login with "登录失败" ("login failed").
        compliance(1050);
        assertUnity("AccountInvalid", 0, "", "");

        FYUnitySDK.showLoginView();
        compliance(1050);
        assertUnity("login", -1, "登录失败", "");
    }

    @Test
    public void rewardedVideoAnswersTheRewardOrTheLoadError() throws Exception {
        FYUnitySDK.showRewardedVideoAd();
        assertUnity("showAd", 0, "", "");
        // The ad is loaded and then cached: it plays, and rewards, once.
        List<Integer> rewards = new ArrayList<>();
        FYExtendSDK.getInstance().showRewardedVideoAd(activity, (code, msg, data) -> rewards.add(code));
        // The callback ran before showRewardedVideoAd returned, so the list can be checked at
        // once.
        assertEquals(List.of(0), rewards);

        // Changing FYG_TAP_SPACE_ID in the live package meta-data makes the next load fail. Its
        // message starts with "loadRewardVideoAd onError 101:".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("FYG_TAP_SPACE_ID", "value=0");
        FYUnitySDK.showRewardedVideoAd();
        JSONObject error = unity();
        assertEquals(-1, error.getInt("code"));
        assertTrue(error.getString("msg"), error.getString("msg").startsWith("loadRewardVideoAd onError 101:"));
    }

    @Test
    public void logoutAndConsumeAnswerAtOnce() throws Exception {
        FYUnitySDK.Logout();
        assertUnity("logout", 0, "", "");
        FYUnitySDK.doConsumeOwnedPurchase();
        // With no unpaid order, consume answers -1 with "没有未支付订单" ("no unpaid order").
        assertUnity("pay", -1, "没有未支付订单", "");
    }

    @Test
    public void switchAccountReachesItsCallback() {
        final int[] code = {1};
        FYExtendSDK.getInstance().setSwitchAccountCallback(activity, (resultCode, msg, data) -> code[0] = resultCode);
        FYExtendSDK.getInstance().switchAccount(activity);
        // switchAccount calls the callback before returning, with code 0.
        assertEquals(0, code[0]);
    }

    @Test
    public void alipayIsLeftUnpaid() throws Exception {
        FYUnitySDK.showPayView("{\"orderInfo\":\"app_id=1&biz_content=x\",\"orderData\":\"order-7\"}", "alipay");
        // An alipay order answers -1 with "用户中途取消" ("user cancelled midway") and echoes orderData.
        assertUnity("pay", -1, "用户中途取消", "order-7");
    }

    @Test
    public void wxpayAnswersThroughTheEntryActivity() throws Exception {
        FYUnitySDK.showPayView("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"wx-prepay\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\",\"orderData\":\"order-8\"}", "wxpay");
        // wxpay starts WXPayEntryActivity and sends no Unity answer yet.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertNull(UnityPlayer.lastMessage);

        // Built with that intent, the entry activity finishes at once and answers -1 with "用户取消"
        // ("user cancelled") and order-8.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        assertUnity("pay", -1, "用户取消", "order-8");
    }

    @Test
    public void wxpayWithoutPrepayIdFailsAtOnce() throws Exception {
        FYUnitySDK.showPayView("{\"appid\":\"wx1\",\"orderData\":\"order-9\"}", "wxpay");
        // Without a prepayid, no activity starts, and the answer is -1 with "微信支付请求失败" ("WeChat
        // pay request failed").
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertUnity("pay", -1, "微信支付请求失败", "order-9");
    }

    @Test
    public void unknownPayTypeFails() throws Exception {
        FYUnitySDK.showPayView("{}", "paypal");
        // An unknown pay type answers -1 with "支付方式不存在" ("payment method does not exist"). data is
        // empty because "{}" has no orderData.
        assertUnity("pay", -1, "支付方式不存在", "");
    }
}
