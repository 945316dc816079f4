/*
 * Handles the video checkbox by saving its state as "enableVideo_value", which ConversionRunnable
 * reads to choose a video suffix. When the box is checked, it inflates the video options into
 * their container, wires the format and resolution spinners to preference-writing listeners and
 * restores their saved positions. Unchecking empties the container.
 */
package de.rs.movie2mp3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

class VideoToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final MainActivity activity;

    VideoToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the layout has been added, because the spinners are found by id in the
     * activity.
     */
    private void setupVideoControls()
    {
        VideoFormatListener videoFormatListener = new VideoFormatListener(this);
        VideoResolutionListener videoResolutionListener = new VideoResolutionListener(this);

        activity.videoFormatSpinner = activity.findViewById(R.id.selectVideoFormatSpinner);
        activity.videoFormatSpinner.setOnItemSelectedListener(videoFormatListener);
        activity.videoResolutionSpinner = activity.findViewById(R.id.selectVideoResolutionSpinner);
        activity.videoResolutionSpinner.setOnItemSelectedListener(videoResolutionListener);

        // Values are restored only while the box is checked. Both spinners default to their first
        // entry.
        if (activity.videoCheckBox.isChecked()) {
            int videoFormat = activity.preferences.getInt("videoFormat_value", 0);
            activity.videoFormatSpinner.setSelection(videoFormat);

            int videoResolution = activity.preferences.getInt("videoResolution_value", 0);
            activity.videoResolutionSpinner.setSelection(videoResolution);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isChecked)
    {
        activity.putPreference("enableVideo_value", isChecked);

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.video_inflate_layout, null);

        RelativeLayout videoLayout = activity.findViewById(R.id.videoInflateLayout);
        if (isChecked) {
            // Clearing first prevents stacked copies when the box is checked again.
            videoLayout.removeAllViews();
            videoLayout.addView(inflate);
            setupVideoControls();
        } else {
            videoLayout.removeAllViews();
            videoLayout.removeAllViewsInLayout();
        }
    }
}
