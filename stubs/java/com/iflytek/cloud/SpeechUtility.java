/*
 * Stand-in for the iFlytek speech SDK's entry point (com.iflytek.cloud.SpeechUtility), which no
 * registry serves. There is no speech engine here: createUtility only records the parameters
 * ("appid=...") and returns the one utility object.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
