/*
 * Asks the user to confirm or cancel unchecking all challenges, and passes the answer to the
 * fragment that opened the dialog as a boolean. The listener comes from the target fragment, which
 * must implement OnConfirmCheckListener2, so the caller has to set it before showing the dialog.
 * Either button reports once and then dismisses.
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

public class DialogConfirmUncheck extends AppCompatDialogFragment
{
    private OnConfirmCheckListener2 confirmListener;

    public interface OnConfirmCheckListener2 {void onConfirmUncheckAllChallenges (boolean confirmUncheck);}

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        try
        {
            // The answer is delivered to the target fragment, not the activity. A target of the
            // wrong type makes the attach fail with this ClassCastException.
            confirmListener = (OnConfirmCheckListener2) getTargetFragment();
        }catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnConfirmCheckListener2");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_uncheck, null);

        Button btnConfirm = view.findViewById(R.id.btnConfirmUncheck);
        Button btnCancel = view.findViewById(R.id.btnCancelUncheck);

        // Built ahead of the click handlers so each handler can dismiss this same dialog.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirm sends true and Cancel sends false. With cancelling disabled below, the
                // user can only leave through one of these buttons, so a decision is reported.
                confirmListener.onConfirmUncheckAllChallenges(true);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmListener.onConfirmUncheckAllChallenges(false);
                dialog.dismiss();
            }
        });

        setCancelable(false); //to avoid user to dismiss the dialog by accident just by touching outside of the dialog itself

        return dialog;
    }
}
