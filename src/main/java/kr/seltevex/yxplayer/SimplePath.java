/*
 * Returns the text after a stored path's last slash: the whole path when it has none, an empty
 * string when it ends with one.
 */
package kr.seltevex.yxplayer;

/** A path whose last part names a list row: "/sdcard/v/a.avi" gives "a.avi". */
public class SimplePath {

    private final String path;

    public SimplePath(String path) {
        this.path = path;
    }

    public String lastComponent() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
