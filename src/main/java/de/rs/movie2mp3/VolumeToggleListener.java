/*
 * Stores the volume toggle state as "volumeToggle_Value". AudioToggleListener reads it to switch
 * the toggle back on after the audio controls are inflated again.
 */
package de.rs.movie2mp3;

import android.widget.CompoundButton;

class VolumeToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final AudioToggleListener parent;

    VolumeToggleListener(AudioToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        parent.activity.putPreference("volumeToggle_Value", isChecked);
    }
}
