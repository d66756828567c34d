/*
 * Adds a clickable text row above and below the list and turns gestures into IXListViewListener
 * calls. A release more than 60dp below its press while position 0 is visible, or a tap on the top
 * row, calls onRefresh. Scrolling that comes to rest at the last row, or a tap on the bottom row,
 * calls onLoadMore unless setPullLoadEnable(false) was called.
 */
package tk.dalrivan.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a refresh row on top (positions of the items start at 1) and a load-more row below: pulling
 * down at the top or tapping the top row refreshes, reaching the bottom or tapping the bottom row loads more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private final TextView mFooter;
    /**
     * Shared by the footer's visibility and loadMore, so turning it off stops both the footer tap
     * and the scroll-end trigger.
     */
    private boolean mPullLoad = true;
    private float mDownY;
    private final float mPullDistance;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull threshold is 60dp in pixels, for example 120px at density 2.
        mPullDistance = 60 * context.getResources().getDisplayMetrics().density;
        // Added as not selectable; being the first header it takes position 0, so adapter items
        // start at 1 in item callbacks.
        addHeaderView(row(context, "下拉刷新", new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        }), null, false);
        mFooter = row(context, "加载更多", new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Kept in a field so setPullLoadEnable can hide or show it later.
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    private static TextView row(Context context, String text, OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    private void refresh() {
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void loadMore() {
        if (mListener != null && mPullLoad) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The press point is the anchor that the release is measured from.
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getY() - mDownY > mPullDistance) {
            // The event still goes on to super, so ordinary scrolling and item clicks keep working
            // after a refresh is triggered.
            refresh();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so more than 2 means at least one data row, and
        // position getCount() - 1 is the footer row.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 2 && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
