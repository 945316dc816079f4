/*
 * Create button of the create-directory prompt. It reads the typed name, makes that folder inside
 * the browser's current directory and reports the new folder to the browser's selection listeners.
 * If the folder already exists, or creating it fails, it shows a toast instead.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class ConfirmCreateDirectoryClickListener implements DialogInterface.OnClickListener {
	final CreateDirectoryClickListener parentListener;
	private final EditText input;

	ConfirmCreateDirectoryClickListener(
			final CreateDirectoryClickListener parentListener, final EditText input) {
		this.parentListener = parentListener;
		this.input = input;
	}

	/**
	 * neuen ordner erstellen nachfrage 
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Editable value = input.getText();
		// Stays null when the field returns no text.
		File newDir = null;
		if (value != null) {
			String newDirectory = value.toString();
			// The name is taken relative to currentDir as it is at click time, not when the prompt
			// was built.
			newDir = new File(parentListener.browser.currentDir, newDirectory);
		}
		try {
			// A null newDir ends up in the catch below and shows the failure toast.
			if (!newDir.exists()) {
				// A folder that cannot be made is shown as "Could not create Directory".
				if (!newDir.mkdir()) {
					throw new IOException("mkdir failed: " + newDir);
				}
				// The new folder is passed to the selection listeners like a picked file; the
				// browser does not move into it.
				parentListener.browser.notifySelected(newDir);
			} else {
				Toast.makeText(App.getAppContext(),
						"Directory already exists", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Any exception from the steps above ends here, including the IOException thrown when
			// mkdir fails.
			Toast.makeText(App.getAppContext(),
					"Could not create Directory", Toast.LENGTH_LONG)
					.show();
		}
	}
}
