/*
 * Runs a seven-card round in which a random card marks one player as the loser. Players are read
 * from the default SharedPreferences. The user taps each card and picks a player for it in
 * Dialog7Players, whose callback writes that player's name under the card. Once all seven name
 * fields are filled, the button becomes the flip button. Pressing it checks for duplicate names
 * and starts a countdown that flips the cards. When card one's flip ends, a random card gets the
 * skull image, and after a delay DialogLoser receives the name under that card.
 */
package com.torbetra.challengesandfunnydares;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * The activity listens for its own card taps, for the player dialog's OK callback, and for the
 * ends of the shuffle and flip animations, so all three event paths meet in this class.
 */
public class Game7Players extends AppCompatActivity implements View.OnClickListener, Dialog7Players.onDialogPlayersOkListener,
        Animation.AnimationListener {
    /**
     * Bundle key under which the loser's name is passed to DialogLoser.
     */
    public static final String LOSER_PLAYER_GAME7 = "com.example.torbetra.LOSER_PLAYER_GAME7";
    /**
     * Bundle key under which the full player list is passed to Dialog7Players.
     */
    public static final String PLAYERS_TO_DIALOG_GAME7 = "com.example.torbetra.PLAYERS_TO_DIALOG_GAME7";
    /**
     * The seven namePlayer fields hold each card's assigned name. Their text is the only record of
     * an assignment: it is read back to count the cards still unassigned, to check for duplicates
     * and to name the loser.
     */
    private TextView titlePickCard, namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5,
            namePlayer6, namePlayer7, txtCountDownGame7;
    private ImageView cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix, cardSeven;
    private Button shuffleFlipButton;
    /**
     * Which card (1 to 7) was tapped last. onClick sets it before it opens the dialog, and
     * onDialogPlayersOkClicked reads it later, so a card tap must come before each dialog
     * callback. It starts at 1.
     */
    private int cardChosen = 1;
    /**
     * Only the four shuffle and seven flip animations get this activity as their listener. The two
     * slide animations end without any callback here.
     */
    private Animation shuffle1anim, shuffle2anim, shuffle3anim, shuffle4anim, cardFlipAnimation, cardFlipAnimation2, cardFlipAnimation3, cardFlipAnimation4,
            cardFlipAnimation5, cardFlipAnimation6, cardFlipAnimation7, slideLeftAnimation, slideRightAnimation;
    /**
     * Player names in stored order. A playerNumber from the dialog is used directly as an index
     * into this list.
     */
    private ArrayList<String> mPlayers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_7players);

        //Retrieve the players previously saved to SharedPreferences
        SharedPreferences prefData = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key yields the empty default, so the check below leaves mPlayers null rather
        // than holding one empty name.
        String playersString = prefData.getString("playersString", "");
        if (playersString != null && !playersString.isEmpty()) {
            // split treats the separator as a regular expression and drops trailing empty strings.
            // A stored string ending in the separator therefore gives no empty last player.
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
        // The seventh card and its name field use ids with "Eight" in them; onClick maps that same
        // card id to card number 7.
        cardSeven = findViewById(R.id.cardEightGame8);
        namePlayer7 = findViewById(R.id.namePlayer8Game8);
        shuffleFlipButton = findViewById(R.id.shuffleFlipButtonGame8);
        txtCountDownGame7 = findViewById(R.id.txtCountDownGame8);


        //Animation stuff
        slideRightAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_right);
        slideLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_left);

        shuffle1anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle1);
        shuffle2anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle2);
        shuffle3anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle3);
        shuffle4anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle4);

        cardFlipAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip);
        cardFlipAnimation2 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip2);
        cardFlipAnimation3 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip3);
        cardFlipAnimation4 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip4);
        cardFlipAnimation5 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip5);
        cardFlipAnimation6 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip6);
        cardFlipAnimation7 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip7);

        cardFlipAnimation.setAnimationListener(this);
        cardFlipAnimation2.setAnimationListener(this);
        cardFlipAnimation3.setAnimationListener(this);
        cardFlipAnimation4.setAnimationListener(this);
        cardFlipAnimation5.setAnimationListener(this);
        cardFlipAnimation6.setAnimationListener(this);
        cardFlipAnimation7.setAnimationListener(this);

        shuffle1anim.setAnimationListener(this);
        shuffle2anim.setAnimationListener(this);
        shuffle3anim.setAnimationListener(this);
        shuffle4anim.setAnimationListener(this);

        // The cards alternate slide directions on entry. One Animation instance is shared by the
        // four right-sliding cards and another by the three left-sliding ones.
        cardOne.startAnimation(slideRightAnimation);
        cardTwo.startAnimation(slideLeftAnimation);
        cardThree.startAnimation(slideRightAnimation);
        cardFour.startAnimation(slideLeftAnimation);
        cardFive.startAnimation(slideRightAnimation);
        cardSix.startAnimation(slideLeftAnimation);
        cardSeven.startAnimation(slideRightAnimation);


        //Listeners
        cardOne.setOnClickListener(this);
        cardTwo.setOnClickListener(this);
        cardThree.setOnClickListener(this);
        cardFour.setOnClickListener(this);
        cardFive.setOnClickListener(this);
        cardSix.setOnClickListener(this);
        cardSeven.setOnClickListener(this);
        // The button has no state field of its own. Its current text decides whether a press
        // shuffles or flips, and onDialogPlayersOkClicked switches that text to flip_cards once
        // every card has a name.
        shuffleFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shuffling makes every card unclickable. Clicks come back only in onAnimationEnd,
                // when shuffle3anim or shuffle4anim finishes, so taps are ignored while the cards
                // move.
                if (shuffleFlipButton.getText().toString().equals(getString(R.string.shuffle_again))) {
                    cardOne.startAnimation(shuffle4anim);
                    cardOne.setClickable(false);
                    cardTwo.startAnimation(shuffle1anim);
                    cardTwo.setClickable(false);
                    cardThree.startAnimation(shuffle1anim);
                    cardThree.setClickable(false);
                    cardFour.startAnimation(shuffle4anim);
                    cardFour.setClickable(false);
                    cardFive.startAnimation(shuffle3anim);
                    cardFive.setClickable(false);
                    cardSix.startAnimation(shuffle4anim);
                    cardSix.setClickable(false);
                    cardSeven.startAnimation(shuffle2anim);
                    cardSeven.setClickable(false);
                }
                //Check that there aren't the same names on different cards
                else if (shuffleFlipButton.getText().toString().equals(getString(R.string.flip_cards))) {
                    // Each name is compared against all earlier ones. For example, A, B, A marks
                    // the third as a duplicate. A warning then opens and nothing else changes, so
                    // cards can still be tapped and reassigned.
                    TextView[] nameFields = {namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5, namePlayer6, namePlayer7};
                    ArrayList<String> comparisonList = new ArrayList<>();

                    boolean sameNames = false;
                    for (int i = 0; i < 7; i++) {
                        String name = nameFields[i].getText().toString();
                        if (comparisonList.contains(name)) {
                            sameNames = true;
                        }
                        comparisonList.add(name);
                    }
                    if (sameNames) {
                        //Open a dialog warning about the same names
                        DialogFragment oneCardOnePlayerDialog = new DialogOnePlayerOneCard();
                        oneCardOnePlayerDialog.show(getSupportFragmentManager(), "One-player one-card dialog");
                    } else {
                        //Disable the cards' clickability
                        cardOne.setClickable(false);
                        cardTwo.setClickable(false);
                        cardThree.setClickable(false);
                        cardFour.setClickable(false);
                        cardFive.setClickable(false);
                        cardSix.setClickable(false);
                        cardSeven.setClickable(false);

                        //Hide the shuffle button
                        shuffleFlipButton.setVisibility(View.GONE);

                        //Start the countdown
                        new CountDownTimer(7000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // Dividing by 2000 makes the number shown fall by one about every
                                // two seconds. At 7000 ms it shows 3, at 5000 ms it shows 2, and
                                // at 3000 ms it shows 1; the % 60 never changes a value this
                                // small.
                                int mSecondsLeft = (int) ((millisUntilFinished / 2000) % 60);
                                //Update the txtView to show the remaining seconds, shadowing the title
                                txtCountDownGame7.setVisibility(View.VISIBLE);
                                // The countdown text takes the place of the title, which is hidden
                                // on the first tick only.
                                if (titlePickCard.getVisibility() == View.VISIBLE) {
                                    titlePickCard.setVisibility(View.GONE);
                                }
                                txtCountDownGame7.setText(String.format(Locale.getDefault(), "%d", mSecondsLeft));
                                //Flip the cards at the end of the countdown
                                if (millisUntilFinished < 2500) {
                                    titlePickCard.setText("");
                                    txtCountDownGame7.setVisibility(View.GONE);
                                    cardOne.startAnimation(cardFlipAnimation);
                                    cardTwo.startAnimation(cardFlipAnimation2);
                                    cardThree.startAnimation(cardFlipAnimation3);
                                    cardFour.startAnimation(cardFlipAnimation4);
                                    cardFive.startAnimation(cardFlipAnimation5);
                                    cardSix.startAnimation(cardFlipAnimation6);
                                    cardSeven.startAnimation(cardFlipAnimation7);
                                    this.cancel();
                                }
                            }
                            public void onFinish() { }
                        }.start();


                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // A view id that matches no card leaves cardChosen as it was, but the dialog below still
        // opens.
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
            case R.id.cardEightGame8:
                cardChosen = 7;
                break;
            default:
                break;
        }
        //Create a dialog to choose the player for the selected card
        DialogFragment dialog = new Dialog7Players();
        Bundle dataBundle = new Bundle();
        dataBundle.putStringArrayList(PLAYERS_TO_DIALOG_GAME7, mPlayers);
        dialog.setArguments(dataBundle);
        dialog.show(getSupportFragmentManager(), "Players' choice dialog");
    }

    /**
     * Puts the chosen player's name on the card tapped last, then updates the title with the
     * number of cards still unassigned. A playerNumber outside 0 to 6, or a cardChosen outside 1
     * to 7, changes no name, but the count and title are still refreshed.
     */
    @Override
    public void onDialogPlayersOkClicked(int playerNumber) {

        //Populate the chosen card's holder
        switch (cardChosen) {
            case 1:
                switch (playerNumber) {
                    case 0:
                        // The text size is set from the same player's name before the name itself
                        // is set.
                        checkTextResize(namePlayer1, 0);
                        namePlayer1.setText(mPlayers.get(0));
                        break;
                    case 1:
                        checkTextResize(namePlayer1, 1);
                        namePlayer1.setText(mPlayers.get(1));
                        break;
                    case 2:
                        checkTextResize(namePlayer1, 2);
                        namePlayer1.setText(mPlayers.get(2));
                        break;
                    case 3:
                        checkTextResize(namePlayer1, 3);
                        namePlayer1.setText(mPlayers.get(3));
                        break;
                    case 4:
                        checkTextResize(namePlayer1, 4);
                        namePlayer1.setText(mPlayers.get(4));
                        break;
                    case 5:
                        checkTextResize(namePlayer1, 5);
                        namePlayer1.setText(mPlayers.get(5));
                        break;
                    case 6:
                        checkTextResize(namePlayer1, 6);
                        namePlayer1.setText(mPlayers.get(6));
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (playerNumber) {
                    case 0:
                        checkTextResize(namePlayer2, 0);
                        namePlayer2.setText(mPlayers.get(0));
                        break;
                    case 1:
                        checkTextResize(namePlayer2, 1);
                        namePlayer2.setText(mPlayers.get(1));
                        break;
                    case 2:
                        checkTextResize(namePlayer2, 2);
                        namePlayer2.setText(mPlayers.get(2));
                        break;
                    case 3:
                        checkTextResize(namePlayer2, 3);
                        namePlayer2.setText(mPlayers.get(3));
                        break;
                    case 4:
                        checkTextResize(namePlayer2, 4);
                        namePlayer2.setText(mPlayers.get(4));
                        break;
                    case 5:
                        checkTextResize(namePlayer2, 5);
                        namePlayer2.setText(mPlayers.get(5));
                        break;
                    case 6:
                        checkTextResize(namePlayer2, 6);
                        namePlayer2.setText(mPlayers.get(6));
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (playerNumber) {
                    case 0:
                        checkTextResize(namePlayer3, 0);
                        namePlayer3.setText(mPlayers.get(0));
                        break;
                    case 1:
                        checkTextResize(namePlayer3, 1);
                        namePlayer3.setText(mPlayers.get(1));
                        break;
                    case 2:
                        checkTextResize(namePlayer3, 2);
                        namePlayer3.setText(mPlayers.get(2));
                        break;
                    case 3:
                        checkTextResize(namePlayer3, 3);
                        namePlayer3.setText(mPlayers.get(3));
                        break;
                    case 4:
                        checkTextResize(namePlayer3, 4);
                        namePlayer3.setText(mPlayers.get(4));
                        break;
                    case 5:
                        checkTextResize(namePlayer3, 5);
                        namePlayer3.setText(mPlayers.get(5));
                        break;
                    case 6:
                        checkTextResize(namePlayer3, 6);
                        namePlayer3.setText(mPlayers.get(6));
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (playerNumber) {
                    case 0:
                        checkTextResize(namePlayer4, 0);
                        namePlayer4.setText(mPlayers.get(0));
                        break;
                    case 1:
                        checkTextResize(namePlayer4, 1);
                        namePlayer4.setText(mPlayers.get(1));
                        break;
                    case 2:
                        checkTextResize(namePlayer4, 2);
                        namePlayer4.setText(mPlayers.get(2));
                        break;
                    case 3:
                        checkTextResize(namePlayer4, 3);
                        namePlayer4.setText(mPlayers.get(3));
                        break;
                    case 4:
                        checkTextResize(namePlayer4, 4);
                        namePlayer4.setText(mPlayers.get(4));
                        break;
                    case 5:
                        checkTextResize(namePlayer4, 5);
                        namePlayer4.setText(mPlayers.get(5));
                        break;
                    case 6:
                        checkTextResize(namePlayer4, 6);
                        namePlayer4.setText(mPlayers.get(6));
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                switch (playerNumber) {
                    case 0:
                        checkTextResize(namePlayer5, 0);
                        namePlayer5.setText(mPlayers.get(0));
                        break;
                    case 1:
                        checkTextResize(namePlayer5, 1);
                        namePlayer5.setText(mPlayers.get(1));
                        break;
                    case 2:
                        checkTextResize(namePlayer5, 2);
                        namePlayer5.setText(mPlayers.get(2));
                        break;
                    case 3:
                        checkTextResize(namePlayer5, 3);
                        namePlayer5.setText(mPlayers.get(3));
                        break;
                    case 4:
                        checkTextResize(namePlayer5, 4);
                        namePlayer5.setText(mPlayers.get(4));
                        break;
                    case 5:
                        checkTextResize(namePlayer5, 5);
                        namePlayer5.setText(mPlayers.get(5));
                        break;
                    case 6:
                        checkTextResize(namePlayer5, 6);
                        namePlayer5.setText(mPlayers.get(6));
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                switch (playerNumber) {
                    case 0:
                        checkTextResize(namePlayer6, 0);
                        namePlayer6.setText(mPlayers.get(0));
                        break;
                    case 1:
                        checkTextResize(namePlayer6, 1);
                        namePlayer6.setText(mPlayers.get(1));
                        break;
                    case 2:
                        checkTextResize(namePlayer6, 2);
                        namePlayer6.setText(mPlayers.get(2));
                        break;
                    case 3:
                        checkTextResize(namePlayer6, 3);
                        namePlayer6.setText(mPlayers.get(3));
                        break;
                    case 4:
                        checkTextResize(namePlayer6, 4);
                        namePlayer6.setText(mPlayers.get(4));
                        break;
                    case 5:
                        checkTextResize(namePlayer6, 5);
                        namePlayer6.setText(mPlayers.get(5));
                        break;
                    case 6:
                        checkTextResize(namePlayer6, 6);
                        namePlayer6.setText(mPlayers.get(6));
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                switch (playerNumber) {
                    case 0:
                        checkTextResize(namePlayer7, 0);
                        namePlayer7.setText(mPlayers.get(0));
                        break;
                    case 1:
                        checkTextResize(namePlayer7, 1);
                        namePlayer7.setText(mPlayers.get(1));
                        break;
                    case 2:
                        checkTextResize(namePlayer7, 2);
                        namePlayer7.setText(mPlayers.get(2));
                        break;
                    case 3:
                        checkTextResize(namePlayer7, 3);
                        namePlayer7.setText(mPlayers.get(3));
                        break;
                    case 4:
                        checkTextResize(namePlayer7, 4);
                        namePlayer7.setText(mPlayers.get(4));
                        break;
                    case 5:
                        checkTextResize(namePlayer7, 5);
                        namePlayer7.setText(mPlayers.get(5));
                        break;
                    case 6:
                        checkTextResize(namePlayer7, 6);
                        namePlayer7.setText(mPlayers.get(6));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        //Hide the shuffle button
        if (shuffleFlipButton.getVisibility() == View.VISIBLE) {
            shuffleFlipButton.setVisibility(View.GONE);
        }

        //Update the remaining cards to choose counter
        int cardsToChoose = 0;
        if (namePlayer1.getText().toString().isEmpty()) {
            cardsToChoose++;
        }
        if (namePlayer2.getText().toString().isEmpty()) {
            cardsToChoose++;
        }
        if (namePlayer3.getText().toString().isEmpty()) {
            cardsToChoose++;
        }
        if (namePlayer4.getText().toString().isEmpty()) {
            cardsToChoose++;
        }
        if (namePlayer5.getText().toString().isEmpty()) {
            cardsToChoose++;
        }
        if (namePlayer6.getText().toString().isEmpty()) {
            cardsToChoose++;
        }
        if (namePlayer7.getText().toString().isEmpty()) {
            cardsToChoose++;
        }
        // For example, six empty fields give the plural message with 6. One gives the singular
        // message. None shows the ready message and brings the button back as the flip button,
        // which moves the button listener onto its flip branch.
        if (cardsToChoose > 1) {
            titlePickCard.setText(String.format(getString(R.string.cards_left_to_pick), cardsToChoose));
        } else if (cardsToChoose == 1) {
            titlePickCard.setText(String.format(getString(R.string.card_left_to_pick), cardsToChoose));
        } else {
            titlePickCard.setText(getString(R.string.ready_to_flip_cards));
            shuffleFlipButton.setVisibility(View.VISIBLE);
            shuffleFlipButton.setText(getString(R.string.flip_cards));
        }
    }

    /**
     * Names longer than 8 characters are drawn at 15sp and shorter ones at 20sp. For example, a
     * 9-letter name gets 15sp and "Bob" gets 20sp. playerIndex must be a valid index into
     * mPlayers.
     */
    private void checkTextResize(TextView tv, int playerIndex) {

        if (mPlayers.get(playerIndex).length() > 8) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    /**
     * Nothing is needed when an animation starts; the method exists only to complete the listener
     * interface.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Handles the end of a shuffle or flip animation: it makes the cards clickable again after a
     * shuffle, and after the flip it shows the result and schedules the loser dialog.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        // Only shuffle3anim and shuffle4anim make the cards clickable again. The ends of
        // shuffle1anim and shuffle2anim are ignored.
        if (animation == shuffle3anim || animation == shuffle4anim) {
            cardOne.setClickable(true);
            cardTwo.setClickable(true);
            cardThree.setClickable(true);
            cardFour.setClickable(true);
            cardFive.setClickable(true);
            cardSix.setClickable(true);
            cardSeven.setClickable(true);
        }
        //Randomly select the card that hides the skull, then assign a safety card to the others
        if (animation == cardFlipAnimation) {
            ImageView[] cardsArray = {cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix, cardSeven};
            // nextInt(7) gives 0 to 6, one position in cardsArray, and the same value later picks
            // the matching name field.
            int index = new Random().nextInt(cardsArray.length);
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.skull)
                    .into(cardsArray[index]);

            // The loop compares views by reference, so every card except the chosen one gets the
            // safe image.
            for (int i = 0; i < cardsArray.length; i++) {
                if (cardsArray[index] != cardsArray[i]) {
                    Glide.with(Game7Players.this)
                            .asBitmap()
                            .load(R.drawable.safe)
                            .into(cardsArray[i]);
                }
            }
            //Start the dialog with a delay
            final Handler handler = new Handler();
            // A 2500 ms delay leaves the images on screen before the dialog appears. The chosen
            // index is captured from the enclosing method, so the name is read from the field that
            // matches the skull card.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String selectedPlayer;

                    // The default branch can't be reached, because index is always 0 to 6.
                    switch (index) {
                        case 0:
                            selectedPlayer = namePlayer1.getText().toString();
                            break;
                        case 1:
                            selectedPlayer = namePlayer2.getText().toString();
                            break;
                        case 2:
                            selectedPlayer = namePlayer3.getText().toString();
                            break;
                        case 3:
                            selectedPlayer = namePlayer4.getText().toString();
                            break;
                        case 4:
                            selectedPlayer = namePlayer5.getText().toString();
                            break;
                        case 5:
                            selectedPlayer = namePlayer6.getText().toString();
                            break;
                        case 6:
                            selectedPlayer = namePlayer7.getText().toString();
                            break;
                        default:
                            selectedPlayer = "player 1";
                            break;
                    }
                    // The loser's name goes to DialogLoser as an argument under
                    // LOSER_PLAYER_GAME7.
                    Bundle dataToDialog = new Bundle();
                    dataToDialog.putString(LOSER_PLAYER_GAME7, selectedPlayer);
                    DialogFragment loserDialog = new DialogLoser();
                    loserDialog.setArguments(dataToDialog);
                    // Added even after the player has left the app, so it shows on return.
                    getSupportFragmentManager().beginTransaction().add(loserDialog, "Loser dialog").commitAllowingStateLoss();
                }
            }, 2500);
        }
    }

    /**
     * Repeats need no handling; the method only completes the listener interface.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Overriding without calling super turns off the default back action, so the back key does
     * nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
