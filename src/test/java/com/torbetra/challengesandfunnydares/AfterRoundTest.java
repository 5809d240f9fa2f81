/*
 * Robolectric tests for the end of a round. Each test starts from a game in progress written to
 * the default shared preferences. goToChallenge shows DialogLoser over a Game3Players activity,
 * clicks its button and builds Home from the intent that click recorded, so Home opens the loser's
 * dare. The tests then press next round, end game or the rating buttons, and check the activities
 * started, the dialogs found by tag and the preference flags. Preferences carry state between
 * these steps, and the main looper is idled after each click because dialogs and fragment
 * transactions are posted rather than run at once.
 */
package com.torbetra.challengesandfunnydares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import org.junit.Before;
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

/** The loser's dare, the next round through the ads, the end of the game. */
@RunWith(RobolectricTestRunner.class)
public class AfterRoundTest {

    /**
     * Indices into this list are what dares() takes. Each dare's description is "Does " plus its
     * name, which is how the description assertions find the matching text.
     */
    private static final List<String> DARES = Arrays.asList("Dare A", "Dare B", "Dare C");

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** What Play (three players) and Start game (dares A, B and C ticked) write. */
    @Before
    public void startGame() {
        // Every list holds all three dares ticked. "isBackPressPossible" false matches a game in
        // progress, so Back is ignored until a test sets it again.
        prefs.edit().putString("playersString", "ANN;%&/!BOB;%&/!CY")
                .putString("list of challenges", dares(0, 1, 2)).putString("selected challenges", dares(0, 1, 2))
                .putBoolean("fromExitApp", true).putBoolean("isBackPressPossible", false).commit();
    }

