/*
 * Tracks one ffmpeg conversion by reading its text output. It first scans up to about a hundred
 * lines for the "Duration:" field to get the length in seconds. It then turns each "time=" stamp
 * into a percentage for the progress bar and the notification. When the output ends or a stamp
 * reaches the duration, it reports the created file, releases the slot in activeConversions that
 * ConversionRunnable waits on, starts a media scan and, if the preference is set, deletes the
 * source.
 */
package de.rs.movie2mp3;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ConversionProgressThread extends Thread
{
    private final File file;
    final MainActivity activity;
    private final String path;
    private final String outputFileName;
    private final InputStream inputStream;

    ConversionProgressThread(MainActivity activity, File file)
    {
        this.activity = activity;
        this.file = file;
        // Output path, name and ffmpeg's output are captured here, before the thread starts,
        // because ConversionRunnable overwrites these activity fields for the next file.
        this.path = activity.outputPath;
        this.outputFileName = activity.outputFileName;
        this.inputStream = activity.inputStream;
    }

    @Override
    public void run()
    {
        ProgressBar progressBar = activity.findViewById(R.id.progressBar1);
        File outFile = new File(path);
        int progress = 0;

        BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        // The lookbehind takes the text after "Duration: " up to the next comma, e.g.
        // "00:02:00.00" from "Duration: 00:02:00.00, start".
        Pattern p = Pattern.compile("(?<=Duration: )[^,]*");
        int i = 0;
        try
        {
            Matcher matcher;
            do
            {
                line = buf.readLine();
                // Gives up after 101 lines; then line may be null or lack a duration, and parsing
                // below throws into the outer catch, which reports the conversion as failed.
                if ((line == null) || (i > 100)) {
                    break;
                }
                matcher = p.matcher(line);
                i++;
            } while (!matcher.find());
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        try
        {
            line.replaceAll("[A-Z]", "");
            line.replaceAll("[a-z]", "");
            // Removing spaces turns the example into "Duration:00:02:00.00,start:...", so the
            // split below yields the time fields at indexes 1 to 3.
            line = line.replaceAll(" ", "");

            // the whole line is split, so index 1 holds hours, index 2 minutes and index 3 the
            // seconds followed by the rest of the line, e.g. "25.10,start"
            String[] duration = line.split(":");
            // With the example, 0*3600 + 2*60 + 0.00 gives durationInSec 120.0.
            int timeInSeconds = Integer.parseInt(duration[1]) * 3600;
            timeInSeconds += Integer.parseInt(duration[2]) * 60;
            double durationInSec = timeInSeconds + Double.parseDouble(duration[3].split(",")[0]);

            // Progress lines carry e.g. "time=00:01:30.00". The lookbehind takes the digits,
            // colons and dots that follow.
            p = Pattern.compile("(?<=time=)[\\d:.]*");
            String scanningAnswer = "";
            double scanningTime = 0.0D;
            try {
                while (true) {
                    // The loop stops at the end of the output or once a stamp reaches the
                    // duration. A stamp of 90.0 against 120.0 keeps it going and gives progress
                    // (int)(90.0/120.0*100) = 75.
                    if (((scanningAnswer = buf.readLine()) == null) || 
                            (!(scanningTime < durationInSec)))
                        break;
                    Matcher matcher = p.matcher(scanningAnswer);
                    if (matcher.find()) {
                        String timeString = matcher.group(0);
                        String[] timeArray = timeString.split(":");
                        scanningTime = Integer.parseInt(timeArray[0]) * 3600;
                        scanningTime += Integer.parseInt(timeArray[1]) * 60;
                        scanningTime += Double.parseDouble(timeArray[2]);
                        progress = (int)(scanningTime / durationInSec * 100.0D);
                        progressBar.setProgress(progress);

                        // currentFileName is written by every running conversion, so it is set
                        // again right before each posted status update.
                        activity.currentFileName = outputFileName;
                        activity.uiHandler.post(activity.convertingStatusTask);
                        activity.notificationBuilder.setProgress(100, progress, false);
                        activity.showNotification("Conversion started", true, outputFileName);
                        try {
                            // Pausing a second after each stamp limits the bar and the
                            // notification to about one update per second.
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // A malformed stamp ends tracking early, but the code still goes on to report the
                // file as created.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            activity.createdFilePath = path;
            activity.uiHandler.post(activity.fileCreatedTask);
            activity.showNotification("Conversion finished", false, path);

            // Releases the slot ConversionRunnable claimed for this file, so its wait loop can
            // start the next one.
            activity.activeConversions--;

            Context context = App.getAppContext();
            // A final progress below 90, such as the 75 above, is reported as an incomplete
            // source, but the file is kept and announced.
            if (progress < 90) {
                activity.showToast("Sourcefile not complete - File Created:" + path);
            } else {
                activity.showToast("File created:" + path);
            }

            SharedPreferences customSharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
            boolean deleteVideo = customSharedPreference.getBoolean("deleteVideo_Value", false);

            MediaScannerConnection.scanFile(activity, new String[] { outFile.getAbsolutePath() }, null, 
                    new MediaScanCompletedListener(this));
            if (deleteVideo)
            {
                file.delete();
            }
        }
        catch (Exception ex) {
            activity.activeConversions--;
            activity.showToast("Conversion failed:" + path);
        }
    }
}
