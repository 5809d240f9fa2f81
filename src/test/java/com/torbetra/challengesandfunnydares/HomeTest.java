/*
 * Covers the Home menu and where each of its buttons leads. start builds Home and drains the main
 * looper; click clicks a view and drains it again. upper returns the fragment in the upper
 * container, which is how each test tells which screen shows. Activities the app starts are read
 * from Robolectric's record with getNextStartedActivity rather than launched, except
 * IntroActivity, which is built from that recorded intent.
 */
package com.torbetra.challengesandfunnydares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The menu, rate us, credits and help, each reached from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application id expected in the store and web links.
     */
    private static final String PACKAGE = "com.torbetra.challengesandfunnydares";

    private Home home;

    private Home start() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    private Fragment upper() {
        // findFragmentById gives the fragment most recently added to that container, which is the
        // screen now showing.
        return home.getSupportFragmentManager().findFragmentById(R.id.upper_fragment_container);
    }

    @Test
    public void startShowsTheMenuAndBackReturnsToIt() {
        start();
        assertTrue(upper() instanceof FragmentHome);
        assertEquals("Play", ((Button) home.findViewById(R.id.buttonPlay)).getText().toString());
        assertEquals("Challenges", ((Button) home.findViewById(R.id.buttonChallenges)).getText().toString());
        assertEquals("Help", ((Button) home.findViewById(R.id.buttonHelp)).getText().toString());
        assertEquals("Rate us", ((Button) home.findViewById(R.id.buttonRateUs)).getText().toString());
        assertEquals("Acknowledgements", ((Button) home.findViewById(R.id.buttonAcknowledgements)).getText().toString());

        click(R.id.buttonPlay);
        assertTrue(upper() instanceof FragmentChoosePlayers);
        // Back pops the players screen, and draining lets the pop finish before upper is read.
        home.onBackPressed();
        idle();
        assertTrue(upper() instanceof FragmentHome);
    }

    @Test
    public void rateUsOpensTheStoreOrTheWebPageAndWritesAnEmail() {
        start();
        click(R.id.buttonRateUs);
        assertTrue(upper() instanceof FragmentRateUs);

        click(R.id.buttonThankYou);
        // With no activity checks on, the first store intent is recorded with the market scheme.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());

        // With no store app on the device, the web page is opened instead.
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        // Only the web URL gets a handler; with checkActivities(true), starting an intent that
        // nothing resolves throws, so the market link fails and the app opens the web page
        // instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.buttonThankYou);
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
        // Checks are turned off again so the email intent is recorded without a registered
        // handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(R.id.buttonEmail);
        Intent email = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        // The first recipient is the studio address, and the intent carries no subject or body
        // extras.
        assertEquals("contact@studio.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(!email.hasExtra(Intent.EXTRA_SUBJECT) && !email.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void acknowledgementsListTheEighteenAuthorsInOrder() {
        start();
        click(R.id.buttonAcknowledgements);
        RecyclerView authors = home.findViewById(R.id.recyclerViewAuthors);
        // Measuring and laying out with a tall box makes the RecyclerView bind rows down to
        // position 14; without a layout, findViewHolderForAdapterPosition returns null.
        authors.measure(0, 0);
        authors.layout(0, 0, 1000, 4000);
        assertEquals(18, authors.getAdapter().getItemCount());
        // Positions 0 and 14 are checked for order.
        assertEquals("Freepik", ((TextView) authors.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("Roundicons", ((TextView) authors.findViewHolderForAdapterPosition(14).itemView).getText().toString());
    }

    @Test
    public void helpOpensHowToPlayAndBackReturnsToTheMenu() {
        start();
        click(R.id.buttonHelp);
        // Help starts IntroActivity and does not replace the upper fragment.
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), help.getComponent().getClassName());

        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class, help).setup();
        // The content view's first child is a ScrollView, and its first child is the help text.
        ScrollView screen = (ScrollView) ((ViewGroup) intro.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) screen.getChildAt(0)).getText().toString().contains("skull"));
        intro.get().onBackPressed();
        // Back finishes IntroActivity, and Home is still showing the menu fragment.
        assertTrue(intro.get().isFinishing());
        assertTrue(upper() instanceof FragmentHome);
    }
}
