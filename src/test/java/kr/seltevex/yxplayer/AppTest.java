/*
 * Drives the app from the launcher through Screens and checks the launcher, the ad banner, the
 * About screen's texts and its Activate mail, and the player. Each test starts with no player and
 * ANDROID_ID set to "udid-42", so the launcher builds a fresh player and udid takes that value.
 * The player test bypasses the list screens: it sets the source itself, then launches PlayerView
 * and checks the player's states.
 */
package kr.seltevex.yxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The launcher, the About screen, registration and the player. */
public class AppTest extends Screens {

    @Test
    public void launcherCreatesThePlayerAndOpensEachScreen() {
        assertTrue(open(R.id.playlist) instanceof PlaylistView);
        assertNotNull(yxplayer.mMediaPlayer);
        // Set by the launcher that open ran, from the ANDROID_ID that newProcess stored.
        assertEquals("udid-42", yxplayer.udid);
        assertTrue(open(R.id.streams) instanceof StreamsView);
        assertTrue(open(R.id.about) instanceof AboutView);
    }

    @Test
    public void unregisteredScreensTakeTheAdLayoutAndLoadTheBanner() {
        for (int button : new int[] {R.id.playlist, R.id.streams, R.id.about}) {
            Activity screen = open(button);
            assertEquals(0, yxplayer.mMediaPlayer.isregistered());
            // A non-null request shows that the screen called loadAd on its banner.
            assertNotNull(((AdView) screen.findViewById(R.id.adView)).request);
        }
    }

    @Test
    public void aboutShowsVersionContactUdidAndTheUnregisteredText() {
        Activity about = open(R.id.about);
        assertEquals("yxplayer v1.7.2", text(about, R.id.app));
        assertEquals("contact@player.example", text(about, R.id.ver));
        assertEquals("UDID: udid-42", text(about, R.id.imei));
        assertEquals(yxplayer.unreg_copy, text(about, R.id.contact));
        assertEquals(View.VISIBLE, about.findViewById(R.id.sendButton).getVisibility());
    }

    @Test
    public void activateMailsTheUdidToTheContactAddress() {
        Activity about = open(R.id.about);
        about.findViewById(R.id.sendButton).performClick();
        // Activate starts a chooser whose EXTRA_INTENT holds the mail, so the mail is read from
        // inside it.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals("contact@player.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Registration Information 1.7.3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("UDID: udid-42\n"));
    }

    @Test
    public void playerPlaysTheGivenUrlLoopingAndStopsOnLeaving() throws Exception {
        Robolectric.setupActivity(yxplayer.class);
        // Registers the source before set_url, since the shadow player accepts only sources it has
        // info for.
        media("http://example.com/live/a.ts");
        yxplayer.mCurrentFile = "a.ts";
        yxplayer.mMediaPlayer.set_url("http://example.com/live/a.ts");
        yxplayer.mMediaPlayer.repeat(1);
        ActivityController<PlayerView> player =
                Robolectric.buildActivity(PlayerView.class, new Intent("kr.seltevex.yxplayer.PLAYER")).setup();
        assertEquals("a.ts", player.get().getTitle());
        // player() idles the main looper first, so the async prepare finishes and onPrepared
        // starts playback.
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        assertTrue(yxplayer.mMediaPlayer.isLooping());
        player.pause().stop().destroy();
        // pause runs onPause, whose close resets the player to idle.
        assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
