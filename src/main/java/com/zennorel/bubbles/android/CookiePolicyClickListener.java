/*
 * Positive-button handler for the cookie dialog. It records in the default shared preferences that
 * the notice was accepted, which AndroidLauncher reads to skip the dialog on later launches.
 */
package com.zennorel.bubbles.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class CookiePolicyClickListener implements DialogInterface.OnClickListener{

    final AndroidLauncher launcher;

    CookiePolicyClickListener(AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SharedPreferences sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(launcher.getApplicationContext());
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

        prefsEditor.putBoolean( "cookiePolicyShown", true );

        // apply writes asynchronously, so the tap does not wait on disk.
        prefsEditor.apply();

    }
}
