package im.getsocial.sdk.invites.internal.repository;

import im.getsocial.sdk.invites.ReferralData;
import im.getsocial.sdk.invites.internal.model.InvitesConfig;

/**
 * What the server said about invites and referrals at sign-in.
 */
public final class InvitesRepository {
    private volatile ReferralData referralData;
    private volatile InvitesConfig invitesConfig;

    public void setReferralData(ReferralData referralData) {
        this.referralData = referralData;
    }

    public void setInvitesConfig(InvitesConfig invitesConfig) {
        this.invitesConfig = invitesConfig;
    }
}
