/*
 * Saves the audio bitrate spinner's selected position as the int preference "audioBitrate_value",
 * which AudioToggleListener reads back to restore the spinner. An empty selection leaves the
 * stored value unchanged.
 */
package de.rs.movie2mp3;

import android.view.View;
import android.widget.AdapterView;

class AudioBitrateListener implements AdapterView.OnItemSelectedListener
{
    final AudioToggleListener parent;

    AudioBitrateListener(AudioToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        parent.activity.putPreference("audioBitrate_value", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
