// Stand-in for the TalkingData game analytics service (not rebuilt): each call logs the event that it would upload.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
    public static void init(Context context, String appId, String channel) {
        Log.i("TalkingData", "init " + appId + " " + channel);
    }

    public static void onResume(Activity activity) {
        Log.i("TalkingData", "onResume " + activity.getClass().getName());
    }
}
