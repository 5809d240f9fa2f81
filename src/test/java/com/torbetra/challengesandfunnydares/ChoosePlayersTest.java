/*
 * Drives the players screen that Play opens on Home, under Robolectric. Each test starts Home and
 * presses Play, then works the count buttons, the name rows and the next button. The helpers
 * click, rows, row, name and type all read the live view tree of the one Home field, so every
 * check sees the screen as the last drained click left it. After each click the main looper is
 * drained, so posted fragment changes and dialogs are in place before the assertions run.
 */
package com.torbetra.challengesandfunnydares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The players screen, reached with Play on the home menu. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePlayersTest {

    /**
     * Rebuilt by openPlayers before every test, so no test sees another's rows or preferences.
     */
    private Home home;

    @Before
    public void openPlayers() {
        // setup() runs create, start and resume and makes the window visible, so findViewById and
        // performClick reach real views.
        home = Robolectric.buildActivity(Home.class).setup().get();
        click(R.id.buttonPlay);
    }

    @Test
    public void namesGoToTheDaresScreenUpperCasedAndComeBack() {
        click(R.id.button5);
        assertEquals(View.VISIBLE, home.findViewById(R.id.preLinearLayoutNombresJugadores).getVisibility());
        // Pressing 5 and then 3 shows that a count button rebuilds the rows instead of adding to
        // them: first 5 rows, then 3.
        assertEquals(5, rows().getChildCount());
        click(R.id.button3);
        assertEquals(3, rows().getChildCount());
        // The third name has spaces around it; the stored string holds it trimmed as CY, and every
        // name is upper-cased.
        type("ann", "bob", " cy ");
        click(R.id.nextButton);

        // The names are joined in row order with the separator shown, and no separator follows the
        // last one.
        assertEquals("ANN;%&/!BOB;%&/!CY",
                PreferenceManager.getDefaultSharedPreferences(home).getString("playersString", null));
        assertEquals("Start game", ((Button) home.findViewById(R.id.buttonDoneStart)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtConfirm).getVisibility());

        home.getOnBackPressedDispatcher().onBackPressed();
        // Draining after back lets the fragment pop finish before the rows are read again.
        shadowOf(Looper.getMainLooper()).idle();
        // The rows come back filled with the stored upper-cased names, not the lower-case ones
        // typed.
        assertEquals(3, rows().getChildCount());
        assertEquals("ANN", name(0));
        assertEquals("BOB", name(1));
        assertEquals("CY", name(2));
    }

    @Test
    public void rowsStayBetweenThreeAndEightAndAreRenumbered() {
        // Four rows, the third gets a name, then the second is deleted: the named row moves to
        // index 1 and the titles are renumbered Player 1 to 3.
        click(R.id.button4);
        ((EditText) row(2).findViewById(R.id.textInputEditText)).setText("third");
        row(1).findViewById(R.id.deleteRowIcon).performClick();
        assertEquals(3, rows().getChildCount());
        assertEquals("third", name(1));
        for (int i = 0; i < 3; i++) {
            assertEquals("Player " + (i + 1), ((TextView) row(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        // At 3 rows a delete is refused with a toast, so the count stays 3.
        row(0).findViewById(R.id.deleteRowIcon).performClick();
        assertEquals(3, rows().getChildCount());
        assertEquals("At least 3 players are needed", ShadowToast.getTextOfLatestToast());

        // From 3 rows, six adds: the first five reach 8 rows and the sixth is refused with the
        // 8-player toast.
        for (int i = 0; i < 6; i++) {
            click(R.id.addPlayerButton);
        }
        assertEquals(8, rows().getChildCount());
        assertEquals("Player 8", ((TextView) row(7).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Only 8 players are allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextRefusesAnEmptyNameFirstThenARepeatedOne() {
        click(R.id.button3);
        // "ann" and " ANN" clash once trimmed and upper-cased, but the empty third name is
        // reported first, and the repeated-player dialog is not shown with it.
        type("ann", " ANN", "");
        click(R.id.nextButton);
        Dialog empty = dialog("Empty field dialog");
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Repeated player dialog"));
        empty.findViewById(R.id.btnOkEmptyField).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isShowing());

        // With the empty name filled in, only the clash is left, so the repeated-player dialog
        // shows.
        type("ann", " ANN", "bob");
        click(R.id.nextButton);
        dialog("Repeated player dialog").findViewById(R.id.btnOkRepeatedPlayer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing that dialog leaves the players screen in place; the dares screen's start button
        // does not exist.
        assertNull(home.findViewById(R.id.buttonDoneStart));
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LinearLayout rows() {
        return home.findViewById(R.id.linearLayoutNombresJugadores);
    }

    private View row(int i) {
        return rows().getChildAt(i);
    }

    private String name(int i) {
        return ((EditText) row(i).findViewById(R.id.textInputEditText)).getText().toString();
    }

    /**
     * Fills rows from the first; there must be at least names.length rows, or row(i) returns null
     * and the cast call fails.
     */
    private void type(String... names) {
        for (int i = 0; i < names.length; i++) {
            ((EditText) row(i).findViewById(R.id.textInputEditText)).setText(names[i]);
        }
    }

    private Dialog dialog(String tag) {
        DialogFragment f = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag as its message if the fragment is missing or its dialog is not
        // showing.
        assertNotNull(tag, f);
        assertTrue(tag, f.getDialog().isShowing());
        return f.getDialog();
    }
}
