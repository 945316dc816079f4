/*
 * Main screen of a converter that runs a bundled ffmpeg binary. onCreate binds the checkboxes,
 * restores encoder settings from shared preferences, and sets up a multi-select file dialog and an
 * interstitial ad. When the launching intent carries an existing file path, it converts that file
 * at once with audio-only settings. EncodeVideo instead hands the selected files to a
 * ConversionRunnable on a background thread. Background work reaches the UI through showToast and
 * the Runnables posted to uiHandler, which read fields such as selectedFileCount and
 * currentFileName at the moment they run.
 */
package de.rs.movie2mp3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    public String ffmpegExecutablePath;
    /**
     * Per-activity counter, separate from App.activeConversions. EncodeVideo resets it to 0 and
     * convertFile decrements it when encode rejects the input.
     */
    int activeConversions;
    /**
     * Holds the converter's output stream, set in convertFile just before a
     * ConversionProgressThread starts.
     */
    InputStream inputStream;
    String startDirectory;
    File startDirectoryFile;
    SharedPreferences preferences;
    String outputPath;
    String createdFilePath;
    String outputFileName;
    String currentFileName;
    SeekBar volumeSeekBar;
    ToggleButton volumeToggle;
    /**
     * Null means nothing has been chosen yet; EncodeVideo refuses to start in that case.
     */
    String[] selectedFiles;
    Spinner videoResolutionSpinner;
    CheckBox videoCheckBox;
    CheckBox audioCheckBox;
    Spinner audioBitrateSpinner;
    Spinner videoFormatSpinner;
    Spinner samplingRateSpinner;
    Spinner audioFormatSpinner;
    /**
     * Kept as a String because it is only concatenated into the button label by
     * UpdateFileCountRunnable.
     */
    String selectedFileCount;
    InterstitialAd interstitialAd;
    /**
     * Each of these UI updaters reads activity fields when it runs, not when it is created, so
     * they can be posted again after the fields change.
     */
    final Runnable updateFileCountTask = new UpdateFileCountRunnable(this);
    final Runnable convertingStatusTask = new ConvertingStatusRunnable(this);
    final Runnable fileCreatedTask = new FileCreatedRunnable(this);
    /**
     * Absolute paths of matching media files, appended by collectMediaFiles.
     */
    public List foundFiles = new ArrayList();
    /**
     * The same id is used to post the notification and is passed to ProgressNotification, which
     * cancels it by this id.
     */
    private int notificationId = 111;
    private NotificationManager notificationManager;
    /**
     * One shared builder. convertFile sets its progress bar and showNotification sets its texts,
     * so values set earlier carry over into later notifications.
     */
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
    private String ffmpegInstallDir;
    private String intentExtraKey = "";
    /**
     * Defaults to the external storage root. onCreate replaces it with the path taken from the
     * launching intent.
     */
    File inputFile = new File("" + Environment.getExternalStorageDirectory());
    Context context;
    /**
     * Created during construction on the main thread, so posted Runnables run on the UI thread.
     */
    final Handler uiHandler = new Handler();
    FileMultiSelectDialog fileBrowser;

    /**
     * Each overload writes one key to the default shared preferences and commits synchronously, so
     * a following read of the same key already sees the value.
     */
    void putPreference(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    void putPreference(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit();
        editor.putString(key, value);
        editor.commit();
    }

    void putPreference(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /** Where the extension of the path's file name starts, or the path's length without one. */
    static int extensionStart(String path) {
        // Example: for "/x/clip.mkv" the last dot is at 7 and the last slash at 2, so 7 is
        // returned.
        int dot = path.lastIndexOf('.');
        // A dot before the last slash, or no dot at all (-1), gives the full length. For
        // "/a.b/clip" the dot at 2 precedes the slash at 4, so the result is 9.
        return dot > path.lastIndexOf('/') ? dot : path.length();
    }

    /**
     * Pushes the stored settings into the widgets. The defaults are audio on, video off, audio
     * bitrate index 2 and volume "50".
     */
    private void restoreSettings() {
        boolean audio = preferences.getBoolean("enableAudio_value", true);
        boolean video = preferences.getBoolean("enableVideo_value", false);

        // Writes a checkbox only when it differs from the stored value, which avoids triggering
        // the check listeners for no change.
        if (videoCheckBox.isChecked() != video) {
            videoCheckBox.setChecked(video);
        }
        if (audioCheckBox.isChecked() != audio) {
            audioCheckBox.setChecked(audio);
        }
        // Spinner positions are restored only for the enabled streams, so a disabled stream keeps
        // whatever selection its spinner had.
        if (videoCheckBox.isChecked()) {
            int selectedFormat = preferences.getInt("videoFormat_value", 0);
            videoFormatSpinner.setSelection(selectedFormat);
            int videoResolution = preferences
                    .getInt("videoResolution_value", 0);
            videoResolutionSpinner.setSelection(videoResolution);
        }
        if (audioCheckBox.isChecked()) {
            int audioFormatSetting = preferences.getInt("audioFormat_value", 0);
            audioFormatSpinner.setSelection(audioFormatSetting);
            int audioBitrateSetting = preferences.getInt(
                    "audioBitrate_value", 2);
            audioBitrateSpinner.setSelection(audioBitrateSetting);

            int samplingRate = preferences.getInt("samplingRate_value", 0);
            samplingRateSpinner.setSelection(samplingRate);
            audioBitrateSpinner.setSelection(audioBitrateSetting);
            boolean volumeToggleValue = preferences.getBoolean(
                    "volumeToggle_Value", false);

            // The volume is stored as a String and parsed here. A non-numeric stored value would
            // throw NumberFormatException out of onCreate.
            String seekBarVolumeSetting = preferences.getString(
                    "seekBarVolume_Value", "50");
            // This can only switch the toggle on. A stored false leaves an already-checked toggle
            // checked.
            if (volumeToggleValue && !volumeToggle.isChecked()) {
                volumeToggle.toggle();
            }

            volumeSeekBar.setProgress(Integer.parseInt(seekBarVolumeSetting));

        }
    }

    /**
     * Must run before restoreSettings, which dereferences both checkbox fields assigned here.
     */
    private void bindCheckBoxes() {
        videoCheckBox = findViewById(R.id.checkBoxEnableVideo);
        videoCheckBox.setOnCheckedChangeListener(new VideoToggleListener(this));
        audioCheckBox = findViewById(R.id.checkBoxEnableAudio);
        audioCheckBox.setOnCheckedChangeListener(new AudioToggleListener(this));
    }

    /**
     * Copies an ffmpeg executable from raw resources into the app's private files directory and
     * marks it executable.
     */
    private void installFfmpeg() {
        File executableFile = new File(getFilesDir(), "/ffmpeg");
        ffmpegInstallDir = executableFile.toString();
        Log.d("MainActivity", "ffmpeg install path: " + ffmpegInstallDir);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The non-short-circuit | evaluates both tests. Installation runs when the flag has never
        // been set or when the file is gone.
        if (!preferences.getBoolean("updatedFFMPEG", false) | !executableFile.exists()) {

            try {
                executableFile.createNewFile();
            } catch (IOException e) {
                Log.e("MainActivity", "Failed to create new file!", e);
            }
            // The flag is recorded before the copy. If the copy fails, only a missing file will
            // trigger the next attempt.
            putPreference("updatedFFMPEG", true);

            // The resource to copy is chosen by matching substrings of the JVM's os.arch property.
            String deviceCPU = System.getProperty("os.arch");
            if (deviceCPU.contains("") | deviceCPU.contains("")) {
                AssetCopier.copyRawResource(this, R.raw.ffmpegn, executableFile);
            } else if (deviceCPU.contains("arch64") | deviceCPU.contains("")) {
                AssetCopier.copyRawResource(this, R.raw.ffmpeg,
                        executableFile);
            } else {
                AssetCopier.copyRawResource(this, R.raw.ffmpeg,
                        executableFile);
            }

            showToast("Initializing FFMPEG binary");
            // Only this branch assigns ffmpegExecutablePath. A call that finds the binary already
            // installed leaves the field as it was.
            executableFile.setExecutable(true);
            ffmpegExecutablePath = executableFile.getAbsolutePath();
        }

    }

    /**
     * Button handler. It makes sure ffmpeg is installed, then starts the batch conversion off the
     * UI thread with the stored parallel limit, which defaults to 2.
     */
    public void EncodeVideo(View view) {
        installFfmpeg();
        // Resets the count on every start, so the background run begins from zero.
        activeConversions = 0;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int maxParallel = settings.getInt("maxParallel_Value", 2);

        if (selectedFiles == null) {
            showToast("Please select File to convert");
        } else {
            Thread convertThread = new Thread(new ConversionRunnable(this, maxParallel,settings));
            convertThread.start();
        }
    }

    /**
     * Walks dir depth-first and collects files whose extension matches the accepted list. The
     * tests ignore case, so "MKV" matches "mkv".
     */
    public void collectMediaFiles(File dir) {
        File[] files = dir.listFiles();
        // An unreadable directory gives null and adds nothing.
        for (int i = 0; files != null && i < files.length; i++) {

            if (!files[i].isFile()) {
                // Recurses only into entries that list as directories, so unreadable
                // subdirectories are skipped silently.
                if (files[i].getAbsoluteFile().listFiles() != null) {
                    collectMediaFiles(files[i].getAbsoluteFile());
                }
            } else {
                // With no dot, index is -1 and the whole name is compared. For "movie.MKV" the
                // extension is "MKV", which matches "mkv".
                int index = files[i].getName().lastIndexOf(".");
                String fileExtension = files[i].getName().substring(index + 1,
                        files[i].getName().length());
                if (fileExtension.equalsIgnoreCase("")
                        || fileExtension.equalsIgnoreCase("")
                        || fileExtension.equalsIgnoreCase("")
                        || fileExtension.equalsIgnoreCase("avi")
                        || fileExtension.equalsIgnoreCase("")
                        || fileExtension.equalsIgnoreCase("mkv")
                        || fileExtension.equalsIgnoreCase("")) {
                    // Paths are appended without checking for duplicates, so scanning the same
                    // tree twice lists its files twice.
                    foundFiles.add(files[i].getAbsolutePath());
                }
            }

        }
    }

    /**
     * Converts one file with MediaConverter. Before encoding it may post an ad, and after encode
     * it routes the outcome by exception type.
     */
    public void convertFile(File sourceFile, File targetFile) {
        MediaConverter mediaConverter = new MediaConverter(new FfmpegBinaryLocator(
                context));
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Counts conversions across launches in preferences. From the fourth call onward, a
            // Math.random() value of 0.33 or less (about one in three) posts AdLoadRunnable to the
            // main looper.
            int runCounter = pref.getInt("runConversions", 0);
            runCounter++;
            putPreference("runConversions", runCounter);
            if (runCounter > 3) {
                double random = Math.random();
                if (random <= 0.33) {
                    new Handler(Looper.getMainLooper()).post(new AdLoadRunnable(this));

                }
            }
        } catch (Exception e) {
        }

        try {
            mediaConverter.encode(sourceFile, targetFile, null);
        } catch (IllegalArgumentException e) {
            showToast("Illegal Argument");
            e.printStackTrace();
            // Each rejected input decrements the counter that EncodeVideo reset.
            activeConversions--;
        } catch (WrongInputException e) {
            // WrongInputException extends ConversionException, so it must be caught before the
            // superclass; Java rejects the reverse order.
            showToast("Wrong Input");
            e.printStackTrace();
            activeConversions--;
        } catch (ConversionException e) {
            // The ConversionException path is where this code reads the converter's output and
            // starts progress tracking for sourceFile.
            showToast("Conversion Started");
            try {
                inputStream = mediaConverter.getInputStream();
                // Resets the shared notification's progress bar to 0 of 100 before the progress
                // thread starts reporting.
                notificationBuilder.setProgress(100, 0, false);
                ConversionProgressThread progressThread = new ConversionProgressThread(this, sourceFile);
                progressThread.start();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Posts or replaces the single notification under notificationId. Both branches set the same
     * content text.
     */
    @SuppressLint("NewApi")
    protected void showNotification(String title, boolean progress, String content) {

        notificationBuilder.setContentTitle(title);
        if (progress) {

            notificationBuilder.setContentText(content);

        } else {
            notificationBuilder.setContentText(content);
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);

        // Tapping the notification opens ProgressNotification with the id as an extra.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0,
                new Intent(this, ProgressNotification.class)
                        .putExtra("notificationId", notificationId),
                PendingIntent.FLAG_UPDATE_CURRENT));

        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);


        // Reusing the fixed id replaces any earlier notification from this activity instead of
        // adding a new one.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Safe to call from worker threads, because the toast is shown through runOnUiThread.
     */
    public void showToast(final String toastText) {
        this.runOnUiThread(new ToastRunnable(this, toastText));
    }

    public void openAbout() {
        Intent aboutIntent = new Intent(this, About.class);
        startActivity(aboutIntent);
    }

    /**
     * Opens a web page in a separate task. Any failure, such as having no activity to handle
     * ACTION_VIEW, is swallowed.
     */
    public void openWebsite() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse(""));

            int intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

            // NO_HISTORY keeps the browser activity off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as its own recents entry.
            intent.addFlags(intentFlags);
            startActivity(intent);
        } catch (Exception e) {
        }

    }

    public void openSettings() {
        Intent preferencesIntent = new Intent(this, UserPreferences.class);
        startActivity(preferencesIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The layout may lack a toolbar, in which case the default action bar stays.
        if (toolbar != null) {
            setActionBar(toolbar);
        }
        // context must be set before any preference lookups or installFfmpeg, which read through
        // it.
        context = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        bindCheckBoxes();
        restoreSettings();
        // Falls back to the same default path that UserPreferences uses.
        startDirectory = preferences.getString("startDirectory_Value",
                Environment.getExternalStorageDirectory() + "//DIR//");
        startDirectoryFile = new File(startDirectory);

        // The constructor and the setters below configure which file types the dialog offers; the
        // setters run after construction and overwrite the values given to the constructor.
        fileBrowser = new FileMultiSelectDialog(this, startDirectoryFile, "",
                "", "", ".avi", "", "",
                ".mkv", ".flac", "", ".wav", "");

        ((App) getApplication()).getTracker(TrackerType.APP_TRACKER);

        fileBrowser.setMp4Filter("");
        fileBrowser.setFlvFilter("");
        fileBrowser.setThreeGpFilter("");
        fileBrowser.setAviFilter(".avi");
        fileBrowser.setWebmFilter("");
        fileBrowser.setMp3Filter("");
        fileBrowser.setMkvFilter(".mkv");
        // PathListCollector receives the user's file choices from the dialog.
        fileBrowser.addFileListener(new PathListCollector(this));
        // Ad setup failures are ignored so the screen still opens without an ad.
        try {
            this.interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("");
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
        } catch (Exception e) {

        }
        Intent intent = getIntent();


        // Without this extra the activity stays an ordinary screen and onCreate ends here.
        String input = intent.getStringExtra(intentExtraKey);
        if (input == null) {
            return;
        }

        File mFilePath = new File(input);

        if (!mFilePath.exists()) {
            return;
        } else {
            // An external launch forces audio-only output in preferences, then reloads the widgets
            // so they show those settings.
            installFfmpeg();
            putPreference("enableVideo_value", false);

            putPreference("enableAudio_value", true);

            putPreference("audioFormat_value", 0);

            restoreSettings();

            inputFile = new File(input);
            uiHandler.post(updateFileCountTask);
            // The output path is the input path with its extension removed; for "/x/clip.mkv" that
            // leaves "/x/clip" before the suffix is appended.
            String outputPathTemp = input.substring(0, extensionStart(input));
            outputPath = outputPathTemp + "";
            File targetFile = new File(outputPath);
            outputFileName = targetFile.getName();
            // An existing target file stops the conversion with a toast, so existing output is not
            // overwritten.
            if (targetFile.exists()) {
                Toast.makeText(this, "File already exists - please delete before encoding",
                        Toast.LENGTH_LONG).show();
                return;
            }

            // convertFile runs on the UI thread here, and the notification is posted after it
            // returns.
            convertFile(inputFile, targetFile);

            showNotification("Encoding started", true,
                    outputPath);


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled item returns true to consume the event; unknown ids go to the superclass.
        if (id == R.id.action_settings) {
            openSettings();
            return true;
        } else if (id == R.id.about) {
            openAbout();
            return true;
        } else if (id == R.id.getAutotagger) {
            openWebsite();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees the visible span of the
        // screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * The label update is queued on uiHandler, so it runs after this click handler returns.
     */
    public void selectFile(View view) {
        fileBrowser.createDialog();
        uiHandler.post(updateFileCountTask);
    }

}
