/*
 * Subclasses supply the binary path from which createCommand builds an FfmpegRunner.
 */
package de.rs.movie2mp3;

public abstract class BinaryLocator
{
    protected abstract String getBinaryPath();

    FfmpegRunner createCommand()
    {
        return new FfmpegRunner(getBinaryPath(), null);
    }
}
