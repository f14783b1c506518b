/*
 * Single-method callback that reports a selected position as an int.
 */
package cn.melreza.app.xinjiang.listener;

public interface OnWheelSelectedListener {
    void onItemSelectedListener(int position);
}
