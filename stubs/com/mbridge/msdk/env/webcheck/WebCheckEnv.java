package com.mbridge.msdk.env.webcheck;

/**
 * Stand-in for the ad SDK's web environment check; only its log tag is used.
 */
public class WebCheckEnv {

    public static String getTag() {
        return "WebCheckEnv";
    }
}
