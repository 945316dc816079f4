/*
 * Callback interface that delivers one string result to its implementer.
 */
package de.rs.movie2mp3;

public interface StringResultListener
{
    void onResult(String result);
}
