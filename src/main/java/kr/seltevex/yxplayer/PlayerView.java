/*
 * Plays the shared player on a full-screen surface: onCreate starts asynchronous preparation,
 * onPrepared starts playback, surfaceCreated attaches the display and onPause resets the player.
 */
package kr.seltevex.yxplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The player for the action kr.seltevex.yxplayer.PLAYER: shows on a SurfaceView what set_url gave
 * yxplayer.mMediaPlayer, titled with yxplayer.mCurrentFile. Leaving the screen stops playback.
 */
public class PlayerView extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

    private MediaPlayerApi mMediaPlayer = null;

	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setTitle(yxplayer.mCurrentFile);
        SurfaceView surface = new SurfaceView(this);
        surface.getHolder().addCallback(this);
        setContentView(surface);

        // The player must already hold a source from set_url; otherwise prepareAsync throws
        // IllegalStateException.
        mMediaPlayer = yxplayer.mMediaPlayer;
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }

    @Override
    protected void onPause() {
        super.onPause();
        // After this reset the shared player is idle, and playing again needs another set_url.
        mMediaPlayer.close();
    }
}
