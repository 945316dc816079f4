/*
 * Cancel button of the multi-select dialog: it drops every selected path and tells the file
 * listeners that nothing was chosen.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;

class CancelSelectionClickListener implements DialogInterface.OnClickListener {
	final FileMultiSelectDialog chooser;

	CancelSelectionClickListener(final FileMultiSelectDialog parent) {
		this.chooser = parent;
	}

	/**
	 * unten an button die auswahl verwerfen
	 */

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Listeners get a one-element array holding null rather than an empty array.
		String[] none = {null};
		// Cleared first, so a later reopen of the dialog shows no entries checked.
		chooser.selectedPaths.clear();
		chooser.dispatchSelection(none);
	}
}
