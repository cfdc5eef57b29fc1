/*
 * Stand-in for the TapTap compliance options (the compliance service is not part of this project).
 */
package com.taptap.sdk.compilance.option;

public class TapTapComplianceOptions {

    public final boolean showSwitchAccount;
    public final boolean useAgeRange;

    public TapTapComplianceOptions(boolean showSwitchAccount, boolean useAgeRange) {
        this.showSwitchAccount = showSwitchAccount;
        this.useAgeRange = useAgeRange;
    }
}
