package im.getsocial.sdk.internal.auth.model;

import im.getsocial.sdk.app.init.model.InitResponse;
import im.getsocial.sdk.invites.ReferralData;
import im.getsocial.sdk.invites.internal.model.InvitesConfig;

/**
 * The answer to the combined sign-in and app-open call.
 */
public final class AllInOneAuthResult {
    public InitResponse authResult;
    /**
     * The invite channel setup, returned with the sign-in rather than by a separate call.
     */
    public InvitesConfig inviteChannels;
    public ReferralData referralData;
}
