package com.torbetra.challengesandfunnydares;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers that open the store page and start an e-mail.
 */
public class AdvertisingUtils {

    /**
     * Opens marketUrl in the store app; when no app takes it, opens webUrl instead.
     */
    public static void openMarketURL(Activity activity, String marketUrl, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    /**
     * Starts an e-mail to address. subject, text and chooserTitle are used only when not null;
     * with a chooserTitle the e-mail apps are offered in a chooser with that title.
     */
    public static void sendEmailIntent(Activity activity, String address, String subject, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (chooserTitle != null) {
            intent = Intent.createChooser(intent, chooserTitle);
        }
        activity.startActivity(intent);
    }
}
