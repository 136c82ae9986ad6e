/*
 * Plays an app's first session end to end and prints each answer. It starts StandInServer, writes
 * the app id and that server's address into the app's manifest metadata, and creates
 * GetSocialInitProvider. It then calls GetSocial.init() and waits until the SDK reports it is
 * initialized. Calls that answer through callbacks set a flag that waitFor polls. After that, the
 * injected HadesClient is called directly, and each result is read with getValue(). The order
 * matters: the metadata has to exist before the provider and init read it, and injection needs the
 * bindings the provider makes.
 */
package im.getsocial.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialInitProvider;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.GroupContent;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.communities.UserUpdate;
import im.getsocial.sdk.internal.api.HadesClient;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.SendNotificationTarget;
import im.getsocial.sdk.notifications.internal.model.NotificationPayload;
import im.getsocial.sdk.promocodes.PromoCodeContent;
import im.getsocial.stubs.StandInServer;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's example: plays an app under Robolectric against the backend stand-in and prints what
 * came back. Run it with the command in the README; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Inject
    HadesClient client;

    @Test
    public void run() {
        StandInServer backend = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The package info comes from Robolectric's package manager shadow and can be changed, so
        // metadata written here is what the SDK reads for this app.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // Replaces any metadata the package already had, so only the two keys below are present.
        info.metaData = new Bundle();
        info.metaData.putString("im.getsocial.sdk.AppId", "example-app");
        info.metaData.putString("im.getsocial.sdk.ServerUrl", backend.address());
        // Robolectric creates the provider and calls its onCreate, as the host does at app start;
        // this binds the injector and hands the application to GetSocial.
        Robolectric.setupContentProvider(GetSocialInitProvider.class);

        GetSocial.init();
        // Initialization finishes later; waitFor keeps running the main looper until isInitialized
        // turns true.
        waitFor(GetSocial::isInitialized);
        CurrentUser user = GetSocial.getCurrentUser();
        print("signed in as %s (%s), device %s", user.getId(), user.getDisplayName(), GetSocial.Device.getIdentifier());

        // A flag object that the callback lambdas can set even though the local variable is
        // effectively final; it is reset before each reuse.
        AtomicBoolean done = new AtomicBoolean();
        // A failure only prints, so the flag stays false and waitFor throws after 10 s.
        user.updateDetails(new UserUpdate().updateDisplayName("Ada").setPublicProperty("level", "3"),
                () -> done.set(true), error -> print("update failed: %s", error.getMessage()));
        waitFor(done::get);
        print("display name now %s, properties %s", GetSocial.getCurrentUser().getDisplayName(), GetSocial.getCurrentUser().getPublicProperties());

        // Without this reset the flag would still be true from the update, and waitFor would
        // return at once.
        done.set(false);
        // The three callbacks are success, conflict (another user owns the identity) and failure;
        // only success sets the flag.
        GetSocial.getCurrentUser().addIdentity(Identity.create("custom", "ada-1", "secret"), () -> done.set(true),
                conflict -> print("identity belongs to %s", conflict.getId()), error -> print("add identity failed: %s", error.getMessage()));
        waitFor(done::get);
        print("identities %s", GetSocial.getCurrentUser().getIdentities());

        // Fills the @Inject field client from the bindings that GetSocialInitProvider made.
        Injector.inject(this);
        // The topic is created on the server first so the two posts below have a topic to go to.
        backend.createTopic("cats", "Cats");
        client.createActivity(ActivityContent.createWithText("Look at my cat #cats"), PostActivityTarget.topic("cats"), "en");
        client.createActivity(ActivityContent.createWithText("Another cat"), PostActivityTarget.topic("cats"), "en");
        // Asks for at most 10 activities of the topic and prints each author and its text.
        for (GetSocialActivity activity : client.getActivities(new PagingQuery<>(ActivitiesQuery.activitiesInTopic("cats"), 10, "")).getValue().getEntries()) {
            print("activity by %s: %s", activity.getAuthor().getDisplayName(), activity.getText());
        }
        print("group created: %s", client.createGroup(GroupContent.create("readers", "Readers"), "en").getValue().getTitle());

        NotificationPayload payload = new NotificationPayload();
        payload.title = "Hello";
        payload.text = "A note to myself";
        // The only user id in the target is the current user's own, so the notification listed
        // below comes from and goes to the same user.
        client.sendNotification(new SendNotificationTarget(Collections.emptyList(), UserIdList.create(user.getId())), payload);
        for (Notification notification : client.getNotifications(new PagingQuery<>(new NotificationsQuery(null, null, null), 10, "")).getValue().getEntries()) {
            print("notification from %s: %s", notification.getSender().getDisplayName(), notification.getText());
        }

        String code = client.createPromoCode(new PromoCodeContent(null, Collections.emptyMap(), 5, null, null)).getValue().getCode();
        // Claims the code just created and prints the claim count the server returns.
        print("promo code %s claimed %d time(s)", code, client.claimPromoCode(code).getValue().getClaimCount());
        // Reached only if nothing above threw, since there is no finally block.
        backend.stop();
    }

    /**
     * Checks the condition first and returns at once if it already holds. Otherwise each pass runs
     * the main looper's queued work and sleeps 10 ms, until the condition holds or 10 s pass. A
     * timeout or an interrupt ends the wait with IllegalStateException.
     */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is computed once, so the condition's own run time counts toward the 10 s.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no answer in 10 s");
            }
            // Runs what is queued on the main looper on this thread, so callbacks posted there can
            // fire and change the condition.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Wraps the interrupt in an unchecked exception, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * For example, print("promo code %s claimed %d time(s)", "X", 1) writes "[example] promo code
     * X claimed 1 time(s)".
     */
    private static void print(String format, Object... args) {
        System.out.println("[example] " + String.format(format, args));
    }
}
