package com.priretix.gamesdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
    }

    private final List<String> answers = new ArrayList<>();
    private PayPageActivity page;

    @Before
    public void openPage() {
        BasePayWebActivity.setPayCallback((code, msg, data) -> answers.add(code + " " + msg + " " + data));
        page = Robolectric.setupActivity(PayPageActivity.class);
        page.orderData = "order-1";
    }

    @Test
    public void paySuccessFromThePageAnswersThePayCallback() {
        assertSame(page, shadowOf(page.mWebView).getJavascriptInterface("fzgamejs"));
        page.doPaySuccess("0", "ok", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("0 ok order-1"), answers);
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingThePageAnswersCancelled() {
        page.closeWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("-1 支付已取消 order-1"), answers);
        assertTrue(page.isFinishing());
    }
}
