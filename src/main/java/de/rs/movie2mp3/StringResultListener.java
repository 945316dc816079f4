package de.rs.movie2mp3;

/**
 * Callback delivering a single string result.
 */
public abstract interface StringResultListener
{
    public abstract void onResult(String paramString);
}
