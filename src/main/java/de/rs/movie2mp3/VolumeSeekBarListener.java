/*
 * Saves every seek bar position, whether or not the user made the change, as the string preference
 * "seekBarVolume_Value". AudioToggleListener parses it back with Integer.parseInt.
 */
package de.rs.movie2mp3;

import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final AudioToggleListener parent;

    VolumeSeekBarListener(AudioToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        parent.activity.putPreference("seekBarVolume_Value", String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
