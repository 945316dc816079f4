/*
 * Dialog button handler that reports the chooser's currentDir as the chosen folder through
 * notifySelected, whatever button id arrives.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;

class FolderDialogConfirmListener implements DialogInterface.OnClickListener {
    final FileBrowserDialog fileChooser;

    FolderDialogConfirmListener(FileBrowserDialog fileChooser) {
        this.fileChooser = fileChooser;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fileChooser.notifySelected(this.fileChooser.currentDir);
    }
}
