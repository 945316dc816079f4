/*
 * Each test makes music/old under external storage, opens the settings screen from the main
 * screen's menu intent and works its folder dialogs, toggles and count field. The save button, the
 * view after editText5, writes the choices to the default preferences, which are read back
 * directly and through a newly opened main screen.
 */
package de.rs.movie2mp3;

import static de.rs.movie2mp3.Screens.choose;
import static de.rs.movie2mp3.Screens.idle;
import static de.rs.movie2mp3.Screens.openMain;
import static de.rs.movie2mp3.Screens.preferences;
import static de.rs.movie2mp3.Screens.press;
import static de.rs.movie2mp3.Screens.pressNext;
import static de.rs.movie2mp3.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private File storage;
    private UserPreferences settings;

    @Before
    public void openSettings() {
        storage = Environment.getExternalStorageDirectory();
        // mkdirs must create the folders, so external storage starts without them in each test.
        assertTrue(new File(storage, "music/old").mkdirs());
        Intent intent = choose(openMain(),
                R.id.action_settings);
        settings = Robolectric.buildActivity(UserPreferences.class, intent).setup().get();
    }

    private String label(int button) {
        return ((Button) settings.findViewById(button)).getText().toString();
    }

    private void save() {
        pressNext(settings.findViewById(R.id.editText5));
        idle();
    }

    @Test
    public void savesTheChosenFoldersAndOptionsForTheMainScreen() {
        // button9 opens the start-folder dialog; going into music/old and back up leaves music
        // shown, which the neutral button chooses.
        settings.findViewById(R.id.button9).performClick();
        tap("music");
        tap("old");
        tap("..");
        press(AlertDialog.BUTTON_NEUTRAL);
        File music = new File(storage, "music");
        assertEquals("Click to select start folder. Current: " + music, label(R.id.button9));

        // button11 opens the output-folder dialog, where music/old is chosen.
        settings.findViewById(R.id.button11).performClick();
        tap("music");
        tap("old");
        press(AlertDialog.BUTTON_NEUTRAL);
        // toggleButton2 and checkBox1 are saved, as checked below, as outputToggle_Value and
        // deleteVideo_Value.
        settings.findViewById(R.id.toggleButton2).performClick();
        settings.findViewById(R.id.checkBox1).performClick();
        save();

        assertEquals("Preferences saved", ShadowToast.getTextOfLatestToast());
        assertEquals(music.getPath(), preferences().getString("startDirectory_Value", null));
        assertEquals(new File(music, "old").getPath(),
                preferences().getString("outputDirectory_Value", null));
        assertTrue(preferences().getBoolean("outputToggle_Value", false));
        assertTrue(preferences().getBoolean("deleteVideo_Value", false));
        // A main screen opened afterwards starts its file browser in the saved start folder.
        assertEquals(music,
                openMain().fileBrowser.currentDir);
    }

    @Test
    public void createsAFolderOnceAndCancelKeepsTheChoice() {
        settings.findViewById(R.id.button11).performClick();
        // The folder dialog's positive button opens a dialog whose view is a text field for the
        // new folder's name; its own positive button creates the folder inside the shown folder,
        // here the storage root.
        press(AlertDialog.BUTTON_POSITIVE);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("converted");
        press(AlertDialog.BUTTON_POSITIVE);
        File converted = new File(storage, "converted");
        assertTrue(converted.isDirectory());
        String label = "Click to select output folder. Current: " + converted;
        assertEquals(label, label(R.id.button11));

        settings.findViewById(R.id.button11).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("converted");
        press(AlertDialog.BUTTON_POSITIVE);
        // A second attempt with the same name is refused with a toast.
        assertEquals("Directory already exists", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.button11).performClick();
        tap("music");
        // Cancel keeps the output folder chosen before, so the label still shows converted.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(label, label(R.id.button11));
    }

    @Test
    public void parallelConversionsAreAtLeastOneAndTwoWhenLeftEmpty() {
        EditText count = settings.findViewById(R.id.editText5);
        assertEquals("2", count.getText().toString());
        // Zero is replaced by 1 in the field at once, before any save.
        count.setText("0");
        assertEquals("1", count.getText().toString());
        save();
        assertEquals(1, preferences().getInt("maxParallel_Value", 0));

        // 99999999999 exceeds the int maximum of 2147483647, and the stored count reads 1 after
        // saving.
        count.setText("99999999999");
        save();
        assertEquals(1, preferences().getInt("maxParallel_Value", 0));

        count.setText("5");
        // An emptied field is saved as the default 2, not as the 5 typed before it.
        count.setText("");
        save();
        assertEquals(2, preferences().getInt("maxParallel_Value", 0));
    }
}
