/*
 * Checks the streams screen: its sorted rows, the Add dialog's URL filter, play, delete, and that
 * changes reach streams.txt and a later player. Setting yxplayer.mMediaPlayer to null before open
 * makes a fresh player reload the saved file, as after a restart.
 */
package kr.seltevex.yxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;

public class StreamsTest extends Screens {

    private static final String LIVE = "http://a.example/live.ts";

    @Test
    public void showsSavedStreamsSortedAndABlankRowWhenEmpty() throws Exception {
        // With no streams.txt yet, the list shows one blank row.
        assertEquals(Collections.singletonList(""), rows((StreamsView) open(R.id.streams)));
        write("streams.txt", "rtsp://b.example/x", "http://a.example/y");
        yxplayer.mMediaPlayer = null;
        // "http" sorts before "rtsp", so the screen reverses the file's order.
        assertEquals(Arrays.asList("http://a.example/y", "rtsp://b.example/x"), rows((StreamsView) open(R.id.streams)));
    }

    @Test
    public void addKeepsUrlsWithASchemeInEitherCaseAndDropsOtherText() throws Exception {
        StreamsView streams = open(R.id.streams);
        for (String text : new String[] {"mms://m.example/a", "FTP://F.EXAMPLE/B", "just text", ""})
            assertFalse(add(streams, text, R.id.ok2).isShowing());
        assertFalse(add(streams, "http://never.example/", R.id.cancel2).isShowing());
        assertEquals(Arrays.asList("FTP://F.EXAMPLE/B", "mms://m.example/a"), rows(streams));
        assertEquals(Arrays.asList("mms://m.example/a", "FTP://F.EXAMPLE/B"), saved("streams.txt"));
    }

    @Test
    public void tapAndLongPressPlayOpenThePlayerOnTheUrl() {
        StreamsView streams = tappedStream();
        assertPlaying(launchNext(streams), LIVE, "live.ts");

        // Row 0 is the only stream; the positive button plays it.
        press(longPress(streams, 0), AlertDialog.BUTTON_POSITIVE);
        assertPlaying(launchNext(streams), LIVE, "live.ts");
    }

    @Test
    public void longPressDeleteAndDeleteAllEmptyTheList() {
        StreamsView streams = open(R.id.streams);
        add(streams, "http://a.example/1", R.id.ok2);
        add(streams, "http://a.example/2", R.id.ok2);
        // Row 0 is ".../1", which sorts before ".../2"; the neutral button deletes it.
        press(longPress(streams, 0), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Collections.singletonList("http://a.example/2"), rows(streams));
        streams.findViewById(R.id.delButton1).performClick();
        assertEquals(Collections.singletonList(""), rows(streams));
    }

    @Test
    public void addedStreamsAreShownAfterARestart() {
        add((StreamsView) open(R.id.streams), "rtsp://a.example/cam", R.id.ok2);
        yxplayer.mMediaPlayer = null;
        // The add was saved without a url_save call here, since the new player reads only
        // streams.txt.
        assertEquals(Collections.singletonList("rtsp://a.example/cam"), rows((StreamsView) open(R.id.streams)));
    }

    @Test
    public void backClosesThePlayer() {
        StreamsView streams = tappedStream();
        streams.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
    }

    /** Adds the LIVE stream through the dialog and taps its row. */
    private StreamsView tappedStream() {
        StreamsView streams = open(R.id.streams);
        add(streams, LIVE, R.id.ok2);
        // Registered before the tap, because the tap calls set_url.
        media(LIVE);
        tap(streams, 0);
        return streams;
    }

    /** Types text into Add's dialog and presses one of its buttons. */
    private static Dialog add(StreamsView streams, String text, int button) {
        streams.findViewById(R.id.addButton1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.entry)).setText(text);
        // ok2 and cancel2 are the dialog's own buttons, found in its view.
        dialog.findViewById(button).performClick();
        return dialog;
    }
}
