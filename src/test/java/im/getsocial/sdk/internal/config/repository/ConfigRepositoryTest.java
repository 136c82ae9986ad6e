/*
 * Checks that the config repository keeps its last JSON object when given text that is not JSON.
 * It also checks that a later sign-in replaces the stored config with the one the server holds for
 * this app.
 */
package im.getsocial.sdk.internal.config.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.internal.api.injection.Inject;

import org.junit.Test;

public class ConfigRepositoryTest extends StandInTest {
    @Inject
    ConfigRepository config;

    @Test
    public void onlyJsonObjectsAreStoredAndSignInStoresTheServerConfig() {
        assertTrue(config.update("{\"a\":true}"));
        assertEquals("{\"a\":true}", config.get());
        assertFalse(config.update("not json"));
        assertEquals("{\"a\":true}", config.get());

        backend.setAppConfig(APP_ID, "{\"b\":1}");
        signIn();
        assertEquals("{\"b\":1}", config.get());
    }
}
