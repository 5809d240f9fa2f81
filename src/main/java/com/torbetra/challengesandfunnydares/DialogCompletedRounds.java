package com.torbetra.challengesandfunnydares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Tells that every chosen dare has been done in this game. OK closes it.
 */
public class DialogCompletedRounds extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_completed_rounds, null);
        Button btnOk = view.findViewById(R.id.btnOkCompletedRounds);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
