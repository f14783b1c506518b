// Stand-in for the FloatingView library's listener (com.imuxuan.floatingview), written from the app's caller.
package com.imuxuan.floatingview;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
