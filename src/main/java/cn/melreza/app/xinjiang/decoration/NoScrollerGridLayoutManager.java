package cn.melreza.app.xinjiang.decoration;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that does not scroll by itself, for grids nested in another scrolling list.
 */
public class NoScrollerGridLayoutManager extends GridLayoutManager {

    public NoScrollerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
