/*
 * Shows an about screen with the app title, a contact line and the device UDID from the shared
 * yxplayer state, plus an ad banner and an Activate button for an unregistered copy. onCreate
 * picks the ad or plain layout from isregistered() and fills the views. onResume repeats that
 * check, swaps in the unregistered text, reveals the button and loads an ad. The button routes
 * through onClick to sendIMEI, which opens a chooser to send a prefilled registration mail
 * carrying the UDID.
 */
package kr.seltevex.yxplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.RequestException;

/**
 * Handles both its own button clicks and banner callbacks from the ad SDK.
 */
public class AboutView extends Activity implements View.OnClickListener, BannerListener {

	private final static int mobfox = 0;
	
	private MobFoxView mobfoxView;
	
    public String msg;
	
    public MediaPlayerApi mMediaPlayer = null;
    
    private Button sendButton;
    private TextView app;
    private TextView contact;
    private TextView contact2;
    private TextView ver;
    
    private TextView imei;
    private TextView imsi;
    
    /**
     * Created during construction on the main thread, so posts from banner callbacks run on the UI
     * thread; the posted runnables have empty bodies.
     */
    final Handler updateHandler = new Handler();
	
    private static final String CLIENT_ID = "YOUR_AD_CLIENT_ID";
    private AdView adView;
    
    private static final String COMPANY_NAME = "Examplesoft";
    private static final String APP_NAME = "yxplayer";
    private static final String KEYWORDS = "android+iphone+video+player";
    private static final String CHANNEL_ID = "YOUR_AD_CHANNEL_ID";
    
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
		
        // A result of 0 is the case in which onCreate inflated the ad layout, so adView is
        // non-null exactly when this branch loads an ad.
        int ok = yxplayer.mMediaPlayer.isregistered();
        if (ok == 0) {
        	msg = yxplayer.unreg_copy;
        	// contact is only looked up here; onCreate never assigns it.
        	contact = (TextView)findViewById(R.id.contact);
        	contact.setText(msg);
        	// onCreate hides the button, so it becomes visible only for a copy reported as
        	// unregistered.
        	sendButton.setVisibility(View.VISIBLE);

            adView.loadAd(new AdRequest());
        }
        
	}
	
	@Override
	public void onClick(View v) {
		// Only the Activate button is routed here; other views fall through the switch.
		switch(v.getId()) {
		case R.id.sendButton:
			sendIMEI();
			break;
		}
	}
	
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        mMediaPlayer = yxplayer.mMediaPlayer;
        
        TelephonyManager mTelephonyMgr = (TelephonyManager)
        getSystemService(TELEPHONY_SERVICE); 
        
        // The UDID shown and mailed comes from the shared yxplayer state.
        String imei = yxplayer.udid;
        mTelephonyMgr.getSubscriberId();
        
		msg = "yxplayer v1.7.2";
        
        // The ad layout must be chosen here, before onResume calls loadAd on the AdView fetched
        // from it.
        int ok = yxplayer.mMediaPlayer.isregistered();
        if (ok == 0) {
            setContentView(R.layout.about_activity_ad);
            adView = (AdView)this.findViewById(R.id.adView);
        }
        else
            setContentView(R.layout.about_activity);
        
        app = (TextView)findViewById(R.id.app);
        app.setText(msg);
        
		// msg is reused, and this second value goes into the ver view rather than into contact.
		msg = "contact@player.example";
        
        ver = (TextView)findViewById(R.id.ver);
        ver.setText(msg);

        // The local String imei shadows the field; this.imei is the TextView that receives the
        // text.
        imei = "UDID: "+imei;
        this.imei = (TextView)findViewById(R.id.imei);
        this.imei.setText(imei);
        this.imsi = (TextView)findViewById(R.id.imsi);
        
    	sendButton = (Button)findViewById(R.id.sendButton);
        sendButton.setText("Activate");
    	sendButton.setOnClickListener(this);
    	// Hidden by default; onResume shows it when the copy is unregistered.
    	sendButton.setVisibility(View.GONE);
    }

	public void sendIMEI(){
    	TelephonyManager mTelephonyMgr = (TelephonyManager)
    	getSystemService(TELEPHONY_SERVICE); 
    	
    	String imei = yxplayer.udid;
    	mTelephonyMgr.getSubscriberId();
    	String emailSubject = "Registration Information 1.7.3";
    	// The body repeats the UDID shown on screen so the reply can be matched to this device.
    	String emailBody = "UDID: "+imei+"\n\n"+"Your Order Number?\nYour Order email?\nDid You Purchase?\nYes/No";

    	Intent sendIntent = new Intent(Intent.ACTION_SEND);
    	sendIntent.setType("text/plain");
    	sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"contact@player.example"});
    	sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
    	sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
    	// The chooser lets the user pick the sending app, titled with the shared yxplayer.choose
    	// text.
    	startActivity(Intent.createChooser(sendIntent, yxplayer.choose));
	}

}
