/*
 * Checks the playlist screen against a playlist.txt that each test writes before opening it. Rows
 * sort by full path, not by shown name: /sdcard/a/c.mkv, /sdcard/m/a.mp4 and /sdcard/z/b.avi give
 * row 0 c.mkv, row 1 a.mp4 and row 2 b.avi, which every row number below relies on.
 */
package kr.seltevex.yxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;

public class PlaylistTest extends Screens {

    private PlaylistView playlist;

    @Before
    public void savedPlaylist() throws Exception {
        // Must come before open, since the player reads playlist.txt only when the launcher
        // creates it.
        write("playlist.txt", "/sdcard/z/b.avi", "/sdcard/a/c.mkv", "/sdcard/m/a.mp4");
        playlist = open(R.id.playlist);
    }

    @Test
    public void showsLastPartsSortedByFullPath() {
        assertEquals(Arrays.asList("c.mkv", "a.mp4", "b.avi"), rows(playlist));
    }

    @Test
    public void tapPlaysThePathOfThatRow() {
        media("/sdcard/z/b.avi");
        tap(playlist, 2);
        assertPlaying(launchNext(playlist), "/sdcard/z/b.avi", "b.avi");
        // A tap also turns looping on.
        assertTrue(yxplayer.mMediaPlayer.isLooping());
    }

    @Test
    public void playButtonPlaysTheFirstRow() {
        media("/sdcard/a/c.mkv");
        playlist.findViewById(R.id.playButton).performClick();
        assertPlaying(launchNext(playlist), "/sdcard/a/c.mkv", "c.mkv");
    }

    @Test
    public void mp4GoesToAnOutsideViewer() {
        // No media call is needed: an mp4 row starts a viewing intent and never touches the
        // player.
        tap(playlist, 1);
        Intent view = shadowOf(playlist).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("/sdcard/m/a.mp4", view.getDataString());
    }

    @Test
    public void longPressPlaysOrDeletesAndTheDeleteIsSaved() throws Exception {
        media("/sdcard/a/c.mkv");
        AlertDialog dialog = longPress(playlist, 0);
        assertEquals("Play", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertPlaying(launchNext(playlist), "/sdcard/a/c.mkv", "c.mkv");

        dialog = longPress(playlist, 2);
        assertEquals("Delete", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("c.mkv", "a.mp4"), rows(playlist));
        // The delete reaches playlist.txt without any url_save call in the test.
        assertEquals(Arrays.asList("/sdcard/a/c.mkv", "/sdcard/m/a.mp4"), saved("playlist.txt"));
    }

    @Test
    public void deleteAllSavesAnEmptyListAndTheBlankRowDoesNothing() throws Exception {
        playlist.findViewById(R.id.delButton).performClick();
        // An empty list still shows one blank row.
        assertEquals(Collections.singletonList(""), rows(playlist));
        assertEquals(Collections.emptyList(), saved("playlist.txt"));

        tap(playlist, 0);
        assertNull(shadowOf(playlist).getNextStartedActivity());
        // The blank row starts nothing on tap and shows no dialog on long press.
        assertNull(longPress(playlist, 0));
        // A new player reloads the now empty file, proving the empty list was saved.
        yxplayer.mMediaPlayer = null;
        playlist = open(R.id.playlist);
        assertEquals(Collections.singletonList(""), rows(playlist));
    }

    @Test
    public void backAndHomeCloseThePlayer() {
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            media("/sdcard/a/c.mkv");
            tap(playlist, 0);
            // A tap only sets the source; the player stays initialized because PlayerView is never
            // launched here.
            assertEquals(ShadowMediaPlayer.State.INITIALIZED, player().getState());
            playlist.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
            assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
        }
    }
}
