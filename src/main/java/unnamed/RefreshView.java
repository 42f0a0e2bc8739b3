/*
 * SwipeRefreshLayout that can also load more rows. A pull or autoRefresh calls onRefresh.
 * Scrolling a child RecyclerView down to its end calls onLoadMore once, and not again until a
 * finishLoadMore call clears the flag. The listener must be set first, because both paths call it
 * without a check.
 */
package unnamed;

import android.content.*;
import android.util.*;
import android.view.*;

import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.*;

public class RefreshView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RefreshLoadMoreListener listener;
    private boolean loadingMore;
    private boolean noMoreData;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only a RecyclerView added as a direct child gets the scroll listener.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // This needs a downward scroll that cannot go any further. Setting loadingMore
                    // before the call stops later scroll events from repeating it.
                    if (dy > 0 && !loadingMore && !noMoreData && !recyclerView.canScrollVertically(1)) {
                        loadingMore = true;
                        listener.onLoadMore(RefreshView.this);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A refresh allows load-more again after no-more-data was set; loadingMore is left
        // unchanged.
        noMoreData = false;
        listener.onRefresh(this);
    }

    public void setOnRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        // setRefreshing(true) shows the spinner but does not call the listener, so onRefresh is
        // called directly.
        setRefreshing(true);
        onRefresh();
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
    }
}
