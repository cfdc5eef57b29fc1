/*
 * Stand-in for TapTap sign-in (the sign-in service is not part of this project): a plain dialog
 * whose 登录 signs in a local account for the client id that TapTapSdk was started with.
 */
package com.taptap.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TapTapLogin {

    private static TapTapAccount currentAccount;

    /**
     * The scopes are ignored in this stub, while TapTap sign-in asks the player for them.
     */
    public static void loginWithScopes(Activity activity, String[] scopes, final TapTapCallback<TapTapAccount> callback) {
        final TapTapSdkOptions options = TapTapSdk.getOptions();
        if (options == null || options.clientId == null || options.clientId.isEmpty()) {
            callback.onFail(new TapTapException("TapTapSdk is not initialised with a client id"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("TapTap")
                .setMessage("使用 TapTap 账号登录")
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The open id is derived only from the client id (a name-based UUID with
                        // its dashes removed), so every sign-in gets the same one, unlike TapTap,
                        // which gives each player their own.
                        String openId = UUID.nameUUIDFromBytes(options.clientId.getBytes(StandardCharsets.UTF_8))
                                .toString().replace("-", "");
                        String token = UUID.randomUUID().toString().replace("-", "");
                        currentAccount = new TapTapAccount(openId, new AccessToken(token));
                        callback.onSuccess(currentAccount);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }
}
