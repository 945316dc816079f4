/*
 * Completion callback for the media scan started by ConversionProgressThread. It holds that thread
 * but does nothing when the scan finishes.
 */
package de.rs.movie2mp3;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
{
    final ConversionProgressThread parent;

    MediaScanCompletedListener(ConversionProgressThread parent) {
        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
