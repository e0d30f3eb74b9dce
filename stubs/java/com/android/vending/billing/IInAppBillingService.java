package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Play Store's in-app billing service (billing API 3, the service an app reaches
 * through the IInAppBillingService interface). The store is not rebuilt here; this answers unpaid:
 * nothing is owned, and a buy is not completed (getBuyIntent answers 1, the buyer cancelled).
 * Only a test's own call to StandIn.setOwned lists a product as owned; such a purchase carries no
 * store signature, so the app's signature check still decides whether it counts.
 */
public interface IInAppBillingService {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    class Stub {
        /** No store runs in this host: whatever binder the bind hands over, the stand-in answers. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return StandIn.INSTANCE;
        }
    }

    class StandIn extends Binder implements IInAppBillingService {
        static final StandIn INSTANCE = new StandIn();

        private static final Set<String> owned = new HashSet<String>();

        /** For tests only: marks the product as bought (true) or not owned (false). */
        public static synchronized void setOwned(String sku, boolean isOwned) {
            if (isOwned) {
                owned.add(sku);
            } else {
                owned.remove(sku);
            }
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
        }

        /**
         * The type, apiVersion and continuation token are all ignored. A "subs" query therefore
         * lists the same owned products as "inapp", and no INAPP_CONTINUATION_TOKEN is ever set.
         * The Play service lists each type separately and pages long lists with that token.
         */
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> skus = new ArrayList<String>();
            ArrayList<String> data = new ArrayList<String>();
            ArrayList<String> signatures = new ArrayList<String>();
            synchronized (StandIn.class) {
                for (String sku : owned) {
                    skus.add(sku);
                    data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
                            + "\",\"purchaseState\":0,\"purchaseToken\":\"" + sku + "\"}");
                    signatures.add("");
                }
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return answer;
        }

        /**
         * No BUY_INTENT is ever put in the answer, unlike the Play service, which answers 0 with a
         * PendingIntent that starts the purchase flow.
         */
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            synchronized (StandIn.class) {
                // 7: already owned; 1: no buyer completes the purchase here.
                answer.putInt("RESPONSE_CODE", owned.contains(sku) ? 7 : 1);
            }
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (StandIn.class) {
                // The purchase token is the product id; 8: the item is not owned.
                return owned.remove(purchaseToken) ? 0 : 8;
            }
        }
    }
}
