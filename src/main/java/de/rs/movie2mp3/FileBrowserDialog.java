/*
 * Single-choice file browser dialog. changeDirectory loads the sorted names of the current
 * directory into entries, and createDialog builds an AlertDialog from them. The listener classes
 * act on the shared currentDir and entries fields: tapping a directory calls changeDirectory and
 * shows the dialog again, while chosen files and newly created folders go to the selection
 * callbacks.
 */
package de.rs.movie2mp3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileBrowserDialog {
	/**
	 * Log tag used by SelectCurrentClickListener.
	 */
	final String tag = getClass().getName();

	final Activity activity;
	File currentDir;

	/**
	 * Selection listeners get picked files and new folders; directory listeners get the current
	 * directory from the Select directory button.
	 */
	private CallbackList selectionListeners = new CallbackList();
	private CallbackList directoryListeners = new CallbackList();

	boolean allowDirectorySelect;
	/**
	 * Sorted names shown in the dialog; item click indexes refer to this array.
	 */
	String[] entries;

	public FileBrowserDialog(Activity activity, File startPath) {
		this.activity = activity;
		// Falls back to external storage when the start path does not exist.
		File mediaPath = startPath.exists() ? startPath : Environment
				.getExternalStorageDirectory();
		changeDirectory(mediaPath);
	}

	File resolveFile(String name) {
		// ".." resolves to the parent; on a root directory getParentFile returns null, but ".." is
		// only listed when a parent exists.
		return name.equals("..") ? currentDir.getParentFile() : new File(
				currentDir, name);
	}

	void notifySelected(File file) {
		// Each dispatch wraps the file in a new FileCallbackAdapter that is handed to every
		// registered callback.
		selectionListeners.dispatchTo(new FileCallbackAdapter(this, file));
	}

	final void notifyDirectoryChosen(File file) {
		directoryListeners.dispatchTo(new FileSelectionAdapter(this, file));
	}

	/**
	 * Only reloads the state; the caller must show a dialog again to display it.
	 */
	final void changeDirectory(File dir) {
		currentDir = dir;

		List<String> list = new ArrayList<String>();

		if (dir.exists()) {
			if (dir.getParentFile() != null) {
				// Roots get no ".." entry.
				list.add("..");
			}

			// DirectoryFilter decides which entries are listed. list returns null for an
			// unreadable directory; then only ".." is offered.
			String[] matchingFiles = dir.list(new DirectoryFilter(this));
			if (matchingFiles != null) {
				for (String file : matchingFiles) {
					list.add(file);
				}
			}
		}

		// Natural String order, so it is case-sensitive: "Zeta" sorts before "alpha".
		Collections.sort(list);
		// A directory that does not exist gives an empty list.
		entries = list.toArray(new String[] {});
	}

	public Dialog createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(currentDir.getPath());
		if (allowDirectorySelect) {
			builder.setPositiveButton("Select directory",
					new SelectCurrentClickListener(this));
		}
		// Each dialog gets new listener objects that share this browser's state.
		builder.setItems(entries, new DirectoryItemClickListener(this))
				.setPositiveButton("Create \n Directory",
						new CreateDirectoryClickListener(this))
				.setNeutralButton("Select \n Directory",
						new FolderDialogConfirmListener(this))
				.setNegativeButton("Cancel",
						new DialogDismissListener(this));
		// builder.show() already shows the dialog, so show() shows it a second time.
		return builder.show();
	}

	/**
	 * Callbacks run in the order they were added.
	 */
	public void addSelectionListener(FileCallback listener) {
		selectionListeners.add(listener);
	}

	/**
	 * Builds a fresh dialog from the current entries on every call.
	 */
	public void show() {
		Dialog dialog = createDialog();
		dialog.show();
	}
}
