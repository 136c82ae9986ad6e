/*
 * Immutable triple of provider id, the user's id at that provider, and the access token. It is
 * made only through create, and nothing is checked. IdentityAdder hands the whole object to
 * addIdentity and getPrivateUserByIdentity.
 */
package im.getsocial.sdk.communities;

/**
 * A user's account at an identity provider, with the token that proves it.
 */
public final class Identity {
    private final String providerId;
    private final String providerUserId;
    private final String accessToken;

    private Identity(String providerId, String providerUserId, String accessToken) {
        this.providerId = providerId;
        this.providerUserId = providerUserId;
        this.accessToken = accessToken;
    }

    public static Identity create(String providerId, String providerUserId, String accessToken) {
        return new Identity(providerId, providerUserId, accessToken);
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderUserId() {
        return providerUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
