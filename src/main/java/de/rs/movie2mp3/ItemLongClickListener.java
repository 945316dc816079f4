/*
 * Long-click handler of the multi-select list, used to pick whole directories. A long click on a
 * directory adds its path to selectedPaths, or removes it if it is already there, then reopens the
 * chooser so the checkbox shows the new state. Long clicks on files or on missing paths change
 * nothing.
 */
package de.rs.movie2mp3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DialogShowListener showListener;
	private final DialogInterface dialog;

	ItemLongClickListener(final DialogShowListener showListener, final DialogInterface dialog) {
		this.showListener = showListener;
		this.dialog = dialog;
	}

	/**
	 * eine datei / ordner auswahl wird hier vorgenommen
	 */
	@Override
	public boolean onItemLongClick(
			@SuppressWarnings("rawtypes") final AdapterView parent,
			final View view, final int position, final long id) {

		// position indexes the chooser's entries, the array the shown list was built from.
		final String fileName = showListener.chooser.entries[position];

		// Built with "/" so that it equals the File(currentDir, name).getAbsolutePath() form that
		// createDialog compares against.
		final String path = showListener.chooser.currentDir.getAbsolutePath() + "/"
				+ fileName;

		if (new File(path).exists()) {

			// Adding and removing alternate, so each path is held at most once.
			if (!showListener.chooser.selectedPaths.contains(path)) {
				if (new File(path).isDirectory()) {
					showListener.chooser.selectedPaths.add(path);

					dialog.cancel();
					dialog.dismiss();
					((AlertDialog) dialog).getListView()
							.setFastScrollEnabled(true);

					// Reopening rebuilds the dialog, so the checkbox of the newly selected
					// directory shows as checked.
					showListener.chooser.show();
				}
			} else {
				if (showListener.chooser.selectedPaths.contains(path)
						&& (new File(path).isDirectory())) {
					showListener.chooser.selectedPaths.remove(path);
					dialog.cancel();
					dialog.dismiss();
					((AlertDialog) dialog).getListView()
							.setFastScrollEnabled(true);

					showListener.chooser.show();
				}
			}
		}
		// Returning true consumes the long click, so it is not also handled as an ordinary item
		// click.
		return true;
	}
}
