/*
 * Plays card rounds in each of the six game activities listed in GAMES, each with its layout id
 * suffix and the numbers of the cards it shows. start stores the player names in the default
 * preferences, builds the activity and finds the cards, name labels, button, title and countdown
 * by resource name through id(). give hands one card to one player through the players' dialog,
 * with real touch events that touch sends to the view's centre in its window. Time moves only
 * through idle, which runs the main looper forward; skullCards also polls, because the card images
 * are decoded off the main thread.
 */
package com.torbetra.challengesandfunnydares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.apache.commons.text.WordUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A card round with 3 to 8 players, in each of the six game activities. */
@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

    /**
     * Names are handed out in order; "CY LEE" holds a space, so the loser text checks that each
     * word is capitalized.
     */
    private static final String[] NAMES = {"ANN", "BOB", "CY LEE", "DAN", "EVE", "FAY", "GUS", "HAL"};
    /**
     * Card number k maps to WORDS[k - 1] in a card id; for example, card 3 is "cardThree" plus the
     * layout suffix.
     */
    private static final String[] WORDS = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight"};
    /** Game activity, the id suffix of its layout, the numbers of the cards it shows. */
    private static final Object[][] GAMES = {
            {Game3Players.class, "", new int[]{1, 2, 3}},
            {Game4Players.class, "Game4", new int[]{1, 2, 3, 4}},
            {Game5Players.class, "Game6", new int[]{1, 2, 3, 4, 5}},
            {Game6Players.class, "Game6", new int[]{1, 2, 3, 4, 5, 6}},
            {Game7Players.class, "Game8", new int[]{1, 2, 3, 4, 5, 6, 8}},
            {Game8Players.class, "Game8", new int[]{1, 2, 3, 4, 5, 6, 7, 8}},
    };

    /**
     * Application context, used for resources and for the same default preferences the activities
     * read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so the first test can pause, stop and resume the running round.
     */
    private ActivityController<? extends AppCompatActivity> round;
    private AppCompatActivity game;
    /**
     * cards, names, button, title and countDown are set by start for the current game; index i
     * belongs to the i-th number in its card list.
     */
    private View[] cards;
    private TextView[] names;
    private Button button;
    private TextView title, countDown;

    @Test
    public void everyGameRunsARoundAndNamesTheSkullCardsPlayer() throws Exception {
        // The centre pixel of each image serves as its mark; skullCards compares each card's shown
        // bitmap against these two values.
        int skull = centre(BitmapFactory.decodeResource(context.getResources(), R.drawable.skull));
        int safe = centre(BitmapFactory.decodeResource(context.getResources(), R.drawable.safe));
        for (Object[] g : GAMES) {
            start(g);
            int n = cards.length;
            for (int i = 0; i < n; i++) {
                // Card i goes to NAMES[n - 1 - i], so with 3 players cards 0, 1 and 2 go to CY
                // LEE, BOB and ANN.
                give(i, NAMES[n - 1 - i]);
                assertEquals(g[0] + " card " + i, NAMES[n - 1 - i], names[i].getText().toString());
                // After card i is given, n - 1 - i cards are left; with 3 players that is 2, 1 and
                // 0, so the title goes plural, singular, then ready to flip.
                int left = n - 1 - i;
                String expected = left > 1 ? String.format(context.getString(R.string.cards_left_to_pick), left)
                        : left == 1 ? String.format(context.getString(R.string.card_left_to_pick), 1)
                        : context.getString(R.string.ready_to_flip_cards);
                assertEquals(g[0] + " title", expected, title.getText().toString());
            }
            assertEquals(context.getString(R.string.flip_cards), button.getText().toString());
            assertEquals(View.VISIBLE, button.getVisibility());

            // A touch, not performClick, starts the flip, so the path taken is the one a finger
            // takes.
            touch(button);
            // At 3 s of looper time the countdown shows and no loser is named yet; after 4 s more
            // the cards have flipped.
            idle(3000);
            assertEquals(g[0] + " counts down", View.VISIBLE, countDown.getVisibility());
            assertNull(loser());
            idle(4000);
            List<Integer> skulls = skullCards(skull, safe);
            // Exactly one card must show the skull, and all the others the safe image.
            assertEquals(g[0] + " one skull, the other cards safe", 1, skulls.size());
            int skullCard = skulls.get(0);

            // The cards have flipped; the player leaves the app before the loser is named.
            assertNull(loser());
            // The round is paused and stopped for 3 s; the loser dialog appears only after it is
            // started and resumed again.
            round.pause().stop();
            idle(3000);
            round.start().resume();
            idle(0);
            assertTrue(g[0] + " loser dialog", loser().getDialog().isShowing());
            TextView sorry = loser().getDialog().findViewById(R.id.txtSorry);
            // The skull card's player is found with the same mapping give used, NAMES[n - 1 -
            // skullCard].
            assertEquals(g[0].toString(), String.format(context.getString(R.string.sorry_loser),
                    WordUtils.capitalizeFully(NAMES[n - 1 - skullCard])), sorry.getText().toString());
        }
    }

    @Test
    public void flipIsRefusedWhileOnePlayerHoldsTwoCards() {
        for (Object[] g : GAMES) {
            start(g);
            for (int i = 0; i < cards.length; i++) {
                // Math.max(0, i - 1) gives cards 0 and 1 both to ANN and each later card to the
                // name before it, so one player holds two cards.
                give(i, NAMES[Math.max(0, i - 1)]);
            }
            button.performClick();
            // 12 s is longer than the countdown and flip took in the first test, so a started flip
            // would have shown by now.
            idle(12000);
            assertNotNull(g[0] + " refusal dialog",
                    game.getSupportFragmentManager().findFragmentByTag("One-player one-card dialog"));
            assertFalse(g[0] + " no countdown", countDown.isShown());
            assertNull(g[0] + " no loser", loser());
            // Card 1 being clickable shows that the cards are open to be given again.
            assertTrue(g[0] + " cards can be given again", cards[1].isClickable());
        }
    }

    @Test
    public void shuffleLocksTheCardsUntilItEnds() {
        for (Object[] g : GAMES) {
            start(g);
            // Before any card is given, the button offers a shuffle.
            assertEquals(context.getString(R.string.shuffle_again), button.getText().toString());
            button.performClick();
            // Each card carries an animation right after the click, which marks the shuffle as
            // running.
            for (View card : cards) {
                assertNotNull(g[0] + " shuffles", card.getAnimation());
            }
            // tap sends the events straight to the card; while the shuffle runs, no players'
            // dialog opens.
            tap(cards[0]);
            assertNull(g[0] + " locked while shuffling", dialog());
            // After 1 s of looper time the shuffle is over and every card is clickable again.
            idle(1000);
            for (View card : cards) {
                assertTrue(g[0] + " unlocked", card.isClickable());
            }
            tap(cards[0]);
            assertNotNull(g[0] + " tappable after the shuffle", dialog());
        }
    }

    private void start(Object[] g) {
        int[] numbers = (int[]) g[2];
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("playersString", TextUtils.join(";%&/!", Arrays.copyOf(NAMES, numbers.length))).commit();
        @SuppressWarnings("unchecked")
        Class<? extends AppCompatActivity> type = (Class<? extends AppCompatActivity>) g[0];
        round = Robolectric.buildActivity(type).setup();
        game = round.get();
        // One second of looper time lets work posted by setup run before the views are looked up.
        idle(1000);
        cards = new View[numbers.length];
        names = new TextView[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            // Game7Players lists cards 1 to 6 and 8, so its seventh entry is cardEight with its
            // label namePlayer8.
            cards[i] = game.findViewById(id("card" + WORDS[numbers[i] - 1] + g[1]));
            names[i] = game.findViewById(id("namePlayer" + numbers[i] + g[1]));
        }
        button = game.findViewById(id("shuffleFlipButton" + g[1]));
        title = game.findViewById(id("titlePickCard" + g[1]));
        countDown = game.findViewById(id("txtCountDown" + g[1]));
    }

    /** Touches the card, ticks the player's radio button in the players' dialog and presses OK. */
    private void give(int card, String player) {
        touch(cards[card]);
        // The dialog's custom area holds the radio buttons and the button that closes it.
        ViewGroup custom = dialog().getDialog().findViewById(android.R.id.custom);
        // The first pass ticks the radio button whose text equals the player; the second touches
        // every button that is not a radio button.
        for (Button b : buttons(custom)) {
            if (b instanceof RadioButton && b.getText().toString().equals(player)) {
                touch(b);
            }
        }
        for (Button b : buttons(custom)) {
            if (!(b instanceof RadioButton)) {
                touch(b);
            }
        }
        idle(0);
        // After draining, the players' dialog fragment must be gone.
        assertNull("the players' dialog closes", dialog());
    }

    /**
     * Walks depth first; a Button is collected and not searched further, and RadioButton counts
     * because it extends Button.
     */
    private static List<Button> buttons(View view) {
        List<Button> found = new ArrayList<>();
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Sends a down and an up at (1, 1) in the view's own coordinates, with no scrolling and no
     * window check, so a locked card can still be tried.
     */
    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    /** Scrolls the view into its window, as a finger would, and taps its centre there. */
    private static void touch(View view) {
        // With immediate set to true, the scroll views around the view scroll at once to bring it
        // into the window.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        // The centre in window coordinates; for example, a 200 by 100 view at (0, 800) is touched
        // at (100, 850).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Fails if the view has no height or its centre lies past the root's width or height,
        // where no touch could reach it.
        assertTrue(view + " inside its window", view.getHeight() > 0 && y < root.getHeight() && x < root.getWidth());
        long now = SystemClock.uptimeMillis();
        // Sending the events to the root lets normal hit testing pick the view, just as a real
        // touch would.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    /** Waits for Glide, which decodes on its own threads, until every card shows skull or safe. */
    private List<Integer> skullCards(int skull, int safe) throws InterruptedException {
        // Polls every 20 ms, for up to 20 s of wall-clock time.
        for (long deadline = System.nanoTime() + 20_000_000_000L; ; Thread.sleep(20)) {
            List<Integer> skulls = new ArrayList<>();
            boolean done = true;
            for (int i = 0; i < cards.length; i++) {
                Drawable d = ((ImageView) cards[i]).getDrawable();
                // A drawable that is not a bitmap counts as 0 and blocks done, unless 0 equals one
                // of the two marks.
                int shown = d instanceof BitmapDrawable ? centre(((BitmapDrawable) d).getBitmap()) : 0;
                if (shown == skull) {
                    skulls.add(i);
                }
                // The loop ends only when every card shows one of the two images.
                done &= shown == skull || shown == safe;
            }
            if (done) {
                return skulls;
            }
            assertTrue("cards show skull or safe", System.nanoTime() < deadline);
            // Runs main-thread tasks that are due now, so image results posted back from other
            // threads are applied.
            idle(0);
        }
    }

    private DialogFragment dialog() {
        return (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("Players' choice dialog");
    }

    private DialogFragment loser() {
        return (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("Loser dialog");
    }

    private int id(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, so a wrong suffix or card word fails here
        // with the name as the message.
        assertTrue(name, id != 0);
        return id;
    }

    private static int centre(Bitmap bitmap) {
        // Integer division picks the centre; a 101 by 101 bitmap is read at (50, 50).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void idle(long millis) {
        // idleFor moves the looper clock forward by millis and runs each task due by then; idle(0)
        // runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
