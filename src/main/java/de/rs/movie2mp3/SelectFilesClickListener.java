/*
 * Select Files button of the multi-select dialog: it delivers every collected path to the file
 * listeners.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;

class SelectFilesClickListener implements DialogInterface.OnClickListener {
	final FileMultiSelectDialog chooser;

	SelectFilesClickListener(final FileMultiSelectDialog parent) {
		this.chooser = parent;
	}

	/**
	 * unten an button ausgewählte dateien übernehmen
	 */

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Paths come in the order they were selected, and directories picked by long click are
		// included; with nothing selected the array is empty.
		chooser.dispatchSelection((String[]) chooser.selectedPaths
				.toArray(new String[chooser.selectedPaths.size()]));
	}
}
