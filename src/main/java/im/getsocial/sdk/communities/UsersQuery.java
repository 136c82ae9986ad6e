package im.getsocial.sdk.communities;

/**
 * Finds users whose name contains a search term.
 */
public final class UsersQuery {
    private final String searchTerm;

    private UsersQuery(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public static UsersQuery find(String searchTerm) {
        // Holds the search term as given; only this term describes the query.
        return new UsersQuery(searchTerm);
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
