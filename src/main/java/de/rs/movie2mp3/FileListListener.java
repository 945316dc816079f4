/*
 * Receives the absolute paths chosen in a FileMultiSelectDialog.
 */
package de.rs.movie2mp3;

public interface FileListListener {
	void onFilesSelected(String[] fileName);
}
