package com.torbetra.challengesandfunnydares;

/**
 * Tells that a player name is empty. OK closes it.
 */
public class DialogEmptyField extends DialogMessage {

    public DialogEmptyField() {
        super(R.layout.dialog_empty_field, R.id.btnOkEmptyField);
    }
}
