package im.getsocial.sdk.common;

import java.util.List;

/**
 * One page of results and the cursor of the next page ("" when this is the last page).
 */
public class PagingResult<T> {
    private final List<T> entries;
    private final String next;

    /**
     * The entries list is kept as given, not copied.
     */
    public PagingResult(List<T> entries, String next) {
        this.entries = entries;
        this.next = next;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getNextCursor() {
        return next;
    }
}
