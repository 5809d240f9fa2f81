package com.torbetra.challengesandfunnydares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Tells the user that no challenge is ticked when starting a game. The OK button only dismisses
 * the dialog.
 */
public class DialogNoChallenges extends AppCompatDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_challenges, null);
        Button btnOk = view.findViewById(R.id.btnOkNoChallenges);

        final AlertDialog noChallengesDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noChallengesDialog.dismiss();
            }
        });

        return noChallengesDialog;
    }
}
