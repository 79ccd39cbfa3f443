/*
 * Sorts files newest first by their last-modified time.
 */
package util;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Comparator;

/** Orders the downloads list (kind 1): the newest file first. */
public final class FileComparator implements Comparator<File> {
    public final Fragment fragment;
    public final int kind;

    public FileComparator(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        // The arguments are swapped in Long.compare, so a file modified at 200 sorts before one
        // modified at 100.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
