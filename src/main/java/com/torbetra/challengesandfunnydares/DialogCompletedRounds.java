package com.torbetra.challengesandfunnydares;

/**
 * Tells that every chosen dare has been done in this game. OK closes it.
 */
public class DialogCompletedRounds extends DialogMessage {

    public DialogCompletedRounds() {
        super(R.layout.dialog_completed_rounds, R.id.btnOkCompletedRounds);
    }
}
