/*
 * Handles uncaught exceptions by logging the message, building a crash record for the first
 * exception only, and then ending the process. The crash record is a JSON object holding the app
 * version code from ManifestUtil, the full stack trace text, and the time in seconds.
 */
package com.priretix.gamesdk.extend.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONObject;

/**
 * One shared instance is handed out by getInstance; the static send flag limits crash-report
 * building to the first exception that arrives.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static ExceptionHandler INSTANCE = null;

    private static Boolean send = false;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ExceptionHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ExceptionHandler();
        }
        return INSTANCE;
    }

    public void uncaughtException(Thread thread, Throwable ex) {// 捕获未处理异常
        LogDebugger.println("exception:" + ex.getMessage());

        // Later exceptions, including ones raised while ending the process, skip the report and go
        // straight to the shutdown steps below.
        synchronized (send) {
            // 只处理第一次异常
            if (!send) {
                send = true;
                sendCrashReport(ex);
            }
        }

        try {
            // The pause runs before the process is killed, whether or not a report was built.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        // The process always ends here; nothing is passed on to any other handler.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void sendCrashReport(Throwable e) {
        if (e == null) {
            return;
        }
        e.printStackTrace();
        // This starting value is kept only if rendering the trace below throws.
        String error = e.getStackTrace().toString();
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            // Printing into a StringWriter captures the whole trace, including causes, as one
            // string.
            e.printStackTrace(printWriter);
            printWriter.flush();
            writer.flush();
            error = writer.toString();
            printWriter.close();
            writer.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            JSONObject json = new JSONObject();
            json.put("vcode", ManifestUtil.getVersionCode() + "");
            json.put("error", error + "");
            // Seconds since the epoch, for example 1700000000123 ms becomes "1700000000".
            json.put("sysTime", (System.currentTimeMillis() / 1000) + "");

            json.toString();
        } catch (Exception e2) {
        }

    }

}
