package im.getsocial.sdk.invites.internal.repository;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.invites.ReferralData;
import im.getsocial.sdk.invites.internal.model.InvitesConfig;

/**
 * What the server said about invites and referrals at sign-in, and the app's callback that waits
 * for the app to come to the foreground.
 */
public final class InvitesRepository {
    /**
     * Each field is volatile on its own; they are never updated together as one change.
     */
    private volatile ReferralData referralData;
    private volatile InvitesConfig invitesConfig;
    private volatile CompletionCallback pendingCallback;

    public CompletionCallback getPendingCallback() {
        return pendingCallback;
    }

    /**
     * A later call replaces the waiting callback; the replaced one is not called here.
     */
    public void setPendingCallback(CompletionCallback pendingCallback) {
        this.pendingCallback = pendingCallback;
    }

    public void setReferralData(ReferralData referralData) {
        this.referralData = referralData;
    }

    public void setInvitesConfig(InvitesConfig invitesConfig) {
        this.invitesConfig = invitesConfig;
    }
}
