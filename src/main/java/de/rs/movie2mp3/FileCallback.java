package de.rs.movie2mp3;

import java.io.File;

/**
 * Callback interface for selected files.
 */
public interface FileCallback {
    /**
     * Invoked when the user makes a selection.
     *
     * @param file the selected file
     */
    void onFileReceived(File file);
}
