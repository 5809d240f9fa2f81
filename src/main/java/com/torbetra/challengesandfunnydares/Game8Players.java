/*
 * Runs an eight-card round in which each card is assigned a player and one card is then turned
 * over as the loser. Player names are read from default shared preferences, and the cards slide
 * in. Tapping a card stores its position in cardChosen and opens Dialog8Players, whose callback
 * writes the picked name under that card and updates the pick counter. Once all eight names are
 * filled, the button turns into a flip control that starts a countdown and then the flip
 * animations. When card one's flip ends, a random card gets the skull image, and after a delay
 * DialogLoser shows the name under it.
 */
package com.torbetra.challengesandfunnydares;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the click listener for the eight cards, the receiver of the player chosen in
 * Dialog8Players, and the listener for the shuffle and flip animations, so all three flows meet in
 * this one object's fields.
 */
public class Game8Players extends AppCompatActivity implements View.OnClickListener, Dialog8Players.onDialogPlayersOkListener, Animation.AnimationListener {
    /**
     * Bundle key under which the player list is handed to Dialog8Players in onClick.
     */
    public static final String PLAYERS_TO_DIALOG_GAME8 = "com.example.torbetra.PLAYERS_TO_DIALOG_GAME8";
    /**
     * Bundle key under which the loser's name is handed to DialogLoser once the skull card is
     * chosen.
     */
    public static final String LOSER_PLAYER_GAME8 = "com.example.torbetra.LOSER_PLAYER_GAME8";

    /**
     * Holds the names in the order they were stored, and the dialog's playerIndex indexes straight
     * into this list; it stays null when the stored string is missing or empty.
     */
    private ArrayList<String> mPlayers;
    /**
     * Each name view pairs with the card of the same number, and the position in this order is
     * what maps a card index back to a player's name when the loser is chosen.
     */
    private TextView namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5, namePlayer6, namePlayer7, namePlayer8;
    private ImageView cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix, cardSeven, cardEight;
    private TextView titlePickCard, txtCountDownGame8;
    private Button shuffleFlipButton;
    /**
     * The flip animations are separate instances so onAnimationEnd can tell card one's flip apart
     * by identity; the slide animations get no listener and trigger nothing when they end.
     */
    private Animation slideLeftAnimation, slideRightAnimation, shuffle1anim, shuffle2anim, cardFlipAnimation, cardFlipAnimation2,
            cardFlipAnimation3, cardFlipAnimation4, cardFlipAnimation5, cardFlipAnimation6, cardFlipAnimation7, cardFlipAnimation8;

    private int cardChosen = 1; //variable to keep track of which card the onClick() methods has chosen.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_game_8players);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default empty string makes a missing key fall into the same skip as an empty stored
        // value.
        String playersString = preferences.getString("playersString", "");

        if (playersString != null && !playersString.isEmpty()) {
            // String.split takes a regex, but none of these five characters is special there, so
            // the whole sequence is matched literally as the separator between names.
            mPlayers = new ArrayList<>(Arrays.asList(playersString.split(";%&/!")));
        }

        titlePickCard = findViewById(R.id.titlePickCardGame8);

        cardOne = findViewById(R.id.cardOneGame8);
        namePlayer1 = findViewById(R.id.namePlayer1Game8);

        cardTwo = findViewById(R.id.cardTwoGame8);
        namePlayer2 = findViewById(R.id.namePlayer2Game8);

        cardThree = findViewById(R.id.cardThreeGame8);
        namePlayer3 = findViewById(R.id.namePlayer3Game8);

        cardFour = findViewById(R.id.cardFourGame8);
        namePlayer4 = findViewById(R.id.namePlayer4Game8);

        cardFive = findViewById(R.id.cardFiveGame8);
        namePlayer5 = findViewById(R.id.namePlayer5Game8);

        cardSix = findViewById(R.id.cardSixGame8);
        namePlayer6 = findViewById(R.id.namePlayer6Game8);

        cardSeven = findViewById(R.id.cardSevenGame8);
        namePlayer7 = findViewById(R.id.namePlayer7Game8);

        cardEight = findViewById(R.id.cardEightGame8);
        namePlayer8 = findViewById(R.id.namePlayer8Game8);

        txtCountDownGame8 = findViewById(R.id.txtCountDownGame8);

        shuffleFlipButton = findViewById(R.id.shuffleFlipButtonGame8);

        slideRightAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_right);
        slideLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_left);
        shuffle1anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle1);
        shuffle2anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle2);

        cardFlipAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip);
        cardFlipAnimation2 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip2);
        cardFlipAnimation3 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip3);
        cardFlipAnimation4 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip4);
        cardFlipAnimation5 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip5);
        cardFlipAnimation6 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip6);
        cardFlipAnimation7 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip7);
        cardFlipAnimation8 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip8);

        // Only the flip and shuffle animations report back to onAnimationEnd; that callback is
        // where cards are re-enabled and where the loser is drawn.
        cardFlipAnimation.setAnimationListener(this);
        cardFlipAnimation2.setAnimationListener(this);
        cardFlipAnimation3.setAnimationListener(this);
        cardFlipAnimation4.setAnimationListener(this);
        cardFlipAnimation5.setAnimationListener(this);
        cardFlipAnimation6.setAnimationListener(this);
        cardFlipAnimation7.setAnimationListener(this);
        cardFlipAnimation8.setAnimationListener(this);
        shuffle1anim.setAnimationListener(this);
        shuffle2anim.setAnimationListener(this);

        // One animation instance is shared by alternating cards, so odd-numbered cards slide in
        // from one side and even-numbered cards from the other.
        cardOne.startAnimation(slideRightAnimation);
        cardTwo.startAnimation(slideLeftAnimation);
        cardThree.startAnimation(slideRightAnimation);
        cardFour.startAnimation(slideLeftAnimation);
        cardFive.startAnimation(slideRightAnimation);
        cardSix.startAnimation(slideLeftAnimation);
        cardSeven.startAnimation(slideRightAnimation);
        cardEight.startAnimation(slideLeftAnimation);

        // Every card goes to the same onClick, which tells them apart by view id.
        cardOne.setOnClickListener(this);
        cardTwo.setOnClickListener(this);
        cardThree.setOnClickListener(this);
        cardFour.setOnClickListener(this);
        cardFive.setOnClickListener(this);
        cardSix.setOnClickListener(this);
        cardSeven.setOnClickListener(this);
        cardEight.setOnClickListener(this);

        shuffleFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current label picks its mode: shuffle_again runs the shuffle, and
                // flip_cards (set in onDialogPlayersOkClicked once every card has a name) runs the
                // duplicate check and reveal.
                if (shuffleFlipButton.getText().toString().equals(getString(R.string.shuffle_again))) {
                    cardOne.startAnimation(shuffle1anim);
                    // Cards stay unclickable while they shuffle and are turned back on in
                    // onAnimationEnd when a shuffle animation finishes.
                    cardOne.setClickable(false);
                    cardTwo.startAnimation(shuffle1anim);
                    cardTwo.setClickable(false);
                    cardThree.startAnimation(shuffle1anim);
                    cardThree.setClickable(false);
                    cardFour.startAnimation(shuffle1anim);
                    cardFour.setClickable(false);
                    cardFive.startAnimation(shuffle2anim);
                    cardFive.setClickable(false);
                    cardSix.startAnimation(shuffle2anim);
                    cardSix.setClickable(false);
                    cardSeven.startAnimation(shuffle2anim);
                    cardSeven.setClickable(false);
                    cardEight.startAnimation(shuffle2anim);
                    cardEight.setClickable(false);
                }

                else if (shuffleFlipButton.getText().toString().equals(getString(R.string.flip_cards))) {
                    // Same order as the cards, so index i here matches card i + 1.
                    TextView[] namePlayers = {namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5, namePlayer6, namePlayer7, namePlayer8};
                    ArrayList<String> listNamePlayers = new ArrayList<>();

                    boolean atLeastTwoPlayersWithSameName = false;
                    for (int i = 0; i < namePlayers.length; i++) {
                        String namePlayer = namePlayers[i].getText().toString();

                        // The check runs before the add, so a name counts as a repeat only if an
                        // earlier card already holds it; for example, if cards 2 and 5 show the
                        // same name, the flag becomes true at i = 4.
                        if (listNamePlayers.contains(namePlayer)) {
                            atLeastTwoPlayersWithSameName = true;
                        }

                        listNamePlayers.add(namePlayer);
                    }

                    // With a repeated name, the countdown never starts and the cards stay
                    // clickable, so a card can be tapped again to change its player.
                    if (atLeastTwoPlayersWithSameName) {
                        DialogOnePlayerOneCard oneplayeroneCard = new DialogOnePlayerOneCard();
                        oneplayeroneCard.show(getSupportFragmentManager(), "One-player one-card dialog");
                    }
                    else {
                        // Locks every card so no pick can change once the countdown starts.
                        cardOne.setClickable(false);
                        cardTwo.setClickable(false);
                        cardThree.setClickable(false);
                        cardFour.setClickable(false);
                        cardFive.setClickable(false);
                        cardSix.setClickable(false);
                        cardSeven.setClickable(false);
                        cardEight.setClickable(false);

                        // Hiding the button keeps a second countdown from starting while this one
                        // runs.
                        shuffleFlipButton.setVisibility(View.GONE);

                        // Runs for 7500 ms with a tick every 1000 ms, but the flips start from a
                        // tick and not from onFinish, which is left empty.
                        new CountDownTimer(7500, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The value is divided by 2000 while ticks are 1000 ms apart, so
                                // each number shows for about two ticks. For example, 7500
                                // gives 3, 5500 gives 2 and 3500 gives 1. The result is never
                                // above 3, so the % 60 never changes it.
                                int seconds = (int) (millisUntilFinished / 2000) % 60;
                                txtCountDownGame8.setVisibility(View.VISIBLE);

                                // The title is hidden on the first tick so the countdown number
                                // takes its place.
                                if (titlePickCard.getVisibility() == View.VISIBLE) {
                                    titlePickCard.setVisibility(View.GONE);
                                }

                                txtCountDownGame8.setText(String.format(Locale.getDefault(), "%d", seconds));

                                // The flips start on the first tick with under 2500 ms left, after
                                // the numbers 3, 2 and 1 have each had their turn.
                                if (millisUntilFinished < 2500) {
                                    // Clearing the title means the pick-count text no longer shows
                                    // once the cards turn.
                                    titlePickCard.setText("");
                                    txtCountDownGame8.setVisibility(View.GONE);

                                    cardOne.startAnimation(cardFlipAnimation);
                                    cardTwo.startAnimation(cardFlipAnimation2);
                                    cardThree.startAnimation(cardFlipAnimation3);
                                    cardFour.startAnimation(cardFlipAnimation4);
                                    cardFive.startAnimation(cardFlipAnimation5);
                                    cardSix.startAnimation(cardFlipAnimation6);
                                    cardSeven.startAnimation(cardFlipAnimation7);
                                    cardEight.startAnimation(cardFlipAnimation8);

                                    // Cancelling stops later ticks; without it the next tick would
                                    // still be under 2500 ms and start all eight flips again.
                                    this.cancel();
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        }.start();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the eight cards are registered with this listener, so one case always matches and
        // cardChosen ends up from 1 to 8.
        switch (v.getId()) {
            case R.id.cardOneGame8:
                cardChosen = 1;
                break;
            case R.id.cardTwoGame8:
                cardChosen = 2;
                break;
            case R.id.cardThreeGame8:
                cardChosen = 3;
                break;
            case R.id.cardFourGame8:
                cardChosen = 4;
                break;
            case R.id.cardFiveGame8:
                cardChosen = 5;
                break;
            case R.id.cardSixGame8:
                cardChosen = 6;
                break;
            case R.id.cardSevenGame8:
                cardChosen = 7;
                break;
            case R.id.cardEightGame8:
                cardChosen = 8;
                break;
        }

        // The dialog is shown on every tap, so tapping a card that already has a name lets that
        // card be given a different player.
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(PLAYERS_TO_DIALOG_GAME8, mPlayers);
        Dialog8Players dialog8players = new Dialog8Players();
        dialog8players.setArguments(arguments);
        dialog8players.show(getSupportFragmentManager(), "Players' choice dialog");
    }

    @Override
    public void onDialogPlayersOkClicked(int playerIndex) {
        // The outer switch picks the name view by card and the inner switch picks the name by
        // playerIndex; for card 3 and playerIndex 5, namePlayer3 shows mPlayers.get(5), and a
        // playerIndex outside 0 to 7 leaves every view unchanged.
        switch (cardChosen) {
            case 1:
                switch (playerIndex) {
                    case 0:
                        namePlayer1.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer1.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer1.setText(mPlayers.get(2));
                        break;
                    case 3:
                        namePlayer1.setText(mPlayers.get(3));
                        break;
                    case 4:
                        namePlayer1.setText(mPlayers.get(4));
                        break;
                    case 5:
                        namePlayer1.setText(mPlayers.get(5));
                        break;
                    case 6:
                        namePlayer1.setText(mPlayers.get(6));
                        break;
                    case 7:
                        namePlayer1.setText(mPlayers.get(7));
                        break;
                }
                break;
            case 2:
                switch (playerIndex) {
                    case 0:
                        namePlayer2.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer2.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer2.setText(mPlayers.get(2));
                        break;
                    case 3:
                        namePlayer2.setText(mPlayers.get(3));
                        break;
                    case 4:
                        namePlayer2.setText(mPlayers.get(4));
                        break;
                    case 5:
                        namePlayer2.setText(mPlayers.get(5));
                        break;
                    case 6:
                        namePlayer2.setText(mPlayers.get(6));
                        break;
                    case 7:
                        namePlayer2.setText(mPlayers.get(7));
                        break;
                }
                break;
            case 3:
                switch (playerIndex) {
                    case 0:
                        namePlayer3.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer3.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer3.setText(mPlayers.get(2));
                        break;
                    case 3:
                        namePlayer3.setText(mPlayers.get(3));
                        break;
                    case 4:
                        namePlayer3.setText(mPlayers.get(4));
                        break;
                    case 5:
                        namePlayer3.setText(mPlayers.get(5));
                        break;
                    case 6:
                        namePlayer3.setText(mPlayers.get(6));
                        break;
                    case 7:
                        namePlayer3.setText(mPlayers.get(7));
                        break;
                }
                break;
            case 4:
                switch (playerIndex) {
                    case 0:
                        namePlayer4.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer4.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer4.setText(mPlayers.get(2));
                        break;
                    case 3:
                        namePlayer4.setText(mPlayers.get(3));
                        break;
                    case 4:
                        namePlayer4.setText(mPlayers.get(4));
                        break;
                    case 5:
                        namePlayer4.setText(mPlayers.get(5));
                        break;
                    case 6:
                        namePlayer4.setText(mPlayers.get(6));
                        break;
                    case 7:
                        namePlayer4.setText(mPlayers.get(7));
                        break;
                }
                break;
            case 5:
                switch (playerIndex) {
                    case 0:
                        namePlayer5.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer5.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer5.setText(mPlayers.get(2));
                        break;
                    case 3:
                        namePlayer5.setText(mPlayers.get(3));
                        break;
                    case 4:
                        namePlayer5.setText(mPlayers.get(4));
                        break;
                    case 5:
                        namePlayer5.setText(mPlayers.get(5));
                        break;
                    case 6:
                        namePlayer5.setText(mPlayers.get(6));
                        break;
                    case 7:
                        namePlayer5.setText(mPlayers.get(7));
                        break;
                }
                break;
            case 6:
                switch (playerIndex) {
                    case 0:
                        namePlayer6.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer6.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer6.setText(mPlayers.get(2));
                        break;
                    case 3:
                        namePlayer6.setText(mPlayers.get(3));
                        break;
                    case 4:
                        namePlayer6.setText(mPlayers.get(4));
                        break;
                    case 5:
                        namePlayer6.setText(mPlayers.get(5));
                        break;
                    case 6:
                        namePlayer6.setText(mPlayers.get(6));
                        break;
                    case 7:
                        namePlayer6.setText(mPlayers.get(7));
                        break;
                }
                break;
            case 7:
                switch (playerIndex) {
                    case 0:
                        namePlayer7.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer7.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer7.setText(mPlayers.get(2));
                        break;
                    case 3:
                        namePlayer7.setText(mPlayers.get(3));
                        break;
                    case 4:
                        namePlayer7.setText(mPlayers.get(4));
                        break;
                    case 5:
                        namePlayer7.setText(mPlayers.get(5));
                        break;
                    case 6:
                        namePlayer7.setText(mPlayers.get(6));
                        break;
                    case 7:
                        namePlayer7.setText(mPlayers.get(7));
                        break;
                }
                break;
            case 8:
                switch (playerIndex) {
                    case 0:
                        namePlayer8.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer8.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer8.setText(mPlayers.get(2));
                        break;
                    case 3:
                        namePlayer8.setText(mPlayers.get(3));
                        break;
                    case 4:
                        namePlayer8.setText(mPlayers.get(4));
                        break;
                    case 5:
                        namePlayer8.setText(mPlayers.get(5));
                        break;
                    case 6:
                        namePlayer8.setText(mPlayers.get(6));
                        break;
                    case 7:
                        namePlayer8.setText(mPlayers.get(7));
                        break;
                }
                break;
        }

        // The button stays hidden while any card still lacks a name and is shown again in the last
        // branch below.
        if (shuffleFlipButton.getVisibility() == View.VISIBLE) {
            shuffleFlipButton.setVisibility(View.GONE);
        }

        // Counts cards whose name view is still empty; the result goes from 0 to 8 and drives the
        // title text.
        int namesNotPickedYet = 0;

        if (namePlayer1.getText().toString().isEmpty()) {
            namesNotPickedYet++;
        }

        if (namePlayer2.getText().toString().isEmpty()) {
            namesNotPickedYet++;
        }

        if (namePlayer3.getText().toString().isEmpty()) {
            namesNotPickedYet++;
        }

        if (namePlayer4.getText().toString().isEmpty()) {
            namesNotPickedYet++;
        }

        if (namePlayer5.getText().toString().isEmpty()) {
            namesNotPickedYet++;
        }

        if (namePlayer6.getText().toString().isEmpty()) {
            namesNotPickedYet++;
        }

        if (namePlayer7.getText().toString().isEmpty()) {
            namesNotPickedYet++;
        }

        if (namePlayer8.getText().toString().isEmpty()) {
            namesNotPickedYet++;
        }

        // The count picks the wording: for example, three named cards leave 5, which uses the
        // plural string, 7 named cards leave 1, which uses the singular one, and 0 ends the
        // picking.
        if (namesNotPickedYet > 1) {
            titlePickCard.setText(String.format(getString(R.string.cards_left_to_pick), namesNotPickedYet));
        }
        else if (namesNotPickedYet == 1) {
            titlePickCard.setText(String.format(getString(R.string.card_left_to_pick), namesNotPickedYet));
        }
        else {
            // With every card named, the button comes back with the flip_cards label, so its next
            // press takes the flip branch in the listener set up in onCreate.
            titlePickCard.setText(getString(R.string.ready_to_flip_cards));
            shuffleFlipButton.setVisibility(View.VISIBLE);
            shuffleFlipButton.setText(getString(R.string.flip_cards));
        }
    }

    @Override
    public void onBackPressed() {
        //Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Either shuffle animation ending makes all eight cards clickable again, undoing the lock
        // set when the shuffle started.
        if (animation == shuffle1anim || animation == shuffle2anim) {
            cardOne.setClickable(true);
            cardTwo.setClickable(true);
            cardThree.setClickable(true);
            cardFour.setClickable(true);
            cardFive.setClickable(true);
            cardSix.setClickable(true);
            cardSeven.setClickable(true);
            cardEight.setClickable(true);
        }

        // Only card one's flip animation triggers the reveal, so the draw below happens once per
        // flip even though all eight cards flip together.
        if (animation == cardFlipAnimation) {
            ImageView[] listCards = {cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix, cardSeven, cardEight};
            // nextInt(8) gives 0 to 7, one index per card; for example, 2 gives the skull to
            // cardThree.
            int index = new Random().nextInt(listCards.length);

            // Glide loads the images in the background, scoped to this activity, and puts the
            // skull on the drawn card and the safe image on the other seven.
            Glide.with(this).asBitmap().load(R.drawable.skull).into(listCards[index]);

            for (int i = 0; i < listCards.length; i++) {
                // The loop compares views by reference, so exactly the one drawn card is skipped.
                if (listCards[index] != listCards[i]) {
                    Glide.with(this).asBitmap().load(R.drawable.safe).into(listCards[i]);
                }
            }

            // The loser dialog appears 2500 ms after the reveal on the main thread, with the skull
            // and safe images already on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String loserPlayer = "player 1";

                    // The drawn index maps to the name view of the same number, matching the card
                    // order used for the draw; index 2 reads namePlayer3.
                    switch (index) {
                        case 0:
                            loserPlayer = namePlayer1.getText().toString();
                            break;
                        case 1:
                            loserPlayer = namePlayer2.getText().toString();
                            break;
                        case 2:
                            loserPlayer = namePlayer3.getText().toString();
                            break;
                        case 3:
                            loserPlayer = namePlayer4.getText().toString();
                            break;
                        case 4:
                            loserPlayer = namePlayer5.getText().toString();
                            break;
                        case 5:
                            loserPlayer = namePlayer6.getText().toString();
                            break;
                        case 6:
                            loserPlayer = namePlayer7.getText().toString();
                            break;
                        case 7:
                            loserPlayer = namePlayer8.getText().toString();
                            break;
                    }

                    // The name read under the skull card is passed to DialogLoser under
                    // LOSER_PLAYER_GAME8.
                    Bundle loserPlayerToDialog = new Bundle();
                    loserPlayerToDialog.putString(LOSER_PLAYER_GAME8, loserPlayer);
                    DialogLoser loser = new DialogLoser();
                    loser.setArguments(loserPlayerToDialog);
                    // Added even after the player has left the app, so it shows on return.
                    getSupportFragmentManager().beginTransaction().add(loser, "Loser dialog").commitAllowingStateLoss();
                }
            }, 2500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
