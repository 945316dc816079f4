/*
 * Select Directory button of the multi-select dialog: it delivers the directory being shown
 * instead of the checked items.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;

class SelectDirectoryClickListener implements DialogInterface.OnClickListener {
	final FileMultiSelectDialog chooser;

	SelectDirectoryClickListener(final FileMultiSelectDialog parent) {
		this.chooser = parent;
	}

	/**
	 * unten an button das aktuelle directory übernehmen
	 */

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Checked files are ignored; listeners get a one-element array holding only the current
		// directory's absolute path.
		chooser.dispatchSelection(new String[] { chooser.currentDir
				.getAbsolutePath() });
	}
}
