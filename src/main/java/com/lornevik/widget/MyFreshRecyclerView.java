/*
 * A RecyclerView holding the same load-more flags and setters as MyFreshListView and accepting its
 * OnFreshListener. The scroll listener added in the constructor passes both callbacks straight to
 * the default RecyclerView.OnScrollListener methods.
 */
package com.lornevik.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyFreshRecyclerView extends RecyclerView {

    private static final String TAG = "MyFreshListView";
    private boolean canLoadMore;
    private MyFreshListView.OnFreshListener onFreshListener;
    private boolean canFresh;
    private boolean noMore = false;

    public void setCanFresh(boolean canFresh) {
        this.canFresh = canFresh;
    }

    public void setNoMre(boolean noMore) {
        this.noMore = noMore;
    }

    public MyFreshRecyclerView(Context context) {
        // Delegating with null attributes keeps listener registration in one constructor, so it is
        // added exactly once.
        this(context, null);
    }

    public MyFreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


}
