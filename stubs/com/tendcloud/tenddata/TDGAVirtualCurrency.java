// Stand-in for the TalkingData analytics charges (not rebuilt): each call logs the event that it would upload.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String item, double amount, String currency, double virtualAmount, String payType) {
        Log.i("TalkingData", "onChargeRequest " + orderId + " " + item + " " + amount + " " + currency + " " + virtualAmount + " " + payType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i("TalkingData", "onChargeSuccess " + orderId);
    }
}
