/*
 * Asks the user to rate the app in a dialog with three buttons that back presses and outside
 * touches cannot cancel. Each button closes the dialog. Only the rate button then opens the app's
 * store listing through AdvertisingUtils.
 */
package com.torbetra.challengesandfunnydares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

public class DialogRateApp extends AppCompatDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate_app, null);
        Button btnNoThanks = view.findViewById(R.id.btnNoThanks);
        Button btnRemindMe = view.findViewById(R.id.btnRemindMe);
        Button btnRate = view.findViewById(R.id.btnRate);

        final AlertDialog rateAppDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        // No thanks and Remind me both only close the dialog, and nothing is recorded here to tell
        // the two choices apart.
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateAppDialog.dismiss();
            }
        });

        btnRemindMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateAppDialog.dismiss();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the store opens. The activity check covers the case
                // where the fragment is no longer attached and getActivity returns null.
                rateAppDialog.dismiss();
                if (getActivity() != null) {
                    final String appPackageName = getActivity().getPackageName();

                    //Play Store web page, used as the fallback address
                    final String VIA_BROWSER = "https://play.google.com/store/apps/details?id=" + appPackageName;

                    AdvertisingUtils.openMarketURL(getActivity(), "market://details?id=" + appPackageName, VIA_BROWSER);
                }
            }
        });

        setCancelable(false);

        return rateAppDialog;
    }
}
