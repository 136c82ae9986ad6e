package im.getsocial.sdk.invites.internal.model;

import java.util.List;

/**
 * The invite channels enabled for the app, by channel id.
 */
public final class InvitesConfig {
    private final List<String> channels;

    /**
     * Stores the list as given; null is not rejected.
     */
    public InvitesConfig(List<String> channels) {
        this.channels = channels;
    }
}
