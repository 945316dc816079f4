package de.rs.movie2mp3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts one ffmpeg conversion through the command that the locator builds. A started run is
 * reported as a ConversionException, which the caller takes as "conversion started" and then
 * follows through getInputStream.
 */
public class MediaConverter
{
    private final BinaryLocator locator;
    private FfmpegRunner runner;

    /**
     * Each encode asks the locator for a fresh runner.
     */
    public MediaConverter(BinaryLocator locator) {
        this.locator = locator;
    }

    /**
     * Returns only by throwing: WrongInputException for an unreadable source or a non-file,
     * IllegalArgumentException when the run cannot start, and otherwise ConversionException once
     * ffmpeg is running.
     */
    public void encode(File source, File target, StringResultListener listener)
            throws ConversionException
    {
        // A folder named like media, such as folder.wav, fails isFile and is refused here.
        if (!source.isFile() || !source.canRead()) {
            throw new WrongInputException();
        }
        // The runner of the previous encode is replaced, so getInputStream follows only the latest
        // run.
        runner = locator.createCommand();
        try {
            runner.convert(source.getAbsolutePath(), target.getAbsolutePath());
        } catch (IOException e) {
            // An IOException, such as a binary that is not executable, surfaces as an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        throw new ConversionException("Conversion started");
    }

    /**
     * ffmpeg's error stream, where it writes the duration and the progress.
     */
    public InputStream getInputStream() {
        // Valid only after encode has started a run; before that there is no runner.
        return runner.getStderr();
    }
}
