/*
 * Covers the ways init starts the SDK. These are: the app id from the manifest with listeners run
 * in order, an explicit app id, an identity whose owner becomes current, and failure with code 205
 * when no app id exists. Each test relies on the base setup's manifest metadata and storage.
 */
package im.getsocial.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import im.getsocial.sdk.communities.Identity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class GetSocialInitTest extends StandInTest {

    @Test
    public void initTakesManifestAppIdAndRunsInitializeListeners() {
        List<String> runs = new ArrayList<>();
        GetSocial.addOnInitializeListener(() -> runs.add("a"));
        GetSocial.addOnInitializeListener(() -> runs.add("b"));
        assertFalse(GetSocial.isInitialized());

        GetSocial.init();
        // Init runs on the worker, so the test waits until both listeners have run.
        await(() -> runs.size() == 2);
        assertEquals(Arrays.asList("a", "b"), runs);
        assertEquals(APP_ID, storage.getString("app_id"));
        assertEquals(storage.getString("user_id"), GetSocial.getCurrentUser().getId());

        // No wait follows, so a listener added after init must run at once on the calling thread.
        GetSocial.addOnInitializeListener(() -> runs.add("c"));
        assertEquals(Arrays.asList("a", "b", "c"), runs);
    }

    @Test
    public void initWithAppIdSignsInForThatApp() {
        GetSocial.init("other-app");
        await(GetSocial::isInitialized);
        assertEquals("other-app", session.getAppId());
        assertEquals("other-app", storage.getString("app_id"));
    }

    @Test
    public void initWithIdentityMakesItsOwnerCurrent() {
        Identity identity = Identity.create("fb", "ann", "token");
        // Creates the identity's owner, then removes the stored user id so the next sign-in makes
        // a different user. Clearing the initialized flag then makes init do its full work.
        String owner = signIn().getId();
        value(client.addIdentity(identity));
        storage.remove("user_id");
        signIn();
        sdkState.setInitialized(false);

        AtomicInteger done = new AtomicInteger();
        GetSocial.init(identity, done::incrementAndGet, e -> fail(e.getMessage()));
        await(() -> done.get() == 1);
        assertEquals(owner, GetSocial.getCurrentUser().getId());
        assertEquals(owner, storage.getString("user_id"));
    }

    @Test
    public void initWithoutAnyAppIdFailsWith205() {
        // Removes the app id that the base setup put in the manifest metadata, leaving init no id
        // to use.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("im.getsocial.sdk.AppId");
        AtomicReference<GetSocialError> error = new AtomicReference<>();
        GetSocial.init(Identity.create("fb", "ann", "token"), () -> fail("init succeeded"), error::set);
        await(() -> error.get() != null);
        assertEquals(205, error.get().getCode());
        assertFalse(GetSocial.isInitialized());
        assertNull(GetSocial.getCurrentUser());
    }
}
