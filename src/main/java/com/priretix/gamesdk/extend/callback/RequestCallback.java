/*
 * Request result listener that receives the response as a wildcard-typed map.
 */
package com.priretix.gamesdk.extend.callback;

import java.util.Map;

public interface RequestCallback {

    void callback(Map<?, ?> result);
}
