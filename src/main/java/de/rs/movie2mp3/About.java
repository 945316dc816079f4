/*
 * Shows the about screen by inflating the about layout when the activity is created.
 */
package de.rs.movie2mp3;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
