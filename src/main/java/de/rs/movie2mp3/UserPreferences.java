/*
 * Settings screen for the start folder, output folder, output toggle, delete-video option and
 * number of parallel conversions. onCreate binds the views and registers folder-selection and
 * text-change listeners, then loadPreferences fills the widgets from the default shared
 * preferences, the store MainActivity reads. Nothing is written until save runs, which commits the
 * values synchronously and confirms with a toast. Folder choices come back through the two
 * FileBrowserDialog instances and their selection callbacks, which run separately from save.
 */
package de.rs.movie2mp3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;

public class UserPreferences extends Activity {

    Button startFolderButton;
    Button outputFolderButton;
    CheckBox deleteVideoCheckBox;
    ToggleButton outputToggle;
    EditText maxParallelEditText;
    /**
     * Not read from the text field in save. It keeps whatever value was last assigned to it, and
     * save stores it only when positive.
     */
    int maxParallel;
    /**
     * Button-label updaters, posted after a folder dialog opens.
     */
    final Runnable selectFolderTask = new StartFolderButtonUpdater(this);
    final Runnable selectOutputFolderTask = new OutputFolderButtonUpdater(this);
    String defaultStartDirectory = Environment.getExternalStorageDirectory()
            + "//DIR//";
    String defaultOutputDirectory = Environment.getExternalStorageDirectory()
            + "//DIR//";
    File defaultStartFolder = new File(Environment.getExternalStorageDirectory()
            + "//DIR//");
    /**
     * Constructed during field initialization with this activity, before onCreate has run.
     */
    FileBrowserDialog startFolderChooser = new FileBrowserDialog(this,
            defaultStartFolder);
    File startDirectoryFile = new File(Environment.getExternalStorageDirectory()
            + "//DIR//");
    File outputDirectoryFile = new File(
            Environment.getExternalStorageDirectory() + "//DIR//");
    /**
     * Starts at the same folder as the start-folder chooser, not at the stored output folder.
     */
    FileBrowserDialog outputFolderChooser = new FileBrowserDialog(this,
            defaultStartFolder);
    final Handler uiHandler = new Handler();

    /**
     * Load the preferences
     */
    private void loadPreferences() {

        // Defaults match MainActivity's: maxParallel 2 and the same default start path, so unset
        // keys look identical on both screens.
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        boolean outputToggleValue = settings.getBoolean("outputToggle_Value", false);
        String startDirectoryValue = settings.getString("startDirectory_Value",
                defaultStartDirectory);
        String outputDirectoryValue = settings.getString("outputDirectory_Value",
                defaultOutputDirectory);
        int maxParallelValue = settings.getInt("maxParallel_Value", 2);
        boolean deleteVideoSetting = settings.getBoolean("deleteVideo_Value", false);


        maxParallelEditText.setText(String.valueOf(maxParallelValue));

        // These fields are what save writes back, so without a new selection, saving stores the
        // loaded paths unchanged.
        startDirectoryFile = new File(startDirectoryValue);
        outputDirectoryFile = new File(outputDirectoryValue);

        startFolderButton.setText("Click to select start folder. Current: "
                + startDirectoryValue);
        outputFolderButton.setText("Click to select output folder. Current: "
                + outputDirectoryValue);
        // Both checks can only turn a widget on. A stored false leaves an already-checked widget
        // checked.
        if (outputToggleValue && !outputToggle.isChecked()) {
            outputToggle.toggle();
        }

        if (deleteVideoSetting && !deleteVideoCheckBox.isChecked()) {
            deleteVideoCheckBox.toggle();
        }

    }

    /**
     * Put a saved preference
     */
    private void putPreference(String key, int value) {
        // Each overload commits synchronously, so MainActivity sees the new value as soon as save
        // returns.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void putPreference(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void putPreference(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The views must be found before the listeners are added and before loadPreferences, which
     * writes to all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        ((App) getApplication()).getTracker(TrackerType.APP_TRACKER);
        startFolderButton = findViewById(R.id.button9);
        outputFolderButton = findViewById(R.id.button11);
        outputToggle = findViewById(R.id.toggleButton2);
        deleteVideoCheckBox = findViewById(R.id.checkBox1);
        maxParallelEditText = findViewById(R.id.editText5);
        startFolderChooser.addSelectionListener(new StartFolderSelectedCallback(this));

        outputFolderChooser.addSelectionListener(new OutputFolderSelectedCallback(this));
        maxParallelEditText.addTextChangedListener(new ThreadCountWatcher(this));
        // Runs last, after the text watcher is attached, so setting the parallel-count text here
        // also reaches that watcher.
        loadPreferences();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop for analytics screen tracking.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Button handler that writes all settings to shared preferences.
     */
    public void save(View v) {
        // An empty field saves the default of 2.
        if (maxParallelEditText.getText().toString().equals("")) {
            maxParallel = 2;
        }

        // Zero or a negative value is not written, so the previously stored limit stays in effect.
        if (maxParallel > 0) {
            putPreference("maxParallel_Value", maxParallel);
        }


        putPreference("startDirectory_Value",
                startDirectoryFile.getAbsolutePath());
        putPreference("outputDirectory_Value",
                outputDirectoryFile.getAbsolutePath());

        // The toggle and checkbox states are stored directly as true or false.
        if (outputToggle.isChecked()) {
            putPreference("outputToggle_Value", true);
        } else {
            putPreference("outputToggle_Value", false);
        }
        if (deleteVideoCheckBox.isChecked()) {
            putPreference("deleteVideo_Value", true);
        } else {
            putPreference("deleteVideo_Value", false);
        }

        Toast.makeText(this, "Preferences saved", Toast.LENGTH_LONG).show();

    }

    /**
     * The button label update is queued and runs after this handler returns.
     */
    public void selectFolder(View view) {
        startFolderChooser.createDialog();
        uiHandler.post(selectFolderTask);
    }

    public void selectOutputFolder(View view) {
        outputFolderChooser.createDialog();
        uiHandler.post(selectOutputFolderTask);
    }
}
