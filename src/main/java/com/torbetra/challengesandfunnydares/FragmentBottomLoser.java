/*
 * Holds the loser's two buttons after a round: one moves on to the next round or reports that all
 * challenges are done, and the other ends the game. onCreate reads the stored players and a
 * configuration flag, creates an interstitial and starts loading it, and registers the rewarded
 * video listener. onCreateView wires the buttons. The flag decides whether the next round goes
 * through the interstitial or the rewarded video; both paths end by starting the game screen that
 * matches the player count. The rewarded ad follows this fragment's pause, resume and destroy.
 */
package com.torbetra.challengesandfunnydares;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentBottomLoser extends Fragment {

    /**
     * Default shared preferences, the same store DialogLoser reads "playersString" from; the game
     * flags below are kept here too.
     */
    private SharedPreferences sharedPreferences;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    Button btnNextRound, btnEndGame;
    /**
     * Player names split from "playersString". Their count, from 3 to 8, picks the game screen the
     * next round starts.
     */
    private ArrayList<String> mPlayers;
    /**
     * Set only when the user asks for the next round, so a rewarded video that finishes loading is
     * shown only in answer to that click.
     */
    private boolean launchVideoAllowed = false; //for rewarded videos only
    /**
     * Read from the GYASingleton SDK configuration in onCreate. True sends next rounds through the
     * interstitial; false sends them through the rewarded video.
     */
    private boolean isInterstitialOn = false;
    private GYASingleton gya;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String stored = sharedPreferences.getString("playersString", "");

        if (stored != null && !stored.isEmpty()) {
            // Uses the same delimiter as DialogLoser; "Ann;%&/!Bob;%&/!Cy;%&/!Dee" gives four
            // players and so Game4Players.
            mPlayers = new ArrayList<>(Arrays.asList(stored.split(";%&/!")));
        }

        if (getActivity() != null) {
            mInterstitialAd = new InterstitialAd(getActivity());
        }

        //each ad unit is assigned a distinct ID for mobile ads to determine where ad requests from an app are coming from
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        //create AdRequest and load the ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //create the rewardedVideoAd object
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        // Registered once here. These callbacks drive the rewarded path that the next round button
        // starts.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                // Restores the label that the click replaced with the loading text.
                btnNextRound.setText(getString(R.string.next_round));
                //make it show only if button is clicked and the ad is loaded
                if (launchVideoAllowed) {
                    mRewardedVideoAd.show();
                }
                // Cleared after every load, so later loads never show a video on their own.
                launchVideoAllowed = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Runs when the user closes the video, whether or not onRewarded was reached, so
                // the round moves on either way.
                Intent intent = new Intent();
                // Maps the player count to its game screen; for example, 6 players start
                // Game6Players.
                switch (mPlayers.size()) {
                    case 3:
                        intent = new Intent(getActivity(), Game3Players.class);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), Game4Players.class);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), Game5Players.class);
                        break;
                    case 6:
                        intent = new Intent(getActivity(), Game6Players.class);
                        break;
                    case 7:
                        intent = new Intent(getActivity(), Game7Players.class);
                        break;
                    case 8:
                        intent = new Intent(getActivity(), Game8Players.class);
                }
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

        });

        //retrieving GYA flag value
        gya = (GYASingleton) getActivity().getApplicationContext();
        // A missing key defaults to true, so the interstitial path is used unless the
        // configuration turns it off.
        isInterstitialOn = gya.getSdk().getConfiguration().optBoolean("interstitialOn", true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_loser, container, false);

        btnNextRound = rootView.findViewById(R.id.btnNextRound);
        btnEndGame = rootView.findViewById(R.id.btnEndGame);

        // Read once when the view is created, and the click handlers capture this value. A later
        // change to the preference takes effect only after the view is rebuilt.
        boolean finishGame = sharedPreferences.getBoolean("are all challenges completed?", false);

        btnNextRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every challenge is done, no new round starts and a completion dialog is
                // shown instead.
                if (finishGame) {
                    if (getActivity() != null) {
                        DialogCompletedRounds completedRoundsDialog = new DialogCompletedRounds();
                        completedRoundsDialog.show(getActivity().getSupportFragmentManager(), "Completed rounds dialog");
                    }
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Stores false under "reset game" before moving to the next round; End game
                    // stores true under the same key.
                    editor.putBoolean("reset game", false);
                    editor.apply();
                    //for interstitial only
                    if (isInterstitialOn) {
                        //show the ad if it is loaded
                        boolean adShown = mInterstitialAd.isLoaded();
                        if (adShown) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }

                        //set AdListener to be notified of various ad events (load, open, close, leave app)
                        //including clicks on the ad.
                        AdListener nextRound = new AdListener() {
                            // A new listener replaces the previous one on each click. Its
                            // onAdClosed first reloads an ad for the next click, then opens the
                            // game screen.
                            @Override
                            public void onAdClosed() {
                                //load the next ad
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                //go to the next game
                                Intent intent = new Intent();
                                // Same count-to-screen mapping as the rewarded path.
                                switch (mPlayers.size()) {
                                    case 3:
                                        intent = new Intent(getActivity(), Game3Players.class);
                                        break;
                                    case 4:
                                        intent = new Intent(getActivity(), Game4Players.class);
                                        break;
                                    case 5:
                                        intent = new Intent(getActivity(), Game5Players.class);
                                        break;
                                    case 6:
                                        intent = new Intent(getActivity(), Game6Players.class);
                                        break;
                                    case 7:
                                        intent = new Intent(getActivity(), Game7Players.class);
                                        break;
                                    case 8:
                                        intent = new Intent(getActivity(), Game8Players.class);
                                }
                                startActivity(intent);
                                if (getActivity() != null) {
                                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                }
                            }
                        };
                        mInterstitialAd.setAdListener(nextRound);
                        // With no ad ready, the next round starts at once, as after a closed ad.
                        if (!adShown) {
                            nextRound.onAdClosed();
                        }
                        //for rewarded video only
                    } else {
                        // Set before loading so that onRewardedVideoAdLoaded knows this click
                        // wants the video shown.
                        launchVideoAllowed = true;
                        // The button keeps the loading label until onRewardedVideoAdLoaded
                        // restores it.
                        loadRewardedVideoAd();
                        btnNextRound.setText(getString(R.string.loading_next_round));
                    }
                }
            }
        });

        btnEndGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishGame) {
                    //go to the Home
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Ending a finished game requests a reset, clears the completion flag and
                    // allows back presses again before going to Home.
                    editor.putBoolean("reset game", true);
                    editor.putBoolean("are all challenges completed?", false);
                    //put back the possibility to press back button
                    editor.putBoolean("isBackPressPossible", true);
                    editor.putBoolean("fromExitApp", true);
                    editor.apply();

                    // Clearing the whole task means pressing back from Home does not return to the
                    // finished game.
                    Intent intent = new Intent(getActivity(), Home.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                } else {
                    //ask for confirmation before finishing the game
                    DialogConfirmFinish confirmFinish = new DialogConfirmFinish();
                    // While challenges remain, ending the game needs confirmation through a
                    // dialog.
                    if (getActivity() != null) {
                        confirmFinish.show(getActivity().getSupportFragmentManager(), "Confirm finish dialog");
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Requests a rewarded video only when none is loaded, so repeated clicks do not start
     * duplicate loads.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume and destroy are passed on so the rewarded ad follows this fragment's
        // lifecycle.
        mRewardedVideoAd.pause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mRewardedVideoAd.resume(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRewardedVideoAd.destroy(getActivity());
    }

}
