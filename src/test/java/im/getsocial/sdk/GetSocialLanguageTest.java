/*
 * Checks that the language starts as the default locale's language and that setLanguage accepts
 * "de" and "fr". It also checks that setLanguage refuses "french" and keeps the previous value,
 * and that a change after sign-in is sent to the server as one session update.
 */
package im.getsocial.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class GetSocialLanguageTest extends StandInTest {

    @Test
    public void setLanguageStoresValidCodesAndUpdatesSession() {
        assertEquals(Locale.getDefault().getLanguage(), GetSocial.getLanguage());
        assertTrue(GetSocial.setLanguage("de"));
        assertEquals("de", GetSocial.getLanguage());

        signIn();
        assertTrue(GetSocial.setLanguage("fr"));
        // The update is sent asynchronously, so the test waits for exactly one recorded update
        // before reading it.
        await(() -> backend.sessionUpdates().size() == 1);
        assertEquals("fr", backend.sessionUpdates().get(0).at(13));

        assertFalse(GetSocial.setLanguage("french"));
        assertEquals("fr", GetSocial.getLanguage());
    }
}
