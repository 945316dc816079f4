/*
 * Holds callbacks in the order they were added and passes each one to a Callback task.
 */
package de.rs.movie2mp3;

import java.util.ArrayList;
import java.util.List;

class CallbackList {
	private List items = new ArrayList();

	public void add(Object callback) {
		items.add(callback);
	}

	public void dispatchTo(Callback task) {
		// The loop runs over a copy, so a task that adds a callback does not disturb the
		// iteration.
		for (Object o : new ArrayList(items))
			task.accept(o);
	}
}
