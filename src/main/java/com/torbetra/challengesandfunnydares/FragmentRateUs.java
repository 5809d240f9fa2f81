/*
 * Rate-us screen with two buttons that delegate to AdvertisingUtils and do nothing while the
 * fragment has no activity. One button passes the app's store listing to the helper as a market:
 * link and an https link. The other starts an e-mail to a fixed contact address.
 */
package com.torbetra.challengesandfunnydares;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class FragmentRateUs extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rate_us, container, false);

        Button buttonThankYou = view.findViewById(R.id.buttonThankYou);
        Button buttonEmail = view.findViewById(R.id.buttonEmail);

        buttonThankYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Both links are built from the running package name, so they follow whatever
                    // application id the installed build has.
                    String url = "market://details?id=" + getActivity().getPackageName();
                    String urlForWeb = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                    AdvertisingUtils.openMarketURL(getActivity(), url, urlForWeb);
                }
            }
        });

        buttonEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    AdvertisingUtils.sendEmailIntent(getActivity(), "contact@studio.example", null, null, null);
                }
            }
        });

        return view;
    }
}
