/*
 * Checks that handling an open_url action starts a view activity for its url. An action of another
 * type, carrying the same kind of url data, starts nothing.
 */
package im.getsocial.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import im.getsocial.sdk.actions.Action;

import java.util.Collections;

import org.junit.Test;

public class GetSocialHandleTest extends StandInTest {

    @Test
    public void openUrlStartsViewIntentOtherTypesNothing() {
        GetSocial.handle(Action.create("open_url", Collections.singletonMap("url", "https://example.com/a")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/a"), started.getData());

        GetSocial.handle(Action.create("open_profile", Collections.singletonMap("url", "https://example.com/b")));
        // The call above already took the first intent from the queue, so null here means the
        // second handle started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
