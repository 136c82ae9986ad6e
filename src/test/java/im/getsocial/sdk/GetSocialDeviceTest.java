/*
 * Checks that the device identifier is null before init and is assigned during init. It also
 * checks that the identifier stays the same across a later sign-in, which picks up the backend's
 * test-device mark.
 */
package im.getsocial.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GetSocialDeviceTest extends StandInTest {

    @Test
    public void identifierComesFromSignInAndIsSentBackToTellATestDevice() {
        assertNull(GetSocial.Device.getIdentifier());
        GetSocial.init();
        await(GetSocial::isInitialized);
        String device = GetSocial.Device.getIdentifier();
        assertFalse(GetSocial.Device.isTestDevice());

        // isTestDevice was false just after init. The mark only becomes visible once the user
        // signs in again.
        backend.markTestDevice(device);
        signIn();
        assertEquals(device, GetSocial.Device.getIdentifier());
        assertTrue(GetSocial.Device.isTestDevice());
    }
}
