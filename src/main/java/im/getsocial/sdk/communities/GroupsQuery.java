package im.getsocial.sdk.communities;

/**
 * Lists groups, all of them or those whose title contains a search term.
 */
public final class GroupsQuery {
    private final String searchTerm;

    private GroupsQuery(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public static GroupsQuery all() {
        // A null search term lists every group, so find(null) builds the same query as all().
        return new GroupsQuery(null);
    }

    public static GroupsQuery find(String searchTerm) {
        return new GroupsQuery(searchTerm);
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
