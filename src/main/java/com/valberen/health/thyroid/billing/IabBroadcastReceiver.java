/*
 * Receives a broadcast and, when a listener is held, calls its onBroadcast with no arguments. The
 * Context and the Intent are ignored.
 */
package com.valberen.health.thyroid.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public static interface BroadcastListener {
        public void onBroadcast();
    }

    private BroadcastListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.onBroadcast();
    }
}
