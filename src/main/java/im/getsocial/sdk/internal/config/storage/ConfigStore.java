/*
 * Load and save share one storage key, so a saved config is what the next load returns, even
 * across app starts.
 */
package im.getsocial.sdk.internal.config.storage;

import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.storage.LocalStorage;

/**
 * Keeps the SDK configuration across app starts.
 */
public final class ConfigStore {
    @Inject
    LocalStorage localStorage;

    public String load() {
        return localStorage.getString("sdk_config");
    }

    public void save(String config) {
        localStorage.putString("sdk_config", config);
    }
}
