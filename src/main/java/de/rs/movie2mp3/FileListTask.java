/*
 * Task passed to the chooser's observer list: for each registered item it delivers the fixed array
 * of selected paths.
 */
package de.rs.movie2mp3;

class FileListTask implements ObserverCallback {
	final FileMultiSelectDialog chooser;
	private final String[] files;

	FileListTask(final FileMultiSelectDialog parent, final String[] files) {
		this.chooser = parent;
		this.files = files;
	}

	public void deliverTo(final FileListListener listener) {
		listener.onFilesSelected(files);
	}

	@Override
	public void onItem(final Object item) {
		// Every item in the chooser's listener list must be a FileListListener, or this cast
		// throws ClassCastException.
		deliverTo((FileListListener) item);
	}
}
