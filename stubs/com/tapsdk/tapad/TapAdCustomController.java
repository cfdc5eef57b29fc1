/*
 * Stand-in for the TapTap ad SDK's privacy controller (the ad service is not part of this project).
 */
package com.tapsdk.tapad;

public abstract class TapAdCustomController {

    public abstract String getDevOaid();

    public abstract boolean alist();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseLocation();
}
