// Stand-in for the wheelview library's ArrayWheelAdapter (com.wx.wheelview), written from the app's
// caller: com.wx.wheelview.widget.WheelView shows each item of setWheelData as a plain text row, so
// this adapter only carries the context it was made with.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    protected final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }
}
