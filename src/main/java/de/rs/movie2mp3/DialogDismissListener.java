/*
 * Button handler that closes the dialog by calling cancel and then dismiss, whichever button was
 * pressed.
 */
package de.rs.movie2mp3;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final FileBrowserDialog fileChooser;

    DialogDismissListener(FileBrowserDialog fileChooser) {
        this.fileChooser = fileChooser;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
