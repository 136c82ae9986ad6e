/*
 * Saves configuration text only when ConfigParser.parse yields a value, then dispatches a
 * ConfigChangedEvent; get() reads back whatever the injected store holds.
 */
package im.getsocial.sdk.internal.config.repository;

import im.getsocial.sdk.internal.config.ConfigParser;
import im.getsocial.sdk.internal.config.storage.ConfigStore;
import im.getsocial.sdk.internal.core.components.Repository;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.shared.common.events.ConfigChangedEvent;

public final class ConfigRepository implements Repository {
    @Inject
    ConfigStore store;

    public ConfigRepository() {
        // Fills the @Inject field, so store is set only after this call.
        Injector.inject(this);
    }

    public final boolean update(String config) {
        // Returns true once the parsed value is saved; text the parser rejects leaves the store
        // untouched and returns false.
        return ConfigParser.parse(config).ifPresent(value -> {
            save(value);
        }).isPresent();
    }

    public final String get() {
        return this.store.load();
    }

    private void save(String value) {
        store.save(value);
        // Dispatched after the save, so listeners calling get() see the new value.
        new ConfigChangedEvent().dispatch();
    }
}
