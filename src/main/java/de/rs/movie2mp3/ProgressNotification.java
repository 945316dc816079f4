/*
 * Activity opened from the conversion notification. It shows a line naming the notification id
 * from the launching intent, then cancels that notification. Without extras the id stays 0 and the
 * text reads "error".
 */
package de.rs.movie2mp3;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class ProgressNotification extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_notification);
        String text = "error";
        Bundle extras = getIntent().getExtras();
        int notificationId = 0;
        if (extras == null) {
            text = "error";
        } else {
            notificationId = extras.getInt("notificationId");
            text = "Inside the activity of Notification one ";
        }
        TextView textView = findViewById(R.id.text5);

        textView.setText((text + "with id = " + notificationId));
        // Cancel the notification that we started
        NotificationManager notMan = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancelling by the received id removes the notification MainActivity posted under that
        // same id.
        notMan.cancel(notificationId);
    }
}
