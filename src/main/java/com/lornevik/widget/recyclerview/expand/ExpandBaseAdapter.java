/*
 * Flattens the ExpandBean tree into one visible list in depth-first order, taking a bean's
 * children only while that bean is expanded, and serves that list to RecyclerView with each bean's
 * level as its view type. A tap on a parent flips its expand flag, refills the whole flat list and
 * refreshes every row. Subclasses never inflate rows themselves: they receive the item view
 * already made from the level's layout, and they bind each bean.
 */
package com.lornevik.widget.recyclerview.expand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a tree of ExpandBeans: it lists the top rows and the children of the
 * expanded ones. A tap on a row with children opens or closes it; a tap on any other row goes to
 * the OnItemClickListener. Each level is inflated from its own layout (setResIds, by level).
 */
public abstract class ExpandBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    private final List<ExpandBean> roots;
    /**
     * RecyclerView positions index into this flat list, and only rebuild refills it.
     */
    private final List<ExpandBean> visible = new ArrayList<>();
    private int[] resIds = new int[0];
    private OnItemClickListener onItemClickListener;

    public ExpandBaseAdapter(Context context, List<ExpandBean> list) {
        this.mContext = context;
        // The caller's list is kept as given, so each rebuild reads the tree as it stands at that
        // moment.
        this.roots = list == null ? new ArrayList<ExpandBean>() : list;
        rebuild();
    }

    public void setResIds(int[] resIds) {
        this.resIds = resIds == null ? new int[0] : resIds;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void rebuild() {
        visible.clear();
        addVisible(roots);
    }

    /**
     * Depth-first: root A, expanded with children B and C, followed by root D gives A, B, C, D.
     * The children of a collapsed bean are skipped together with all their descendants.
     */
    private void addVisible(List<ExpandBean> beans) {
        for (ExpandBean bean : beans) {
            visible.add(bean);
            if (bean.isExpand()) {
                addVisible(bean.getChildren());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return visible.get(position).getLevel();
    }

    @Override
    public int getItemCount() {
        return visible.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by level and clamped to the last id: with two ids, level 3 uses
        // resIds[1]. setResIds must supply at least one id before the first row is created.
        int layout = resIds[Math.min(viewType, resIds.length - 1)];
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return onCreateViewHolder2(parent, viewType, itemView);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        onBindViewHolder2(holder, position, visible.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, because a rebuild may have moved this
                // row since it was bound.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                ExpandBean bean = visible.get(pos);
                if (bean.hasChild()) {
                    bean.setExpand(!bean.isExpand());
                    // Expanding or collapsing adds or removes any number of rows, so the whole
                    // list is refilled and fully refreshed.
                    rebuild();
                    notifyDataSetChanged();
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, pos);
                }
            }
        });
    }

    protected abstract VH onCreateViewHolder2(ViewGroup parent, int viewType, View itemView);

    protected abstract void onBindViewHolder2(VH holder, int position, ExpandBean bean);

    public interface OnItemClickListener {
        void onItemClick(ExpandBean expandBean, int position);
    }
}
