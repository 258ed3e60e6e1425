// Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): the screens only hold
// a field of this type and never create one.
package com.mobfox.sdk;

public class MobFoxView {
}
