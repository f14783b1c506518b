/*
 * Wraps an item view in a RecyclerView.ViewHolder and adds nothing further.
 */
package com.dorleren.baseandroiddevlibrary.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SimpleRecyclerViewAdapter 的 ViewHolder
 */
public class SimpleRecyclerViewHolder extends RecyclerView.ViewHolder {
    public SimpleRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
