/*
 * Sets the status text view to the activity's currentFileName, read when run, so it must be posted
 * to the UI thread.
 */
package de.rs.movie2mp3;

import android.widget.TextView;

class ConvertingStatusRunnable implements Runnable {
    final MainActivity activity;

    ConvertingStatusRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ((TextView) this.activity.findViewById(R.id.textView8))
                .setText("Converting: " + this.activity.currentFileName);
    }
}
