/*
 * Holds the list of permissions requested at run time, currently one entry.
 */
package com.zallelin.makesomemoney.utility;

import android.Manifest;

public class PermissionClass {

    /**
     * The permissions the app asks for at run time; the device id needs READ_PHONE_STATE.
     */
    public static final String[] ALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
}
