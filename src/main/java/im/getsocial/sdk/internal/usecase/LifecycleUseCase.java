/*
 * Tracks whether the app is in the foreground from Android activity callbacks, and turns that into
 * session analytics, deep link handling and resume notifications. onActivityPaused marks the state
 * PAUSING and schedules a delayed runnable that marks it PAUSED and stores an inactive timestamp.
 * A resume that comes before the runnable cancels it, so moving between activities doesn't count
 * as leaving the app. A resume from PAUSED or NOT_STARTED runs trackAppSessionEvent, which
 * compares the active and inactive timestamps in localStorage.
 */
package im.getsocial.sdk.internal.usecase;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.internal.analytics.time.TimeProvider;
import im.getsocial.sdk.internal.analytics.tracking.AnalyticsTracker;
import im.getsocial.sdk.internal.core.AppResumeListener;
import im.getsocial.sdk.internal.core.PlatformAdapter;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.internal.lifecycle.ActivityLifecycleCallbacksAdapter;
import im.getsocial.sdk.internal.lifecycle.AppState;
import im.getsocial.sdk.internal.lifecycle.AppStateHolder;
import im.getsocial.sdk.internal.lifecycle.UnityPlatformAdapter;
import im.getsocial.sdk.invites.internal.deeplink.DeepLinkHandler;
import im.getsocial.sdk.invites.internal.repository.InvitesRepository;
import im.getsocial.sdk.notifications.impl.repository.PendingNotificationRepository;
import im.getsocial.sdk.notifications.impl.entities.NotificationRecord;
import im.getsocial.sdk.notifications.impl.usecases.NotificationClickHandler;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LifecycleUseCase extends UseCase {
    // An inactivity of more than one minute starts a new app session
    private static final long SESSION_TIMEOUT = TimeUnit.SECONDS.convert(1, TimeUnit.MINUTES);
    @Inject
    TimeProvider timeProvider;
    @Inject
    SdkStateProvider sdkStateProvider;
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    DeepLinkHandler deepLinkHandler;
    @Inject
    InvitesRepository invitesRepository;
    @Inject
    LocalStorage localStorage;
    @Inject
    AppStateHolder appStateHolder;
    @Inject
    PlatformAdapter platformAdapter;
    /**
     * Hash codes of intents whose data was already handed to the deep link handler, so the same
     * intent reaching both onActivityCreated and onActivityResumed is processed once.
     */
    private final Set<Integer> handledIntents = new HashSet();
    @Inject
    AppResumeListener appResumeListener;

    public final void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            private final Runnable pauseRunnable = new Runnable() {
                @Override
                public final void run() {
                    // The state check makes the runnable do nothing if a resume has already set
                    // RESUMED, even if it was cancelled too late. The stored time is what
                    // trackAppSessionEvent treats as the end of activity.
                    if (appStateHolder.getState() == AppState.PAUSING) {
                        appStateHolder.setState(AppState.PAUSED);
                        logger.debug("LifecycleUseCase.applicationDidBecomeInactive()");
                        long timestamp = timeProvider.now();
                        logger.debug("LifecycleUseCase.trackAppSessionEvent -> Set app session end time: " + timestamp);
                        localStorage.putLong("application_did_become_inactive_event_timestamp", timestamp);
                    }
                }
            };

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // The intent's data is passed on only the first time this intent is seen;
                // otherwise handleDeepLink gets null.
                deepLinkHandler.handleDeepLink(getUnhandledDeepLink(activity.getIntent()));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // PAUSING counts as still active, because it means another activity paused less
                // than the scheduled delay ago. So an activity switch triggers no session check
                // and no resume notification.
                boolean wasInactive;
                AppState state = appStateHolder.getState();
                if (state == AppState.PAUSED || state == AppState.NOT_STARTED) {
                    wasInactive = true;
                } else {
                    wasInactive = false;
                }
                appStateHolder.setState(AppState.RESUMED);
                deepLinkHandler.handleDeepLink(getUnhandledDeepLink(activity.getIntent()));
                logger.debug("LifecycleUseCase.onResume()");
                CompletionCallback pendingCallback = invitesRepository.getPendingCallback();
                if (pendingCallback == null) {
                    logger.debug("LifecycleUseCase.onResume -> No pending callback to notify");
                } else {
                    logger.debug("LifecycleUseCase.onResume() -> notify pending invite callback: " + pendingCallback);
                    // Cleared before onSuccess so the callback is notified only once, even if a
                    // later resume happens.
                    invitesRepository.setPendingCallback(null);
                    pendingCallback.onSuccess();
                }
                NotificationRecord pendingNotification = PendingNotificationRepository.getPendingClicked(localStorage);
                if (pendingNotification == null) {
                    logger.debug("LifecycleUseCase: no pending push notifications");
                } else {
                    logger.debug("LifecycleUseCase.processPendingClickedPushNotification(" + pendingNotification.getNotificationId() + ")");
                    new NotificationClickHandler().handleClick(pendingNotification);
                }
                // Cancelling here keeps a pending pause from a previous activity from marking the
                // app PAUSED and storing an inactive timestamp.
                scheduler.cancel(pauseRunnable);
                if (wasInactive) {
                    trackAppSessionEvent();
                    if (sdkStateProvider.isInitialized()) {
                        appResumeListener.onAppResumed();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                deepLinkHandler.onPause();
                appStateHolder.setState(AppState.PAUSING);
                // The delay gives the next activity a chance to resume and cancel the runnable
                // before the app is considered inactive.
                scheduler.schedule(pauseRunnable, 500);
            }
        });
        // Captured before it is replaced so the wrapper can chain to it; it may be null if no
        // default was set.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread thread, Throwable th) {
                handleUncaughtException(defaultUncaughtExceptionHandler, thread, th);
            }
        });
    }

    private void handleUncaughtException(Thread.UncaughtExceptionHandler uncaughtExceptionHandler, Thread thread, Throwable th) {
        this.analyticsTracker.trackException(th);
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }

    // Returns the intent's data only the first time that intent is seen
    private String getUnhandledDeepLink(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Set.add returns false for a hash already present, which is how a repeated intent yields
        // null instead of its data string.
        if (!this.handledIntents.add(intent.hashCode())) {
            return null;
        }
        return intent.getDataString();
    }

    public final void onStartUnity() {
        // A Handler on the main Looper runs handleOnStartUnityEvent on the main thread 100
        // milliseconds later, whatever thread calls onStartUnity.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                handleOnStartUnityEvent();
            }
        }, 100);
    }

    private void handleOnStartUnityEvent() {
        logger.debug("LifecycleUseCase.handleOnStartUnityEvent()");
        if (this.platformAdapter instanceof UnityPlatformAdapter) {
            ((UnityPlatformAdapter) this.platformAdapter).onUnityStarted();
            return;
        }
        logger.warn("LifecycleUseCase.handleOnStartUnityEvent() called on non-Unity app, that's not OK.");
    }

    private void trackAppSessionEvent() {
        logger.debug("LifecycleUseCase.trackAppSessionEvent()");
        long becomeActive = this.localStorage.getLong("application_did_become_active_event_timestamp");
        long becomeInactive = this.localStorage.getLong("application_did_become_inactive_event_timestamp");
        // 0 is treated as no stored value. Without an active time, any inactive time is ignored so
        // that a fresh session start is tracked.
        if (becomeActive == 0L) {
            becomeInactive = 0L;
        }
        logger.debug("LifecycleUseCase.trackAppSessionEvent -> becomeActive: " + becomeActive
                + ", becomeInactive: " + becomeInactive);
        // Example: inactive stored at 1000 and now at 1090 gives 90 > 60, so the old session ends
        // with (becomeActive, 1000) and a new one starts. At now 1030 the gap is 30, which is not
        // over 60, so nothing is tracked.
        if (becomeInactive == 0L) {
            logger.debug("LifecycleUseCase.trackAppSessionEvent -> Track app session start");
            this.analyticsTracker.trackEvent("app_session_start", null);
        } else if (this.timeProvider.now() - becomeInactive > SESSION_TIMEOUT) {
            logger.debug("LifecycleUseCase.trackAppSessionEvent -> Track app session end");
            this.analyticsTracker.trackSessionEnd(becomeActive, becomeInactive);
            logger.debug("LifecycleUseCase.trackAppSessionEvent -> Track app session start");
            this.analyticsTracker.trackEvent("app_session_start", null);
            // Removing the inactive time keeps the end of this finished session from being
            // reported again.
            this.localStorage.remove("application_did_become_inactive_event_timestamp");
        }
        // The active time is rewritten on every call, so becomeActive holds the latest return from
        // inactivity rather than the first resume of the session.
        long now = this.timeProvider.now();
        logger.debug("LifecycleUseCase.trackAppSessionEvent -> Set app session start time: " + now);
        this.localStorage.putLong("application_did_become_active_event_timestamp", now);
    }
}
