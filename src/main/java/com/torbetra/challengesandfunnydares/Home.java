package com.torbetra.challengesandfunnydares;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Launcher activity. It holds the upper container, where the screens are swapped, and the lower
 * container, which shows the after-round panel when opened from DialogLoser.
 */
public class Home extends AppCompatActivity {

    /**
     * This activity's support fragment manager, used by the fragments to swap screens.
     */
    public static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        fragmentManager = getSupportFragmentManager();

        // On recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra(DialogLoser.FROM_DIALOGLOSER, false)) {
                // The loser's dare on top and the next round / end game panel under it.
                FragmentChallengeFullDecription challengeFragment = new FragmentChallengeFullDecription();
                Bundle arguments = new Bundle();
                arguments.putString("from game", "from game");
                challengeFragment.setArguments(arguments);

                fragmentManager.beginTransaction()
                        .add(R.id.upper_fragment_container, challengeFragment, null)
                        .add(R.id.lower_fragment_container, new FragmentBottomLoser(), null)
                        .commit();
            } else {
                fragmentManager.beginTransaction()
                        .add(R.id.upper_fragment_container, new FragmentHome(), null)
                        .commit();
            }
        }
    }

    /**
     * Back does nothing while a game runs ("isBackPressPossible" is false).
     */
    @Override
    public void onBackPressed() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isBackPressPossible", true)) {
            super.onBackPressed();
        }
    }
}