    @Test
    public void goToChallengeOnAFreshInstallShowsATickedDareAboveThePanelAndBackIsIgnored() {
        // With "reset game" absent, the dare is drawn from a game that has no completed rounds
        // recorded.
        assertFalse("fresh install", prefs.contains("reset game"));
        Home home = goToChallenge().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.upper_fragment_container)
                instanceof FragmentChallengeFullDecription);
        // Which ticked dare is drawn is not fixed, so the title shown is looked up in DARES and
        // the description is checked against that same dare. indexOf gives -1 for any other title,
        // which fails the next assertion.
        int dare = DARES.indexOf(dareShown(home));
        assertTrue("a ticked dare", dare >= 0);
        assertEquals("Does " + DARES.get(dare), ((TextView) home.findViewById(R.id.challengeDescription)).getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.lower_fragment_container)
                instanceof FragmentBottomLoser);
        // isShown also needs every ancestor to be visible, so this proves the lower panel is on
        // screen.
        assertTrue(home.findViewById(R.id.btnNextRound).isShown());

        // Home.onBackPressed reads the preference on every press, so changing it between two
        // presses changes the outcome without recreating the activity.
        pressBack(home);
        assertFalse("Back ignored during a game", home.isFinishing());
        prefs.edit().putBoolean("isBackPressPossible", true).commit();
        pressBack(home);
        assertTrue("Back works again outside a game", home.isFinishing());
    }

    @Test
    public void withNoStoredPlayersTheLoserDialogStillLeadsToTheDare() {
        // Without stored players, the dare page still opens on top.
        prefs.edit().remove("playersString").commit();
        Home home = goToChallenge().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.upper_fragment_container)
                instanceof FragmentChallengeFullDecription);
    }

    /**
     * C and B are already completed, so A is the only dare left to draw. Drawing it must mark
     * every dare completed, and both buttons then take their all-done paths.
     */
    @Test
    public void afterCThenBTheLastDrawIsAAndThenEveryDareIsDone() {
        // Rounds so far drew C, then B; "challenges left" still holds every dare drawn.
        prefs.edit().putBoolean("reset game", false)
                .putString("list of challenges completed", dares(2, 1))
                .putString("challenges left", dares(0, 1, 2)).commit();
        Home home = goToChallenge().get();
        assertEquals("Dare A", dareShown(home));
        assertTrue(prefs.getBoolean("are all challenges completed?", false));

        home.findViewById(R.id.btnNextRound).performClick();
        idle();
        assertNotNull(dialog(home, "Completed rounds dialog"));
        // getNextStartedActivity removes and returns the next recorded start; null means nothing
        // was started.
        assertNull("no next round", shadowOf(home).getNextStartedActivity());

        // Once all dares are done, end game skips the confirmation dialog and goes straight to a
        // fresh menu.
        home.findViewById(R.id.btnEndGame).performClick();
        idle();
        assertNull("no confirmation once all are done", dialog(home, "Confirm finish dialog"));
        assertFreshHome(shadowOf(home).getNextStartedActivity());
    }

    /**
     * The first click comes before any ad could load, so the round starts at once. After one
     * simulated second the ad is ready, and the next start waits for the interstitial to close.
     * With interstitials switched off, the button shows loading text until the looper runs, then
     * resets its label and starts the game.
     */
    @Test
    public void nextRoundStartsTheSameGameAfterTheAdTheConfigurationChooses() throws Exception {
        ActivityController<Home> round = goToChallenge();
        Button next = round.get().findViewById(R.id.btnNextRound);
        next.performClick();
        assertEquals("no ad loaded yet: the round goes on at once", Game3Players.class.getName(),
                shadowOf(round.get()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next.performClick();
        assertEquals("interstitial: no loading text", context.getString(R.string.next_round), next.getText().toString());
        assertNull("the game waits for the ad to close", shadowOf(round.get()).getNextStartedActivity());
        idle();
        assertEquals(Game3Players.class.getName(), shadowOf(round.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse("the game goes on", prefs.getBoolean("reset game", true));
        // Stopping the first Home lets the second goToChallenge run on fresh activities with their
        // own record of started intents.
        round.pause().stop();

        ((GYASingleton) context).getSdk().getConfiguration().put("interstitialOn", false);
        round = goToChallenge();
        next = round.get().findViewById(R.id.btnNextRound);
        next.performClick();
        assertEquals(context.getString(R.string.loading_next_round), next.getText().toString());
        assertNull(shadowOf(round.get()).getNextStartedActivity());
        idle();
        assertEquals(context.getString(R.string.next_round), next.getText().toString());
        assertEquals(Game3Players.class.getName(), shadowOf(round.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Three games in a row. Game 1 first cancels and then confirms the end; every game's menu is
     * then checked for the rating dialogs. Game 1 expects only "Rate app dialog", game 2 only
     * "Rate app 2 dialog", and game 3 neither.
     */
    @Test
    public void endGameAsksThenTheFirstTwoReturnsToTheMenuAskForARating() {
        String store = "market://details?id=" + context.getPackageName();
        String web = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        for (int game = 1; game <= 3; game++) {
            ActivityController<Home> round = goToChallenge();
            Home home = round.get();
            home.findViewById(R.id.btnEndGame).performClick();
            idle();
            if (game == 1) {
                DialogFragment confirm = dialog(home, "Confirm finish dialog");
                confirm.getDialog().findViewById(R.id.btnCancelFinish).performClick();
                idle();
                // After dismissal getDialog may be null, so both null and not showing count as
                // closed.
                assertFalse(confirm.getDialog() != null && confirm.getDialog().isShowing());
                assertNull("Cancel stays", shadowOf(home).getNextStartedActivity());
                home.findViewById(R.id.btnEndGame).performClick();
                idle();
            }
            dialog(home, "Confirm finish dialog").getDialog().findViewById(R.id.btnConfirmFinish).performClick();
            idle();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertFreshHome(intent);
            round.pause().stop();
            // The started intent has no DialogLoser extra, so the menu Home opens FragmentHome in
            // the upper container.
            Home menu = Robolectric.buildActivity(Home.class, intent).setup().get();
            idle();
            assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.upper_fragment_container) instanceof FragmentHome);
            DialogFragment rate = dialog(menu, "Rate app dialog");
            DialogFragment rate2 = dialog(menu, "Rate app 2 dialog");
            assertEquals("game " + game, game == 1, rate != null);
            assertEquals("game " + game, game == 2, rate2 != null);
            if (game == 1) {
                rate.getDialog().findViewById(R.id.btnRate).performClick();
                // With activity checking off, Robolectric records any intent, so the store URI is
                // what gets started.
                assertEquals(Uri.parse(store), shadowOf(menu).getNextStartedActivity().getData());
            } else if (game == 2) {
                // No store app: Rate opens the web page.
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
                ResolveInfo browser = new ResolveInfo();
                browser.activityInfo = new ActivityInfo();
                browser.activityInfo.packageName = "browser";
                browser.activityInfo.name = "Browser";
                shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
                rate2.getDialog().findViewById(R.id.btnRate2).performClick();
                assertEquals(Uri.parse(web), shadowOf(menu).getNextStartedActivity().getData());
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            }
            // Play and Start game again.
            prefs.edit().putBoolean("fromExitApp", true).putBoolean("isBackPressPossible", false).commit();
        }
    }

    /** The game shows the loser dialog as Game3Players does; "Go to challenge" opens Home. */
    private ActivityController<Home> goToChallenge() {
        // The game activity is built and set up on its own; the loser dialog is then shown over it
        // the way the game shows it.
        AppCompatActivity game = Robolectric.buildActivity(Game3Players.class).setup().get();
        Bundle args = new Bundle();
        args.putString(Game3Players.LOSER_PLAYER_GAME3, "BOB");
        DialogLoser loser = new DialogLoser();
        loser.setArguments(args);
        loser.show(game.getSupportFragmentManager(), "Loser dialog");
        idle();
        // Robolectric records the Home intent instead of launching it. That intent carries
        // DialogLoser's extra, so Home built from it opens the dare page and the panel.
        loser.getDialog().findViewById(R.id.btnGoToChallenge).performClick();
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, shadowOf(game).getNextStartedActivity()).setup();
        idle();
        return home;
    }

    /**
     * Checks the intent opens Home on a cleared task, without the loser extra, and that the
     * preferences are reset for a new game. Each default is the opposite of the expected value, so
     * a missing key fails.
     */
    private void assertFreshHome(Intent intent) {
        assertEquals(Home.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra(DialogLoser.FROM_DIALOGLOSER));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(prefs.getBoolean("reset game", false));
        assertTrue(prefs.getBoolean("isBackPressPossible", false));
        assertFalse(prefs.getBoolean("are all challenges completed?", true));
    }

    /**
     * Both down and up events are sent so the activity sees a whole Back press.
     */
    private static void pressBack(AppCompatActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * The dare's name is the collapsing toolbar's title on the full description page.
     */
    private static String dareShown(Home home) {
        return ((CollapsingToolbarLayout) home.findViewById(R.id.collapsingToolbar)).getTitle().toString();
    }

    /**
     * Returns null when no fragment has the tag, which the tests use to assert that a dialog was
     * not shown.
     */
    private static DialogFragment dialog(AppCompatActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * For example, dares(2, 1) gives a JSON list of Dare C then Dare B. Each is ticked, uses the
     * custom picture and row layout 2.
     */
    private static String dares(int... which) {
        ArrayList<Challenge> list = new ArrayList<>();
        for (int i : which) {
            list.add(new Challenge(R.drawable.custom_challenge, DARES.get(i), "Does " + DARES.get(i), true, 2));
        }
        return new Gson().toJson(list);
    }

    /**
     * idle runs every task due now on the main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
