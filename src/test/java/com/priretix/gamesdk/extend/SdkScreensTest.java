/*
 * These tests cover the SDK's own screens, run from the game's FYUnityActivity. The privacy
 * FloatWebDialog loads the configured URL, keeps same-site links, sends other links to the browser
 * and closes from its right plate. The floating icon and its flag are added to the window manager.
 * The icon starts at the left edge, switches to a hidden drawable after five seconds and opens the
 * center page with the login token when tapped. Dragged right, it settles at the right edge. The
 * share dialog's grid lists two WeChat targets and reports clicks by position.
 */
package com.priretix.gamesdk.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretix.gamesdk.FYGSDK;
import com.priretix.gamesdk.extend.floating.FloatManager;
import com.priretix.gamesdk.extend.floating.FloatWebDialog;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.tinysurvivor.FYExtendSDK;
import com.priretix.tinysurvivor.unity.FYUnityActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * The SDK's own screens: the privacy page, the floating icon and its page, the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    /**
     * Each test starts a new game activity, so the screens open fresh.
     */
    private final FYUnityActivity activity = Robolectric.setupActivity(FYUnityActivity.class);

    /**
     * This looks views up by resource name through ResourceUtil, the way the SDK resolves its own
     * ids.
     */
    private <T extends View> T find(View root, String name) {
        return root.findViewById(ResourceUtil.getId(activity, name));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyPageShowsTheConfiguredUrlAndCloses() {
        // The config holds only the privacy URL, which showPrivacy reads back.
        FYGSDK.setSdkConfig(activity, "{\"user_protocol\":{\"privacy_url\":\"https://sdk.example/privacy\"}}");
        FYExtendSDK.getInstance().showPrivacy(activity);
        idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof FloatWebDialog && page.isShowing());
        View root = page.getWindow().getDecorView();
        // The title must read "隐私政策" ("Privacy Policy").
        assertEquals("隐私政策", ((TextView) find(root, "fyg_web_txt_title")).getText().toString());
        WebView web = find(root, "fyg_web_show");
        assertEquals("https://sdk.example/privacy", shadowOf(web).getLastLoadedUrl());
        // A link to another site opens in the browser, away from the page's fzgamejs.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/");
        assertEquals("https://sdk.example/privacy", shadowOf(web).getLastLoadedUrl());
        assertEquals(Uri.parse("https://other.example/"), shadowOf(activity).getNextStartedActivity().getData());
        // A link on the privacy URL's own host loads inside the dialog's WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://sdk.example/terms");
        assertEquals("https://sdk.example/terms", shadowOf(web).getLastLoadedUrl());
        // fyg_web_plate_right closes the page once the looper runs.
        find(root, "fyg_web_plate_right").performClick();
        idle();
        assertFalse(page.isShowing());
    }

    @Test
    public void floatingIconSnapsToTheEdgeHidesAndOpensItsPageWithTheToken() {
        // initMI adds two views to the activity's window manager, the icon and then its flag, so
        // they are the last two in the list.
        FloatManager.getInstance().initMI(activity, "https://sdk.example/center");
        idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ImageView icon = (ImageView) views.get(views.size() - 2);
        WindowManager.LayoutParams iconWindow = (WindowManager.LayoutParams) icon.getLayoutParams();
        // The icon starts at x 0, the left edge, sized to the intrinsic width of fyg_mi_normal2.
        assertEquals(0, iconWindow.x);
        Drawable normal = activity.getDrawable(ResourceUtil.getDrawableId(activity, "fyg_mi_normal2"));
        assertEquals(normal.getIntrinsicWidth(), iconWindow.width);
        int flagSize = activity.getResources().getDimensionPixelOffset(ResourceUtil.getDimenId(activity, "fyg_flag_size"));
        // The flag's width comes from the fyg_flag_size dimension.
        assertEquals(flagSize, views.get(views.size() - 1).getLayoutParams().width);

        // After five idle seconds, the icon's drawable is replaced with fyg_mi_hide_left2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ResourceUtil.getDrawableId(activity, "fyg_mi_hide_left2"),
                shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The test signs in first so that FYExtendSDKConfig.TOKEN is set when the icon opens its
        // page.
        FYExtendSDK.getInstance().showLoginView(activity, (code, msg, data) -> { });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, with no move between them, counts as a tap on the
        // icon.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof FloatWebDialog && page.isShowing());
        // The center URL gets "?token=" plus the login token appended.
        assertEquals("https://sdk.example/center?token=" + FYExtendSDKConfig.TOKEN,
                shadowOf((WebView) find(page.getWindow().getDecorView(), "fyg_web_show")).getLastLoadedUrl());
    }

    @Test
    public void floatingIconDraggedRightSettlesAtTheRightEdge() {
        FloatManager.getInstance().initMI(activity, "https://sdk.example/center");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ImageView icon = (ImageView) views.get(views.size() - 2);
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving to x 5000 drags the icon well past the right side of the screen.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5000, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5000, 10, 0));
        // One idle second lets the icon settle after release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WindowManager.LayoutParams iconWindow = (WindowManager.LayoutParams) icon.getLayoutParams();
        // The game is landscape: the right edge is the screen's longer side.
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The icon's x is the screen's longer side minus the icon's width, so its right edge meets
        // the screen's edge.
        assertEquals(Math.max(screen.widthPixels, screen.heightPixels) - iconWindow.width, iconWindow.x);
    }

    @Test
    public void shareSheetListsWeChatAndReportsTheClick() {
        // The constructor builds the dialog, so its grid can be read without calling show.
        FYShareDialog share = new FYShareDialog(activity);
        final int[] clicked = {-1};
        share.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        GridView grid = share.dialog.getWindow().findViewById(ResourceUtil.getId(activity, "fyg_share_gridView"));
        // Each grid item is a map whose "ItemText" is the label: "微信好友" ("WeChat friends") and
        // "微信朋友圈" ("WeChat Moments").
        assertEquals(2, grid.getCount());
        assertEquals("微信好友", ((Map<?, ?>) grid.getItemAtPosition(0)).get("ItemText"));
        assertEquals("微信朋友圈", ((Map<?, ?>) grid.getItemAtPosition(1)).get("ItemText"));
        // performItemClick(view, position 1, id 1) must reach the listener with position 1.
        grid.performItemClick(null, 1, 1);
        assertEquals(1, clicked[0]);
    }
}
