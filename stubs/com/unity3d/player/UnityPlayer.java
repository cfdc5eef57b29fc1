/*
 * Stand-in for the Unity engine's player (the engine is not part of this project): it holds the
 * current activity and, instead of handing a message to a game object, prints it on standard output
 * and keeps the last one.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * The last message sent, for tests to read.
     */
    public static String lastMessage;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        lastMessage = message;
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
