package de.rs.movie2mp3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Multi-select file chooser dialog. Selected absolute paths are collected in selectedPaths and
 * handed to the registered FileListListeners.
 */
public class FileMultiSelectDialog {
	private final String tag = getClass().getName();

	private final Activity activity;
	File currentDir;
	final ArrayList selectedPaths = new ArrayList();

	private ObserverList listeners = new ObserverList();
	private ObserverList pendingListeners = new ObserverList();

	boolean dirOnly;
	String[] entries;

	String mp4Filter;
	String flvFilter;
	String threeGpFilter;
	String mkvFilter;
	String webmFilter;
	String aviFilter;
	String flacFilter;
	String mp3Filter;
	String m4aFilter;
	String wavFilter;
	String aacFilter;

	/**
	 * @param activity
	 *            - der akutelle activititcontext
	 * @param startPath
	 *            - root des dateibaums ab dem alles zu sehen ist
	 * @param mp4Filter
	 *            - dateiendung die ausgewählt werden kann
	 * @param flvFilter
	 *            - dateiendung die ausgewählt werden kann
	 * @param aviFilter
	 *            - dateiendung die ausgewählt werden kann
	 * @param threeGpFilter
	 *            - dateiendung die ausgewählt werden kann
	 * @param webmFilter
	 *            - dateiendung die ausgewählt werden kann
	 * @param mp3Filter
	 *            - dateiendung die ausgewählt werden kann
	 * @param mkvFilter
	 *            - dateiendung die ausgewählt werden kann
	 * @param flacFilter
	 *            - dateiendung die ausgewählt werden kann
	 * @param m4aFilter
	 *            - dateiendung die ausgewählt werden kann
	 * @param wavFilter
	 *            - dateiendung die ausgewählt werden kann
	 * @param aacFilter
	 *            - dateiendung die ausgewählt werden kann
	 */
	public FileMultiSelectDialog(final Activity activity, final File startPath,
			final String mp4Filter, final String flvFilter,
			final String aviFilter, final String threeGpFilter,
			final String webmFilter, final String mp3Filter,
			final String mkvFilter, final String flacFilter,
			final String m4aFilter, final String wavFilter, String aacFilter) {
		this.activity = activity;
		// Falls back to external storage when the start path does not exist.
		final File mediaPath = startPath.exists() ? startPath : Environment
				.getExternalStorageDirectory();

		// The setters store the caller's filters in lower case.
		setMp4Filter(mp4Filter);
		setFlvFilter(flvFilter);
		setThreeGpFilter(threeGpFilter);
		setAviFilter(aviFilter);
		setWebmFilter(webmFilter);
		setMp3Filter(mp3Filter);
		setMkvFilter(mkvFilter);
		setM4aFilter(m4aFilter);
		setFlacFilter(flacFilter);
		setWavFilter(wavFilter);
		setAacFilter(aacFilter);

		// Must run after the filters are set, because the ExtensionFilter reads the filter fields
		// while listing.
		loadDirectory(mediaPath);

		selectedPaths.clear();
	}

	/**
	 * liest die passenden einträge des directorys ein
	 * 
	 * @param dir
	 */

	void loadDirectory(final File dir) {
		this.currentDir = dir;

		final List<String> list = new ArrayList<String>();

		if (dir.exists()) {
			// ".." is offered everywhere except at the file system root.
			if (dir.getParentFile() != null) {
				list.add("..");
			}

			// list returns null if the directory cannot be read; then only ".." is offered.
			final String[] matchingFiles = dir
					.list(new ExtensionFilter(this));
			if (matchingFiles != null) {
				for (final String file : matchingFiles) {
					list.add(file);
				}
			}
		}

		// The list is sorted by plain string order, so ".." comes before names that start with
		// letters or digits.
		Collections.sort(list);

		entries = list.toArray(new String[] {});
	}

	/**
	 * aktion nachdem ein directory gewählt wurde
	 * 
	 * @param files
	 */
	void dispatchSelection(final String[] files) {
		listeners.forEachItem(new FileListTask(this, files));
	}

	private void setAacFilter(final String aacFilter) {
		this.aacFilter = aacFilter == null ? aacFilter : aacFilter
				.toLowerCase();
	}

