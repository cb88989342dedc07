/*
 * A BroadcastReceiver subclass with a public no-argument constructor, which Android needs to
 * instantiate a manifest-declared receiver.
 */
package com.zallelin.makesomemoney.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
