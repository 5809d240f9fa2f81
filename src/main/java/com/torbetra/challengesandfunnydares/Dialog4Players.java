package com.torbetra.challengesandfunnydares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;

/**
 * Asks the user to pick one of four players. The choice goes to the host activity as an index from
 * 0 to 3 into the names passed in the arguments.
 */
public class Dialog4Players extends AppCompatDialogFragment {

    private onDialogPlayersOkListener mListener;

    /**
     * An array of Strings(names of the players) that will be shown in the Radio Buttons
     */
    private ArrayList<String> my_Players = new ArrayList<>();

    /**
     * An interface to interact with the hosting activity (the activity must implement this interface)
     */
    public interface onDialogPlayersOkListener {
        void onDialogPlayersOkClicked(int playerIndex);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host Context must implement onDialogPlayersOkListener, otherwise attaching fails
            // with ClassCastException.
            mListener = (onDialogPlayersOkListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // create a view from the layout of the dialog
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_4players, null);
        // initialize dialog views
        final RadioGroup radioGroup = v.findViewById(R.id.playersRadioGroupGame4);
        final RadioButton player1Button = v.findViewById(R.id.rbPlayer1Game4);
        final RadioButton player2Button = v.findViewById(R.id.rbPlayer2Game4);
        final RadioButton player3Button = v.findViewById(R.id.rbPlayer3Game4);
        final RadioButton player4Button = v.findViewById(R.id.rbPlayer4Game4);
        final Button okButton = v.findViewById(R.id.btnOkGame4);


        // setting the contents of the radio buttons
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list under this key must hold at least four names. Without arguments the buttons
            // keep their layout text.
            my_Players = bundle.getStringArrayList(Game4Players.PLAYERS_TO_DIALOG_GAME4);
            player1Button.setText(my_Players.get(0));
            player2Button.setText(my_Players.get(1));
            player3Button.setText(my_Players.get(2));
            player4Button.setText(my_Players.get(3));
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected the id is -1 and no case matches, so the dialog stays open
                // until a player is picked.
                switch (radioGroup.getCheckedRadioButtonId()) { //getting the ID of the selected RadioButton
                    case R.id.rbPlayer1Game4:
                        // The listener runs before dismiss(), so the host receives the choice
                        // while the dialog is still showing.
                        mListener.onDialogPlayersOkClicked(0);
                        dismiss();
                        break;
                    case R.id.rbPlayer2Game4:
                        mListener.onDialogPlayersOkClicked(1);
                        dismiss();
                        break;
                    case R.id.rbPlayer3Game4:
                        mListener.onDialogPlayersOkClicked(2);
                        dismiss();
                        break;
                    case R.id.rbPlayer4Game4:
                        mListener.onDialogPlayersOkClicked(3);
                        dismiss();
                        break;
                }
            }
        });

        // Create a dialog and add the view we created above to it
        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
    }
}
