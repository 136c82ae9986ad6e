/*
 * Holds one activity as a value object: every field is final, set once in the constructor and read
 * through getters. The getters return the stored collections themselves. Reaction totals are
 * derived on demand from the reactionsCount map rather than stored.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;
import im.getsocial.sdk.media.MediaAttachment;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetSocialActivity {
    /**
     * Assigns every argument as given, with no null checks. reactionsCount must be non-null for
     * getReactionCount and getTotalReactionsCount to work.
     */
    public GetSocialActivity(String id, String text, User author, List<MediaAttachment> attachments, String type, boolean announcement, int commentsCount, Map<String, Integer> reactionsCount, Set<String> myReactions, int viewCount, Map<String, String> properties, long createdAt, List<Mention> mentions, ActivityButton button, CommunitiesEntity source, String status) {
        this.id = id;
        this.text = text;
        this.author = author;
        this.attachments = attachments;
        this.type = type;
        this.announcement = announcement;
        this.commentsCount = commentsCount;
        this.reactionsCount = reactionsCount;
        this.myReactions = myReactions;
        this.viewCount = viewCount;
        this.properties = properties;
        this.createdAt = createdAt;
        this.mentions = mentions;
        this.button = button;
        this.source = source;
        this.status = status;
    }

    @Key("id")
    private final String id;

    public String getId() {
        return id;
    }

    @Key("source")
    private final CommunitiesEntity source;

    public CommunitiesEntity getSource() {
        return source;
    }

    @Key("text")
    private final String text;

    @Key("author")
    private final User author;

    @Key("attachments")
    private final List<MediaAttachment> attachments;

    @Key("type")
    private final String type;

    @Key("announcement")
    private final boolean announcement;

    @Key("commentsCount")
    private final int commentsCount;

    /**
     * Maps each reaction name to its count; the two reaction helpers below read only this map.
     */
    @Key("reactionsCount")
    private final Map<String, Integer> reactionsCount;

    /**
     * A set, so each reaction name appears at most once.
     */
    @Key("myReactions")
    private final Set<String> myReactions;

    @Key("viewCount")
    private final int viewCount;

    @Key("properties")
    private final Map<String, String> properties;

    @Key("createdAt")
    private final long createdAt;

    @Key("mentions")
    private final List<Mention> mentions;

    /**
     * Optional action button, read through getButton.
     */
    @Key("button")
    private final ActivityButton button;

    @Key("status")
    private final String status;

    public String getText() {
        return text;
    }

    public User getAuthor() {
        return author;
    }

    public List<MediaAttachment> getAttachments() {
        return attachments;
    }

    public String getType() {
        return type;
    }

    public ActivityButton getButton() {
        return button;
    }

    public boolean isAnnouncement() {
        return announcement;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public Map<String, Integer> getReactionsCount() {
        return reactionsCount;
    }

    /**
     * A reaction missing from the map counts as 0. For example, with {"like": 3}, "like" returns 3
     * and "love" returns 0, with no exception.
     */
    public int getReactionCount(String reaction) {
        if (reactionsCount.containsKey(reaction)) {
            return reactionsCount.get(reaction);
        }

        return 0;
    }

    /**
     * Adds up all counts. {"like": 3, "love": 2} gives 5, and an empty map gives 0. The int sum is
     * not checked for overflow.
     */
    public int getTotalReactionsCount() {
        int totalReactionsCount = 0;
        for (Integer reactionCount : reactionsCount.values()) {
            totalReactionsCount += reactionCount;
        }

        return totalReactionsCount;
    }

    public Set<String> getMyReactions() {
        return myReactions;
    }

    public int getViewCount() {
        return viewCount;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public String getStatus() {
        return status;
    }

}
