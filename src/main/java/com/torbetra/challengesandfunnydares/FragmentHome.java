/*
 * Home menu: each of five buttons clears the "fromExitApp" preference and then opens a screen.
 * Four buttons swap in a fragment through Home's static fragment manager with a back-stack entry,
 * and one starts IntroActivity. When the view is built with the flag still set, a counter in
 * default preferences picks the rating dialog to show. The first dialog shows at count 1 and the
 * second at count 2, and the count only grows in this code.
 */
package com.torbetra.challengesandfunnydares;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FragmentHome extends Fragment {

    private SharedPreferences sharedPreferences;
    /**
     * Only read and written inside onCreateView; the value stored under "ratingDialogCount" is
     * what carries over between visits.
     */
    private int ratingDialogCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default preferences are fetched once here, before onCreateView, because every click
        // listener and the rating check below go through this field.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        Button buttonPlay = view.findViewById(R.id.buttonPlay);
        Button buttonChallenges = view.findViewById(R.id.buttonChallenges);
        Button buttonHelp = view.findViewById(R.id.buttonHelp);
        Button buttonRateUs = view.findViewById(R.id.buttonRateUs);
        Button buttonAcknowledgements = view.findViewById(R.id.buttonAcknowledgements);

        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before navigating matters because onCreateView runs again when
                // this fragment comes back off the back stack; without it, returning from a
                // sub-screen would look like returning from the exit dialog and would advance the
                // rating counter.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("fromExitApp", false);
                editor.apply();

                // Replace plus addToBackStack lets the back key pop back to this home fragment;
                // the Challenges, Rate Us and Acknowledgements buttons follow the same pattern.
                Home.fragmentManager.beginTransaction().replace(R.id.upper_fragment_container, new FragmentChoosePlayers(), null).addToBackStack(null).commit();
            }
        });

        buttonChallenges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("fromExitApp", false);
                editor.apply();

                Home.fragmentManager.beginTransaction().replace(R.id.upper_fragment_container, new FragmentChooseChallenges(), null).addToBackStack(null).commit();
            }
        });

        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("fromExitApp", false);
                editor.apply();

                // Help opens a separate activity instead of a fragment, so it is the only button
                // that adds nothing to the fragment back stack.
                Intent intent = new Intent(getActivity(), IntroActivity.class);
                startActivity(intent);
                if(getActivity() != null) {
                    // Called right after startActivity so the intro screen opens with the slide
                    // animations; the null check covers a fragment that is no longer attached to
                    // an activity.
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        });

        buttonRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("fromExitApp", false);
                editor.apply();

                Home.fragmentManager.beginTransaction().replace(R.id.upper_fragment_container, new FragmentRateUs(), null).addToBackStack(null).commit();
            }
        });

        buttonAcknowledgements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("fromExitApp", false);
                editor.apply();

                Home.fragmentManager.beginTransaction().replace(R.id.upper_fragment_container, new FragmentAcknowledgements(), null).addToBackStack(null).commit();
            }
        });

        //check if coming back from the exit dialog; the buttons above reset the flag to false
        if (sharedPreferences.getBoolean("fromExitApp", false)) {
            //noinspection CommitPrefEdits
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            // Defaults to 0 when nothing has been stored yet.
            ratingDialogCount = sharedPreferences.getInt("ratingDialogCount", 0);

            // Trace of stored values: 0 becomes 1 and shows the first dialog, 1 becomes 2 and
            // shows the second, and 2 becomes 3 and shows nothing. From 3 on this block is skipped
            // without touching preferences, so the flag keeps its value.
            if (ratingDialogCount <= 2) {
                ratingDialogCount++;

                editor.putInt("ratingDialogCount", ratingDialogCount);
                editor.putBoolean("fromExitApp", false);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a rebuild of this view right after already sees the new count and
                // the cleared flag.
                editor.apply();

                if (ratingDialogCount == 1) {
                    DialogRateApp dialogRateApp = new DialogRateApp();
                    if (getActivity() != null) {
                        // Shown through the activity's fragment manager; if there is no activity
                        // the dialog is skipped, but the count stays incremented.
                        dialogRateApp.show(getActivity().getSupportFragmentManager(), "Rate app dialog");
                    }
                } else if (ratingDialogCount == 2) {
                    DialogRateApp2 dialogRateApp2 = new DialogRateApp2();
                    if (getActivity() != null) {
                        dialogRateApp2.show(getActivity().getSupportFragmentManager(), "Rate app 2 dialog");
                    }
                }
            }
        }

        return view;
    }

}
