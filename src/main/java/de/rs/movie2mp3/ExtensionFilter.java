/*
 * Filename filter used while a FileMultiSelectDialog lists a directory. An entry is listed only if
 * it can be read. In directory-only mode it must also be a directory; otherwise it must match a
 * filter or be a directory.
 */
package de.rs.movie2mp3;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilter implements FilenameFilter {
	final FileMultiSelectDialog browser;

	ExtensionFilter(final FileMultiSelectDialog parent) {
		this.browser = parent;
	}

	@Override
	public boolean accept(final File dir, final String filename) {
		final File sel = new File(dir, filename);
		// Unreadable entries are left out in every mode.
		boolean passes = sel.canRead();
		if (passes) {
			if (browser.dirOnly) {
				passes = sel.isDirectory();
			} else {
				// A null filter counts as a match, so if any one filter is null, every readable
				// entry passes.
				final boolean mp4OK = browser.mp4Filter == null ? true : filename
						.toLowerCase().endsWith(browser.mp4Filter);
				final boolean flvOK = browser.flvFilter == null ? true : filename
						.toLowerCase().endsWith(browser.flvFilter);
				final boolean aviOK = browser.aviFilter == null ? true : filename
						.toLowerCase().endsWith(browser.aviFilter);
				final boolean threeGpOK = browser.threeGpFilter == null ? true
						: filename.toLowerCase().endsWith(browser.threeGpFilter);
				final boolean webmOK = browser.webmFilter == null ? true : filename
						.toLowerCase().endsWith(browser.webmFilter);
				final boolean mp3OK = browser.mp3Filter == null ? true : filename
						.toLowerCase().endsWith(browser.mp3Filter);
				final boolean mkvOK = browser.mkvFilter == null ? true : filename
						.toLowerCase().endsWith(browser.mkvFilter);
				final boolean m4aOK = browser.m4aFilter == null ? true : filename
						.toLowerCase().endsWith(browser.m4aFilter);
				final boolean wavOK = browser.wavFilter == null ? true : filename
						.toLowerCase().endsWith(browser.wavFilter);
				final boolean flacOK = browser.flacFilter == null ? true
						: filename.toLowerCase().endsWith(browser.flacFilter);
				final boolean aacOK = browser.aacFilter == null ? true : filename
						.toLowerCase().endsWith(browser.aacFilter);

				
				// Directories always pass, so the user can still move through folders that hold no
				// matching files.
				passes = mp4OK || flvOK || aviOK || threeGpOK || webmOK
						|| mp3OK || mkvOK || m4aOK || wavOK || flacOK
						|| aacOK || sel.isDirectory();
			}
		}
		return passes;
	}
}
