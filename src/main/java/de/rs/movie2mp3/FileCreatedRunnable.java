/*
 * Shows the activity's createdFilePath in the status text view. The field is read when run, and
 * since this touches a view it must run on the UI thread.
 */
package de.rs.movie2mp3;

import android.widget.TextView;

class FileCreatedRunnable implements Runnable {
    final MainActivity activity;

    FileCreatedRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ((TextView) this.activity.findViewById(R.id.textView8))
                .setText("File created: " + this.activity.createdFilePath);
    }
}
