/*
 * Builds the main screen with openMain, changes its checkboxes, spinners, toggle and seek bar,
 * then builds a second instance to confirm the choices were stored. Ticking a box inflates its
 * option block into a container and unticking removes it, which blocks counts.
 */
package de.rs.movie2mp3;

import static de.rs.movie2mp3.Screens.idle;
import static de.rs.movie2mp3.Screens.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen and its audio and video options, kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * Counts the children of an inflate container: 1 while the option block is shown, 0 once
     * removed.
     */
    private static int blocks(MainActivity activity, int layout) {
        return ((ViewGroup) activity.findViewById(layout)).getChildCount();
    }

    @Test
    public void opensWithAudioOnAndVideoOff() {
        MainActivity activity = openMain();
        assertNotNull(activity.getActionBar());
        assertTrue(activity.audioCheckBox.isChecked());
        assertEquals(1, blocks(activity, R.id.audioInflateLayout));
        assertFalse(activity.videoCheckBox.isChecked());
        assertEquals(0, blocks(activity, R.id.videoInflateLayout));
        // Defaults: bitrate spinner at position 2 and volume at 50.
        assertEquals(2, activity.audioBitrateSpinner.getSelectedItemPosition());
        assertEquals(50, activity.volumeSeekBar.getProgress());
    }

    @Test
    public void keepsTheAudioOptionsAndRemovesTheBlockWhenUnticked() {
        MainActivity activity = openMain();
        activity.audioFormatSpinner.setSelection(3);
        activity.audioBitrateSpinner.setSelection(0);
        activity.samplingRateSpinner.setSelection(2);
        // The volume toggle is switched on before the seek bar moves to 70.
        activity.volumeToggle.performClick();
        activity.volumeSeekBar.setProgress(70);
        // Runs pending main-looper work before the second instance is built and reads back the
        // stored choices.
        idle();

        MainActivity restarted = openMain();
        assertEquals(3, restarted.audioFormatSpinner.getSelectedItemPosition());
        assertEquals(0, restarted.audioBitrateSpinner.getSelectedItemPosition());
        assertEquals(2, restarted.samplingRateSpinner.getSelectedItemPosition());
        assertTrue(restarted.volumeToggle.isChecked());
        assertEquals(70, restarted.volumeSeekBar.getProgress());

        // The box starts ticked, so this click unticks it and the block goes away.
        restarted.audioCheckBox.performClick();
        assertEquals(0, blocks(restarted, R.id.audioInflateLayout));
        // A third instance confirms the unticked state was stored as well.
        assertFalse(openMain().audioCheckBox.isChecked());
    }

    @Test
    public void keepsTheVideoOptionsAndRemovesTheBlockWhenUnticked() {
        MainActivity activity = openMain();
        // Video starts off, so this click ticks it and inflates the video block.
        activity.videoCheckBox.performClick();
        assertEquals(1, blocks(activity, R.id.videoInflateLayout));
        activity.videoFormatSpinner.setSelection(2);
        activity.videoResolutionSpinner.setSelection(3);
        idle();

        MainActivity restarted = openMain();
        assertTrue(restarted.videoCheckBox.isChecked());
        assertEquals(2, restarted.videoFormatSpinner.getSelectedItemPosition());
        assertEquals(3, restarted.videoResolutionSpinner.getSelectedItemPosition());

        restarted.videoCheckBox.performClick();
        assertEquals(0, blocks(restarted, R.id.videoInflateLayout));
        assertFalse(openMain().videoCheckBox.isChecked());
    }
}
