/*
 * Card round for three players: the cards slide in, and tapping one opens Dialog3Players with the
 * player list. The dialog's callback writes the chosen name under that card and counts how many
 * cards are still unnamed. Once all three are named the button offers a flip, which checks that no
 * name appears twice, runs a countdown and starts three flip animations. When the first flip ends,
 * a random card gets the skull image, and 2.5 seconds later DialogLoser is added with that card's
 * name.
 */
package com.torbetra.challengesandfunnydares;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class Game3Players extends AppCompatActivity implements View.OnClickListener, Dialog3Players.onDialogPlayersOkListener, Animation.AnimationListener {

    /**
     * Bundle key for the player list given to Dialog3Players; LOSER_PLAYER_GAME3 is the key for
     * the loser's name given to DialogLoser.
     */
    public static final String PLAYERS_TO_DIALOG = "com.example.torbetra.PLAYERS_TO_DIALOG";
    public static final String LOSER_PLAYER_GAME3 = "com.example.torbetra.LOSER_PLAYER_GAME3";
    private Animation slideRightAnimation, slideLeftAnimation, shuffle1anim, shuffle2anim, cardFlipAnimation, cardFlipAnimation2, cardFlipAnimation3;
    private ImageView cardOne, cardTwo, cardThree;
    /**
     * Card tapped last (1 to 3), kept between onClick and onDialogPlayersOkClicked so the dialog's
     * result lands under the right card; it is 1 before any tap.
     */
    private int cardChosen = 1;
    private TextView namePlayer1, namePlayer2, namePlayer3;
    private TextView txtCountDown;
    private Button shuffleFlipButton;
    private TextView titlePickCard;
    /**
     * Filled only when the stored player string is non-empty; otherwise it stays null.
     */
    private ArrayList<String> mPlayers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_3players);

        //get the data
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String playersString = sharedPreferences.getString("playersString","");

        if(playersString != null && !playersString.isEmpty()) {
            // String.split takes a regex, but this delimiter contains no regex metacharacters, so
            // it splits on the literal sequence; the lookups in the callback expect at least three
            // entries.
            String[] playersSplit = playersString.split(";%&/!");
            mPlayers = new ArrayList<>(Arrays.asList(playersSplit));
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titlePickCard = findViewById(R.id.titlePickCard);
        cardOne = findViewById(R.id.cardOne);
        namePlayer1 = findViewById(R.id.namePlayer1);
        cardTwo = findViewById(R.id.cardTwo);
        namePlayer2 = findViewById(R.id.namePlayer2);
        cardThree = findViewById(R.id.cardThree);
        namePlayer3 = findViewById(R.id.namePlayer3);
        shuffleFlipButton = findViewById(R.id.shuffleFlipButton);
        txtCountDown = findViewById(R.id.txtCountDown);

        //clear the first card's right constraint
        ConstraintLayout layoutGame3 = findViewById(R.id.layoutGame3);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layoutGame3);
        // Cleared once at start; the dialog callback later clears the right and end sides of each
        // card as it is named.
        constraintSet.clear(R.id.cardOne, ConstraintSet.RIGHT);
        constraintSet.applyTo(layoutGame3);

        //get animations
        slideRightAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_right);
        slideLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_left);
        shuffle1anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle1);
        shuffle2anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle2);
        cardFlipAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip);
        cardFlipAnimation2 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip2);
        cardFlipAnimation3 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip3);
        //assign the listeners
        cardFlipAnimation.setAnimationListener(this);
        cardFlipAnimation2.setAnimationListener(this);
        cardFlipAnimation3.setAnimationListener(this);
        shuffle1anim.setAnimationListener(this);
        shuffle2anim.setAnimationListener(this);
        //start the animations
        cardOne.startAnimation(slideRightAnimation);
        cardTwo.startAnimation(slideLeftAnimation);
        cardThree.startAnimation(slideRightAnimation);

        //set onclick listeners
        cardOne.setOnClickListener(this);
        cardTwo.setOnClickListener(this);
        cardThree.setOnClickListener(this);
        shuffleFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shuffle = getString(R.string.shuffle_again);
                String flip = getString(R.string.flip_cards);
                // The button's mode is read from its current label against the localized strings,
                // so setText elsewhere is what switches it between shuffling and flipping.
                if (shuffleFlipButton.getText().toString().equals(shuffle)) {
                    //start shuffle again animation
                    cardOne.startAnimation(shuffle1anim);
                    // Cards stay unclickable while shuffling and become clickable again in
                    // onAnimationEnd when a shuffle animation ends.
                    cardOne.setClickable(false);
                    cardTwo.startAnimation(shuffle1anim);
                    cardTwo.setClickable(false);
                    cardThree.startAnimation(shuffle2anim);
                    cardThree.setClickable(false);
                } else if (shuffleFlipButton.getText().toString().equals(flip)) {

                    //check if one player picked more than one card
                    TextView[] names = {namePlayer1, namePlayer2, namePlayer3};
                    ArrayList<String> namesArrayList = new ArrayList<>();
                    boolean onePlayerTwoCards = false;
                    // Names are checked in card order; for example, labels Ann, Bob, Ann set the
                    // flag at the third card, so the warning dialog shows and nothing flips.
                    for (int i = 0; i < 3; i++) {
                        String nameIter = names[i].getText().toString();
                        if (namesArrayList.contains(nameIter)) {
                            onePlayerTwoCards = true;
                        }
                        namesArrayList.add(nameIter);
                    }

                    if (onePlayerTwoCards) {
                        DialogOnePlayerOneCard dialog = new DialogOnePlayerOneCard();
                        dialog.show(getSupportFragmentManager(), "One-player one-card dialog");
                    } else {
                        // Locking the cards and hiding the button stops new picks or a second flip
                        // while the countdown and the reveal run.
                        cardOne.setClickable(false);
                        cardTwo.setClickable(false);
                        cardThree.setClickable(false);
                        shuffleFlipButton.setVisibility(View.GONE);

                        //create countdown timer
                        new CountDownTimer(7500, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Log.d("SILENT", millisUntilFinished + "");
                                int num = (int) (millisUntilFinished / 2000);
                                txtCountDown.setVisibility(View.VISIBLE);
                                // The title is hidden on the first tick so the countdown digit
                                // takes its place.
                                if (titlePickCard.getVisibility() == View.VISIBLE) {
                                    titlePickCard.setVisibility(View.GONE);
                                }
                                txtCountDown.setText(String.format(Locale.getDefault(), "%d", num));
                                if (millisUntilFinished < 2500) {
                                    titlePickCard.setText("");
                                    txtCountDown.setVisibility(View.GONE);
                                    cardOne.startAnimation(cardFlipAnimation);
                                    cardTwo.startAnimation(cardFlipAnimation2);
                                    cardThree.startAnimation(cardFlipAnimation3);
                                    cancel();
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


    /**
     * Empty override without a call to super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {

        // Any tap on a card, including one already named, records which card it was and opens the
        // player dialog; picking again overwrites that card's name.
        switch (v.getId()) {
            case R.id.cardOne:
                cardChosen = 1;
                break;
            case R.id.cardTwo:
                cardChosen = 2;
                break;
            case R.id.cardThree:
                cardChosen = 3;
                break;
            default:
                break;
        }

        Bundle bundle = new Bundle();
        // The list is passed as it stands, which is null when no players were stored.
        bundle.putStringArrayList(PLAYERS_TO_DIALOG, mPlayers);
        Dialog3Players dialog = new Dialog3Players();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "Players' choice dialog");

    }

    /**
     * Receives the index of the chosen player. Indices 0 to 2 map to mPlayers entries; any other
     * value leaves the label unchanged, but the constraints and the counter below still update.
     */
    @Override
    public void onDialogPlayersOkClicked(int playerPicked) {
        //get constraint layout and make changes
        ConstraintLayout layoutGame3 = findViewById(R.id.layoutGame3);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layoutGame3);
        //change the data and restrictions
        switch (cardChosen) {
            case 1:
                switch (playerPicked) {
                    case 0:
                        namePlayer1.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer1.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer1.setText(mPlayers.get(2));
                        break;
                    default:
                        break;
                }
                // The named card's right and end constraints are cleared and applied right away,
                // one card at a time as each gets its player.
                constraintSet.clear(R.id.cardOne, ConstraintSet.RIGHT);
                constraintSet.clear(R.id.cardOne, ConstraintSet.END);
                constraintSet.applyTo(layoutGame3);
                break;
            case 2:
                switch (playerPicked) {
                    case 0:
                        namePlayer2.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer2.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer2.setText(mPlayers.get(2));
                        break;
                    default:
                        break;
                }
                constraintSet.clear(R.id.cardTwo, ConstraintSet.RIGHT);
                constraintSet.clear(R.id.cardTwo, ConstraintSet.END);
                constraintSet.applyTo(layoutGame3);
                break;
            case 3:
                switch (playerPicked) {
                    case 0:
                        namePlayer3.setText(mPlayers.get(0));
                        break;
                    case 1:
                        namePlayer3.setText(mPlayers.get(1));
                        break;
                    case 2:
                        namePlayer3.setText(mPlayers.get(2));
                        break;
                    default:
                        break;
                }
                constraintSet.clear(R.id.cardThree, ConstraintSet.RIGHT);
                constraintSet.clear(R.id.cardThree, ConstraintSet.END);
                constraintSet.applyTo(layoutGame3);
                break;
            default:
                break;
        }

        //hide the shuffle/flip button until all cards are picked
        if (shuffleFlipButton.getVisibility() == View.VISIBLE) {
            shuffleFlipButton.setVisibility(View.GONE);
        }

        // Counts empty labels. After the first pick two are empty and the plural message shows 2,
        // and after the second the singular message shows 1. Once none are empty, the button comes
        // back with the flip_cards text.
        int cardsLeftToPick = 0;
        if (namePlayer1.getText().toString().isEmpty()) {
            cardsLeftToPick++;
        }
        if (namePlayer2.getText().toString().isEmpty()) {
            cardsLeftToPick++;
        }
        if (namePlayer3.getText().toString().isEmpty()) {
            cardsLeftToPick++;
        }
        if (cardsLeftToPick == 2) {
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
        // Both shuffle animations end here, and each end makes all three cards clickable again.
        if (animation == shuffle1anim || animation == shuffle2anim) {
            cardOne.setClickable(true);
            cardTwo.setClickable(true);
            cardThree.setClickable(true);
        }

        // Only the first flip animation triggers the reveal, so the three parallel flips lead to a
        // single random pick.
        if (animation == cardFlipAnimation) {

            final ImageView[] imageViews = {cardOne, cardTwo, cardThree};
            Random random = new Random();
            // nextInt(3) gives 0, 1 or 2 with equal chance; that card gets the skull image and
            // each other card the safe image.
            final int index = random.nextInt(imageViews.length);
            Glide.with(this).asBitmap().load(R.drawable.skull).into(imageViews[index]);

            for (int i = 0; i < imageViews.length; i++) {
                if (imageViews[index] != imageViews[i]) {
                    //noinspection ALL
                    Glide.with(this).asBitmap().load(R.drawable.safe).into(imageViews[i]);
                }
            }

            Handler handler = new Handler();
            // The 2500 ms delay keeps the revealed images on screen before the loser dialog
            // appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fallback only, since nextInt(3) always matches one of the three cases below.
                    String losersName = "player 1";
                    switch (index) {
                        case 0:
                            losersName = namePlayer1.getText().toString();
                            break;
                        case 1:
                            losersName = namePlayer2.getText().toString();
                            break;
                        case 2:
                            losersName = namePlayer3.getText().toString();
                            break;
                        default:
                            break;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString(LOSER_PLAYER_GAME3, losersName);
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
}
