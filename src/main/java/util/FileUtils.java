package util;

import java.io.File;

/**
 * Small string and path helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Joins two parts of a key. */
    public static String combine(String first, String second) {
        return first + second;
    }

    /** The path of a file named name inside the folder dir. */
    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
