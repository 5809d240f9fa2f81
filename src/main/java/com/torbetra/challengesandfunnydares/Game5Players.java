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
 * Screen for a five-player round: each player is assigned one card, then all cards flip and one
 * random card shows the skull. It listens to its own card clicks, to the player-choice dialog's OK
 * result, and to the shuffle and flip animations.
 */
public class Game5Players extends AppCompatActivity implements View.OnClickListener, Dialog5Players.onDialogPlayersOkListener, Animation.AnimationListener {

    /**
     * Bundle keys shared with the dialogs. The player list goes to Dialog5Players, and the losing
     * name goes to DialogLoser.
     */
    public static final String PLAYERS_TO_DIALOG_GAME5 = "com.example.torbetra.PLAYERS_TO_DIALOG_GAME5";
    public static final String LOSER_PLAYER_GAME5 = "com.example.torbetra.LOSER_PLAYER_GAME5";

    private TextView titlePickCard, namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5, txtCountDownGame5;
    private Button shuffleFlipButton;
    private ImageView cardOne, cardTwo, cardThree, cardFour, cardFive;

    private Animation slideRightAnimation, slideLeftAnimation, shuffle1anim, shuffle2anim;
    private Animation cardFlipAnimation, cardFlipAnimation2, cardFlipAnimation3, cardFlipAnimation4, cardFlipAnimation5;

    private ArrayList<String> mPlayers;

