package im.getsocial.sdk.communities;

import java.util.Map;

/**
 * Settings of a topic or group: which actions the current user may take, feed options, whether
 * it is enabled and visible, and the role each action needs.
 */
public final class CommunitiesSettings {
    private final Map<CommunitiesAction, Boolean> actionFlags;
    private final Map<String, String> feedOptions;
    private final boolean enabled;
    private final boolean visibility;
    private final Map<CommunitiesAction, Role> roles;

    /**
     * Both maps are kept as given. An action missing from actionFlags or roles gives null from
     * get().
     */
    public CommunitiesSettings(Map<CommunitiesAction, Boolean> actionFlags, Map<String, String> feedOptions, boolean enabled, boolean visibility, Map<CommunitiesAction, Role> roles) {
        this.actionFlags = actionFlags;
        this.feedOptions = feedOptions;
        this.enabled = enabled;
        this.visibility = visibility;
        this.roles = roles;
    }

    public Map<CommunitiesAction, Boolean> getActionFlags() {
        return actionFlags;
    }

    public Map<String, String> getFeedOptions() {
        return feedOptions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visibility;
    }

    public Map<CommunitiesAction, Role> getRoles() {
        return roles;
    }
}
