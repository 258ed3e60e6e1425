/*
 * Holds two string lists, the playlist and the stream URLs, each read once at construction from
 * its own file and rewritten only by url_save, so edits through the add, del and remove_all
 * methods stay in memory until url_save runs. Playback uses the inherited MediaPlayer: set_url
 * resets it and sets the source, the caller then prepares and starts it, and close returns it to
 * idle.
 */
package kr.seltevex.yxplayer;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The app's one player. It plays through the platform's MediaPlayer and keeps the playlist and the
 * stream URLs, one entry a line in playlist.txt and streams.txt in the app's files folder.
 */
public class MediaPlayerApi extends MediaPlayer {

    private final File dir;
    private final ArrayList<String> urls;
    private final ArrayList<String> urls2;

    public MediaPlayerApi(Context context) {
        dir = context.getFilesDir();
        urls = load("playlist.txt");
        urls2 = load("streams.txt");
    }

    /**
     * Licence check. Registration is granted by the maker against the UDID that the About screen
     * emails; this build holds no key, so it answers 0 (unregistered) always.
     */
    public int isregistered() {
        return 0;
    }

    public int url_count() { return urls.size(); }
    public String get_url(int i) { return urls.get(i); }
    /**
     * Removes only the first entry equal to url; an absent url changes nothing.
     */
    public void del_url(String url) { urls.remove(url); }
    public void url_remove_all() { urls.clear(); }

    public int url_count2() { return urls2.size(); }
    public String get_url2(int i) { return urls2.get(i); }
    public void add_url2(String url) { urls2.add(url); }
    public void del_url2(String url) { urls2.remove(url); }
    public void url_remove_all2() { urls2.clear(); }

    public void url_save() {
        save("playlist.txt", urls);
        save("streams.txt", urls2);
    }

    public void set_url(String url) throws IOException {
        // setDataSource is allowed only in the idle state, so a second set_url without this reset
        // would throw IllegalStateException.
        reset();
        setDataSource(url);
    }

    public void repeat(int n) {
        // Only 1 turns looping on; any other value turns it off.
        setLooping(n == 1);
    }

    /** Stops playback; reset() leaves the player ready for the next set_url. */
    public void close() {
        reset();
    }

    private ArrayList<String> load(String name) {
        ArrayList<String> list = new ArrayList<String>();
        File f = new File(dir, name);
        if (!f.exists())
            return list;
        try {
            BufferedReader in = new BufferedReader(new FileReader(f));
            try {
                String line;
                // readLine strips line ends, so a trailing newline adds no empty entry, while a
                // blank line inside becomes an empty string.
                while ((line = in.readLine()) != null)
                    list.add(line);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // On a read error the lines read so far are kept.
            System.out.println(e.getMessage());
        }
        return list;
    }

    private void save(String name, ArrayList<String> list) {
        try {
            // FileWriter replaces the file, so an empty list leaves an empty file; an entry
            // holding a line break reads back as two entries.
            FileWriter out = new FileWriter(new File(dir, name));
            try {
                for (String s : list)
                    out.write(s + "\n");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }
}
