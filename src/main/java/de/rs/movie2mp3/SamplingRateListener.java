/*
 * Stores the sampling rate spinner's selected position, an index rather than a rate, as
 * "samplingRate_value". An empty selection keeps the stored value.
 */
package de.rs.movie2mp3;

import android.view.View;
import android.widget.AdapterView;

class SamplingRateListener implements AdapterView.OnItemSelectedListener
{
    final AudioToggleListener parent;

    SamplingRateListener(AudioToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        parent.activity.putPreference("samplingRate_value", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
