package im.getsocial.sdk.communities;

/**
 * Lists topics, all of them or those whose title contains a search term.
 */
public final class TopicsQuery {
    private final String searchTerm;

    private TopicsQuery(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public static TopicsQuery all() {
        // A null search term means no filter, so find(null) builds the same query as all().
        return new TopicsQuery(null);
    }

    public static TopicsQuery find(String searchTerm) {
        return new TopicsQuery(searchTerm);
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
