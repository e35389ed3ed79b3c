// Stand-in for the TalkingData analytics account (not rebuilt): logs the event that it would upload.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public static void setAccount(String accountId) {
        Log.i("TalkingData", "setAccount " + accountId);
    }
}
