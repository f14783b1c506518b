/*
 * Adapts a list to a RecyclerView where every row inflates one layout. Subclasses fill rows in
 * convert and receive click and long-click callbacks; the listeners are attached once per inflated
 * view and read the position that onBindViewHolder stores as the view's tag.
 */
package com.dorleren.baseandroiddevlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的单一长列表样式Adapter
 */
public abstract class SimpleRecyclerViewAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerViewHolder>{

    /**
     * Taken from the parent in each onCreateViewHolder call, so it stays null until the first row
     * is created.
     */
    private Context mContext;

    private List<T> mData;

    private int mLayoutResId;//布局样式ID

    /**
     * A zero layout id is skipped, leaving the field at its default 0; a null list becomes an
     * empty list, while a given list is kept by reference, so later changes to it show in
     * getItemCount.
     */
    public SimpleRecyclerViewAdapter(int layoutResId, List<T> data) {
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public void onBindViewHolder(SimpleRecyclerViewHolder holder, int position) {
        // Rebinding a recycled holder overwrites this tag, so clicks report the row's current
        // position.
        holder.itemView.setTag(position);
        convert(holder, mData.get(position));
    }

    @Override
    public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, (Integer) v.getTag());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v, (Integer) v.getTag());
                return true;
            }
        });
        return new SimpleRecyclerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 绑定ViewHolder数据
     * @param holder
     * @param item
     */
    protected abstract void convert(SimpleRecyclerViewHolder holder, T item);

    /**
     * 点击事件
     */
    protected abstract void onItemClick(View v, int position);

    /**
     * 长按事件
     */
    protected abstract void onItemLongClick(View v, int position);
}
