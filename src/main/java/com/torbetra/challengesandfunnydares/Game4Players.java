/*
 * Runs a four-player card round: the saved player list is loaded from default shared preferences,
 * four cards slide in, and tapping a card opens a player-picker dialog whose answer writes a name
 * under that card. Once every card has a name, the button switches to flip mode. Pressing it then
 * checks that no name repeats, runs a short on-screen countdown and starts the four flip
 * animations. When the first card's flip ends, one card is picked at random as the losing one: it
 * gets a skull image, the others a safe image, and after a delay the loser dialog opens with that
 * card's name. The field cardChosen links a card tap to the later dialog callback, and the shuffle
 * animations block card taps until they end.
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

public class Game4Players extends AppCompatActivity
        implements View.OnClickListener, Dialog4Players.onDialogPlayersOkListener, Animation.AnimationListener {

    /**
     * Bundle key under which the player list is handed to the picker dialog.
     */
    public static final String PLAYERS_TO_DIALOG_GAME4 = "com.example.torbetra.PLAYERS_TO_DIALOG_GAME4";
    /**
     * Bundle key that carries the losing player's name to the loser dialog.
     */
    public static final String LOSER_PLAYER_GAME4 = "com.example.torbetra.LOSER_PLAYER_GAME4";

    /**
     * Player names in saved order; a position returned by the picker is used directly as an index
     * into this list.
     */
    private ArrayList<String> mPlayers;
    private TextView titlePickCard;
    private ImageView cardOne;
    private TextView namePlayer1;
    private ImageView cardTwo;
    private TextView namePlayer2;
    private ImageView cardThree;
    private TextView namePlayer3;
    private ImageView cardFour;
    private TextView namePlayer4;
    private Button shuffleFlipButton;
    private TextView txtCountDownGame4;

    private Animation slideRightAnimation;
    private Animation slideLeftAnimation;
    private Animation shuffle1anim;
    private Animation shuffle2anim;

    private Animation cardFlipAnimation;
    private Animation cardFlipAnimation2;
    private Animation cardFlipAnimation3;
    private Animation cardFlipAnimation4;

    /**
     * Which card (1–4) was tapped last; onDialogPlayersOkClicked reads it to know which name label
     * to fill, so it must be set before the picker dialog opens.
     */
    private int cardChosen = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_4players);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String playersString = prefs.getString("playersString", "");
        if (playersString != null) {
            if (!playersString.isEmpty()) {
                // split takes a regular expression, but none of these separator characters is
                // special there, so the string is cut at each literal ";%&/!" sequence; e.g.
                // "Ann;%&/!Bob" gives [Ann, Bob].
                String[] playersArray = playersString.split(";%&/!");
                mPlayers = new ArrayList<>(Arrays.asList(playersArray));
            }
        }

        titlePickCard = findViewById(R.id.titlePickCardGame4);
        cardOne = findViewById(R.id.cardOneGame4);
        namePlayer1 = findViewById(R.id.namePlayer1Game4);

        cardTwo = findViewById(R.id.cardTwoGame4);
        namePlayer2 = findViewById(R.id.namePlayer2Game4);

        cardThree = findViewById(R.id.cardThreeGame4);
        namePlayer3 = findViewById(R.id.namePlayer3Game4);

        cardFour = findViewById(R.id.cardFourGame4);
        namePlayer4 = findViewById(R.id.namePlayer4Game4);
        shuffleFlipButton = findViewById(R.id.shuffleFlipButtonGame4);

        txtCountDownGame4 = findViewById(R.id.txtCountDownGame4);

        slideRightAnimation = AnimationUtils.loadAnimation(this,R.anim.animation_slide_right);
        slideLeftAnimation = AnimationUtils.loadAnimation(this,R.anim.animation_slide_left);

        shuffle1anim = AnimationUtils.loadAnimation(this,R.anim.animation_shuffle1);
        shuffle2anim = AnimationUtils.loadAnimation(this,R.anim.animation_shuffle2);

        cardFlipAnimation = AnimationUtils.loadAnimation(this,R.anim.animation_card_flip);
        cardFlipAnimation2 = AnimationUtils.loadAnimation(this,R.anim.animation_card_flip2);
        cardFlipAnimation3 = AnimationUtils.loadAnimation(this,R.anim.animation_card_flip3);
        cardFlipAnimation4 = AnimationUtils.loadAnimation(this,R.anim.animation_card_flip4);

        // Only the flip and shuffle animations report back to onAnimationEnd; the slide-in
        // animations have no listener, so their end triggers nothing.
        cardFlipAnimation.setAnimationListener(this);
        cardFlipAnimation2.setAnimationListener(this);
        cardFlipAnimation3.setAnimationListener(this);
        cardFlipAnimation4.setAnimationListener(this);
        shuffle1anim.setAnimationListener(this);
        shuffle2anim.setAnimationListener(this);


        // Animation objects are shared: cards one and three run the same slide-right instance,
        // cards two and four the same slide-left one.
        cardOne.startAnimation(slideRightAnimation);
        cardTwo.startAnimation(slideLeftAnimation);
        cardThree.startAnimation(slideRightAnimation);
        cardFour.startAnimation(slideLeftAnimation);

        cardOne.setOnClickListener(this);
        cardTwo.setOnClickListener(this);
        cardThree.setOnClickListener(this);
        cardFour.setOnClickListener(this);

        shuffleFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as its mode: the same button shuffles or flips
                // depending on which string it currently shows, so a press with any other label
                // does nothing.
                if (shuffleFlipButton.getText().toString().equals(getString(R.string.shuffle_again))) {

                    cardOne.startAnimation(shuffle1anim);
                    // Taps are blocked while cards move; onAnimationEnd turns them back on when a
                    // shuffle animation ends.
                    cardOne.setClickable(false);
                    cardTwo.startAnimation(shuffle1anim);
                    cardTwo.setClickable(false);
                    cardThree.startAnimation(shuffle2anim);
                    cardThree.setClickable(false);
                    cardFour.startAnimation(shuffle2anim);
                    cardFour.setClickable(false);
                } else if (shuffleFlipButton.getText().toString().equals(getString(R.string.flip_cards))) {
                    TextView nameTextView1 = namePlayer1;
                    TextView nameTextView2 = namePlayer2;
                    TextView nameTextView3 = namePlayer3;
                    TextView nameTextView4 = namePlayer4;
                    TextView[] nameTextViewArray = {nameTextView1, nameTextView2, nameTextView3, nameTextView4};
                    ArrayList<String> namesCheckList = new ArrayList<>();
                    boolean namesAreEqual = false;
                    String playerNameTextView;
                    // Each name is checked against the ones seen before it, so any player assigned
                    // to two cards sets namesAreEqual; e.g. names A, B, A, C are flagged at the
                    // third card.
                    for (int i = 0; i < 4; i++) {
                        playerNameTextView = nameTextViewArray[i].getText().toString();
                        if (namesCheckList.contains(playerNameTextView)) {
                            namesAreEqual = true;
                        }
                        namesCheckList.add(playerNameTextView);
                    }
                    // A repeated name only opens a notice dialog and leaves the cards and button
                    // as they are, so the picks can still be changed.
                    if (namesAreEqual) {
                        DialogOnePlayerOneCard dialogOnePlayerOneCard = new DialogOnePlayerOneCard();
                        dialogOnePlayerOneCard.show(getSupportFragmentManager(), "One-player one-card dialog");
                    } else {

                        // Cards are locked and the button hidden so nothing can change while the
                        // countdown and flip run.
                        cardOne.setClickable(false);
                        cardTwo.setClickable(false);
                        cardThree.setClickable(false);
                        cardFour.setClickable(false);
                        shuffleFlipButton.setVisibility(View.GONE);
                        // A 7-second timer ticking every second drives the countdown text; it is
                        // cancelled from inside onTick, so onFinish has nothing to do.
                        new CountDownTimer(7000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // Each displayed step lasts two ticks
                                int timeLeft = (int) ((millisUntilFinished  / 1000 / 2) % 60);

                                txtCountDownGame4.setVisibility(View.VISIBLE);
                                if (titlePickCard.getVisibility() == View.VISIBLE) {
                                    titlePickCard.setVisibility(View.GONE);
                                }
                                // Worked values: with about 6999 ms left the shown number is 6/2 =
                                // 3, with about 4999 ms it is 4/2 = 2, and with about 2999 ms it
                                // is 2/2 = 1.
                                txtCountDownGame4.setText(String.format(Locale.getDefault(), "%d", timeLeft));
                                // Once under 2.5 s remain, the countdown hides, all four flips
                                // start together and the timer stops, so this block runs on a
                                // single tick.
                                if (millisUntilFinished < 2500) {
                                    titlePickCard.setText("");
                                    txtCountDownGame4.setVisibility(View.GONE);
                                    cardOne.startAnimation(cardFlipAnimation);
                                    cardTwo.startAnimation(cardFlipAnimation2);
                                    cardThree.startAnimation(cardFlipAnimation3);
                                    cardFour.startAnimation(cardFlipAnimation4);
                                    cancel();
                                }
                            }

                            public void onFinish() {
                            }

                        }.start();

                    }
                }
            }
        });
    }

    /**
     * The empty override never calls super, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Only the four card views register this listener, so one of these cases matches every
        // tap.
        switch (v.getId()) {
            case R.id.cardOneGame4:
                cardChosen = 1;
                break;
            case R.id.cardTwoGame4:
                cardChosen = 2;
                break;
            case R.id.cardThreeGame4:
                cardChosen = 3;
                break;
            case R.id.cardFourGame4:
                cardChosen = 4;
                break;
        }
        Bundle arguments = new Bundle();
        // The full list is sent to the picker; the position it returns is an index into this same
        // list.
        arguments.putStringArrayList(PLAYERS_TO_DIALOG_GAME4, mPlayers);
        Dialog4Players dialog4Players = new Dialog4Players();
        dialog4Players.setArguments(arguments);
        dialog4Players.show(getSupportFragmentManager(), "Players' choice dialog");
    }

    @Override
    public void onDialogPlayersOkClicked(int position) {
        // The outer switch picks the label for the tapped card, the inner one copies the player at
        // the returned position into it; e.g. card 3 with position 1 writes mPlayers.get(1) under
        // card three. A position outside 0–3 leaves the label unchanged.
        switch (cardChosen) {
            case 1:
                switch (position) {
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
                }
                break;
            case 2:
                switch (position) {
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
                }
                break;
            case 3:
                switch (position) {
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
                }
                break;
            case 4:
                switch (position) {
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
                }
                break;
        }
        // The button stays hidden while picking goes on and only returns below once all four cards
        // have names.
        if (shuffleFlipButton.getVisibility() == View.VISIBLE) {
            shuffleFlipButton.setVisibility(View.GONE);
        }
        // Counts unnamed cards to choose the prompt: 2 or more uses the plural message, exactly 1
        // the singular one, and 0 shows the ready message and brings the button back in flip mode.
        int emptyCount = 0;
        if (namePlayer1.getText().toString().isEmpty()) {
            emptyCount++;
        }
        if (namePlayer2.getText().toString().isEmpty()) {
            emptyCount++;
        }
        if (namePlayer3.getText().toString().isEmpty()) {
            emptyCount++;
        }
        if (namePlayer4.getText().toString().isEmpty()) {
            emptyCount++;
        }
        if (emptyCount > 1) {
            titlePickCard.setText(String.format(getString(R.string.cards_left_to_pick), emptyCount));
        } else if (emptyCount == 1) {
            titlePickCard.setText(String.format(getString(R.string.card_left_to_pick), emptyCount));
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
        // Cards become tappable again when either shuffle animation ends.
        if (animation == shuffle1anim || animation == shuffle2anim) {
            cardOne.setClickable(true);
            cardTwo.setClickable(true);
            cardThree.setClickable(true);
            cardFour.setClickable(true);
        }
        // Only card one's flip animation is checked, so the loser is drawn once per flip and not
        // once per card.
        if (animation == cardFlipAnimation) {
            ImageView[] cardArray = {cardOne, cardTwo, cardThree, cardFour};
            Random random = new Random();
            // nextInt(4) gives 0–3, matching the card order in cardArray and the name labels in
            // the switch below.
            final int index = random.nextInt(cardArray.length);
            Glide.with(this).asBitmap().load(R.drawable.skull).into(cardArray[index]);
            for (int i = 0; i < cardArray.length; i++) {
                // Compares view references, so every card except the chosen one gets the safe
                // image.
                if (!(cardArray[index] == cardArray[i])) {
                    Glide.with(this).asBitmap().load(R.drawable.safe).into(cardArray[i]);
                }
            }
            // The 2.5 s delay keeps the revealed images on screen before the loser dialog opens.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String player;
                    // Reads the name under the card that got the skull, so the loser is whoever
                    // was assigned to that card.
                    switch (index) {
                        case 0:
                            player = namePlayer1.getText().toString();
                            break;
                        case 1:
                            player = namePlayer2.getText().toString();
                            break;
                        case 2:
                            player = namePlayer3.getText().toString();
                            break;
                        case 3:
                            player = namePlayer4.getText().toString();
                            break;
                        default:
                            player = "player 1";
                            break;
                    }
                    Bundle arguments = new Bundle();
                    arguments.putString(LOSER_PLAYER_GAME4, player);
                    DialogLoser dialogLoser = new DialogLoser();
                    dialogLoser.setArguments(arguments);
                    // Added even after the player has left the app, so it shows on return.
                    getSupportFragmentManager().beginTransaction().add(dialogLoser, "Loser dialog").commitAllowingStateLoss();
                }
            }, 2500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
