/*
 * Shows a long toast with the stored text. It uses the application context, so it does not hold on
 * to the activity's window.
 */
package de.rs.movie2mp3;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final MainActivity activity;
    private final String toastText;

    ToastRunnable(MainActivity activity, String toastText) {
        this.activity = activity;
        this.toastText = toastText;
    }

    public void run() {
        Toast.makeText(App.getAppContext(), this.toastText, Toast.LENGTH_LONG).show();
    }
}
