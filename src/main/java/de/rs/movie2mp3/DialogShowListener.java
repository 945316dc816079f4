/*
 * Show listener of the multi-select dialog. Each time the dialog appears, it attaches an
 * ItemLongClickListener to the dialog's list, and that listener toggles directory selection.
 */
package de.rs.movie2mp3;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
	final FileMultiSelectDialog chooser;

	DialogShowListener(final FileMultiSelectDialog parent) {
		this.chooser = parent;
	}

	/**
	 * long click auf ordner einrichten
	 */
	@Override
	public void onShow(final DialogInterface dialog) {
		((AlertDialog) dialog).getListView().setOnItemLongClickListener(
				new ItemLongClickListener(this, dialog));
	}
}
