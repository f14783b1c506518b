// Stand-in for the Android-PickerView library's ArrayWheelAdapter (com.bigkoo.pickerview), written from
// the app's callers: the items a com.contrarywind.view.WheelView shows; the wheel draws getItem(i).
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    public int getItemsCount() {
        return items.size();
    }

    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
