/*
 * A mutable holder of device and app details. Every field is public and has a getter that returns
 * it unchanged, with no copy, default or check. A field nobody filled reads as null.
 */
package im.getsocial.sdk.internal.api;

import android.util.Size;

/**
 * The description of the device and the app that goes with a session and with every analytics
 * batch. Filled by the code that reads the device; read through the getters.
 */
public final class SuperProperties {
    public String appPackageName;
    public String appVersion;
    /**
     * Held as a string like the other values, not as a number.
     */
    public String appVersionCode;
    public String appName;
    /**
     * The name of an SdkRuntime constant, e.g. "NATIVE".
     */
    public String sdkRuntime;
    public String sdkRuntimeVersion;
    public String sdkVersion;
    public String deviceModel;
    public String deviceManufacturer;
    public String deviceIdentifier;
    public String osVersion;
    public String locale;
    public String timezone;
    public String carrier;
    public String networkType;
    public String advertisingId;
    public String installSource;
    /**
     * An android.util.Size; null when the screen was not read.
     */
    public Size screenSize;
    /**
     * Boxed, so null can mean "not read", which is distinct from 0.
     */
    public Integer screenDensity;
    public String deviceType;

    /**
     * Each getter matches one field, so renaming or retyping a field means changing its getter
     * too.
     */
    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getSdkRuntime() {
        return sdkRuntime;
    }

    public String getSdkRuntimeVersion() {
        return sdkRuntimeVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getLocale() {
        return locale;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getInstallSource() {
        return installSource;
    }

    /**
     * Returns the same Size object the field holds, not a copy.
     */
    public Size getScreenSize() {
        return screenSize;
    }

    public Integer getScreenDensity() {
        return screenDensity;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
