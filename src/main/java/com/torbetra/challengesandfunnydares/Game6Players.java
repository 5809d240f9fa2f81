/*
 * Runs a six-card round: it loads player names from the default shared preferences, lets the user
 * put a player on each card through Dialog6Players, and after a short countdown flips every card
 * and marks one at random as the loser. Control moves from a card tap (onClick stores cardChosen
 * and opens the picker) to onDialogPlayersOkClicked (writes the name and recounts empty labels),
 * then to the shuffle/flip button, whose current label decides whether it reshuffles or starts the
 * countdown. The countdown starts six flip animations, and when the first card's flip ends,
 * onAnimationEnd draws the loser, swaps the card images and shows DialogLoser 2.5 seconds later.
 * cardChosen and mPlayers are shared across these callbacks, so a card tap must come before its
 * dialog's confirm callback.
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
 * One instance receives card taps, the picker dialog's confirm callback and every animation
 * callback, so each handler tells its sources apart by view id or by animation identity.
 */
public class Game6Players extends AppCompatActivity implements View.OnClickListener, Dialog6Players.onDialogPlayersOkListener, Animation.AnimationListener {

    private TextView titlePickCard;
    private TextView namePlayer1;
    private TextView namePlayer2;
    private TextView namePlayer3;
    private TextView namePlayer4;
    private TextView namePlayer5;
    private TextView namePlayer6;
    private ImageView cardOne;
    private ImageView cardTwo;
    private ImageView cardThree;
    private ImageView cardFour;
    private ImageView cardFive;
    private ImageView cardSix;
    private Animation slideRightAnimation;
    private Animation slideLeftAnimation;
    private Animation cardFlipAnimation;
    private Animation cardFlipAnimation2;
    private Animation cardFlipAnimation3;
    private Animation cardFlipAnimation4;
    private Animation cardFlipAnimation5;
    private Animation cardFlipAnimation6;
    private Animation shuffle1anim;
    private Animation shuffle2anim;
    private Button shuffleFlipButton;
    /**
     * 1-based number (1..6) of the last tapped card. onClick writes it and
     * onDialogPlayersOkClicked reads it to choose the name label to fill. It starts at 1, so a
     * confirm that arrives without a prior tap fills the first card.
     */
    private int cardChosen = 1;
    /**
     * Player names in stored order. The picker's item index maps directly to a position here. The
     * list stays null when the preference is absent or empty.
     */
    private ArrayList<String> mPlayers;
    /**
     * Bundle key for the player list handed to Dialog6Players.
     */
    public static final String PLAYERS_TO_DIALOG_GAME6 = "com.example.torbetra.PLAYERS_TO_DIALOG_GAME6";
    /**
     * Bundle key for the loser's name handed to DialogLoser.
     */
    public static final String LOSER_PLAYER_GAME6 = "com.example.torbetra.LOSER_PLAYER_GAME6";
    private TextView txtCountDownGame6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_6players);

        //Retrieving players data from Shared Preferences
        SharedPreferences playersPref = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty default means no stored players, and mPlayers is then left unset.
        String playersString = playersPref.getString("playersString", "");
        if (playersString != null && !playersString.isEmpty()) {
            // split takes a regex, but none of these characters is special, so the text is split
            // on the literal five-character sequence. For example "Ann;%&/!Bob" gives [Ann, Bob].
            // Trailing empty pieces are dropped.
            mPlayers = new ArrayList<>(Arrays.asList(playersString.split(";%&/!")));
        }

        titlePickCard = findViewById(R.id.titlePickCardGame6);
        cardOne = findViewById(R.id.cardOneGame6);
        namePlayer1 = findViewById(R.id.namePlayer1Game6);
        cardTwo = findViewById(R.id.cardTwoGame6);
        namePlayer2 = findViewById(R.id.namePlayer2Game6);
        cardThree = findViewById(R.id.cardThreeGame6);
        namePlayer3 = findViewById(R.id.namePlayer3Game6);
        cardFour = findViewById(R.id.cardFourGame6);
        namePlayer4 = findViewById(R.id.namePlayer4Game6);
        cardFive = findViewById(R.id.cardFiveGame6);
        namePlayer5 = findViewById(R.id.namePlayer5Game6);
        cardSix = findViewById(R.id.cardSixGame6);
        namePlayer6 = findViewById(R.id.namePlayer6Game6);
        txtCountDownGame6 = findViewById(R.id.txtCountDownGame6);
        shuffleFlipButton = findViewById(R.id.shuffleFlipButtonGame6);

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

        // All six flips and both shuffles report back to onAnimationEnd, which compares the
        // animation by identity. Only the first flip and the two shuffles cause any work there.
        cardFlipAnimation.setAnimationListener(this);
        cardFlipAnimation2.setAnimationListener(this);
        cardFlipAnimation3.setAnimationListener(this);
        cardFlipAnimation4.setAnimationListener(this);
        cardFlipAnimation5.setAnimationListener(this);
        cardFlipAnimation6.setAnimationListener(this);
        shuffle1anim.setAnimationListener(this);
        shuffle2anim.setAnimationListener(this);

        // Entry slide: odd cards come in with one animation and even cards with the other, and
        // each animation object is shared by three cards.
        cardOne.startAnimation(slideRightAnimation);
        cardTwo.startAnimation(slideLeftAnimation);
        cardThree.startAnimation(slideRightAnimation);
        cardFour.startAnimation(slideLeftAnimation);
        cardFive.startAnimation(slideRightAnimation);
        cardSix.startAnimation(slideLeftAnimation);

        // All six cards route taps to this activity's onClick, which identifies the card by its
        // view id.
        cardOne.setOnClickListener(this);
        cardTwo.setOnClickListener(this);
        cardThree.setOnClickListener(this);
        cardFour.setOnClickListener(this);
        cardFive.setOnClickListener(this);
        cardSix.setOnClickListener(this);

        // The button has two roles, chosen by comparing its current label with string resources:
        // reshuffle the cards, or check the names and start the flip countdown.
        shuffleFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards stay unclickable while shuffling, and onAnimationEnd turns them back on
                // when a shuffle animation finishes.
                if (shuffleFlipButton.getText().toString().equals(getString(R.string.shuffle_again))) {
                    cardOne.startAnimation(shuffle1anim);
                    cardOne.setClickable(false);
                    cardTwo.startAnimation(shuffle1anim);
                    cardTwo.setClickable(false);
                    cardThree.startAnimation(shuffle2anim);
                    cardThree.setClickable(false);
                    cardFour.startAnimation(shuffle2anim);
                    cardFour.setClickable(false);
                    cardFive.startAnimation(shuffle2anim);
                    cardFive.setClickable(false);
                    cardSix.startAnimation(shuffle2anim);
                    cardSix.setClickable(false);
                } else if (shuffleFlipButton.getText().toString().equals(getString(R.string.flip_cards))) {
                    // Checks that no name sits on two cards by comparing each label with those
                    // already collected. For example Ann, Bob, Ann sets equals at the third card.
                    // The flip label only appears once all six labels are non-empty, so empty
                    // labels cannot match each other here.
                    TextView[] namePlayers = {namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5, namePlayer6};
                    ArrayList<String> namePlayersArray = new ArrayList<>();
                    boolean equals = false;
                    String name;
                    for (int i = 0; i < 6; i++) {
                        name = namePlayers[i].getText().toString();
                        if (namePlayersArray.contains(name)) {
                            equals = true;
                        }
                        namePlayersArray.add(name);
                    }
                    if (equals) {
                        //Creating an alert dialog telling that the player cannot be set on more than a single card
                        DialogOnePlayerOneCard alertDialog6Text = new DialogOnePlayerOneCard();
                        alertDialog6Text.show(getSupportFragmentManager(), "One-player one-card dialog");
                    } else {
                        // Locking the cards stops a tap from reopening the picker and changing a
                        // name during the countdown and the flip.
                        cardOne.setClickable(false);
                        cardTwo.setClickable(false);
                        cardThree.setClickable(false);
                        cardFour.setClickable(false);
                        cardFive.setClickable(false);
                        cardSix.setClickable(false);

                        shuffleFlipButton.setVisibility(View.GONE);

                        // A 7-second timer that ticks every second. The flip starts from onTick
                        // and the timer is cancelled, so onFinish has nothing to do.
                        new CountDownTimer(7000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Dividing by 2000 keeps each shown number for about two ticks. At
                                // whole seconds the values are 7000 → 3, 6000 → 3, 5000 → 2, 4000
                                // → 2 and 3000 → 1.
                                int seconds = (int) (millisUntilFinished / 2000) % 60;

                                txtCountDownGame6.setVisibility(View.VISIBLE);
                                if (titlePickCard.getVisibility() == View.VISIBLE) {
                                    titlePickCard.setVisibility(View.GONE);
                                }

                                txtCountDownGame6.setText(String.format(Locale.getDefault(),"%d", seconds));
                                // The flip starts on the first tick with under 2500 ms left.
                                // cancel() stops any further ticks, so the six flips are started
                                // only once.
                                if (millisUntilFinished < 2500) {
                                    titlePickCard.setText("");
                                    txtCountDownGame6.setVisibility(View.GONE);
                                    // Each card has its own flip animation, but only
                                    // cardFlipAnimation on card one leads to the loser draw in
                                    // onAnimationEnd.
                                    cardOne.startAnimation(cardFlipAnimation);
                                    cardTwo.startAnimation(cardFlipAnimation2);
                                    cardThree.startAnimation(cardFlipAnimation3);
                                    cardFour.startAnimation(cardFlipAnimation4);
                                    cardFive.startAnimation(cardFlipAnimation5);
                                    cardSix.startAnimation(cardFlipAnimation6);
                                    cancel();
                                }
                            }
                            @Override
                            public void onFinish() {}
                        }.start();
                    }

                    //The loser player is chosen in onAnimationEnd
                }
            }
        });

    }

    /**
     * Records which card was tapped, then opens the player picker with the full list. The chosen
     * index comes back through onDialogPlayersOkClicked, which relies on the cardChosen set here.
     * A view id other than the six cards leaves cardChosen as it was and still opens the picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardOneGame6:
                cardChosen = 1;
                break;
            case R.id.cardTwoGame6:
                cardChosen = 2;
                break;
            case R.id.cardThreeGame6:
                cardChosen = 3;
                break;
            case R.id.cardFourGame6:
                cardChosen = 4;
                break;
            case R.id.cardFiveGame6:
                cardChosen = 5;
                break;
            case R.id.cardSixGame6:
                cardChosen = 6;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PLAYERS_TO_DIALOG_GAME6, mPlayers);
        Dialog6Players dialog6Players = new Dialog6Players();
        dialog6Players.setArguments(bundle);
        dialog6Players.show(getSupportFragmentManager(), "Players' choice dialog");
    }

    /**
     * Puts the player at itemChosen onto the label of card cardChosen, then recounts empty labels
     * to update the title and the button. mPlayers must hold at least itemChosen + 1 names. An
     * itemChosen outside 0..5 changes no label, but the recount still runs. Picking again for the
     * same card overwrites its earlier name.
     */
    @Override
    public void onDialogPlayersOkClicked(int itemChosen) {
        switch (cardChosen) {
            case 1:
                switch (itemChosen) {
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
                }
                break;
            case 2:
                switch (itemChosen) {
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
                }
                break;
            case 3:
                switch (itemChosen) {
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
                }
                break;
            case 4:
                switch (itemChosen) {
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
                }
                break;
            case 5:
                switch (itemChosen) {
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
                }
                break;
            case 6:
                switch (itemChosen) {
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
                }
                break;
        }

        // The button is hidden after every pick. It comes back, labelled for flipping, only once
        // every card has a name.
        if (shuffleFlipButton.getVisibility() == View.VISIBLE) {
            shuffleFlipButton.setVisibility(View.GONE);
        }

        // Counts labels that are still empty. Each card starts without a name and gains one only
        // through this callback.
        TextView[] namePlayers = {namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5, namePlayer6};
        int cardsLeftToPick = 0;
        for (TextView textView : namePlayers) {
            if (textView.getText().toString().isEmpty()) {
                cardsLeftToPick++;
            }
        }

        // The title depends on the count. Three empty labels use the plural string with 3, one
        // uses the singular string, and zero means all six are named and flipping is offered.
        if (cardsLeftToPick > 1) {
            titlePickCard.setText(String.format(getString(R.string.cards_left_to_pick), cardsLeftToPick));
        } else if (cardsLeftToPick == 1) {
            titlePickCard.setText(String.format(getString(R.string.card_left_to_pick), cardsLeftToPick));
        } else {
            titlePickCard.setText(getString(R.string.ready_to_flip_cards));
            shuffleFlipButton.setVisibility(View.VISIBLE);
            shuffleFlipButton.setText(getString(R.string.flip_cards));
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The shuffle animations are shared by several cards, so this can run more than once per
        // shuffle. Setting clickable to true again leaves the same state.
        if (animation == shuffle1anim || animation == shuffle2anim) {
            cardOne.setClickable(true);
            cardTwo.setClickable(true);
            cardThree.setClickable(true);
            cardFour.setClickable(true);
            cardFive.setClickable(true);
            cardSix.setClickable(true);
        }
        // Only the first card's flip ends the round, so the loser is drawn once rather than once
        // per card.
        if (animation == cardFlipAnimation) {
            final ImageView[] cards = new ImageView[]{cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix};
            // nextInt(6) gives 0..5, one index per card. That card gets the skull image and every
            // other card gets the safe image, loaded as bitmaps through Glide.
            final int index = new Random().nextInt(cards.length);
            Glide.with(this).asBitmap().load(R.drawable.skull).into(cards[index]);
            for (int i = 0; i < cards.length; i++) {
                if (cards[index] != cards[i]) {
                    Glide.with(this).asBitmap().load(R.drawable.safe).into(cards[i]);
                }
            }
            // The 2.5-second delay lets players see the revealed images before the loser dialog
            // appears.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This default is never used: index is always 0..5, and each of those values
                    // has a case reading that card's name label.
                    String loserName = "player 1";
                    switch(index) {
                        case 0:
                            loserName = namePlayer1.getText().toString();
                            break;
                        case 1:
                            loserName = namePlayer2.getText().toString();
                            break;
                        case 2:
                            loserName = namePlayer3.getText().toString();
                            break;
                        case 3:
                            loserName = namePlayer4.getText().toString();
                            break;
                        case 4:
                            loserName = namePlayer5.getText().toString();
                            break;
                        case 5:
                            loserName = namePlayer6.getText().toString();
                            break;
                    }
                    // The name travels under LOSER_PLAYER_GAME6 so DialogLoser can read it from
                    // its arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString(LOSER_PLAYER_GAME6, loserName);
                    DialogLoser dialog = new DialogLoser();
                    dialog.setArguments(bundle);
                    // Added even after the player has left the app, so it shows on return.
                    getSupportFragmentManager().beginTransaction().add(dialog, "Loser dialog").commitAllowingStateLoss();
                }
            }, 2500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The empty body does not call super, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
