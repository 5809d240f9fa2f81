package com.torbetra.challengesandfunnydares;

/**
 * Tells that two players have the same name. OK closes it.
 */
public class DialogRepeatedPlayer extends DialogMessage {

    public DialogRepeatedPlayer() {
        super(R.layout.dialog_repeated_player, R.id.btnOkRepeatedPlayer);
    }
}
