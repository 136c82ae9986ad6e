/*
 * Wraps one private preferences file named getsocial; each put or remove is visible in memory at
 * once, while apply() saves it to disk in the background.
 */
package im.getsocial.sdk.internal.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import im.getsocial.sdk.internal.api.injection.Inject;

/**
 * Values the SDK keeps across app starts, in the app's private shared preferences.
 */
public final class LocalStorage {
    private final SharedPreferences preferences;

    @Inject
    LocalStorage(Context context) {
        this.preferences = context.getSharedPreferences("getsocial", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as null.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
