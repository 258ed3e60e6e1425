// Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): a plain solid banner
// that layouts can inflate. loadAd keeps the request it was given and fetches nothing.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed colour; the SDK's view shows a fetched ad.
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
