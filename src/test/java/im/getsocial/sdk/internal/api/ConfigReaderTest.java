package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.config.repository.ConfigRepository;

import org.junit.Test;

public class ConfigReaderTest extends StandInTest {
    private static final String KEY = ConfigKeys.Notifications.CUSTOM_LISTENER;

    @Inject
    ConfigReader reader;
    @Inject
    ConfigRepository config;

    @Test
    public void serverConfigWinsOverManifestWhichWinsOverDefault() {
        assertTrue(reader.getBoolean(KEY, true));
        assertFalse(reader.getBoolean(KEY, false));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putBoolean(KEY, true);
        assertTrue(reader.getBoolean(KEY, false));

        config.update("{\"" + KEY + "\":false}");
        assertFalse(reader.getBoolean(KEY, true));
    }
}
