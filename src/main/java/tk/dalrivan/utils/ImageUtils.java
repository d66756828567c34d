/*
 * Returns what follows the last '/', for example "a/b.jpg" gives "b.jpg"; with no slash the whole
 * path comes back.
 */
package tk.dalrivan.utils;

public class ImageUtils {

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
