// Stand-in for the legacy AdMob SDK's AdRequest, served nowhere: only its ErrorCode type is used.
package com.google.ads;

public class AdRequest {
    /**
     * No constants here, unlike the SDK's ErrorCode.
     */
    public enum ErrorCode {
    }
}
