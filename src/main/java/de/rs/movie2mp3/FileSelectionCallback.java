package de.rs.movie2mp3;

import java.io.File;

/**
 * Callback interface for file select events.
 */
public interface FileSelectionCallback {
    /**
     * Invoked when the user selects a file.
     *
     * @param file the callback parameter - a file
     */
    void onFileSelected(File file);
}
