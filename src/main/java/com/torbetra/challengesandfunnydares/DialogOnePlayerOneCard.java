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
 * Warning shown when the cards are about to flip but one player holds more than one card. The OK
 * button only dismisses the dialog, so the players can pick the cards again.
 */
public class DialogOnePlayerOneCard extends AppCompatDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_one_player_one_card, null);
        Button btnOk = view.findViewById(R.id.btnOkOnePlayerOneCard);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
