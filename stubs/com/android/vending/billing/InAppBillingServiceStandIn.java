/*
 * Google Play's billing service answers 0 where billing works and returns a BUY_INTENT for a
 * purchase. This class answers 3 to those calls, and its detail JSON lacks Play's title, type and
 * price_amount_micros fields.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play's billing service, which this machine cannot have. It owns no purchase,
 * lists each product asked for at its given price and answers all else, buying too, with 3
 * (billing unavailable).
 */
public class InAppBillingServiceStandIn extends IInAppBillingService.Stub {
    String price;

    public InAppBillingServiceStandIn(String price) {
        this.price = price;
    }

    static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        Bundle bundle = response(0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"price\":" + JSONObject.quote(price) + "}");
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        return response(3);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String payload) {
        return response(3);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras) {
        return response(3);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extras) {
        return response(3);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 3;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extras) {
        return 3;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String token) {
        return 3;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return 3;
    }
}
