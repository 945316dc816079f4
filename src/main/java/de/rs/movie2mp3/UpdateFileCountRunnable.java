/*
 * Rewrites the select-file button label with the activity's selectedFileCount, read when run. It
 * is posted to the UI handler because it touches a view.
 */
package de.rs.movie2mp3;

import android.widget.Button;

class UpdateFileCountRunnable implements Runnable {
    final MainActivity activity;

    UpdateFileCountRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ((Button) this.activity.findViewById(R.id.buttonSelectFile))
                .setText("Click to select other File to convert. Currently " + this.activity.selectedFileCount + " File(s) selected");
    }
}
