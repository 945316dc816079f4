/*
 * Refreshes the start folder button's label with the absolute path of startDirectoryFile, which
 * must be set before this runs. The button is looked up again each time.
 */
package de.rs.movie2mp3;

class StartFolderButtonUpdater implements Runnable
{
    final UserPreferences activity;

    StartFolderButtonUpdater(UserPreferences activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startFolderButton = activity.findViewById(R.id.button9);
        activity.startFolderButton.setText("Click to select start folder. Current: " + activity.startDirectoryFile.getAbsolutePath());
    }
}
