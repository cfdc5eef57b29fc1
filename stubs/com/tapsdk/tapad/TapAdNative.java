/*
 * Stand-in for the TapTap ad SDK's loader (the ad service is not part of this project): a request
 * for a valid ad space, once the SDK is started, loads a rewarded video at once and then reports it
 * cached.
 */
package com.tapsdk.tapad;

public class TapAdNative {

    public static final int ERROR_NOT_INITIALISED = 100;
    public static final int ERROR_SPACE_ID = 101;

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        if (TapAdSdk.config == null) {
            listener.onError(ERROR_NOT_INITIALISED, "TapAdSdk is not initialised");
        } else if (request.spaceId <= 0) {
            listener.onError(ERROR_SPACE_ID, "invalid space id " + request.spaceId);
        } else {
            TapRewardVideoAd ad = new TapRewardVideoAd(request);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        }
    }
}
