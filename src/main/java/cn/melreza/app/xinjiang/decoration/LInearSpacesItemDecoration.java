/*
 * RecyclerView decoration that adds a fixed pixel gap under each item.
 */
package cn.melreza.app.xinjiang.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels below every row of a vertical list.
 */
public class LInearSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public LInearSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last row also gets the gap, the first row gets none above
        // it, and the other sides stay untouched.
        outRect.bottom = space;
    }
}
