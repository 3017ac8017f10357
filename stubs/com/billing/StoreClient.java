// Stand-in for the app store's billing client. The store app that takes payments is not here, so
// every purchase it is asked for comes back unpaid, and no purchase result ever reaches the
// activity.
package com.billing;

import android.app.Activity;
import android.content.Intent;

public class StoreClient {
    public void launchPurchaseFlow(final Activity pActivity, final String pSku, final int pRequestCode, final OnPurchaseFinishedListener pListener) {
        pListener.onPurchaseFinished(false, pSku);
    }

    public boolean handleActivityResult(final int pRequestCode, final int pResultCode, final Intent pData) {
        return false;
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(boolean pPaid, String pSku);
    }
}
