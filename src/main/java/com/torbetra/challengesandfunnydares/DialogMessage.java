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
 * A dialog that only tells something: its layout holds the message and an OK button that closes
 * it. Each message is a subclass naming its layout and button.
 */
public abstract class DialogMessage extends AppCompatDialogFragment {

    private final int layout;
    private final int okButton;

    protected DialogMessage(int layout, int okButton) {
        this.layout = layout;
        this.okButton = okButton;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(layout, null);
        Button btnOk = view.findViewById(okButton);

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
