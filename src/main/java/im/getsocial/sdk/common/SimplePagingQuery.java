package im.getsocial.sdk.common;

/**
 * A paging query that carries no query of its own, only the limit and the cursor.
 */
public class SimplePagingQuery extends PagingQuery<Void> {
    /**
     * getQuery() always returns null.
     */
    public SimplePagingQuery(int limit, String next) {
        super(null, limit, next);
    }
}
