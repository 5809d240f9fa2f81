/*
 * Robolectric tests for the challenge list opened from Home's menu: ticking, tick all and untick
 * all, own dares, a dare's full page and starting a game. Each test starts a fresh Home, clicks
 * through buttons and reads the RecyclerView's bound rows, the snackbar text in the coordinator
 * layout and dialog fragments found by tag. After each click the helpers advance the main looper
 * by 400 ms, so posted dialogs, fragment swaps and snackbars exist before the assertions run. Rows
 * come in two layouts with different view ids, so title() and box() try the app row ids first and
 * the custom row ids second.
 */
package com.torbetra.challengesandfunnydares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The dares screen, own dares, a dare's full page and starting a game. */
@RunWith(RobolectricTestRunner.class)
public class ChooseChallengesTest {

    private Home home;

    @Before
    public void openHome() {
        // Robolectric keeps the animation clock's last reading from an earlier test, which may have
        // run the clock far ahead; frames would then fast-forward this test's clock (and snackbars).
        AnimationUtils.currentAnimationTimeMillis();
        // setup runs the activity through resume, so the menu fragment is in place before the
        // first click.
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void browseTickUntickAndDoneBackToTheMenu() {
        click(home.findViewById(R.id.buttonChallenges));
        // With no own dares the list holds 101 rows and "Ice Cold" comes first. The confirmation
        // text stays hidden when the list is only being browsed.
        assertEquals(101, list().getAdapter().getItemCount());
        assertEquals("Ice Cold", title(0));
        assertEquals(View.GONE, home.findViewById(R.id.txtConfirm).getVisibility());

        click(box(0));
        // The snackbar reports the count after every tick; unticking row 0 brings it back down to
        // 1.
        assertEquals("Challenges chosen: 1", snackbar());
        click(box(1));
        assertEquals("Challenges chosen: 2", snackbar());
        click(box(0));
        assertEquals("Challenges chosen: 1", snackbar());
        assertFalse(box(0).isChecked());
        assertTrue(box(1).isChecked());

        // Done returns to the menu: the Play button exists again and the list is gone.
        click(home.findViewById(R.id.buttonDoneStart));
        assertNotNull(home.findViewById(R.id.buttonPlay));
        assertNull(home.findViewById(R.id.recyclerView));
    }

    @Test
    public void tickAllAndUntickAllAskAndNoLeavesTheListAsItWas() {
        click(home.findViewById(R.id.buttonChallenges));
        click(box(1));
        CheckBox all = home.findViewById(R.id.cbCheckAll);
        CheckBox none = home.findViewById(R.id.cbUncheckAll);

        // Cancel must also untick the tick-all box itself and leave row 1's own tick alone;
        // confirm ticks all 101 rows.
        click(all);
        click(dialog("Confirm check all dialog").findViewById(R.id.btnCancelCheck));
        assertFalse(all.isChecked());
        assertFalse(box(0).isChecked());
        assertTrue(box(1).isChecked());
        click(all);
        click(dialog("Confirm check all dialog").findViewById(R.id.btnConfirmCheck));
        assertEquals("Challenges chosen: 101", snackbar());
        assertTrue(box(0).isChecked() && box(2).isChecked());

        click(none);
        click(dialog("Confirm uncheck all dialog").findViewById(R.id.btnCancelUncheck));
        assertFalse(none.isChecked());
        assertTrue(box(0).isChecked() && box(1).isChecked());
        click(none);
        click(dialog("Confirm uncheck all dialog").findViewById(R.id.btnConfirmUncheck));
        assertEquals("Challenges chosen: 0", snackbar());
        assertFalse(box(0).isChecked() || box(1).isChecked());
        click(box(2));
        assertEquals("Challenges chosen: 1", snackbar());
    }

    @Test
    public void ownDareNeedsANameIsAddedTickedOnTopAndIsDeletedAfterConfirmation() {
        click(home.findViewById(R.id.buttonChallenges));
        click(home.findViewById(R.id.buttonAddChallenge));
        Dialog enter = dialog("Enter new challenge dialog");
        ((EditText) enter.findViewById(R.id.textInputEditTextEnterChallenge)).setText("  ");
        click(enter.findViewById(R.id.btnEnterChallenge));
        assertEquals("Required field", String.valueOf(
                ((TextInputLayout) enter.findViewById(R.id.textInputLayoutEnterChallenge)).getError()));
        assertTrue(enter.isShowing());
        assertEquals(101, list().getAdapter().getItemCount());

        ((EditText) enter.findViewById(R.id.textInputEditTextEnterChallenge)).setText("Sing");
        ((EditText) enter.findViewById(R.id.textInputEditTextEnterChallengeDescription)).setText("Sing a song.");
        click(enter.findViewById(R.id.btnEnterChallenge));
        assertFalse(enter.isShowing());
        // The new dare goes on top, already ticked, and is the only tick, so the count reads 1.
        assertEquals(102, list().getAdapter().getItemCount());
        assertEquals("Sing", title(0));
        assertTrue(box(0).isChecked());
        assertEquals("Challenge added. Challenges chosen: 1", snackbar());

        // The delete icon asks first. Cancel keeps the row; confirm removes it and the count drops
        // back to 0.
        click(row(0).findViewById(R.id.deleteChallengeIcon));
        click(dialog("Dialog to confirm challenge removal").findViewById(R.id.btnCancelRemoveChallenge));
        assertEquals("Sing", title(0));
        click(row(0).findViewById(R.id.deleteChallengeIcon));
        click(dialog("Dialog to confirm challenge removal").findViewById(R.id.btnConfirmRemoveChallenge));
        assertEquals(101, list().getAdapter().getItemCount());
        assertEquals("Ice Cold", title(0));
        assertEquals("Challenge removed. Challenges chosen: 0", snackbar());
    }

    @Test
    public void ticksAndOwnDaresSurviveLeavingAndComingBack() {
        click(home.findViewById(R.id.buttonChallenges));
        click(box(2));
        click(home.findViewById(R.id.buttonAddChallenge));
        Dialog enter = dialog("Enter new challenge dialog");
        ((EditText) enter.findViewById(R.id.textInputEditTextEnterChallenge)).setText("Sing");
        click(enter.findViewById(R.id.btnEnterChallenge));
        click(home.findViewById(R.id.buttonDoneStart));

        click(home.findViewById(R.id.buttonChallenges));
        assertEquals(102, list().getAdapter().getItemCount());
        assertEquals("Sing", title(0));
        assertNotNull(row(0).findViewById(R.id.deleteChallengeIcon));
        assertTrue(box(0).isChecked());
        // The built-in dare ticked at row 2 before the add is now at row 3, pushed down by the own
        // dare on top. With row 1 also ticked, the count reaches 3.
        assertTrue(box(3).isChecked());
        assertFalse(box(1).isChecked());
        click(box(1));
        assertEquals("Challenges chosen: 3", snackbar());
    }

    @Test
    public void aRowOpensTheDaresFullPage() {
        click(home.findViewById(R.id.buttonChallenges));
        // Row 1 is the second built-in dare. Its page replaces the list, with the name as toolbar
        // title and its description below.
        click(row(1));
        CollapsingToolbarLayout bar = home.findViewById(R.id.collapsingToolbar);
        assertNotNull(bar);
        assertNull(home.findViewById(R.id.recyclerView));
        assertEquals(home.getString(R.string.shot_of_soy), bar.getTitle().toString());
        assertEquals(home.getString(R.string.shot_of_soy_description),
                ((TextView) home.findViewById(R.id.challengeDescription)).getText().toString());
        assertEquals("karla.ttf", shadowOf(bar.getCollapsedTitleTypeface()).getFontDescription().getFamilyName());
        assertEquals("karla.ttf", shadowOf(bar.getExpandedTitleTypeface()).getFontDescription().getFamilyName());

        // This Canvas records the text drawn instead of pixels. Bitmap.createBitmap throws when
        // the width or height is 0, so the bar must also have been laid out.
        StringBuilder drawn = new StringBuilder();
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.append(text, start, end);
            }
        });
        assertEquals("the page draws the dare's name", home.getString(R.string.shot_of_soy), drawn.toString());
    }

    @Test
    public void startGameRefusesWithNoDareTickedAndOtherwiseStartsTheRoundForThePlayers() {
        click(home.findViewById(R.id.buttonPlay));
        // Five players with distinct, non-empty names, so neither the empty-field nor the
        // repeated-player dialog appears, and Next leads to the list labelled Start game.
        click(home.findViewById(R.id.button5));
        ViewGroup rows = home.findViewById(R.id.linearLayoutNombresJugadores);
        for (int i = 0; i < 5; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.textInputEditText)).setText("p" + i);
        }
        click(home.findViewById(R.id.nextButton));
        Button start = home.findViewById(R.id.buttonDoneStart);
        assertEquals("Start game", start.getText().toString());

        click(start);
        // With nothing ticked, the "No challenges" dialog shows and no game starts.
        click(dialog("No challenges dialog").findViewById(R.id.btnOkNoChallenges));
        assertNull(shadowOf(home).getNextStartedActivity());

        click(box(0));
        click(start);
        Intent game = shadowOf(home).getNextStartedActivity();
        // Five players start Game5Players, and Back is switched off for the game.
        assertEquals(Game5Players.class.getName(), game.getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isBackPressPossible", true));
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private void idle() {
        // Advancing 400 ms also runs delayed tasks and short animations that fall due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private RecyclerView list() {
        return home.findViewById(R.id.recyclerView);
    }

    private View row(int i) {
        RecyclerView list = list();
        // This returns null for rows that are not laid out, so only rows visible on screen can be
        // read; the assertion names the row that is missing.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        assertNotNull("row " + i + " not bound", h);
        return h.itemView;
    }

    private String title(int i) {
        TextView t = row(i).findViewById(R.id.txtTitle);
        if (t == null) t = row(i).findViewById(R.id.customTxtTitle);
        return t.getText().toString();
    }

    private CheckBox box(int i) {
        CheckBox b = row(i).findViewById(R.id.challengeCheckBox);
        return b != null ? b : row(i).findViewById(R.id.customChallengeCheckBox);
    }

    private String snackbar() {
        ViewGroup c = home.findViewById(R.id.coordinatorLayout);
        String text = null;
        // The last snackbar text found wins, so a newer snackbar is read rather than an older one.
        // null means no snackbar is shown.
        for (int i = 0; i < c.getChildCount(); i++) {
            TextView t = c.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (t != null) text = t.getText().toString();
        }
        return text;
    }

    /**
     * Fails unless the dialog exists and is showing, then returns it so that views inside it can
     * be found.
     */
    private Dialog dialog(String tag) {
        DialogFragment f = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        assertTrue(tag, f.getDialog().isShowing());
        return f.getDialog();
    }
}
