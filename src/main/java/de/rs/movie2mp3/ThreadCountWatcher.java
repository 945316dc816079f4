/*
 * Keeps UserPreferences.maxParallel in step with the parallel-conversions text field. Each edit
 * that parses as an int is stored, empty text is ignored, and 0 is replaced by 1 both in the value
 * and in the field.
 */
package de.rs.movie2mp3;

import android.text.Editable;
import android.text.TextWatcher;

class ThreadCountWatcher implements TextWatcher
{
    final UserPreferences activity;

    ThreadCountWatcher(UserPreferences activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0)
        {
            try {
                activity.maxParallel = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                // A number too long for an int leaves the previous value, as empty text does.
                return;
            }
            if (activity.maxParallel == 0) {
                activity.maxParallel = 1;
                // Setting the text runs afterTextChanged again with "1", which parses and stops
                // without further change.
                activity.maxParallelEditText.setText("1");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
