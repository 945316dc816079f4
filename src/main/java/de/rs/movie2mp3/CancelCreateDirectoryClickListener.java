/*
 * Cancel button of the create-directory prompt. Its click does nothing, so no directory is made
 * and the browser's listeners are not notified.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;

class CancelCreateDirectoryClickListener implements DialogInterface.OnClickListener {
	final CreateDirectoryClickListener parentListener;

	CancelCreateDirectoryClickListener(
			final CreateDirectoryClickListener parentListener) {
		this.parentListener = parentListener;
	}

	/**
	 * neuen ordner erstellen abbrechen, nichts zu tun
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
