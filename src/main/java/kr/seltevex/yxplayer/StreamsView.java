/*
 * Manages a second list of network stream URLs in the shared player, using the "2" variants of its
 * list methods, and plays a chosen stream. The Add button opens a dialog whose OK handler accepts
 * text only if it contains an http, ftp, mms or rtsp scheme prefix written all in lower case or
 * all in upper case, then adds and saves it; Delete All empties the list. SetContents rebuilds
 * sorted _files and _titles, both holding the full URLs, and installs the adapter or a single
 * blank placeholder row. Tap and long-press playback mirror the playlist screen but set cur_name
 * to null and do not call repeat.
 */
package kr.seltevex.yxplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.RequestException;

import java.util.Arrays;

public class StreamsView extends ListActivity implements View.OnClickListener, BannerListener {

private final static int mobfox = 0;
	
	private MobFoxView mobfoxView;
	
	/**
	 * A new dialog is built on each Add press; its OK and Cancel buttons both dismiss it.
	 */
	public Dialog d;
	
    private Button cancelButton;
    private Button okButton;
    private Button addButton;
    private Button delButton;
    /**
     * The text field of the current dialog, read by the OK handler.
     */
    private EditText url;
    
    public String name;
    
	private MediaPlayerApi mMediaPlayer = null;
    private String baseDir;
    private String currentDir;
    private String[] _titles;
    /**
     * Null when the list is empty, so clicks on the placeholder row do nothing.
     */
    private String[] _files;
    private String[] _empty;

    private ListView listView;
		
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
    protected void onPause() {
          super.onPause();
          
          yxplayer.mMediaPlayer.isregistered();
    }
	
    @Override 
    protected void onResume() {
          super.onResume();
          
          // adView exists only when onCreate chose the ad layout under the same check.
          int ok = yxplayer.mMediaPlayer.isregistered();
          if (ok == 0) {
        	  adView.loadAd(new AdRequest());
          }
    }
	
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        int ok = yxplayer.mMediaPlayer.isregistered();
        if (ok == 0) {
            setContentView(R.layout.streams_activity_ad);
            adView = (AdView)this.findViewById(R.id.adView);
        }
        else
            setContentView(R.layout.streams_activity);
        
        listView = getListView();
        
        // Returning true from the forwarded handler consumes the long press so no normal click
        // follows.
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
        
        // Must come after mMediaPlayer is assigned, since SetContents reads the stream count from
        // it.
        SetContents();
        
        addButton = (Button)findViewById(R.id.addButton1);
        delButton = (Button)findViewById(R.id.delButton1);
        
        addButton.setText(yxplayer.Add);
        delButton.setText(yxplayer.Delete_All);
        
        addButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        
    }
	
	@Override
	public void onClick(View v) {
		CharSequence http = "http://";
		CharSequence ftp = "ftp://";
		CharSequence mms = "mms://";
		CharSequence rtsp = "rtsp://";
		CharSequence HTTP = "HTTP://";
		CharSequence FTP = "FTP://";
		CharSequence MMS = "MMS://";
		CharSequence RTSP = "RTSP://";
		String input;
		switch(v.getId()) {
		case R.id.addButton1:
			d = new Dialog(this);
			Window w = d.getWindow();
			// Blurs the activity behind the URL dialog.
			w.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			d.setTitle(yxplayer.Input_URL);
			d.setContentView(R.layout.dialog_view);
			d.show();
			// The dialog's own views are looked up on the dialog, after its content view has been
			// set.
			url = (EditText)d.findViewById(R.id.entry);
			
			okButton = (Button)d.findViewById(R.id.ok2);
			cancelButton = (Button)d.findViewById(R.id.cancel2);
			okButton.setText(yxplayer.OK);
			cancelButton.setText(yxplayer.Cancel);
	    	// Dialog buttons share this activity as listener, so onClick handles both screen and
	    	// dialog buttons by id.
	    	okButton.setOnClickListener(this);
	    	cancelButton.setOnClickListener(this);
			break;
		case R.id.delButton1:
            // Empties the stream list and refreshes the view to the placeholder row.
            mMediaPlayer.url_remove_all2();
            SetContents();
	        break;
		case R.id.ok2:
			input = url.getText().toString();

			// Only accept entries that look like a supported stream URL
			if (input.contains(http) || input.contains(ftp) || input.contains(mms) || input.contains(rtsp) || input.contains(HTTP) || input.contains(FTP) || input.contains(MMS) || input.contains(RTSP)) {
            // Adds the accepted URL, saves the list, then rebuilds the sorted view.
            mMediaPlayer.add_url2(input);
            mMediaPlayer.url_save();
            
            SetContents();
			}
		    // The dialog closes whether or not the text was accepted; rejected input is discarded
		    // without a message.
		    d.dismiss();
	        break;
		case R.id.cancel2:
		    d.dismiss();
	        break;
	    }
	}
	
   public void SetContents()
   {
   	int count = mMediaPlayer.url_count2();
       if (count > 0) {
           int i;
           _titles = new String[count];
           _files = new String[count];

           // The same URL goes into both arrays; sorting both the same way keeps _titles[i] equal
           // to _files[i].
           for (i=0;i<count;i++) {
            	_files[i] = mMediaPlayer.get_url2(i);
            	_titles[i] = mMediaPlayer.get_url2(i);
           }
           
           Arrays.sort(_files);
           Arrays.sort(_titles);
           
           // Populate the directory contents
       	ListAdapter adapter =  new SpecialAdapter2(this, R.layout.simple_list_item_1, _titles);
           
           setListAdapter(adapter);
           
       } else {
           // No entries left: the placeholder row must not map to a stale stream
           _files = null;
           
       	// Populate the directory contents
       	ListAdapter adapter =  new SpecialAdapter2(this, R.layout.simple_list_item_1, _empty);
       	
       	setListAdapter(adapter);
        }
   }
	
   protected boolean onListItemLongClick(View v, final int pos, long id) {
	
	if (_files != null) {
		// pos indexes the sorted _files built in SetContents; name keeps the entry for the dialog
		// callbacks.
		name = _files[pos];
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(yxplayer.choose);
		
		alertDialog.setButton(yxplayer.Play, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					String[] parts;
					parts = name.split("[/]");
					yxplayer.mCurrentFile = new String(parts[parts.length - 1]);
					// Only .mp4 URLs with bEnableMp4 at 0 go to an external viewer; everything
					// else goes to the built-in player.
					if (name.endsWith(".mp4") && yxplayer.bEnableMp4 == 0) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(name), "video/mp4");
						startActivity(intent);
					}
					else {
                        // Streams clear cur_name, whereas the playlist screen stores the chosen
                        // path in it.
                        yxplayer.cur_name = null;
	 	                mMediaPlayer.set_url(name);
	 				    Intent mpi = new Intent("kr.seltevex.yxplayer.PLAYER");
	 				    startActivity(mpi);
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
				// Removes the stream by URL and rebuilds the list so positions match its new
				// contents.
				mMediaPlayer.del_url2(name);
				SetContents();
			}
		});
		
		alertDialog.show();
	}

    // Always consumes the long press, even when only the placeholder row exists.
    return true;
}
	
/* Click Event Handler */
@Override 
protected void onListItemClick(ListView l, View v, int pos, long id) {
	String[] parts;
	
	if (_files != null) {
		// Ignored when _files is null, since the only row is then the blank placeholder.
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
                yxplayer.cur_name = null;
			    mMediaPlayer.set_url(name);
			    Intent mpi = new Intent("kr.seltevex.yxplayer.PLAYER");
			    startActivity(mpi);
			}
		} catch(Exception e) {
				System.out.println(e.getMessage());
		}
	}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
     // Back and Home key events close the player before the superclass handles the key.
     switch (keyCode) {
	 case KeyEvent.KEYCODE_HOME:
     mMediaPlayer.close();
	 break;
	 case KeyEvent.KEYCODE_BACK:
	 mMediaPlayer.close();
	 break;
     }

     return super.onKeyDown(keyCode, event);
}
	
}