    /**
     * Set by the card click before the choice dialog opens. The dialog's OK result is applied to
     * whichever card was clicked last.
     */
    private int cardChosen = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_5players);

        //get SharedPreference list of players
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String stringSharedPrefPlayers = preferences.getString("playersString", "");

        if (stringSharedPrefPlayers != null && !stringSharedPrefPlayers.isEmpty()) {
            // Players are stored as one string joined by this separator. None of its characters is
            // a regex metacharacter, so split treats it literally. Trailing empty entries are
            // dropped. If the preference is empty, mPlayers stays null.
            mPlayers = new ArrayList<>(Arrays.asList(stringSharedPrefPlayers.split(";%&/!")));
        }

        //bind views to variables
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
        shuffleFlipButton = findViewById(R.id.shuffleFlipButtonGame6);
        txtCountDownGame5 = findViewById(R.id.txtCountDownGame6);

        //load and assign animations to objects
        slideRightAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_right);
        slideLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_left);
        shuffle1anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle1);
        shuffle2anim = AnimationUtils.loadAnimation(this, R.anim.animation_shuffle2);
        cardFlipAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip);
        cardFlipAnimation2 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip2);
        cardFlipAnimation3 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip3);
        cardFlipAnimation4 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip4);
        cardFlipAnimation5 = AnimationUtils.loadAnimation(this, R.anim.animation_card_flip5);

        //apply animation listener to animations
        cardFlipAnimation.setAnimationListener(this);
        cardFlipAnimation2.setAnimationListener(this);
        cardFlipAnimation3.setAnimationListener(this);
        cardFlipAnimation4.setAnimationListener(this);
        cardFlipAnimation5.setAnimationListener(this);
        shuffle1anim.setAnimationListener(this);
        shuffle2anim.setAnimationListener(this);

        //Start animation
        cardOne.startAnimation(slideRightAnimation);
        cardTwo.startAnimation(slideLeftAnimation);
        cardThree.startAnimation(slideRightAnimation);
        cardFour.startAnimation(slideLeftAnimation);
        cardFive.startAnimation(slideRightAnimation);

        //setup OnClickListeners for every image
        cardOne.setOnClickListener(this);
        cardTwo.setOnClickListener(this);
        cardThree.setOnClickListener(this);
        cardFour.setOnClickListener(this);
        cardFive.setOnClickListener(this);

        shuffleFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if button text == Shuffle, start shuffle animation
                if (shuffleFlipButton.getText().toString().equals(getString(R.string.shuffle_again))) {
                    // One Animation instance is shared by several cards, and the ending of either
                    // shuffle re-enables every card. Cards stay unclickable only while a shuffle
                    // is running.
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
                }
                //if button text == Flip, start the countdown and flip animation
                else if (shuffleFlipButton.getText().toString().equals(getString(R.string.flip_cards))) {
                    //Create array of TextView view objects
                    TextView[] player = {namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5};

                    //Check whether two or more players have chosen the same card
                    ArrayList<String> players = new ArrayList<>();
                    //initialize boolean flag
                    boolean playersTheSame = false;

                    //Loop through the array and add string to arraylist
                    for (int i = 0; i < player.length; i++) {
                        // Names are compared by their text. Two different players with the same
                        // name therefore count as a duplicate, just like one player placed on two
                        // cards.
                        String s = player[i].getText().toString();
                        //if there is a duplicate set flag to true
                        if (players.contains(s)) {
                            playersTheSame = true;
                        }
                        //keep adding players
                        players.add(s);
                    }

                    //if two or more players have chosen the same card
                    if (playersTheSame) {
                        //launch a dialog to let players know
                        DialogOnePlayerOneCard onePlayerOneCard = new DialogOnePlayerOneCard();
                        onePlayerOneCard.show(getSupportFragmentManager(), "One-player one-card dialog");
                    } else {
                        //if unique cards have been chosen by the players
                        //disable click ability
                        cardOne.setClickable(false);
                        // Locks the assignments and removes the button so nothing can change while
                        // the countdown runs.
                        cardTwo.setClickable(false);
                        cardThree.setClickable(false);
                        cardFour.setClickable(false);
                        cardFive.setClickable(false);
                        //set button to invisible
                        shuffleFlipButton.setVisibility(View.GONE);

                        //prepare the animation on all cards
                        new CountDownTimer(7000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                //compute the value of seconds left
                                int seconds = (int) (millisUntilFinished / 2000) % 60;
                                //prepare the text
                                txtCountDownGame5.setVisibility(View.VISIBLE);
                                if(titlePickCard.getVisibility() == View.VISIBLE){
                                    titlePickCard.setVisibility(View.GONE);
                                }
                                txtCountDownGame5.setText(String.format(Locale.getDefault(), "%d", seconds));

                                // The flip is started from the tick, not from onFinish. The tick
                                // near 2000 ms left starts all five flips. cancel() then stops the
                                // timer, so onFinish is not reached.
                                if (millisUntilFinished < 2500) {
                                    titlePickCard.setText("");
                                    txtCountDownGame5.setVisibility(View.GONE);
                                    //at the end of countdown flip all the cards
                                    cardOne.startAnimation(cardFlipAnimation);
                                    cardTwo.startAnimation(cardFlipAnimation2);
                                    cardThree.startAnimation(cardFlipAnimation3);
                                    cardFour.startAnimation(cardFlipAnimation4);
                                    cardFive.startAnimation(cardFlipAnimation5);
                                    // Without this cancel, a later tick below 2500 ms would
                                    // restart the flips.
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

    @Override
    public void onClick(View v) {
        //depending on the id of the clicked object the cardChosen value set to corresponding value
        switch (v.getId()) {
            // Maps the clicked view to a 1-based card number. Any other view leaves cardChosen
            // unchanged but still opens the dialog.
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
        }
        //Create a new bundle and put the list of players in it
        Bundle args = new Bundle();
        // Passes the same list object the activity later indexes. The dialog's id is read as a
        // position in mPlayers.
        args.putStringArrayList(PLAYERS_TO_DIALOG_GAME5, mPlayers);
        //Launch a dialog to let players choose who gets this card
        Dialog5Players dialog5Players = new Dialog5Players();
        dialog5Players.setArguments(args);
        dialog5Players.show(getSupportFragmentManager(), "Players' choice dialog");
    }

    @Override
    public void onDialogPlayersOkClicked(int id) {
        //depending on the cardChosen
        switch (cardChosen) {
            case 1:
                switch (id) {
                    //depending on the player chosen in the dialog
                    case 0:
                        //set the playername to the correct textview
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
                }
                break;
            case 2:
                switch (id) {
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
                }
                break;
            case 3:
                switch (id) {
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
                }
                break;
            case 4:
                switch (id) {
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
                }
                break;
            case 5:
                switch (id) {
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
                }
        }
        //Once a choice has been made, dismiss the flipShuffle button if it is visible
        if (shuffleFlipButton.getVisibility() == View.VISIBLE) {
            // After the first assignment the shuffle option is gone. The button reappears only
            // once every card has a name, and then it acts as the flip button.
            shuffleFlipButton.setVisibility(View.GONE);
        }

        //Assess how many textviews don't have text in them
        int textLeft = 0;
        // Empty name fields mark cards that still need a player.
        if(namePlayer1.getText().toString().isEmpty()){
            textLeft++;
        }
        if(namePlayer2.getText().toString().isEmpty()){
            textLeft++;
        }
        if(namePlayer3.getText().toString().isEmpty()){
            textLeft++;
        }
        if(namePlayer4.getText().toString().isEmpty()){
            textLeft++;
        }
        if(namePlayer5.getText().toString().isEmpty()){
            textLeft++;
        }

        //if there are more than one, say how many cards are left to pick
        if(textLeft > 1){
            // Example: after two assignments, textLeft is 3 and the plural message is shown. With
            // one card left, the singular message is used.
            titlePickCard.setText(String.format(getString(R.string.cards_left_to_pick), textLeft));
        }
        //if one card left to pick adjust the message
        else if(textLeft == 1){
            titlePickCard.setText(String.format(getString(R.string.card_left_to_pick), textLeft));
        }
        //if all cards have been picked message accordingly with flip action
        else {
            titlePickCard.setText(getString(R.string.ready_to_flip_cards));
            //show the flipButton
            shuffleFlipButton.setVisibility(View.VISIBLE);
            //prepare the button for flipping cards
            shuffleFlipButton.setText(getString(R.string.flip_cards));
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //if the animation is one of the shuffles
        if (animation == shuffle1anim || animation == shuffle2anim) {
            //enable the click from the player at the end of animation
            cardOne.setClickable(true);
            cardTwo.setClickable(true);
            cardThree.setClickable(true);
            cardFour.setClickable(true);
            cardFive.setClickable(true);
        }
        //if the animation is a card flip ones
        if (animation == cardFlipAnimation) {
            // Only the first card's flip animation ends the round, so the skull is placed exactly
            // once. The end of the other four flips is ignored.
            ImageView[] cards = {cardOne, cardTwo, cardThree, cardFour, cardFive};

            //generate a random number as to determine which image will be the skull one
            Random random = new Random();
            // index is 0..4, in the same order as the cards array and the namePlayer fields. The
            // loser is the player whose name sits on that card.
            final int index = random.nextInt(cards.length);
            Glide.with(this).asBitmap().load(R.drawable.skull).into(cards[index]);

            //once the skull gets put in a card, put the others to show the safe image
            for (int i = 0; i < cards.length; i++) {
                // Reference comparison against the skull card. Every other card gets the safe
                // image.
                if (cards[index] != cards[i]) {
                    Glide.with(this).asBitmap().load(R.drawable.safe).into(cards[i]);
                }
            }
                //after 2.5 seconds passed from the end of the flip animation, the dialogLoser is triggered to let users know
                Handler handler = new Handler();
                // The 2500 ms delay lets the revealed images stay visible before the loser dialog
                // covers them. The Runnable captures index, so it reads the name from the skull
                // card.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //depending on the skull card pass the correct playername to the dialog
                        String playerName = "player 1";
                        switch (index) {
                            case 0:
                                playerName = namePlayer1.getText().toString();
                                break;
                            case 1:
                                playerName = namePlayer2.getText().toString();
                                break;
                            case 2:
                                playerName = namePlayer3.getText().toString();
                                break;
                            case 3:
                                playerName = namePlayer4.getText().toString();
                                break;
                            case 4:
                                playerName = namePlayer5.getText().toString();
                                break;
                        }
                        // create a bundle and put the playername that needs to be shared to the dialog
                        Bundle args = new Bundle();
                        // DialogLoser reads the losing name under this key.
                        args.putString(LOSER_PLAYER_GAME5, playerName);
                        //trigger a dialogLoser to show loser's name
                        DialogLoser dialogLoser = new DialogLoser();
                        dialogLoser.setArguments(args);
                        // Added even after the player has left the app, so it shows on return.
                        getSupportFragmentManager().beginTransaction().add(dialogLoser, "Loser dialog").commitAllowingStateLoss();
                    }
                },2500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        //back navigation is disabled during the game
    }
}
