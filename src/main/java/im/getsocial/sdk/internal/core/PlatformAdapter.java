package im.getsocial.sdk.internal.core;

/**
 * The runtime the SDK runs in; this one is a plain Android app.
 */
public class PlatformAdapter {
}
