/*
 * Adapts the generic Callback to FileCallback. accept casts its argument and hands it the stored
 * file, so any other argument type throws ClassCastException.
 */
package de.rs.movie2mp3;

import java.io.File;

class FileCallbackAdapter implements Callback {
    final FileBrowserDialog fileChooser;
    private final File file;

    FileCallbackAdapter(FileBrowserDialog fileChooser, File file) {
        this.fileChooser = fileChooser;
        this.file = file;
    }

    public void dispatch(FileCallback callback) {
        callback.onFileReceived(this.file);
    }

    public void accept(Object obj) {
        dispatch((FileCallback) obj);
    }
}
