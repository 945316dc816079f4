/*
 * Callback that receives each item a CallbackList hands to it.
 */
package de.rs.movie2mp3;

public interface Callback {
	void accept(Object adaption);
}
