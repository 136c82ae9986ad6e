/*
 * getDeviceInfo builds a new SuperProperties on every call from the package manager, Build
 * constants, the default locale and time zone, the display metrics and two keys in LocalStorage. A
 * change such as a new language or a rotation therefore shows on the next call.
 */
package im.getsocial.sdk.internal.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.internal.api.SuperProperties;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.PlatformAdapter;
import im.getsocial.sdk.internal.core.storage.LocalStorage;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Describes the device and the app for the server, as they are at the time of the call.
 */
public final class DeviceInfoProvider {
    private final Context context;
    private final LocalStorage localStorage;
    private final PlatformAdapter platformAdapter;

    @Inject
    DeviceInfoProvider(Context context, LocalStorage localStorage, PlatformAdapter platformAdapter) {
        this.context = context;
        this.localStorage = localStorage;
        this.platformAdapter = platformAdapter;
    }

    public SuperProperties getDeviceInfo() {
        SuperProperties properties = new SuperProperties();
        properties.appPackageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            properties.appVersion = packageInfo.versionName;
            // getLongVersionCode joins versionCodeMajor and versionCode into one long; an app with
            // versionCode 42 and no major part sends "42".
            properties.appVersionCode = String.valueOf(packageInfo.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always there; without it the versions stay unknown.
        }
        // loadLabel returns a CharSequence, turned into a String here.
        properties.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        properties.sdkRuntime = platformAdapter.getSdkRuntime();
        properties.sdkVersion = GetSocial.getSdkVersion();
        properties.deviceModel = Build.MODEL;
        properties.deviceManufacturer = Build.MANUFACTURER;
        // Null until a device id has been stored.
        properties.deviceIdentifier = localStorage.getString("device_id");
        properties.osVersion = Build.VERSION.RELEASE;
        // The language the app chose for the SDK, else the device's.
        String language = localStorage.getString("language");
        // Locale.toString gives forms such as en_US.
        properties.locale = language == null ? Locale.getDefault().toString() : language;
        properties.timezone = TimeZone.getDefault().getID();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These are the display's pixels as it stands now, so width and height swap when the
        // device turns.
        properties.screenSize = new Size(metrics.widthPixels, metrics.heightPixels);
        // densityDpi is dots per inch, such as 420, not a scale factor.
        properties.screenDensity = metrics.densityDpi;
        return properties;
    }
}
