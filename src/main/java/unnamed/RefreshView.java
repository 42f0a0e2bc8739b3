package unnamed;

import android.content.*;
import android.util.*;
import android.view.*;

import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.*;

// p() refreshes as a pull does; w() ends it. r() ends a load-more; v() stops them until a refresh.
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
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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
        noMoreData = false;
        listener.onRefresh(this);
    }

    public void L(RefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void p() {
        setRefreshing(true);
        onRefresh();
    }

    public void w() {
        setRefreshing(false);
    }

    public void r() {
        loadingMore = false;
    }

    public void v() {
        loadingMore = false;
        noMoreData = true;
    }
}
