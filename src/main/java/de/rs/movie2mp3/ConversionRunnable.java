/*
 * Starts a conversion for each selected file in turn while keeping no more than maxRunning running
 * at once. For each file it claims a slot in activeConversions and waits in 100 ms steps until the
 * count fits. It then chooses the suffix from the format preferences, derives an unused output
 * path and hands both files to the activity's convertFile. Skipped files release their slot here;
 * started ones release it in ConversionProgressThread.
 */
package de.rs.movie2mp3;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

class ConversionRunnable implements Runnable
{
    /**
     * Must be at least 1, or the wait loop never ends once a slot is claimed. ThreadCountWatcher
     * turns a typed 0 into 1.
     */
    private final int maxRunning;
    private final SharedPreferences preferences;
    final MainActivity activity;

    ConversionRunnable(MainActivity activity, int maxRunning, SharedPreferences preferences) {
        this.activity = activity;
        this.maxRunning = maxRunning;
        this.preferences = preferences;
    }

    @Override
    public void run()
    {
        for (int i = 0; i < activity.selectedFiles.length; i++) {
            // The slot is claimed before waiting. With maxRunning 2 and two conversions running,
            // the count becomes 3 and the loop waits until one finishes.
            activity.activeConversions++;
            while (activity.activeConversions > maxRunning) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

            boolean audioEnabled = preferences.getBoolean("enableAudio_value", true);
            boolean videoEnabled = preferences.getBoolean("enableVideo_value", false);

            // Audio alone takes the chosen audio format, enabled video takes the video format, and
            // otherwise ".mp3" stays.
            String suffix = ".mp3";
            if (audioEnabled && !videoEnabled)
            {
                int index = preferences.getInt("audioFormat_value", 0);
                String[] audioFormats = activity.getResources().getStringArray(R.array.type_array);

                // The stored position indexes the type_array resource, so it must stay within that
                // array's bounds.
                suffix = "." + audioFormats[index];
            }
            if (videoEnabled)
            {
                int index = preferences.getInt("videoFormat_value", 0);
                String[] videoFormats = activity.getResources().getStringArray(R.array.video_format_array);

                suffix = "." + videoFormats[index];
            }

            // These activity fields are overwritten on every pass. ConversionProgressThread copies
            // the output ones when it is created.
            activity.inputFile = new File(activity.selectedFiles[i]);
            File file = activity.inputFile;

            // Nothing is converted, so the claimed slot is released.
            if (!activity.audioCheckBox.isChecked() && !activity.videoCheckBox.isChecked()) {
                activity.showToast("Please enable audio and/or video");
                activity.activeConversions--;
            } else {
                // Missing paths and directories are skipped with a toast, and their slot is
                // released.
                if ((!file.exists()) || (file.isDirectory()))
                {
                    activity.showToast("Please select File to convert");
                    activity.activeConversions--;
                }
                else
                {
                    String inputAbsolutePath = file.getAbsolutePath();
                    SharedPreferences customSharedPreference = PreferenceManager.getDefaultSharedPreferences(
                            App.getAppContext());
                    boolean outputEnabled = customSharedPreference.getBoolean("outputToggle_Value", false);
                    String outputDirectory = customSharedPreference.getString("outputDirectory_Value", null);

                    File outputFile;
                    if ((outputEnabled) && (outputDirectory != null)) {
                        String pathWithSuffix = inputAbsolutePath.substring(0, MainActivity.extensionStart(inputAbsolutePath));
                        pathWithSuffix = pathWithSuffix + suffix;

                        String outputFileNameWithType = new File(pathWithSuffix).getName();
                        activity.outputPath = (outputDirectory + "/" + outputFileNameWithType);
                        outputFile = new File(activity.outputPath);
                        activity.outputFileName = outputFile.getName();
                    } else {
                        activity.outputPath = (inputAbsolutePath.substring(0, MainActivity.extensionStart(inputAbsolutePath)) + suffix);
                        outputFile = new File(activity.outputPath);
                        activity.outputFileName = outputFile.getName();
                    }

                    // When the suffix matches the input's own extension, e.g. turning /x/song.mp3
                    // into mp3, the output would overwrite the source. An "_" is inserted before
                    // the suffix, giving /x/song_.mp3.
                    if (activity.outputPath.equals(inputAbsolutePath))
                    {
                        activity.outputPath = (activity.outputPath.substring(0,
                                activity.outputPath.lastIndexOf('.')) + "_" + suffix);

                        outputFile = new File(activity.outputPath);
                        activity.outputPath = outputFile.getAbsolutePath();
                        activity.outputFileName = outputFile.getName();
                    }

                    // Each retry applies the same rename to the current path: song.mp3, then
                    // song_.mp3, song__.mp3 and so on. After 21 renames it stops and uses the last
                    // name even if that file exists.
                    if (outputFile.exists())
                    {
                        int counter = 0;
                        while (outputFile.exists())
                        {
                            activity.outputPath = (activity.outputPath.substring(0,
                                    activity.outputPath.lastIndexOf('.')) + "_" + suffix);

                            outputFile = new File(activity.outputPath);
                            activity.outputPath = outputFile.getAbsolutePath();
                            activity.outputFileName = outputFile.getName();
                            counter++;
                            if (counter > 20) {
                                break;
                            }
                        }
                        activity.convertFile(activity.inputFile, outputFile);
                        activity.showNotification("Conversion started", true, activity.outputPath);
                    } else {
                        activity.convertFile(activity.inputFile, outputFile);
                        activity.showNotification("Conversion started", true, activity.outputPath);
                    }
                }
            }
        }
    }
}
