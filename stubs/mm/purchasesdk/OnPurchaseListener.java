// Stand-in for the carrier billing SDK's listener (the SDK is not rebuilt): the callbacks that HelloCpp gets.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onInitFinish(String code);
    void onBillingFinish(String code, HashMap<String, Object> info);
    void onQueryFinish(String code, HashMap<String, Object> info);
    void onUnsubscribeFinish(String code);
    void onBeforeApply();
    void onAfterApply();
    void onBeforeDownload();
    void onAfterDownload();
}
