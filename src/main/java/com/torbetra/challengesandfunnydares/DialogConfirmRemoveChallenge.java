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

/**
 * Asks before removing a custom challenge. Confirm tells the target fragment and closes the dialog;
 * cancel only closes it.
 */
public class DialogConfirmRemoveChallenge extends AppCompatDialogFragment
{
    private OnConfirmRemoveChallenge confirmListener;

    public interface OnConfirmRemoveChallenge {void onConfirmRemoveChallengeConfirmed();}

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        try
        {
            // The caller must set a target fragment implementing OnConfirmRemoveChallenge before
            // showing this dialog.
            confirmListener = (OnConfirmRemoveChallenge) getTargetFragment();
        }catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnConfirmRemoveChallenge");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_remove_challenge, null);

        Button btnConfirm = view.findViewById(R.id.btnConfirmRemoveChallenge);
        Button btnCancel = view.findViewById(R.id.btnCancelRemoveChallenge);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmListener.onConfirmRemoveChallengeConfirmed();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        setCancelable(false); //the user has to answer with one of the buttons

        return dialog;
    }
}
