/*
 * These tests exercise BasePayWebActivity through a small subclass. The page registers itself as
 * the fzgamejs JavaScript interface and reports payment results to the static pay callback.
 * Closing the page reports a cancellation, and a tap on the network-error overlay calls
 * onPrepareData again. Only the page's own host loads in the WebView, and pictures from the file
 * chooser or the picker popup reach the page. Fullscreen video shows in its own plate, and a
 * dismissed BaseDialog does not show progress late. Before each test a fresh callback is installed
 * and orderData is set, and every answer echoes it as data.
 */
package com.priretix.gamesdk.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.priretix.gamesdk.extend.util.ResourceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePayWebActivityTest {

    /** A caller's pay page; its layout, paypage, is among the tests' resources. */
    public static class PayPageActivity extends BasePayWebActivity {
        /**
         * The retry test expects 1 after a single tap, so creating the page must not call
         * onPrepareData.
         */
        int preparedTimes;
        String pickedPicture;

        @Override
        public void onPrepareData() {
            preparedTimes++;
        }

        /**
         * This records the picked picture string instead of uploading it, so the picker test can
         * read it.
         */
        @Override
        protected void uploadPic(String img) {
            pickedPicture = img;
        }
    }

    private final List<String> answers = new ArrayList<>();
    private PayPageActivity page;

    @Before
    public void openPage() {
        // The pay callback is static, so each test installs a new one. Answers are kept as "code
        // msg data".
        BasePayWebActivity.setPayCallback((code, msg, data) -> answers.add(code + " " + msg + " " + data));
        page = Robolectric.setupActivity(PayPageActivity.class);
        // orderData is set after setup; each answer below carries it as its data.
        page.orderData = "order-1";
    }

    @Test
    public void paySuccessFromThePageAnswersThePayCallback() {
        assertSame(page, shadowOf(page.mWebView).getJavascriptInterface("fzgamejs"));
        // The third argument is empty, yet the answer's data is "order-1", so the data comes from
        // orderData.
        page.doPaySuccess("0", "ok", "");
        // The answer reaches the callback only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("0 ok order-1"), answers);
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingThePageAnswersCancelled() {
        page.closeWeb();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing answers -1 with "支付已取消" ("payment cancelled") and finishes the page.
        assertEquals(List.of("-1 支付已取消 order-1"), answers);
        assertTrue(page.isFinishing());
    }

    @Test
    public void tappingTheNetworkErrorRetries() {
        page.sendMessage(page.NETWORK_ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        // The overlay is the parent view of fyg_txt_bar; NETWORK_ERROR makes it visible.
        View overlay = (View) page.findViewById(ResourceUtil.getId(page, "fyg_txt_bar")).getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(1, page.preparedTimes);
    }

    @Test
    public void onlyThePagesOwnSiteStaysInTheWebView() {
        // url marks the page's own site. A URL on the same host stays in the WebView; any other
        // host opens in a separate activity.
        page.url = "https://pay.example/order";
        WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        client.shouldOverrideUrlLoading(page.mWebView, "https://pay.example/result");
        assertEquals("https://pay.example/result", shadowOf(page.mWebView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page.mWebView, "https://other.example/");
        // The foreign link did not load in the WebView, so the last loaded URL is still the
        // same-site one.
        assertEquals("https://pay.example/result", shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals(Uri.parse("https://other.example/"), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void pickedPicturesReachThePage() {
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // This one-slot array lets the lambda hand the chosen URIs back to the test.
        Uri[][] chosen = new Uri[1][];
        // The chooser is opened with null params and starts an activity for its result. Feeding
        // back RESULT_OK with one URI gives the callback a one-element array.
        shadowOf(page.mWebView).getWebChromeClient().onShowFileChooser(page.mWebView, uris -> chosen[0] = uris, null);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, chosen[0]);

        // In the second route, the popup's fyg_btn_pic1 starts the picker, and its result reaches
        // uploadPic as the URI's string once the looper idles.
        page.fyg_popPickPic();
        page.dialog.findViewById(ResourceUtil.getId(page, "fyg_btn_pic1")).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picture.toString(), page.pickedPicture);
    }

    @Test
    public void fullscreenVideoShowsInTheFullscreenPlate() {
        View video = new View(page);
        boolean[] refused = {false};
        // The hide callback is not invoked, which shows the page accepted the custom view.
        shadowOf(page.mWebView).getWebChromeClient().onShowCustomView(video, () -> refused[0] = true);
        View plate = page.findViewById(ResourceUtil.getId(page, "fyg_web_fullscreen"));
        assertFalse(refused[0]);
        // The video is attached to the fyg_web_fullscreen plate, and both become visible.
        assertSame(plate, video.getParent());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.VISIBLE, plate.getVisibility());
    }

    @Test
    public void aClosedDialogShowsNoLateProgress() {
        // The empty braces make an anonymous subclass so the test can build a plain BaseDialog.
        BaseDialog dialog = new BaseDialog(page, ResourceUtil.getStyleId(page, "fyg_style_dialog_normal")) { };
        dialog.show();
        // SHOW_PROGRESS is queued 500 ms ahead, and the dialog is dismissed before it runs. After
        // a full second, the progress dialog must still be hidden.
        dialog.sendMessageDelayed(dialog.SHOW_PROGRESS, 500);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.mProgressDialog.isShowing());
    }
}
