/*
 * Checks connectivity and builds the dialog for the offline case. Both methods use the context
 * given to the constructor. A caller tests isNetworkAvailable() and shows the dialog from
 * getNetworkActiveAlert() when it returns false.
 */
package com.zallelin.makesomemoney.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkConnectionCheck {

    private Context context;

    public NetworkConnectionCheck(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; both that case and a
        // network that is not connected count as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Tells the user to connect; its button opens the network settings.
     */
    public AlertDialog getNetworkActiveAlert() {
        // Builds a new dialog on each call, which the caller must show(). Cancel only dismisses
        // the dialog, since its listener is null.
        return new AlertDialog.Builder(context)
                .setTitle("No internet connection")
                .setMessage("Please connect to internet")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
