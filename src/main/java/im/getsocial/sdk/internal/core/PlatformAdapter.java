package im.getsocial.sdk.internal.core;

/**
 * The runtime the SDK runs in; this one is a plain Android app.
 */
public class PlatformAdapter {
    /** The runtime's name as SuperProperties sends it. */
    public String getSdkRuntime() {
        // Must match an SdkRuntime constant name, as SuperProperties.sdkRuntime expects.
        return "NATIVE";
    }
}
