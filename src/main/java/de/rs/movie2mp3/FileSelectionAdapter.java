/*
 * Adapts the generic Callback to FileSelectionCallback. accept casts its argument and passes it
 * the stored file, so an argument of any other type throws ClassCastException.
 */
package de.rs.movie2mp3;

import java.io.File;

class FileSelectionAdapter implements Callback {
    final FileBrowserDialog fileChooser;
    private final File file;

    FileSelectionAdapter(FileBrowserDialog fileChooser, File file) {
        this.fileChooser = fileChooser;
        this.file = file;
    }

    public void dispatch(FileSelectionCallback callback) {
        callback.onFileSelected(this.file);
    }

    public void accept(Object obj) {
        dispatch((FileSelectionCallback) obj);
    }
}
