/*
 * Creates the shared player once per process, reads ANDROID_ID into udid, and opens one of three
 * screens per button. PlayerView reads the player and mCurrentFile from these static fields, so
 * they must be set before it opens.
 */
package kr.seltevex.yxplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

/**
 * Launcher: creates the one MediaPlayerApi, which loads the saved lists, sets udid, and opens the
 * Playlist, Streams and About screens from its three buttons. The screens read the static fields.
 */
public class yxplayer extends Activity implements View.OnClickListener {

    /**
     * Static, so it outlives the launcher activity; the tests set it to null to make the next
     * launcher build a player that loads the saved files again.
     */
    public static MediaPlayerApi mMediaPlayer = null;
    public static String udid;

    public static String unreg_copy = "This copy is unregistered. Press Activate to register it.";
    public static String choose = "Choose";
    public static String Play = "Play";
    public static String Cancel = "Cancel";
    public static String Delete = "Delete";
    public static String Delete_All = "Delete All";
    public static String Add = "Add";
    public static String Input_URL = "Input URL";
    public static String OK = "OK";

    public static String mCurrentFile;
    public static String cur_name;

    public static int restart_play = 0;
    public static int back_close = 0;
    public static int bEnableMp4 = 0;

	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Reusing an existing player keeps its in-memory lists and its source when the launcher is
        // created again.
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayerApi(this);
        // Read on every create; the About screen shows it after "UDID: ".
        udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        setContentView(R.layout.main);
        findViewById(R.id.playlist).setOnClickListener(this);
        findViewById(R.id.streams).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Any other view id does nothing.
		switch(v.getId()) {
		case R.id.playlist:
			startActivity(new Intent(this, PlaylistView.class));
			break;
		case R.id.streams:
			startActivity(new Intent(this, StreamsView.class));
			break;
		case R.id.about:
			startActivity(new Intent(this, AboutView.class));
			break;
		}
	}
}
