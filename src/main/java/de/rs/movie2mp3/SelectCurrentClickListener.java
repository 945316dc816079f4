/*
 * Select directory button of the file browser: it logs the current directory and passes it to the
 * directory listeners.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;
import android.util.Log;

class SelectCurrentClickListener implements DialogInterface.OnClickListener {
	final FileBrowserDialog browser;

	SelectCurrentClickListener(final FileBrowserDialog parent) {
		this.browser = parent;
	}
	
	/**
	 * Auswahl hier übernehmen 
	 */

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Log.d(browser.tag, browser.currentDir.getPath());
		// Passes currentDir as it is when the button is pressed.
		browser.notifyDirectoryChosen(browser.currentDir);
	}
}
