package im.getsocial.sdk.internal.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.config.repository.ConfigRepository;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an SDK setting: the server's configuration wins, then the app's manifest meta-data, then
 * the given default.
 */
public final class ConfigReader {
    private final Context context;
    private final ConfigRepository configRepository;

    @Inject
    ConfigReader(Context context, ConfigRepository configRepository) {
        this.context = context;
        this.configRepository = configRepository;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // The server's config is read and parsed again on every call, so a new config applies at
        // once.
        String config = configRepository.get();
        if (config != null) {
            try {
                JSONObject json = new JSONObject(config);
                // A key absent from the config falls through to the manifest, not straight to the
                // default.
                if (json.has(key)) {
                    // A string "true" or "false" also counts as a boolean here.
                    return json.getBoolean(key);
                }
            } catch (JSONException e) {
                // A config that is not JSON, or a value that is not a boolean, says nothing.
            }
        }
        Bundle metaData = metaData();
        // Bundle.getBoolean gives false, not the default, when the key holds a value that is not a
        // boolean.
        return metaData != null && metaData.containsKey(key) ? metaData.getBoolean(key) : defaultValue;
    }

    /**
     * A setting only the app's manifest meta-data holds, such as the app id; null when not set.
     */
    public String getManifestString(String key) {
        Bundle metaData = metaData();
        return metaData == null ? null : metaData.getString(key);
    }

    private Bundle metaData() {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as having no meta-data, so callers fall back to their
            // defaults.
            return null;
        }
    }
}
