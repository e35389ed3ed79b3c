// Stand-in for the carrier billing SDK (not rebuilt): it always answers unpaid, on the main looper.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
    static final String INIT_DONE = "100";
    static final String UNPAID = "401";
    private static Purchase instance;

    public static Purchase getInstance() {
        if (instance == null)
            instance = new Purchase();
        return instance;
    }

    public static String getReason(String code) {
        if (INIT_DONE.equals(code))
            return "ready (billing stand-in)";
        if (UNPAID.equals(code))
            return "unpaid (billing stand-in)";
        return code;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, final OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinish(INIT_DONE));
    }

    public void order(Context context, String payCode, final OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingFinish(UNPAID, null));
    }
}
