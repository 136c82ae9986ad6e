package im.getsocial.sdk.invites.internal.deeplink;

import im.getsocial.sdk.internal.api.HadesClient;
import im.getsocial.sdk.internal.api.LaunchInfo;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.invites.ReferralData;
import im.getsocial.sdk.invites.internal.referrer.ReferrerDataCollector;
import im.getsocial.sdk.invites.internal.repository.InvitesRepository;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes the link an activity was opened with. Before init the link goes with the sign-in; after it,
 * the server is asked at once what the link refers to.
 */
public final class DeepLinkHandler {
    /**
     * One worker thread, so app-open calls run one at a time in the order links arrive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Inject
    HadesClient hadesClient;
    @Inject
    SdkStateProvider sdkStateProvider;
    @Inject
    InvitesRepository invitesRepository;

    public void handleDeepLink(String url) {
        if (url == null) {
            return;
        }
        LaunchInfo launchInfo = new LaunchInfo();
        launchInfo.url = url;
        // Before init there is no session for the call, so the link waits for the sign-in request,
        // replacing any link kept earlier.
        if (!sdkStateProvider.isInitialized()) {
            ReferrerDataCollector.setLaunchInfo(launchInfo);
            return;
        }
        worker.execute(() -> {
            ReferralData referralData = hadesClient.processAppOpen(launchInfo, false, new HashMap<>(), new HashMap<>()).getValue();
            // A null result leaves earlier referral data in place.
            if (referralData != null) {
                invitesRepository.setReferralData(referralData);
            }
        });
    }

    /**
     * A link is handled when its activity starts; nothing of it waits across a pause.
     */
    public void onPause() {
    }
}
