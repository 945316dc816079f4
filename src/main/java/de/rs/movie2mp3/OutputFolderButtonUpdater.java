/*
 * Refreshes the output folder button's label with the absolute path of outputDirectoryFile, which
 * must be set before this runs. The button is looked up again each time.
 */
package de.rs.movie2mp3;

class OutputFolderButtonUpdater implements Runnable
{
    final UserPreferences activity;

    OutputFolderButtonUpdater(UserPreferences activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.outputFolderButton = activity.findViewById(R.id.button11);
        activity.outputFolderButton.setText("Click to select output folder. Current: " + activity.outputDirectoryFile.getAbsolutePath());
    }
}
