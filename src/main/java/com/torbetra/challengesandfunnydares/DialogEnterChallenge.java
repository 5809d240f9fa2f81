/*
 * Collects a challenge name and an optional description from the user and hands both to the
 * fragment that opened the dialog. onAttach takes the target fragment as the listener. The Enter
 * handler checks the name, and only when it is non-empty reports both strings and closes. Cancel
 * closes without reporting anything.
 */
package com.torbetra.challengesandfunnydares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class DialogEnterChallenge extends AppCompatDialogFragment
{
    /**
     * Set in onAttach from the target fragment. That fragment must implement
     * OnChallengeEnteredListener, or attaching throws.
     */
    private OnChallengeEnteredListener mOnChallengeEnteredListener;

    public interface OnChallengeEnteredListener
    {
        void onChallengeEntered(String challengeName, String challengeDescription);
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        try
        {
            mOnChallengeEnteredListener = (OnChallengeEnteredListener) getTargetFragment();
        }catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnChallengeEnteredListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // Kept final so the click handler can look up the input fields in it when Enter is
        // pressed, which reads the text as it is at that moment.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enter_challenge, null);

        Button btnEnter = view.findViewById(R.id.btnEnterChallenge);
        Button btnCancel = view.findViewById(R.id.btnCancelChallenge);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        btnEnter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayoutEnterChallenge);
                TextInputEditText editText = view.findViewById(R.id.textInputEditTextEnterChallenge);
                // Only the name is trimmed. A name typed as "  Sing  " arrives as "Sing", while
                // the description keeps its spaces. A name made only of spaces trims to empty and
                // is rejected.
                String editTextString = editText.getText().toString().trim();
                String challengeDescriptionStr = ((TextInputEditText) view.findViewById(R.id.textInputEditTextEnterChallengeDescription)).getText().toString();

                // An empty name sets an error on the input layout and leaves the dialog open so
                // the user can correct it. The listener is not called in that case.
                if(editTextString.isEmpty())
                    textInputLayout.setError("Required field");

                else
                {
                    mOnChallengeEnteredListener.onChallengeEntered(editTextString,challengeDescriptionStr); //if a challenge name has been entered but no description is entered, the challenge description string is empty
                    dialog.dismiss();
                }
            }
        });

        // Cancel reports nothing, so the calling fragment receives no entry at all.
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        setCancelable(false); //to avoid user to dismiss the dialog by accident just by touching outside of the dialog itself

        return dialog;
    }
}
