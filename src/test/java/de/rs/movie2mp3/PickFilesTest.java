/*
 * Each test starts with a small tree in a temporary folder, the start directory pointed at it and
 * the file dialog open from the select button; tests then tap, long-click and press dialog buttons
 * through the Screens helpers. Results come from the activity's selectedFiles, sorted, and from
 * the select button's label with its file count.
 */
package de.rs.movie2mp3;

import static de.rs.movie2mp3.Screens.idle;
import static de.rs.movie2mp3.Screens.list;
import static de.rs.movie2mp3.Screens.openMain;
import static de.rs.movie2mp3.Screens.position;
import static de.rs.movie2mp3.Screens.press;
import static de.rs.movie2mp3.Screens.settings;
import static de.rs.movie2mp3.Screens.shown;
import static de.rs.movie2mp3.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking files in FileMultiSelectDialog from the main screen's select button. */
@RunWith(RobolectricTestRunner.class)
public class PickFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private File root;

    @Before
    public void openDialog() throws Exception {
        root = folder.getRoot();
        // a.wav.txt checks that the last extension decides, and d.txt is a non-media file among
        // the folder's media.
        folder.newFile("a.wav");
        folder.newFile("a.wav.txt");
        folder.newFolder("movies");
        folder.newFile("movies/b.avi");
        folder.newFile("movies/c.mkv");
        folder.newFile("movies/d.txt");
        // The dialog opens in the temporary folder instead of the default start directory.
        settings("startDirectory_Value", root.getPath());
        activity = openMain();
        activity.findViewById(R.id.buttonSelectFile).performClick();
        idle();
    }

    private void longClick(String entry) {
        int position = position(entry);
        // Calls the long-click listener directly with a null view, passing the position as the id.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, position, position);
        idle();
    }

    private String[] picked() {
        // Cloned before sorting so the activity's array keeps its order and the comparison ignores
        // pick order.
        String[] files = activity.selectedFiles.clone();
        Arrays.sort(files);
        return files;
    }

    private String buttonText() {
        return ((Button) activity.findViewById(R.id.buttonSelectFile)).getText().toString();
    }

    @Test
    public void picksTickedFilesAndTheMediaOfALongClickedFolder() {
        // .. comes first, followed by the entries in name order.
        assertArrayEquals(new String[] {"..", "a.wav", "a.wav.txt", "movies"}, shown());
        tap("a.wav");
        // A long click on movies picks its media files b.avi and c.mkv but not d.txt, without
        // opening the folder.
        longClick("movies");
        assertTrue(list().isItemChecked(position("a.wav")));
        assertFalse(list().isItemChecked(position("a.wav.txt")));
        tap("movies");
        // b.avi is already picked through the long click, and tapping it keeps it in the result
        // just once.
        tap("b.avi");
        press(AlertDialog.BUTTON_POSITIVE);

        assertArrayEquals(new String[] {root + "/a.wav", root + "/movies/b.avi",
                root + "/movies/c.mkv"}, picked());
        assertEquals("Click to select other File to convert. Currently 3 File(s) selected",
                buttonText());
    }

    @Test
    public void opensFoldersAndGoesUp() {
        tap("movies");
        assertEquals(new File(root, "movies"), activity.fileBrowser.currentDir);
        assertArrayEquals(new String[] {"..", "b.avi", "c.mkv", "d.txt"}, shown());
        tap("..");
        assertArrayEquals(new String[] {"..", "a.wav", "a.wav.txt", "movies"}, shown());
    }

    @Test
    public void selectDirectoryPicksTheShownFolderAndCancelPicksNothing() {
        tap("movies");
        // The neutral button picks the media files of the shown folder, again leaving out d.txt.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertArrayEquals(new String[] {root + "/movies/b.avi", root + "/movies/c.mkv"}, picked());

        activity.findViewById(R.id.buttonSelectFile).performClick();
        idle();
        tap("d.txt");
        // Cancel leaves an empty selection even though d.txt was tapped.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, activity.selectedFiles.length);
        assertEquals("Click to select other File to convert. Currently 0 File(s) selected",
                buttonText());
    }
}
