/*
 * Sets each RecyclerView grid item's offsets so that every column comes out equally wide. The
 * item's column is its adapter position modulo spanCount, and spacing, converted from dp to pixels
 * once in the constructor, is split between left and right by that column. With includeEdge, the
 * outer sides, the top row and every bottom also get spacing; without it, only the gaps between
 * columns and above each row after the first are filled.
 */
package cn.melreza.app.xinjiang.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.util.ScaleUtils;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int spanCount;
	private int spacing;
	private boolean includeEdge;

	public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = ScaleUtils.dip2px(context,spacingDp);
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view); // item position
		int column = position % spanCount; // item column
		if(includeEdge){
			// With spacing 30 and 3 spans, left/right come out as 30/10, 20/20 and 10/30, so each
			// item takes 40 and each inner gap sums to 30.
			outRect.left = spacing - column * spacing / spanCount; // spacing -
			// column *
			// ((1f /
			// spanCount) *
			// spacing)
			outRect.right = (column + 1) * spacing / spanCount; // (column +
			// 1) * ((1f /
			// spanCount) *
			// spacing)
			if (position < spanCount) { // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom
		}else{
			outRect.left = column * spacing / spanCount; // column * ((1f /
			// spanCount) * spacing)
			outRect.right = spacing - (column + 1) * spacing / spanCount;
			// spacing - (column + 1) * ((1f / spanCount) * spacing)
			if (position >= spanCount) {
				outRect.top = spacing; // item top
			}
		}
	}
}
