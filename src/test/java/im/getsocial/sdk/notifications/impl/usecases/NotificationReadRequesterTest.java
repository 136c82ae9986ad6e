/*
 * Checks that requesting with a push token stores the token locally and registers exactly one push
 * target with the server. The target carries the token, the language set before the call, and
 * platform value 1.
 */
package im.getsocial.sdk.notifications.impl.usecases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.StandInTest;
import im.getsocial.stubs.WireTree;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class NotificationReadRequesterTest extends StandInTest {

    @Test
    public void tokenIsSavedAndRegisteredWithLanguageAndPlatform() {
        signIn();
        GetSocial.setLanguage("de");
        boolean[] done = {false};
        // Success sets done; any error fails the test with the error's text.
        new NotificationReadRequester().request("push-token", () -> done[0] = true, error -> fail(String.valueOf(error)));

        await(() -> done[0]);
        assertEquals("push-token", storage.getString("push_notification_id"));
        WireTree target = backend.pushTargets().get(0);
        assertEquals(Collections.singletonList(target), backend.pushTargets());
        assertEquals(Arrays.asList("push-token", "de", 1), Arrays.asList(target.at(1), target.at(2), target.at(3)));
    }
}
