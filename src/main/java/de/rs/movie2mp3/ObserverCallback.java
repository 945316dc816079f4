package de.rs.movie2mp3;

/**
 * Callback interface for observer items.
 */
public interface ObserverCallback {
    /**
     * Invoked when iterating through items in the ObserverList class.
     *
     * @param item the current item in the observer list
     */
    void onItem(Object item);
}
