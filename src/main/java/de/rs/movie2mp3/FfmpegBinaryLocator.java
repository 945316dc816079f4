/*
 * The ffmpeg binary is expected as a file named ffmpeg directly in the context's private files
 * directory.
 */
package de.rs.movie2mp3;

import android.content.Context;

public class FfmpegBinaryLocator extends BinaryLocator
{
    private Context context;

    FfmpegBinaryLocator(Context context) {
        this.context = context;
    }

    @Override
    protected String getBinaryPath() {
        return this.context.getFilesDir() + "/ffmpeg";
    }
}
