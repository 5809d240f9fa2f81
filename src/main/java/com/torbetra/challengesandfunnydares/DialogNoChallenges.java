package com.torbetra.challengesandfunnydares;

/**
 * Tells the user that no challenge is ticked when starting a game. OK closes it.
 */
public class DialogNoChallenges extends DialogMessage {

    public DialogNoChallenges() {
        super(R.layout.dialog_no_challenges, R.id.btnOkNoChallenges);
    }
}
