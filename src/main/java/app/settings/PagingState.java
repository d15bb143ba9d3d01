package app.settings;

/** 分页状态 */
public final class PagingState {
    /**
     * Fields start at 0, 0 and false until a caller sets them.
     */
    public int pageIndex; // 当前页码
    public int pageSize; // 每页数量
    public boolean hasMore; // 是否还有更多数据
}
