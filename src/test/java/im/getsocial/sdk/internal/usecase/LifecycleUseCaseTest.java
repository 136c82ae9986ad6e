/*
 * Drives activity lifecycle events through Robolectric and checks what the SDK sends to the
 * backend: session start and end events, a crash event, deep links carrying invite urls, and a
 * pending clicked push. Work happens off the test thread, so positive checks poll with await until
 * the backend has recorded the effect. Checks that something did not happen first call
 * drainWorker.
 */
package im.getsocial.sdk.internal.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import im.getsocial.sdk.GetSocialInitProvider;
import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.invites.ReferralUser;
import im.getsocial.sdk.invites.ReferralUsersQuery;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.impl.entities.NotificationRecord;
import im.getsocial.sdk.notifications.impl.repository.PendingNotificationRepository;
import im.getsocial.stubs.WireTree;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LifecycleUseCaseTest extends StandInTest {
    private static final String URL = "https://example.com/page";

    /**
     * Injected, so a record set here is the one the SDK finds when an activity resumes.
     */
    @Inject
    PendingNotificationRepository pending;

    @Test
    public void sessionStartReachesStandInOnceInitializedAndResumed() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The activity is already resumed before sign-in; the session start must still be sent
        // once the SDK is initialized.
        signIn();
        activity.pause().resume();
        toBackground(activity);
        activity.resume();

        // Exactly one start is expected: the short pause, the trip to background and the return
        // must not end the session or start another.
        await(() -> !backend.analyticsEvents().isEmpty());
        assertEquals(Collections.singletonList("app_session_start"), eventNames());
    }

    @Test
    public void pauseLongerThanTimeoutEndsSessionAndStartsNew() {
        signIn();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Waiting for the first start keeps the order of the three events fixed, with the start
        // recorded before the end.
        await(() -> eventNames().equals(Collections.singletonList("app_session_start")));
        toBackground(activity);
        // Seconds, like the server's times: the inactive time is set 120 seconds in the past, so
        // the resume below sees a two-minute pause without the test waiting.
        long inactive = System.currentTimeMillis() / 1000 - 120;
        storage.putLong("application_did_become_inactive_event_timestamp", inactive);
        activity.resume();

        await(() -> backend.analyticsEvents().size() == 3);
        assertEquals(Arrays.asList("app_session_start", "app_session_end", "app_session_start"), eventNames());
        // Field 2 of the end event holds its properties; session_end must be the stored inactive
        // time as text, so a stored 1000 gives "1000".
        assertEquals(String.valueOf(inactive), ((Map<?, ?>) backend.analyticsEvents().get(1).at(2)).get("session_end"));
    }

    @Test
    public void crashReachesServerAndTheHandlerInstalledBefore() throws InterruptedException {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> before = new ArrayList<>();
        // This handler stands for one an app installed before the SDK; it records every throwable
        // it is handed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> before.add(e));
        try {
            // The init provider is set up only now, after the recording handler, so that handler
            // is the one already in place when the SDK starts.
            Robolectric.setupContentProvider(GetSocialInitProvider.class);
            Injector.inject(this);
            signIn();
            RuntimeException crash = new IllegalStateException("boom");
            // An exception thrown on this thread reaches the default handler; join makes the
            // checks below run only after that has happened.
            Thread crashing = new Thread(() -> {
                throw crash;
            });
            crashing.start();
            crashing.join();

            // The earlier handler must receive the very same throwable, exactly once.
            assertEquals(Collections.singletonList(crash), before);
            await(() -> eventNames().contains("app_crash"));
        } finally {
            // Restores the JVM-wide default handler even when an assertion fails, so later tests
            // are not affected.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void deepLinkBeforeInitGoesWithSignIn() {
        String inviter = signIn().getId();
        // The inviter creates an invite url with campaign data. The stored user id is then
        // removed, so the next sign-in makes a new user who can be referred.
        String url = value(client.createInviteUrl("email", Collections.singletonMap("campaign", "spring"))).getUrl();
        storage.remove("user_id");
        // With the SDK marked uninitialized, the view intent opened next cannot be processed on
        // its own and has to travel with the following sign-in.
        sdkState.setInitialized(false);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class, view(url)).setup();
        activity.pause().resume();
        signIn();

        List<ReferralUser> referrers = referrers();
        assertEquals(1, referrers.size());
        assertEquals(inviter, referrers.get(0).getId());
        assertEquals("app_install", referrers.get(0).getEvent());
        assertEquals(Collections.singletonMap("campaign", "spring"), referrers.get(0).getEventData());
        // No separate processAppOpen call may be made, since the link went with the sign-in; the
        // referral is still an app_install carrying the campaign data.
        assertEquals(0, Collections.frequency(backend.calls(), "processAppOpen"));
    }

    @Test
    public void deepLinkAfterInitIsProcessedOnceAcrossResumes() {
        String inviter = signIn().getId();
        String url = value(client.createInviteUrl("email", Collections.emptyMap())).getUrl();
        storage.remove("user_id");
        signIn();
        // An unrelated link opened while initialized still goes to processAppOpen. The pauses,
        // resumes and return from background after it must not send it again.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class, view("https://example.com/other")).setup();
        activity.pause().resume();
        toBackground(activity);
        activity.resume();
        // A second link, processed after the first on the same worker, tells when the first is done.
        Robolectric.buildActivity(Activity.class, view(url)).setup();

        await(() -> !referrers().isEmpty());
        assertEquals(inviter, referrers().get(0).getId());
        // Two calls in all, one for the unrelated link and one for the invite link, which shows
        // that no resume repeated the first.
        assertEquals(2, Collections.frequency(backend.calls(), "processAppOpen"));
    }

    @Test
    public void pendingClickedPushIsProcessedOnResumeOnce() {
        signIn();
        Action action = Action.create("open_url", Collections.singletonMap("url", URL));
        Notification notification = new Notification("n1", null, "unread", "direct", 0, null, "hi", action, null, null, null);
        // The clicked-push record is stored before any activity exists; the first resume must act
        // on it.
        pending.setPendingNotification(new NotificationRecord(notification, null, false, false));
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        Intent[] started = {null};
        // The started activity is read from the application shadow, polling until the open_url
        // action has produced an intent.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(URL, started[0].getDataString());
        toBackground(activity);
        activity.resume();
        // After draining, no second activity may be started: the second resume must not act on the
        // pending record again.
        drainWorker();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Pausing alone is followed by idling the main looper for 600 ms, so main-thread work delayed
     * after the pause runs before the test goes on.
     */
    private static void toBackground(ActivityController<Activity> activity) {
        activity.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Field 1 of each recorded analytics event is its name.
     */
    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (WireTree event : backend.analyticsEvents()) {
            names.add(event.at(1));
        }
        return names;
    }

    /**
     * Users who referred the signed-in user, for any event, first page of at most 10.
     */
    private List<ReferralUser> referrers() {
        return value(client.getReferrerUsers(new PagingQuery<>(new ReferralUsersQuery(null), 10, null))).getEntries();
    }
}
