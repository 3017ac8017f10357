package com.billing;

import ir.midetix.heli.rescue.GameManager;
import ir.midetix.heli.rescue.SceneManager;
import ir.midetix.heli.rescue.UserData;

/**
 * Buys coin packs through the store's client. A pack's sku is "coin" followed by its number of
 * coins; a paid purchase adds them to both the saved "money" and GameManager.mMoney.
 */
public class Billing {
    static final int RC_REQUEST = 10001;
    public static StoreClient mHelper;

    public static void init() {
        mHelper = new StoreClient();
    }

    public static void start_purchase(String sku) {
        mHelper.launchPurchaseFlow(SceneManager.mContext, sku, RC_REQUEST, new StoreClient.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(boolean paid, String purchasedSku) {
                if (paid) {
                    long coins = Long.parseLong(purchasedSku.substring("coin".length()));
                    UserData.set_long("money", UserData.get_long("money", 0) + coins);
                    GameManager.mMoney += coins;
                }
            }
        });
    }
}
