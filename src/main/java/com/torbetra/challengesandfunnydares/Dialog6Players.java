/*
 * Shows a dialog with six radio buttons labelled from a list of player names passed in the
 * arguments, and reports which one the user picked. onAttach casts the hosting activity to
 * onDialogPlayersOkListener. onCreateDialog then inflates the layout, fills in the labels and
 * wires up the OK button. Pressing OK maps the checked button to its zero-based position in the
 * name list, passes that position to the activity and closes the dialog.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;

public class Dialog6Players extends AppCompatDialogFragment
{
    /**
     * Set in onAttach before onCreateDialog runs, so it is already assigned by the time OK can be
     * pressed.
     */
    private onDialogPlayersOkListener mListener;
    private ArrayList<String> my_Players = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        try
        {
            // The listener is the activity itself, not a target fragment, so a host that does not
            // implement the interface fails here at attach time rather than later when OK is
            // pressed.
            mListener = (onDialogPlayersOkListener) context;
        }catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnCompleteListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_6players,null);

        final RadioGroup radioGroup = view.findViewById(R.id.playersRadioGroupGame6);
        final RadioButton rbPlayer1 = view.findViewById(R.id.rbPlayer1Game6);
        RadioButton rbPlayer2 = view.findViewById(R.id.rbPlayer2Game6);
        RadioButton rbPlayer3 = view.findViewById(R.id.rbPlayer3Game6);
        RadioButton rbPlayer4 = view.findViewById(R.id.rbPlayer4Game6);
        RadioButton rbPlayer5 = view.findViewById(R.id.rbPlayer5Game6);
        RadioButton rbPlayer6 = view.findViewById(R.id.rbPlayer6Game6);
        Button btnOk = view.findViewById(R.id.btnOkGame6);

        Bundle bundle = getArguments();

        // Without arguments the buttons keep the text from the layout and my_Players stays an
        // empty list.
        if(bundle!=null)
        {
            // The list is read under the Game6Players key and must hold at least six names,
            // because get throws IndexOutOfBoundsException on a shorter list. Entry i labels
            // button i+1, and that same i is what is reported back.
            my_Players = bundle.getStringArrayList(Game6Players.PLAYERS_TO_DIALOG_GAME6);

            rbPlayer1.setText(my_Players.get(0));
            rbPlayer2.setText(my_Players.get(1));
            rbPlayer3.setText(my_Players.get(2));
            rbPlayer4.setText(my_Players.get(3));
            rbPlayer5.setText(my_Players.get(4));
            rbPlayer6.setText(my_Players.get(5));
        }

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This returns -1 when no button is checked. No case matches then, so nothing is
                // reported and the dialog stays open until a choice is made.
                int selectedPlayer = radioGroup.getCheckedRadioButtonId();

                switch(selectedPlayer)
                {
                    // Each case reports its button's zero-based position. For example, the third
                    // button sends 2, which indexes the same name the caller passed in the list.
                    // The listener is called before dismiss.
                    case R.id.rbPlayer1Game6:
                    {
                        mListener.onDialogPlayersOkClicked(0);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer2Game6:
                    {
                        mListener.onDialogPlayersOkClicked(1);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer3Game6:
                    {
                        mListener.onDialogPlayersOkClicked(2);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer4Game6:
                    {
                        mListener.onDialogPlayersOkClicked(3);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer5Game6:
                    {
                        mListener.onDialogPlayersOkClicked(4);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer6Game6:
                    {
                        mListener.onDialogPlayersOkClicked(5);
                        dismiss();
                    }

                    break;
                }
            }
        });

        // The layout supplies its own OK button, so the builder adds none. Cancelable is left at
        // its default, so backing out closes the dialog without calling the listener.
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    /**
     * Implemented by the hosting activity. index is the position of the chosen name in the
     * argument list, from 0 to 5 here.
     */
    public interface onDialogPlayersOkListener
    {
        void onDialogPlayersOkClicked(int index); //chosenPlayerPosition
    }
}
