/*
 * Receives a chosen folder and stores it in UserPreferences both as a File and as its absolute
 * path. It then posts selectOutputFolderTask to the UI handler.
 */
package de.rs.movie2mp3;

import java.io.File;

class OutputFolderSelectedCallback implements FileCallback
{
    final UserPreferences activity;

    OutputFolderSelectedCallback(UserPreferences activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReceived(File file) {
        activity.outputDirectoryFile = file;
        activity.defaultOutputDirectory = activity.outputDirectoryFile.getAbsolutePath();
        activity.uiHandler.post(activity.selectOutputFolderTask);
    }
}
