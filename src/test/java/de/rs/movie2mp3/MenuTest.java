/*
 * Opens the main screen, chooses toolbar items through Screens.choose and checks the intents they
 * start; the notification test follows the posted notification's tap intent into
 * ProgressNotification.
 */
package de.rs.movie2mp3;

import static de.rs.movie2mp3.Screens.choose;
import static de.rs.movie2mp3.Screens.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolbar menu's about screen and website, and the notification screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void aboutOpensTheAboutScreen() {
        Intent intent = choose(openMain(), R.id.about);
        assertEquals(About.class.getName(), intent.getComponent().getClassName());
        // Building the about screen from that intent shows its layout inflates without an
        // exception.
        Robolectric.buildActivity(About.class, intent).setup();
    }

    @Test
    public void websiteOpensAViewIntentInANewDocument() {
        Intent intent = choose(openMain(), R.id.getAutotagger);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // Masking limits the check to these three flags, so further flags on the intent do not
        // fail it.
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void notificationScreenShowsTheIdAndCancelsTheNotification() {
        MainActivity activity = openMain();
        // Posts the notification under id 111, where the shadow manager finds it.
        activity.showNotification("Conversion started", true, "clip.mp3");
        NotificationManager manager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(111);
        // The intent wrapped in the notification's pending intent, as a tap would deliver it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();

        ProgressNotification screen = Robolectric.buildActivity(ProgressNotification.class, tapped)
                .setup().get();
        assertEquals("Inside the activity of Notification one with id = 111",
                ((TextView) screen.findViewById(R.id.text5)).getText().toString());
        // Opening the screen has cancelled notification 111.
        assertNull(shadowOf(manager).getNotification(111));

        screen = Robolectric.buildActivity(ProgressNotification.class).setup().get();
        // Without an intent the id reads as 0 and the text starts with error.
        assertEquals("errorwith id = 0",
                ((TextView) screen.findViewById(R.id.text5)).getText().toString());
    }
}
