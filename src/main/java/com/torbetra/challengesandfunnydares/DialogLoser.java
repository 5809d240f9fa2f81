/*
 * Shows a dialog that cannot be cancelled, telling the losing player they must take a challenge,
 * then sends them to Home. onCreateDialog reads the stored player list from default shared
 * preferences. It uses the list's size to pick which game screen's argument key holds the loser's
 * name, and formats that name into the message. The only way out is the button, which starts Home
 * with a marker extra and closes the dialog.
 */
package com.torbetra.challengesandfunnydares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.text.WordUtils;

public class DialogLoser extends AppCompatDialogFragment {

    /**
     * loserName takes the value read from the arguments. loserNameCapitalizeFirst is that name
     * after WordUtils.capitalizeFully, so "aNNa maRIE" becomes "Anna Marie".
     */
    private String loserName = "player 1", loserNameCapitalizeFirst;
    /**
     * Boolean extra, set to true on the Intent to Home, so Home can tell it was opened from this
     * dialog.
     */
    public static final String FROM_DIALOGLOSER = "com.example.torbetra.FROM_DIALOGLOSER";
    /**
     * Stays empty when no players are stored, so the dialog keeps the layout's text.
     */
    private ArrayList<String> mPlayers = new ArrayList<>();

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loser, null);
        TextView txtSorry = view.findViewById(R.id.txtSorry);
        Button btnGoToChallenge = view.findViewById(R.id.btnGoToChallenge);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Players are saved as one string under "playersString"; the empty default means none are
        // stored.
        String stored = sharedPreferences.getString("playersString", "");

        if (stored != null && !stored.isEmpty()) {
            // Splits on the ";%&/!" delimiter, so "Ann;%&/!Bob;%&/!Cy" yields three players and
            // selects case 3 below.
            mPlayers = new ArrayList<>(Arrays.asList(stored.split(";%&/!")));
        }

        Bundle args = getArguments();
        if (args != null) {
            // Each game screen passes the loser name under its own key, so the player count
            // decides which key to read. A count above 8 or below 3 matches no case.
            switch (mPlayers.size()) {
                case 3:
                    loserName = args.getString(Game3Players.LOSER_PLAYER_GAME3);
                    loserNameCapitalizeFirst = WordUtils.capitalizeFully(loserName);
                    // sorry_loser is a format pattern, and the capitalized name fills its
                    // argument.
                    txtSorry.setText(String.format(getString(R.string.sorry_loser), loserNameCapitalizeFirst));
                    break;
                case 4:
                    loserName = args.getString(Game4Players.LOSER_PLAYER_GAME4);
                    loserNameCapitalizeFirst = WordUtils.capitalizeFully(loserName);
                    txtSorry.setText(String.format(getString(R.string.sorry_loser), loserNameCapitalizeFirst));
                    break;
                case 5:
                    loserName = args.getString(Game5Players.LOSER_PLAYER_GAME5);
                    loserNameCapitalizeFirst = WordUtils.capitalizeFully(loserName);
                    txtSorry.setText(String.format(getString(R.string.sorry_loser), loserNameCapitalizeFirst));
                    break;
                case 6:
                    loserName = args.getString(Game6Players.LOSER_PLAYER_GAME6);
                    loserNameCapitalizeFirst = WordUtils.capitalizeFully(loserName);
                    txtSorry.setText(String.format(getString(R.string.sorry_loser), loserNameCapitalizeFirst));
                    break;
                case 7:
                    loserName = args.getString(Game7Players.LOSER_PLAYER_GAME7);
                    loserNameCapitalizeFirst = WordUtils.capitalizeFully(loserName);
                    txtSorry.setText(String.format(getString(R.string.sorry_loser), loserNameCapitalizeFirst));
                    break;
                case 8:
                    loserName = args.getString(Game8Players.LOSER_PLAYER_GAME8);
                    loserNameCapitalizeFirst = WordUtils.capitalizeFully(loserName);
                    txtSorry.setText(String.format(getString(R.string.sorry_loser), loserNameCapitalizeFirst));
                    break;
            }
        }

        btnGoToChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Home.class);
                intent.putExtra(FROM_DIALOGLOSER, true);
                startActivity(intent);
                if (getActivity() != null) {
                    // Called right after startActivity so the slide animation applies to this
                    // transition. It is skipped when the fragment has no activity.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                dismiss();
            }
        });

        final AlertDialog loserDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        // Back presses and outside touches do not close the dialog, so the button is the only
        // exit.
        setCancelable(false);

        return loserDialog;
    }
}
