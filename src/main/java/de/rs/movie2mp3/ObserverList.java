/*
 * Keeps items in insertion order. forEachItem walks a copy, so a callback may add items without
 * ConcurrentModificationException; added items are seen on the next pass.
 */
package de.rs.movie2mp3;

import java.util.ArrayList;
import java.util.List;

class ObserverList {
    private List items = new ArrayList();

    public void forEachItem(ObserverCallback callback) {
        for (Object item : new ArrayList(this.items)) {
            callback.onItem(item);
        }
    }

    public void add(Object item) {
        this.items.add(item);
    }
}
