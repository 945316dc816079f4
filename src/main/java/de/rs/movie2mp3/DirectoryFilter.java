/*
 * Filename filter for the folder chooser. It rejects unreadable entries, then passes only
 * directories; the result is the same whether allowDirectorySelect is set or not.
 */
package de.rs.movie2mp3;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryFilter implements FilenameFilter {
    final FileBrowserDialog fileChooser;

    DirectoryFilter(FileBrowserDialog fileChooser) {
        this.fileChooser = fileChooser;
    }

    public boolean accept(File dir, String filename) {
        File file = new File(dir, filename);
        if (!file.canRead()) {
            return false;
        }
        if (this.fileChooser.allowDirectorySelect) {
            return file.isDirectory();
        }
        return file.isDirectory();
    }
}
