/*
 * Adapts a list of TimelineRow objects to ListView rows, optionally sorting them by id first.
 * getView recycles or inflates the timeline_row layout, converts each row's dp sizes to pixels and
 * fills icon, line and texts from the row.
 */
package com.dorleren.baseandroiddevlibrary.TimelineView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorleren.baseandroiddevlibrary.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 时间轴列表：每行左侧为节点图标和连向下一行的竖线（最后一行没有），右侧为标题和描述
 */
public class TimelineViewAdapter extends ArrayAdapter<TimelineRow> {

    public TimelineViewAdapter(Context context, int resource, ArrayList<TimelineRow> objects, boolean orderTheList) {
        super(context, resource, objects);
        if (orderTheList) {
            // Sorts the caller's own list in place, the same list the adapter shows, so the caller
            // sees the new order too; ascending by id.
            Collections.sort(objects, (a, b) -> Integer.compare(a.getId(), b.getId()));
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled view already holds the timeline_row layout, so only a null convertView needs
        // inflating.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.timeline_row, parent, false);
        TimelineRow row = getItem(position);
        float density = getContext().getResources().getDisplayMetrics().density;

        ImageView image = view.findViewById(R.id.timeline_image);
        image.setImageBitmap(row.getImage());
        // Adding 0.5 before truncating rounds to nearest: 25 dp at density 1.5 gives 37.5 + 0.5 =
        // 38 px.
        int imageSize = (int) (row.getImageSize() * density + 0.5f);
        image.getLayoutParams().width = imageSize;
        image.getLayoutParams().height = imageSize;

        View line = view.findViewById(R.id.timeline_bellow_line);
        // INVISIBLE, not GONE, keeps the line's space in the row layout.
        line.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        line.setBackgroundColor(row.getBellowLineColor());
        line.getLayoutParams().width = (int) (row.getBellowLineSize() * density + 0.5f);

        TextView title = view.findViewById(R.id.timeline_title);
        title.setText(row.getTitle());
        if (row.getTitleColor() != 0) {
            title.setTextColor(getContext().getResources().getColor(row.getTitleColor()));
        }
        TextView description = view.findViewById(R.id.timeline_description);
        description.setText(row.getDescription());
        // A null or empty description collapses its view so no blank gap remains.
        description.setVisibility(TextUtils.isEmpty(row.getDescription()) ? View.GONE : View.VISIBLE);
        if (row.getDescriptionColor() != 0) {
            description.setTextColor(getContext().getResources().getColor(row.getDescriptionColor()));
        }
        return view;
    }
}
