package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;

/**
 * Lists who reacted to an activity, optionally only with one reaction.
 */
public final class ReactionsQuery {
    final CommunitiesEntityRef entity;
    private String reaction;

    private ReactionsQuery(CommunitiesEntityRef entity) {
        this.entity = entity;
    }

    /**
     * The query always refers to an activity. withReaction changes this query and returns it;
     * passing null lists every reaction again.
     */
    public static ReactionsQuery forActivity(String activityId) {
        return new ReactionsQuery(CommunitiesEntityRef.activity(activityId));
    }

    public ReactionsQuery withReaction(String reaction) {
        this.reaction = reaction;
        return this;
    }

    /**
     * Null when every reaction is listed.
     */
    public String getReaction() {
        return reaction;
    }
}
