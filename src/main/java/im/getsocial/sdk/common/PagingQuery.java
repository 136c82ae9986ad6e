package im.getsocial.sdk.common;

/**
 * A query for one page of results: the query itself, how many entries to return, and the cursor
 * of the page to start from (null for the first page).
 */
public class PagingQuery<Q> {
    private final Q query;
    private final int limit;
    private final String next;

    /**
     * Immutable. A further page needs a new query built with the cursor from
     * PagingResult.getNextCursor().
     */
    public PagingQuery(Q query, int limit, String next) {
        this.query = query;
        this.limit = limit;
        this.next = next;
    }

    public Q getQuery() {
        return query;
    }

    public int getLimit() {
        return limit;
    }

    public String getNext() {
        return next;
    }
}
