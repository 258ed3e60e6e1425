/*
 * Lists the playlist URLs held by the shared player object, showing the last path component of
 * each sorted entry, and starts playback of a chosen one. SetContents rebuilds _files and _titles
 * from url_count and get_url and installs the adapter; it runs on create, after deletions, and on
 * resume when back_close is nonzero. A tap plays an entry, a long press offers Play, Cancel or
 * Delete, the Play button starts the first sorted entry, and Delete All clears and saves the list.
 * Playback hands .mp4 files to an external viewer when bEnableMp4 is 0, otherwise stores the URL
 * in the player and starts the PLAYER activity.
 */
package kr.seltevex.yxplayer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.RequestException;

import java.util.Arrays;

/**
 * Serves as listener for its buttons and for ad banner callbacks.
 */
public class PlaylistView extends ListActivity implements View.OnClickListener, BannerListener {
	
	private final static int mobfox = 0;
	
	private MobFoxView mobfoxView;
	
    public String name;
    
    private MediaPlayerApi mMediaPlayer = null;
    private String baseDir;
    private String currentDir;
    /**
     * Parallel to _files: _titles[i] is the last path component of _files[i], so one list position
     * indexes both arrays.
     */
    private String[] _titles;
    /**
     * Full URLs in sorted order; set to null when the list is empty so clicks on the placeholder
     * row do nothing.
     */
    private String[] _files;
    /**
     * A single empty string, shown as one blank row when there are no entries.
     */
    private String[] _empty;

    private Button delButton;
    private Button playButton;
    
    private ListView listView;
		
    private static final String TAGS = "ActivityLifeCycle";
    
    private static final String CLIENT_ID = "YOUR_AD_CLIENT_ID";
    private AdView adView;
    
    private static final String COMPANY_NAME = "Examplesoft";
    private static final String APP_NAME = "yxplayer";
    private static final String KEYWORDS = "android+iphone+video+player";
    private static final String CHANNEL_ID = "YOUR_AD_CHANNEL_ID";
    
    final Handler updateHandler = new Handler();
    
    @Override
    public void noAdFound() {
   		updateHandler.post(new Runnable() {
   			@Override
   			public void run() { }
   		});
    }
    
    @Override
    public void bannerLoadFailed(RequestException e) {
   		updateHandler.post(new Runnable() {
   			@Override
   			public void run() { }
   		});
    }
	
    @Override 
    protected void onStart() {
          super.onStart();
          Log.i(TAGS, "OnStart()");
    }
    
    @Override 
    protected void onResume() {
          super.onResume();
          
          // adView exists only if onCreate took the same ad-layout branch.
          int ok = yxplayer.mMediaPlayer.isregistered();
          if (ok == 0) {
        	  adView.loadAd(new AdRequest());
          }
          
          // restart_play == 1 relaunches the player at once; otherwise a nonzero back_close
          // rebuilds the list from the player's current contents.
          if (yxplayer.restart_play == 1) {
          	Intent mpi = new Intent("kr.seltevex.yxplayer.PLAYER");
              startActivity(mpi);
          }
          else if (yxplayer.back_close != 0) {
          	SetContents();
          }

    }
    
    @Override 
    protected void onPause() {
          super.onPause();
          
          yxplayer.mMediaPlayer.isregistered();
    }
    
    @Override 
    protected void onStop() {
          super.onStop();
          Log.i(TAGS, "OnStop()");
    }
    
    @Override 
    protected void onRestart() {
          super.onRestart();
          Log.i(TAGS, "OnRestart()");
    }
	
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // A result of 0 selects the layout with an AdView, which onResume later loads.
        int ok = yxplayer.mMediaPlayer.isregistered();
        if (ok == 0) {
            setContentView(R.layout.playlist_activity_ad);
            adView = (AdView)this.findViewById(R.id.adView);
        }
        else
            setContentView(R.layout.playlist_activity);
        
        listView = getListView();
        
