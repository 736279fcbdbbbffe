// Stand-in for the StartApp SDK's Ad: an ad service, served nowhere, not rebuilt here.
package com.startapp.android.publish;

/**
 * No members, unlike the SDK's Ad.
 */
public class Ad {
}
