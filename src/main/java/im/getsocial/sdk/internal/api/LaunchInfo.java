package im.getsocial.sdk.internal.api;

/**
 * How the app was opened: the link it was opened with and the install referrer, each null when
 * unknown.
 */
public final class LaunchInfo {
    public String url;
    public String installReferrer;
}
