/*
 * Create Directory button of the file browser. It opens a second dialog with a text field and
 * Create and Cancel buttons, and passes itself to both button handlers so they can reach the
 * browser.
 */
package de.rs.movie2mp3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class CreateDirectoryClickListener implements DialogInterface.OnClickListener {
	final FileBrowserDialog browser;

	CreateDirectoryClickListener(final FileBrowserDialog parent) {
		this.browser = parent;
	}

	/**
	 * neuen ordner erstellen hauptfunktion 
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The browser's activity is the dialog context; the text field below uses the application
		// context.
		final AlertDialog.Builder b = new AlertDialog.Builder(browser.activity);
		b.setTitle("Create Directory");
		final EditText input = new EditText(App.getAppContext());
		input.setFocusable(true);
		input.setHint("Type Foldername");
		b.setView(input);
		// The handler keeps the EditText and reads the name only when Create is pressed.
		b.setPositiveButton("Create", new ConfirmCreateDirectoryClickListener(this,
				input));
		b.setNegativeButton("Cancel", new CancelCreateDirectoryClickListener(this));
		b.show();
	}
}
