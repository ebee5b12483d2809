// Stand-in for com.ghome.sdk.GHome of the GHome sign-in SDK (not available): the privacy
// agreement is a plain dialog with agree / refuse that answers 0 / REFUSED.
package com.ghome.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ghome.sdk.common.IGHomeApi;

import java.util.HashMap;

public class GHome {
    public static final int REFUSED = -1;
    private static final GHome INSTANCE = new GHome();

    public static GHome getInstance() {
        return INSTANCE;
    }

    public void doPrivacyAgreement(Activity activity, String appId, final IGHomeApi.Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy agreement")
                .setMessage("Do you agree to the privacy agreement of " + appId + "?")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.callback(0, "agreed", new HashMap<String, String>());
                    }
                })
                .setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.callback(REFUSED, "refused", new HashMap<String, String>());
                    }
                })
                .show();
    }
}
