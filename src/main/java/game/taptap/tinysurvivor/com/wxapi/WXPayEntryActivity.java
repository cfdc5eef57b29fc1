package game.taptap.tinysurvivor.com.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.priretix.tinysurvivor.FYExtendSDK;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a pay request by starting this activity, named by WeChat's convention after the
 * app's package. The answer goes to the SDK, and the activity closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, FYExtendSDK.getInstance().getWxAppid(this));
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        FYExtendSDK.getInstance().sendMsgWxPayResult(this, resp);
        finish();
    }
}
