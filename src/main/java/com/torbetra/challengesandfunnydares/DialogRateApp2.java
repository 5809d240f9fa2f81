/*
 * A two-button version of the rate dialog with no remind choice: one button closes it, and the
 * other closes it and opens the app's store listing. setCancelable(false) keeps back presses and
 * outside touches from dismissing it.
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

public class DialogRateApp2 extends AppCompatDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate_app2, null);
        Button btnNoThanks2 = view.findViewById(R.id.btnNoThanks2);
        Button btnRate2 = view.findViewById(R.id.btnRate2);

        final AlertDialog rateAppDialog2 = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        btnNoThanks2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; no choice is stored.
                rateAppDialog2.dismiss();
            }
        });

        btnRate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then opens the listing only while an activity is attached, since
                // getActivity returns null otherwise.
                rateAppDialog2.dismiss();
                if (getActivity() != null) {
                    final String appPackageName = getActivity().getPackageName();

                    //Play Store web page, used as the fallback address
                    final String VIA_BROWSER = "https://play.google.com/store/apps/details?id=" + appPackageName;

                    AdvertisingUtils.openMarketURL(getActivity(), "market://details?id=" + appPackageName, VIA_BROWSER);
                }
            }
        });

        setCancelable(false);

        return rateAppDialog2;
    }
}
