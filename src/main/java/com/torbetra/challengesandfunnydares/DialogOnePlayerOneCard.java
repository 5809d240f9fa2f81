package com.torbetra.challengesandfunnydares;

/**
 * Warning shown when the cards are about to flip but one player holds more than one card. OK
 * closes it, so the players can pick the cards again.
 */
public class DialogOnePlayerOneCard extends DialogMessage {

    public DialogOnePlayerOneCard() {
        super(R.layout.dialog_one_player_one_card, R.id.btnOkOnePlayerOneCard);
    }
}