	private void setWavFilter(final String wavFilter) {
		this.wavFilter = wavFilter == null ? wavFilter : wavFilter
				.toLowerCase();
	}

	private void setFlacFilter(final String flacFilter) {
		this.flacFilter = flacFilter == null ? flacFilter : flacFilter
				.toLowerCase();
	}

	private void setM4aFilter(final String m4aFilter) {
		this.m4aFilter = m4aFilter == null ? m4aFilter : m4aFilter
				.toLowerCase();
	}

	/**
	 * ".." resolves to the parent of the current directory; every other name resolves as a child
	 * of it.
	 */
	final File resolveFile(final String name) {
		return name.equals("..") ? currentDir.getParentFile() : new File(
				currentDir, name);
	}

	/**
	 * gibt einen dialog zur verfügung mit den daten die er benötigt um ein
	 * directory zu öffnen
	 * 
	 * @return
	 */
	public Dialog createDialog() {
		String[] selectedPathsArray = (String[]) selectedPaths
				.toArray(new String[selectedPaths.size()]);
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Select Files (long click for Folder)");
		boolean[] selIt = new boolean[entries.length];

		// Marks an entry as checked when its path in the current directory is a selected path.
		for (int i = 0; i < selectedPathsArray.length; i++) {
			for (int j = 0; j < entries.length; j++) {
				if (!selIt[j])
					selIt[j] = selectedPathsArray[i].equals(new File(currentDir,
							entries[j]).getAbsolutePath());
			}
		}

		builder.setMultiChoiceItems(entries, selIt, new FileChoiceListener(
				this));

		builder.setPositiveButton("Select \n Files ",
				new SelectFilesClickListener(this))
				.setNeutralButton("Select \n Directory",
						new SelectDirectoryClickListener(this))
				.setNegativeButton("Cancel", new CancelSelectionClickListener(this));

		final AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DialogShowListener(this));
		// The dialog is already shown here, so show() shows the same dialog a second time.
		dialog.show();

		return dialog;
	}

	/**
	 *fügt eine file listener hinzu 
	 */
	public void addFileListener(final FileListListener listener) {
		listeners.add(listener);
	}

	/**
	 *darstellen des filebrowser dialogs 
	 */
	public void show() {
		final Dialog dialog = createDialog();
		dialog.show();
	}

	/**
	 *filter einstellung für mp4 dateien
	 * 
	 * @param mp4Filter
	 */
	public void setMp4Filter(final String mp4Filter) {
		this.mp4Filter = mp4Filter == null ? mp4Filter : mp4Filter
				.toLowerCase();
	}

	/**
	 *filter einstellung für flv dateien
	 * 
	 * @param flvFilter
	 */
	public void setFlvFilter(final String flvFilter) {
		this.flvFilter = flvFilter == null ? flvFilter : flvFilter
				.toLowerCase();
	}

	/**
	 *filter einstellung für 3gp dateien
	 * 
	 * @param threeGpFilter
	 */
	public void setThreeGpFilter(final String threeGpFilter) {
		this.threeGpFilter = threeGpFilter == null ? threeGpFilter
				: threeGpFilter.toLowerCase();
	}

	/**
	 *filter einstellung für webm dateien
	 * 
	 * @param webmFilter
	 */
	public void setWebmFilter(final String webmFilter) {
		this.webmFilter = webmFilter == null ? webmFilter : webmFilter
				.toLowerCase();
	}

	/**
	 *filter einstellung für avi dateien
	 * 
	 * @param aviFilter
	 */
	public void setAviFilter(final String aviFilter) {
		this.aviFilter = aviFilter == null ? aviFilter : aviFilter.toLowerCase();
	}

	/**
	 *filter einstellung für mp3 dateien
	 * 
	 * @param mp3Filter
	 */
	public void setMp3Filter(final String mp3Filter) {
		this.mp3Filter = mp3Filter == null ? mp3Filter : mp3Filter
				.toLowerCase();
	}

	/**
	 *filter einstellung für mkv dateien
	 * 
	 * @param mkvFilter
	 */
	public void setMkvFilter(final String mkvFilter) {
		this.mkvFilter = mkvFilter == null ? mkvFilter : mkvFilter.toLowerCase();
	}
}
