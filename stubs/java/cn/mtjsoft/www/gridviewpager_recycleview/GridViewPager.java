// Stand-in for the GridViewPager library (cn.mtjsoft.www.gridviewpager_recycleview), written from the
// app's caller (HomeFragment): a horizontally paged grid on a RecyclerView, four columns and rowCount
// rows a page. show() builds a cell (icon over text) for each of dataAllCount items, fills it through
// the ImageTextLoaderInterface and reports taps to the GridItemClickListener with the item's index.
// Usable from layouts.
package cn.mtjsoft.www.gridviewpager_recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GridViewPager extends RecyclerView {
    private static final int COLUMNS = 4;
    private int rowCount = 1;
    private int dataAllCount;
    private ImageTextLoaderInterface loader;
    private GridItemClickListener clickListener;

    public interface ImageTextLoaderInterface {
        void displayImageText(ImageView imageView, TextView textView, int position);
    }

    public interface GridItemClickListener {
        void click(int position);
    }

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public GridViewPager setRowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    public GridViewPager setDataAllCount(int dataAllCount) {
        this.dataAllCount = dataAllCount;
        return this;
    }

    public GridViewPager setImageTextLoaderInterface(ImageTextLoaderInterface loader) {
        this.loader = loader;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void show() {
        setAdapter(new PageAdapter());
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private class PageAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            int perPage = rowCount * COLUMNS;
            return (dataAllCount + perPage - 1) / perPage;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int pageIndex) {
            LinearLayout page = (LinearLayout) holder.itemView;
            page.removeAllViews();
            Context context = page.getContext();
            for (int r = 0; r < rowCount; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int c = 0; c < COLUMNS; c++) {
                    final int position = (pageIndex * rowCount + r) * COLUMNS + c;
                    LinearLayout cell = new LinearLayout(context);
                    cell.setOrientation(LinearLayout.VERTICAL);
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    cell.setPadding(0, dp(8), 0, dp(8));
                    if (position < dataAllCount) {
                        ImageView image = new ImageView(context);
                        TextView text = new TextView(context);
                        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        text.setGravity(Gravity.CENTER);
                        cell.addView(image, new LinearLayout.LayoutParams(dp(40), dp(40)));
                        cell.addView(text);
                        if (loader != null) {
                            loader.displayImageText(image, text, position);
                        }
                        cell.setOnClickListener(v -> {
                            if (clickListener != null) {
                                clickListener.click(position);
                            }
                        });
                    }
                    row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                page.addView(row);
            }
        }
    }
}
