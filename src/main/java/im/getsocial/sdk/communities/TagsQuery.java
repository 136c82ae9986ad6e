package im.getsocial.sdk.communities;

/**
 * Finds the tags that start with a search term, optionally only those used in one target.
 */
public final class TagsQuery {
    private final String searchTerm;
    private PostActivityTarget target;

    private TagsQuery(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public static TagsQuery find(String searchTerm) {
        return new TagsQuery(searchTerm);
    }

    /**
     * Changes this query and returns it. Calling it again replaces the target, and passing null
     * searches everywhere again.
     */
    public TagsQuery inTarget(PostActivityTarget target) {
        this.target = target;
        return this;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * Null when tags are searched everywhere.
     */
    public PostActivityTarget getTarget() {
        return target;
    }
}
