/*
 * Wheel picker adapter over LocalDataBean items that uses each item's getValue text as its shown
 * label. indexOf and getItemsCount pass straight to ArrayWheelAdapter.
 */
package cn.melreza.app.xinjiang.adapter;

import cn.melreza.app.xinjiang.model.LocalDataBean;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

public class LocalWheelAdapter<T extends LocalDataBean> extends ArrayWheelAdapter<T> {
    public LocalWheelAdapter(List<T> items) {
        super(items);
    }

    @Override
    public Object getItem(int index) {
        return ((LocalDataBean) super.getItem(index)).getValue();
    }

    @Override
    public int indexOf(Object o) {
        return super.indexOf(o);
    }
    @Override
    public int getItemsCount() {
        return super.getItemsCount();
    }

}
