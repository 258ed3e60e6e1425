/*
 * Base for the screen tests: newProcess clears the shared statics and fixes ANDROID_ID, write and
 * saved reach the app's files folder, and open starts the launcher and follows a button to its
 * screen. launchNext resolves the last started intent as the manifest does, so an implicit intent
 * such as the player's action reaches its activity. The list helpers act on rows by position,
 * while media, player and assertPlaying work with Robolectric's MediaPlayer shadow.
 */
package kr.seltevex.yxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as a user does: from the launcher, on files that each test writes itself. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    protected File files;

    @Before
    public void newProcess() {
        // The statics can outlive a test, so clearing them makes the next launcher build a new
        // player that reads this test's files.
        yxplayer.mMediaPlayer = null;
        yxplayer.mCurrentFile = null;
        files = RuntimeEnvironment.getApplication().getFilesDir();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "udid-42");
    }

    protected void write(String name, String... lines) throws IOException {
        // Replaces the file and ends every line with a newline, the format the player reads; call
        // it before open, since lists load only when the player is created.
        FileWriter out = new FileWriter(new File(files, name));
        for (String line : lines)
            out.write(line + "\n");
        out.close();
    }

    protected List<String> saved(String name) throws IOException {
        // Throws if the file was never written.
        return Files.readAllLines(new File(files, name).toPath());
    }

    /** Starts the launcher and the screen that its button opens. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(int button) {
        yxplayer launcher = Robolectric.setupActivity(yxplayer.class);
        launcher.findViewById(button).performClick();
        // The cast is unchecked; a different screen fails with ClassCastException where the result
        // is assigned.
        return (T) launchNext(launcher);
    }

    /** Resolves the intent that the activity started last, as the package manager does, and launches it. */
    protected Activity launchNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        try {
            Class<? extends Activity> screen =
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // Built with the started intent, so the new screen sees its action and extras.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What the list's rows show. */
    protected List<String> rows(ListActivity screen) {
        ListAdapter adapter = screen.getListAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add(((TextView) adapter.getView(i, null, screen.getListView())).getText().toString());
        return rows;
    }

    protected void tap(ListActivity screen, int row) {
        ListView list = screen.getListView();
        // No row view is passed; position and id are both the row number.
        list.performItemClick(null, row, row);
    }

    /** Long-presses a row and returns the dialog that it shows, or null. */
    protected AlertDialog longPress(ListActivity screen, int row) {
        ListView list = screen.getListView();
        // Cleared first, so a long press that shows no dialog gives null rather than an earlier
        // dialog.
        ShadowAlertDialog.reset();
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of an AlertDialog; its handler runs on the main looper. */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Announces a source to Robolectric's MediaPlayer, as a real one would find it. */
    protected static void media(String url) {
        // Duration 1000 ms and preparation delay 0, so an async prepare completes at the next
        // looper idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    protected static ShadowMediaPlayer player() {
        // Idling first delivers pending prepare callbacks before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(yxplayer.mMediaPlayer);
    }

    protected static void assertPlaying(Activity screen, String url, String title) {
        assertTrue(screen instanceof PlayerView);
        assertEquals(title, screen.getTitle());
        assertEquals(DataSource.toDataSource(url), player().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }
}
