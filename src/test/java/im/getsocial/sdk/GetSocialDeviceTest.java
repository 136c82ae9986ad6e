package im.getsocial.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GetSocialDeviceTest extends StandInTest {

    @Test
    public void identifierComesFromSignInAndDeviceIsNoTestDevice() {
        assertNull(GetSocial.Device.getIdentifier());
        GetSocial.init();
        await(GetSocial::isInitialized);
        assertNotNull(GetSocial.Device.getIdentifier());
        assertFalse(GetSocial.Device.isTestDevice());
    }
}
