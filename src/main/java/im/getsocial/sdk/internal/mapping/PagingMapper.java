package im.getsocial.sdk.internal.mapping;

/**
 * Paging helpers for HadesClient; everything it needs (toPagination, toInt for an offset cursor)
 * comes from MappingUtils.
 */
public final class PagingMapper extends MappingUtils {
    /**
     * There are no instances; the class only carries MappingUtils' static helpers.
     */
    private PagingMapper() {
    }
}