        // ListActivity offers no long-click hook, so this forwards to onListItemLongClick;
        // returning true consumes the press so onListItemClick does not also fire.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        		@Override
                public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {   
        			Log.e("clicked ", "long");
        			return onListItemLongClick(v, pos, id);
                }
        });
        
        mMediaPlayer = yxplayer.mMediaPlayer;
        
        _empty = new String[1];
        _empty[0] = "";
        
        // Must follow the assignment of mMediaPlayer above, because SetContents reads the count
        // and URLs from it.
        SetContents();
        
    	delButton = (Button)findViewById(R.id.delButton);
    	delButton.setText(yxplayer.Delete_All);
    	delButton.setOnClickListener(this);
    	
        playButton = (Button)findViewById(R.id.playButton);
        playButton.setText("Play");
    	playButton.setOnClickListener(this);
        
    }
	
	@Override
	public void onClick(View v) {
		int count;
		switch(v.getId()) {
		case R.id.delButton:
            // Clearing and then saving persists the empty list; SetContents then shows the blank
            // placeholder row.
            mMediaPlayer.url_remove_all();
            mMediaPlayer.url_save();

            SetContents();
	        break;
		case R.id.playButton:
	        // Plays _files[0], the first URL in sorted order rather than the first added; for
	        // example, with /b/y.mp4 and /a/x.avi it plays /a/x.avi.
	        count = mMediaPlayer.url_count();
            if (count > 0) {
                name = _files[0];
            	try {
            		String[] parts;
            		parts = name.split("[/]");
            		yxplayer.mCurrentFile = new String(parts[parts.length - 1]);
                    yxplayer.cur_name = new String(name);
                    mMediaPlayer.set_url(name);
                    Intent mpi = new Intent("kr.seltevex.yxplayer.PLAYER");
                    startActivity(mpi);
            	} catch(Exception e) {
            		System.out.println(e.getMessage());
            	}
            	// Sits outside the try block, so repeat(1) is reached even when starting playback
            	// threw.
            	mMediaPlayer.repeat(1);
            }
            break;
	    }
	}
	
    public void SetContents()
    {
    	int count = mMediaPlayer.url_count();
        if (count > 0) {
            int i;
            _titles = new String[count];
            _files = new String[count];

            for (i=0;i<count;i++) {
             	_files[i] = mMediaPlayer.get_url(i);
            }
            
            // Sorting before titles are derived keeps _titles aligned with _files; the order
            // follows the full URL, so "/a/zz.mp4" lists before "/b/aa.mp4" although its title
            // sorts later.
            Arrays.sort(_files);
            
            for (i=0;i<count;i++) {
            	SimplePath path = new SimplePath(_files[i]);
             	_titles[i] = path.lastComponent();
            }
            
        	// Populate the directory contents
        	ListAdapter adapter =  new SpecialAdapter2(this, R.layout.simple_list_item_1, _titles);
            
            setListAdapter(adapter);
            
        } else {
            // No entries left: the placeholder row must not map to a stale file
            _files = null;
            
        	// Populate the directory contents
        	ListAdapter adapter =  new SpecialAdapter2(this, R.layout.simple_list_item_1, _empty);
        	
        	setListAdapter(adapter);
         }
    }

  protected boolean onListItemLongClick(View v, final int pos, long id) {
	
	// A null _files means only the placeholder row is shown, so the long press is ignored.
	if (_files != null) {
		// The name field is overwritten on each click and read when a dialog button is pressed, so
		// the buttons act on the entry last clicked.
		name = _files[pos];
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(yxplayer.choose);
		
		alertDialog.setButton(yxplayer.Play, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					String[] parts;
					parts = name.split("[/]");
					yxplayer.mCurrentFile = new String(parts[parts.length - 1]);
					// Only .mp4 names with bEnableMp4 at 0 go to another app through ACTION_VIEW
					// with the video/mp4 type; every other entry uses the built-in player.
					if (name.endsWith(".mp4") && yxplayer.bEnableMp4 == 0) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(name), "video/mp4");
						startActivity(intent);
					}
					else {
						// The playlist path is recorded in cur_name; the streams screen sets it to
						// null instead.
						yxplayer.cur_name = new String(name);
	 	                mMediaPlayer.set_url(name);
	 				    Intent mpi = new Intent("kr.seltevex.yxplayer.PLAYER");
	 				    startActivity(mpi);
	 	 				mMediaPlayer.repeat(1);
					}
				} catch(Exception e) {
						System.out.println(e.getMessage());
				}
			}
		});
		
		alertDialog.setButton2(yxplayer.Cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		alertDialog.setButton3(yxplayer.Delete, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Deletes by URL, saves the list, then rebuilds both arrays so positions match the
				// shortened list.
				mMediaPlayer.del_url(name);
                mMediaPlayer.url_save();
				SetContents();
			}
		});
		
		alertDialog.show();
	}

    // Returns true even when nothing was shown, so the long press never falls through to a normal
    // click.
    return true;
}
	
/* Click Event Handler */
@Override 
protected void onListItemClick(ListView l, View v, int pos, long id) {
	String[] parts;
	
	if (_files != null) {
		// pos indexes the sorted _files array that SetContents built alongside the adapter.
		name = _files[pos];
		try {
			parts = name.split("[/]");
			yxplayer.mCurrentFile = new String(parts[parts.length - 1]);
			if (name.endsWith(".mp4") && yxplayer.bEnableMp4 == 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(name), "video/mp4");
				startActivity(intent);
			}
			else {
				yxplayer.cur_name = new String(name);
			    mMediaPlayer.set_url(name);
			    Intent mpi = new Intent("kr.seltevex.yxplayer.PLAYER");
			    startActivity(mpi);
				mMediaPlayer.repeat(1);
			}
		} catch(Exception e) {
				System.out.println(e.getMessage());
		}
	}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
     // Back and Home key events close the player first; the result of the superclass handler is
     // returned so default key handling still runs.
     switch (keyCode) {
	 case KeyEvent.KEYCODE_HOME:
     Log.w("home", "home");
     mMediaPlayer.close();
     break;
	 case KeyEvent.KEYCODE_BACK:
	 mMediaPlayer.close();
	 break;
     }

     return super.onKeyDown(keyCode, event);
}
	
}
