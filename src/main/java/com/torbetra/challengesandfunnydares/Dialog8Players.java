/*
 * Shows an eight-player picker: eight radio buttons are labelled from a list of names in the
 * arguments, and the OK button reports the chosen position to the hosting activity. onAttach
 * stores the activity as the listener. onCreateDialog inflates the layout, sets the labels and
 * attaches the OK handler. On OK, the handler turns the checked button id into a zero-based index,
 * calls the listener and then dismisses. Selecting nothing leaves the dialog open.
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

public class Dialog8Players extends AppCompatDialogFragment
{
    /**
     * Taken from the hosting activity in onAttach, so it is assigned before the OK handler can
     * run.
     */
    private onDialogPlayersOkListener mListener;
    private ArrayList<String> my_Players = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        try
        {
            // The cast targets the activity context, not a target fragment. A host without the
            // interface makes attaching this dialog throw immediately.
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_8players,null);

        final RadioGroup radioGroup = view.findViewById(R.id.playersRadioGroupGame8);
        final RadioButton rbPlayer1 = view.findViewById(R.id.rbPlayer1Game8);
        RadioButton rbPlayer2 = view.findViewById(R.id.rbPlayer2Game8);
        RadioButton rbPlayer3 = view.findViewById(R.id.rbPlayer3Game8);
        RadioButton rbPlayer4 = view.findViewById(R.id.rbPlayer4Game8);
        RadioButton rbPlayer5 = view.findViewById(R.id.rbPlayer5Game8);
        RadioButton rbPlayer6 = view.findViewById(R.id.rbPlayer6Game8);
        RadioButton rbPlayer7 = view.findViewById(R.id.rbPlayer7Game8);
        RadioButton rbPlayer8 = view.findViewById(R.id.rbPlayer8Game8);
        Button btnOk = view.findViewById(R.id.btnOkGame8);

        Bundle bundle = getArguments();

        // When no arguments are set, the buttons show the layout's own text and my_Players keeps
        // its initial empty list.
        if(bundle!=null)
        {
            // Read under the Game8Players key. The list needs at least eight names, since each of
            // the eight get calls throws IndexOutOfBoundsException past the end. Entry i becomes
            // the label of button i+1, and i is the value reported for that button.
            my_Players = bundle.getStringArrayList(Game8Players.PLAYERS_TO_DIALOG_GAME8);

            rbPlayer1.setText(my_Players.get(0));
            rbPlayer2.setText(my_Players.get(1));
            rbPlayer3.setText(my_Players.get(2));
            rbPlayer4.setText(my_Players.get(3));
            rbPlayer5.setText(my_Players.get(4));
            rbPlayer6.setText(my_Players.get(5));
            rbPlayer7.setText(my_Players.get(6));
            rbPlayer8.setText(my_Players.get(7));
        }

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // getCheckedRadioButtonId gives -1 if nothing is selected. The switch then falls
                // through every case, so no result is sent and the dialog remains visible.
                int selectedPlayer = radioGroup.getCheckedRadioButtonId();

                switch(selectedPlayer)
                {
                    // Button ids map to positions 0 through 7 in the order of the list. Choosing
                    // the eighth button, for example, sends 7, the index of the last name. The
                    // listener is called first and the dialog is dismissed afterwards.
                    case R.id.rbPlayer1Game8:
                    {
                        mListener.onDialogPlayersOkClicked(0);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer2Game8:
                    {
                        mListener.onDialogPlayersOkClicked(1);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer3Game8:
                    {
                        mListener.onDialogPlayersOkClicked(2);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer4Game8:
                    {
                        mListener.onDialogPlayersOkClicked(3);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer5Game8:
                    {
                        mListener.onDialogPlayersOkClicked(4);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer6Game8:
                    {
                        mListener.onDialogPlayersOkClicked(5);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer7Game8:
                    {
                        mListener.onDialogPlayersOkClicked(6);
                        dismiss();
                    }

                    break;

                    case R.id.rbPlayer8Game8:
                    {
                        mListener.onDialogPlayersOkClicked(7);
                        dismiss();
                    }

                    break;
                }
            }
        });

        // The only button is the one from the layout. Because cancelable keeps its default, the
        // user can also cancel, and in that case the listener gets no call.
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    /**
     * Implemented by the activity that shows the eight-player picker. index runs from 0 to 7 and
     * points into the name list from the arguments.
     */
    public interface onDialogPlayersOkListener
    {
        void onDialogPlayersOkClicked(int index); //chosenPlayerPosition
    }
}
