// Stand-in for the ad SDK's banner callbacks (an ad service, not rebuilt here).
package com.mobfox.sdk;

public interface BannerListener {

    void noAdFound();

    void bannerLoadFailed(RequestException e);
}
