/*
 * Asks the user to confirm or cancel checking all challenges, and reports the answer as a boolean
 * to the fragment that opened the dialog. The listener is the target fragment rather than the
 * activity, so the caller has to set a target fragment that implements OnConfirmCheckListener
 * before showing it. Each button reports once and then closes the dialog.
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

public class DialogConfirmCheck extends AppCompatDialogFragment
{
    private OnConfirmCheckListener confirmListener;

    public interface OnConfirmCheckListener {void onConfirmCheckAllChallenges (boolean confirmCheck);}

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        try
        {
            // Resolved against the target fragment, so the answer goes directly to the fragment
            // that requested the dialog rather than through the activity.
            confirmListener = (OnConfirmCheckListener) getTargetFragment();
        }catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnConfirmCheckListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_check, null);

        Button btnConfirm = view.findViewById(R.id.btnConfirmCheck);
        Button btnCancel = view.findViewById(R.id.btnCancelCheck);

        // The dialog is built before the click handlers so both handlers can dismiss this exact
        // instance.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirm sends true and Cancel sends false. Because the dialog is made
                // non-cancelable below, these two buttons are the user's way out, and each one
                // reports a decision.
                confirmListener.onConfirmCheckAllChallenges(true);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmListener.onConfirmCheckAllChallenges(false);
                dialog.dismiss();
            }
        });

        setCancelable(false); //to avoid user to dismiss the dialog by accident just by touching outside of the dialog itself

        return dialog;
    }
}
