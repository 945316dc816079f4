/*
 * Stores the video format spinner's position as "videoFormat_value". ConversionRunnable indexes
 * video_format_array with it to choose the suffix whenever video is enabled.
 */
package de.rs.movie2mp3;

import android.view.View;
import android.widget.AdapterView;

class VideoFormatListener implements AdapterView.OnItemSelectedListener
{
    final VideoToggleListener parent;

    VideoFormatListener(VideoToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        parent.activity.putPreference("videoFormat_value", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
