/*
 * Streams a raw resource into the target file in 8 KiB chunks, creating or truncating that file.
 * An IOException is logged and not rethrown, so the caller has to check the target itself.
 */
package de.rs.movie2mp3;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a raw resource, such as the ffmpeg binary, into a file.
 */
class AssetCopier
{
    static void copyRawResource(Context context, int rawId, File target)
    {
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream, and only count bytes are written because the last
            // read may fill the buffer partly.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e("AssetCopier", "Failed to copy raw resource!", e);
        }
    }
}
