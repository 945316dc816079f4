/*
 * Stores the resolution spinner's position as "videoResolution_value", which VideoToggleListener
 * uses to restore the spinner. An empty selection leaves the preference unchanged.
 */
package de.rs.movie2mp3;

import android.view.View;
import android.widget.AdapterView;

class VideoResolutionListener implements AdapterView.OnItemSelectedListener
{
    final VideoToggleListener parent;

    VideoResolutionListener(VideoToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        parent.activity.putPreference("videoResolution_value", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
