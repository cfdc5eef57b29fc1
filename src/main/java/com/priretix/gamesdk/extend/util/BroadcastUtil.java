/*
 * Sends a broadcast right away or schedules it through AlarmManager, and does nothing when the
 * context or intent is null.
 */
package com.priretix.gamesdk.extend.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class BroadcastUtil {

    public static void sendBroadcast(final Context context, final Intent broadcastIntent) {

        if (context == null || broadcastIntent == null) {
            return;
        }
        LogDebugger.info("BroadcastUtil", "sendBroadcast");
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * 延时发送广播
     */
    public static void sendBroadcastDelayed(final Context context, final Intent broadcastIntent, long time) {

        if (context == null || broadcastIntent == null) {
            return;
        }
        // Uses request code 0 with FLAG_CANCEL_CURRENT, so scheduling a matching intent again
        // cancels the earlier PendingIntent and replaces it.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (intent == null) {
            return;
        }
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // A delay under 1 ms becomes 1000 ms. RTC_WAKEUP counts from wall-clock time and wakes the
        // device; for example, a time of 0 fires one second from now.
        time = time < 1 ? 1000 : time;
        try {
            manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, intent);
            LogDebugger.info("BroadcastUtil", "sendBroadcastDelayed  time " + time);
        } catch (Exception e) {
            LogDebugger.exception("sendBroadcastDelayed Exception" + e.toString());
        }

    }
}
