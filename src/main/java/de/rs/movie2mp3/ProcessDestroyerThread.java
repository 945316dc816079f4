/*
 * Destroys the given process when run, so the call happens on this thread rather than the
 * caller's.
 */
package de.rs.movie2mp3;

public class ProcessDestroyerThread
        extends Thread
{
    private Process process;

    public ProcessDestroyerThread(Process process)
    {
        this.process = process;
    }

    @Override
    public void run()
    {
        this.process.destroy();
    }
}
