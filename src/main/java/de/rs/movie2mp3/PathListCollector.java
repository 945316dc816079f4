/*
 * Expands a selection of paths into the activity's list of files to convert. Each directory is
 * replaced by the paths left in foundFiles after collectMediaFiles runs, nulls are dropped and
 * duplicates are removed. The result is published through selectedFileCount, updateFileCountTask
 * and selectedFiles.
 */
package de.rs.movie2mp3;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

class PathListCollector implements FileListListener
{
    final MainActivity activity;

    PathListCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(String[] files)
    {
        activity.foundFiles.clear();
        for (int index = 0; index < files.length; index++) {
            if (files[index] == null) continue;
            File file = new File(files[index]);
            if (!file.isDirectory()) continue;

            activity.collectMediaFiles(file);
            // Nulling the entry keeps the directory itself out of the final list; this writes into
            // the caller's array.
            files[index] = null;
        }

        List<String> list = new LinkedList<>(Arrays.asList(files));
        list.addAll(activity.foundFiles);
        list.removeAll(Collections.singleton(null));

        // The HashSet drops duplicates, such as a file chosen directly and also found in its
        // folder, but it does not keep the order.
        Set<String> set = new HashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);

        activity.selectedFileCount = String.valueOf(list.size());
        activity.uiHandler.post(activity.updateFileCountTask);
        activity.selectedFiles = list.toArray(new String[list.size()]);
    }
}
