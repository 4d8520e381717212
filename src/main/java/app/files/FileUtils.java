/*
 * Builds file paths from parts.
 */
package app.files;

import java.io.File;

/**
 * Joins a folder and a file name into one path, with exactly one separator between them.
 */
public class FileUtils {

    public static String joinPath(String folder, String name) {
        // java.io.File normalises separators, so joinPath("/a/", "b") gives "/a/b".
        return new File(folder, name).getPath();
    }
}
