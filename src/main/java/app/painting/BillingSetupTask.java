/*
 * Builds a billing client on the launcher's application context and stores it and the context on
 * the shared BillingManager singleton. It then starts the connection with a setup listener that
 * holds that singleton.
 */
package app.painting;

import android.content.Context;

import app.monetize.BillingManager;
import app.monetize.BillingSetupListener;

import com.android.billingclient.api.BillingClient;
import com.calvofen.jesus.Launcher;

public class BillingSetupTask implements Runnable {
    public final Launcher launcher;

    public BillingSetupTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        BillingManager billing = BillingManager.getInstance();
        Context context = launcher.getApplicationContext();
        // The client and context are stored on the singleton before startConnection, so both are
        // already set when the setup listener is called back.
        BillingClient client = billing.billingClient = BillingClient.newBuilder(context).setListener(billing.purchaseListener)
                .enablePendingPurchases().build();
        billing.context = context;
        client.startConnection(new BillingSetupListener(billing));
    }
}
