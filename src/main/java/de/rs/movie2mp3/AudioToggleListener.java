/*
 * Reacts to the audio checkbox by saving its state as "enableAudio_value". When the box is
 * checked, it inflates the audio options into their container, wires the spinners, volume seek bar
 * and volume toggle to listeners that write preferences, and restores the saved values. Unchecking
 * empties the container.
 */
package de.rs.movie2mp3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

class AudioToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final MainActivity activity;

    AudioToggleListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Must run after the inflated layout has been added, because the controls are looked up by id
     * in the activity and the activity's control fields are replaced with these fresh views.
     */
    private void setupAudioControls()
    {
        AudioFormatListener audioFormatListener = new AudioFormatListener(this);
        AudioBitrateListener audioBitrateListener = new AudioBitrateListener(this);
        SamplingRateListener samplingRateListener = new SamplingRateListener(this);

        activity.samplingRateSpinner = activity.findViewById(R.id.sampling_rate_spinner);
        activity.samplingRateSpinner.setOnItemSelectedListener(samplingRateListener);

        activity.audioFormatSpinner = activity.findViewById(R.id.typeSpinner);
        activity.audioFormatSpinner.setOnItemSelectedListener(audioFormatListener);
        activity.audioBitrateSpinner = activity.findViewById(R.id.BitrateSpinner);
        activity.audioBitrateSpinner.setOnItemSelectedListener(audioBitrateListener);

        activity.volumeSeekBar = activity.findViewById(R.id.changeVolumeSeekbar);
        activity.volumeSeekBar.setOnSeekBarChangeListener(
                new VolumeSeekBarListener(this));

        activity.volumeToggle = activity.findViewById(R.id.changeVolumeToggleButton);
        activity.volumeToggle.setOnCheckedChangeListener(new VolumeToggleListener(this));

        // Values are restored only while the box is checked. The defaults are the first format,
        // bitrate position 2 and volume "50".
        if (activity.audioCheckBox.isChecked())
        {
            int audioFormat = activity.preferences.getInt("audioFormat_value", 0);
            activity.audioFormatSpinner.setSelection(audioFormat);

            int audioBitrate = activity.preferences.getInt("audioBitrate_value", 2);
            activity.audioBitrateSpinner.setSelection(audioBitrate);

            boolean volumeActive = activity.preferences.getBoolean("volumeToggle_Value", false);

            String seekBarVolumePreference = activity.preferences.getString("seekBarVolume_Value", "50");

            // Toggling fires VolumeToggleListener, which writes true back. A saved false never
            // unchecks the button.
            if ((volumeActive) && (!activity.volumeToggle.isChecked()))
            {
                activity.volumeToggle.toggle();
            }

            // Volume is stored as a string preference, so it is parsed back to an int here.
            activity.volumeSeekBar.setProgress(Integer.parseInt(seekBarVolumePreference));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isChecked)
    {
        activity.putPreference("enableAudio_value", isChecked);

        // A new view is inflated on every change, including unchecking, where it is simply not
        // used.
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.audio_inflate_layout, null);

        RelativeLayout audioLayout = activity.findViewById(R.id.audioInflateLayout);
        if (isChecked) {
            // Clearing first keeps repeated checks from stacking several copies of the audio
            // controls.
            audioLayout.removeAllViews();
            audioLayout.addView(inflate);
            setupAudioControls();
        } else {
            audioLayout.removeAllViews();
        }
    }
}
