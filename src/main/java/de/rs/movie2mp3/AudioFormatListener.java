/*
 * Stores the audio format spinner's position as "audioFormat_value". ConversionRunnable uses that
 * index into the type_array resource to pick the output suffix, and AudioToggleListener restores
 * the spinner from it.
 */
package de.rs.movie2mp3;

import android.view.View;
import android.widget.AdapterView;

class AudioFormatListener implements AdapterView.OnItemSelectedListener
{
    final AudioToggleListener parent;

    AudioFormatListener(AudioToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        parent.activity.putPreference("audioFormat_value", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
