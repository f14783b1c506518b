/*
 * Wheel picker adapter over ProbTypeBean items that uses each item's getProbType value as its
 * shown label. indexOf and getItemsCount pass straight to ArrayWheelAdapter.
 */
package cn.melreza.app.xinjiang.adapter;

import cn.melreza.app.xinjiang.model.ProbTypeBean;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

public class FbWheelAdapter<T extends ProbTypeBean> extends ArrayWheelAdapter<T> {
    public FbWheelAdapter(List<T> items) {
        super(items);
    }

    @Override
    public Object getItem(int index) {
        return ((ProbTypeBean) super.getItem(index)).getProbType();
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
