// Stand-in for the ad SDK's failed-request exception (an ad service, not rebuilt here).
package com.mobfox.sdk;

public class RequestException extends Exception {
}
