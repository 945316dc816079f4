/*
 * Checkbox handler of the multi-select dialog. Tapping a directory moves into it and reopens the
 * dialog. Checking or unchecking a file adds its absolute path to the chooser's selectedPaths or
 * removes it.
 */
package de.rs.movie2mp3;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

class FileChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final FileMultiSelectDialog chooser;

	FileChoiceListener(final FileMultiSelectDialog parent) {
		this.chooser = parent;
	}

	/**
	 * hier wird die auswahl validiert 
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which,
			final boolean isChecked) {
		// which indexes the chooser's entries array that this dialog was built from.
		final String fileName = chooser.entries[which];

		/*
		 * eine datei / ordner auswahl wird hier vorgenommen
		 */

		final File sel = chooser.resolveFile(fileName);
		final String selA = sel.getAbsolutePath();

		// Directories are never added by a tap; they are entered instead, and directory selection
		// is done by long click.
		if (sel.isDirectory()) {
			chooser.loadDirectory(sel);
			dialog.cancel();
			dialog.dismiss();
			((AlertDialog) dialog).getListView().setFastScrollEnabled(true);

			// The new dialog's checkboxes are taken again from selectedPaths, so file choices made
			// in other folders stay checked.
			chooser.show();
		}
		// Directories fall through here and leave selectedPaths unchanged.
		if (isChecked) {
			if (!sel.isDirectory()) {
				chooser.selectedPaths.add(selA);
			}
		} else {
			if (chooser.selectedPaths.contains(selA)) {
				if (!sel.isDirectory()) {
					chooser.selectedPaths.remove(selA);
				}
			}
		}

	}
}
