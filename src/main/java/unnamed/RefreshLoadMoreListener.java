/*
 * Callbacks from RefreshView for a pull to refresh and for reaching the end of its list.
 */
package unnamed;

public interface RefreshLoadMoreListener {

    void onRefresh(RefreshView refreshLayout);

    void onLoadMore(RefreshView refreshLayout);
}
