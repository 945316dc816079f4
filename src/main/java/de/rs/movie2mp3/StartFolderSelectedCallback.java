/*
 * Receives a chosen folder and stores it in UserPreferences both as a File and as its absolute
 * path. It then posts selectFolderTask to the UI handler.
 */
package de.rs.movie2mp3;

import java.io.File;

class StartFolderSelectedCallback implements FileCallback
{
    final UserPreferences activity;

    StartFolderSelectedCallback(UserPreferences activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReceived(File file) {
        activity.startDirectoryFile = file;
        activity.defaultStartDirectory = activity.startDirectoryFile.getAbsolutePath();
        activity.uiHandler.post(activity.selectFolderTask);
    }
}
