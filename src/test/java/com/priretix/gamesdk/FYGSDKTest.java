/*
 * These tests cover the SDK's static helpers under Robolectric. They store the SDK config JSON and
 * bind it to its model, and they read the account flags that a pay web page stored. They also read
 * manifest meta-data, write, read and hash files through FileUtil, and answer the exit dialog
 * through a QuitCallback. Each test builds its own Activity from the field initializer. The config
 * test expects no stored config at its start, so it relies on each test starting with fresh app
 * state.
 */
package com.priretix.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.priretix.gamesdk.base.BasePayWebActivityTest.PayPageActivity;
import com.priretix.gamesdk.extend.callback.QuitCallback;
import com.priretix.gamesdk.extend.impl.FYExtendImpl;
import com.priretix.gamesdk.extend.util.FileUtil;
import com.priretix.gamesdk.model.AccountModel;
import com.priretix.gamesdk.model.SdkConfigModel;
import com.priretix.tinysurvivor.FYExtendSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FYGSDKTest {

    /**
     * Each test gets a new directory that is deleted afterwards, so the file test's paths never
     * meet files left by an earlier run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void sdkConfigIsStoredAndBoundToItsModel() throws Exception {
        // The nested android_game_conf.weixin.appid is copied into the static FYGSDK.wxAppid
        // during setSdkConfig, as the asserts below check.
        String json = "{\"publicKey\":\"pk\",\"guest_pay_allow\":1,"
                + "\"user_protocol\":{\"privacy_url\":\"https://sdk.example/privacy\"},"
                + "\"android_game_conf\":{\"weixin\":{\"appid\":\"wx-config\"}}}";
        assertNull(FYGSDK.getSdkConfig(activity));
        FYGSDK.setSdkConfig(activity, json);

        SdkConfigModel config = FYGSDK.getSdkConfig(activity);
        assertEquals("pk", config.getPublicKey());
        // guest_pay_allow is given as the number 1 but reads back as the string "1".
        assertEquals("1", config.getGuest_pay_allow());
        // user_protocol stays a raw JSON string in the model, so the test parses it again to reach
        // privacy_url.
        assertEquals("https://sdk.example/privacy", new JSONObject(config.getUser_protocol()).getString("privacy_url"));
        // sbind_url is absent from the JSON and reads as an empty string, not null.
        assertEquals("", config.getSbind_url());
        assertEquals("wx-config", FYGSDK.wxAppid);
        // With the same JSON as the stored config, isChangeSdkConfig answers true; with "{}" it
        // answers false.
        assertTrue(FYGSDK.isChangeSdkConfig(activity, json));
        assertFalse(FYGSDK.isChangeSdkConfig(activity, "{}"));
    }

    @Test
    public void accountAndKidComeFromWhatTheWebPageStored() {
        // This reuses the pay page from BasePayWebActivityTest as the web page that stores the
        // real-name flags.
        PayPageActivity page = Robolectric.setupActivity(PayPageActivity.class);
        // With nothing stored yet, getIsKid reports REAL_NAME_IS_ADULT.
        assertEquals(FYExtendSDK.REAL_NAME_IS_ADULT, FYExtendSDK.getInstance().getIsKid(page));
        // The first argument reaches is_auth and the second is_kid; both are "1" here, so the
        // account checks cannot tell them apart.
        page.setAuthKid("1", "1");

        AccountModel account = FYGSDK.getAccount(page);
        assertEquals("1", account.getIs_auth());
        assertEquals("1", account.getIs_kid());
        // No token was stored, so getToken yields an empty string.
        assertEquals("", account.getToken());
        assertEquals(FYExtendSDK.REAL_NAME_IS_KID, FYExtendSDK.getInstance().getIsKid(page));
    }

    @Test
    public void channelAndMetaDataComeFromTheManifest() {
        assertEquals("ca001", FYExtendSDK.getInstance().getChannelCode(activity));
        // The test manifest's meta-data gives FYG_TAP_SPACE_ID as "100" through both helpers.
        assertEquals("100", FYGSDK.getMetaDataString(activity, "FYG_TAP_SPACE_ID"));
        assertEquals("100", FYExtendImpl.getMetaDataString(activity, "FYG_TAP_SPACE_ID"));
        // getMetaDataString returns null for FYG_CHANNEL_CODE, even though getChannelCode reports
        // "ca001".
        assertNull(FYGSDK.getMetaDataString(activity, "FYG_CHANNEL_CODE"));
    }

    @Test
    public void filesAreWrittenReadBackAndHashed() throws Exception {
        // The a/b parent directories do not exist yet, so writerFile has to create them.
        String path = new File(folder.getRoot(), "a/b/account").getPath();
        assertTrue(FileUtil.writerFile(path, "账号 abc"));
        assertEquals("账号 abc", FileUtil.readFile(path));
        // A missing file reads as an empty string rather than null or an exception.
        assertEquals("", FileUtil.readFile(path + ".missing"));
        // "账号" is 6 bytes, so the 1024-byte reads split a character.
        String longText = "a" + "账号".repeat(400);
        // The text is 1 + 400 × 6 = 2401 bytes. The reads end at bytes 1024 and 2048, which are
        // 1023 and 2047 bytes into the repeated part, and neither is a multiple of 6.
        assertTrue(FileUtil.writerFile(path, longText));
        assertEquals(longText, FileUtil.readFile(path));
        // The parent path here is a regular file, so the write fails and returns false instead of
        // throwing.
        assertFalse(FileUtil.writerFile(new File(path, "under-a-file").getPath(), "x"));

        File abc = folder.newFile("abc");
        Files.write(abc.toPath(), "abc".getBytes("UTF-8"));
        // The expected value is the lowercase 32-digit hex MD5 of the three bytes "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtil.getFileMD5(abc));
        // A directory cannot be hashed, so getFileMD5 returns null.
        assertNull(FileUtil.getFileMD5(folder.getRoot()));
    }

    @Test
    public void exitViewAnswersCancelThenQuit() {
        final List<String> calls = new ArrayList<>();
        QuitCallback callback = new QuitCallback() {
            @Override
            public void onQuit() {
                calls.add("quit");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // First round: the negative button must reach onCancel and close the dialog. The message
        // asked is "Are you sure you want to quit the game?".
        FYExtendSDK.getInstance().showOutView(activity, callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted, so the dismissal and the callback happen before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Second round, on a new dialog: the positive button must reach onQuit.
        FYExtendSDK.getInstance().showOutView(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list proves each button reached exactly one callback, in click order.
        assertEquals(List.of("cancel", "quit"), calls);
        // Quitting only calls onQuit; showOutView does not finish the activity itself.
        assertFalse(activity.isFinishing());
    }
}
