package com.priretix.start;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app with Robolectric as its Android host: {@link AppHost} does the host's part and
 * reads commands from standard input. An argument (or -Dapp.start) names another declared activity
 * to start instead of the launcher.
 */
public class AppStart {

    public static void main(String[] args) {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        if (args.length > 0) {
            System.setProperty("app.start", args[0]);
        }
        Result result = new JUnitCore().run(Request.aClass(AppHost.class));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
