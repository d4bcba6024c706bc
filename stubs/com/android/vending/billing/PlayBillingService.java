/*
 * Stand-in for the Play store's in-app billing service, which the real billing client
 * (com.anjlab.android.iab.v3.BillingProcessor) binds to with the action
 * com.android.vending.billing.InAppBillingService.BIND in the package com.android.vending. It
 * answers unpaid: billing is supported, nothing is owned and a buy request is refused. Only a
 * test's own call to markOwned makes getPurchases list a product.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlayBillingService extends IInAppBillingService.Stub {

    private static final int OK = 0, BILLING_UNAVAILABLE = 3;
    private static final Set<String> owned = new LinkedHashSet<>();

    /** For tests only. */
    public static void markOwned(String productId) {
        owned.add(productId);
    }

    public static void reset() {
        owned.clear();
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        // This stub always returns an empty details list, whereas the Play service describes each
        // requested product.
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        // Only the inapp type lists anything here, so subscriptions always come back empty; the
        // Play service also lists owned subscriptions.
        if ("inapp".equals(type)) {
            for (String productId : owned) {
                try {
                    data.add(new JSONObject().put("orderId", "order." + productId).put("packageName", packageName)
                            .put("productId", productId).put("purchaseTime", 0L).put("purchaseState", 0)
                            .put("purchaseToken", "token." + productId).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                items.add(productId);
                signatures.add("");
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // This stub returns what is owned now rather than a history; the Play service's history
        // also keeps consumed purchases.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Consuming always fails here, whereas the Play service consumes the purchase so the
        // product can be bought again.
        return BILLING_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return OK;
    }
}
