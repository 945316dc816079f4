/*
 * Item tap handler of the file browser. A directory is entered and the dialog is rebuilt for it; a
 * file is reported to the selection listeners.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;

import java.io.File;

class DirectoryItemClickListener implements DialogInterface.OnClickListener {
	final FileBrowserDialog browser;

	DirectoryItemClickListener(final FileBrowserDialog parent) {
		this.browser = parent;
	}

	/**
	 * eine datei / ordner auswahl wird hier vorgenommen
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// which is the index of the tapped row in entries, the array the dialog was built from.
		final String fileName = browser.entries[which];
		// The ".." entry resolves to the parent directory.
		final File sel = browser.resolveFile(fileName);
		if (sel.isDirectory()) {
			// Reloads entries first, then closes this dialog and opens a new one that lists the
			// new directory.
			browser.changeDirectory(sel);
			dialog.cancel();
			dialog.dismiss();
			browser.show();
		} else {
			// The dialog stays open after a file is reported.
			browser.notifySelected(sel);
		}
	}
}
