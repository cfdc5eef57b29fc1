/*
 * Stand-in for the TapTap compliance callback (the compliance service is not part of this project).
 */
package com.taptap.sdk.compilance;

import java.util.Map;

public interface TapTapComplianceCallback {

    void onComplianceResult(int code, Map<String, ?> extra);
}
