/*
 * Stand-in for the myjavatools library's Files class, which no reachable registry serves.
 * Only the member that the font actions call: deleteFile.
 */
package com.myjavatools.lib;

import java.io.File;

public class Files {

    /** Deletes the file, or the folder with all that it holds; true when it is gone. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
