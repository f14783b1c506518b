/*
 * Static one-second debounce shared by every caller in the process.
 */
package cn.melreza.app.xinjiang.util;

/**
 * 防止短时间内重复触发
 */
public class FastClickUtil {
    private static final long MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次未被拦下的调用不足 1 秒时返回 true
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        // Updated only on accepted calls: taps at 0, 600 and 1100 ms pass, are blocked, then pass.
        lastClickTime = currentClickTime;
        return false;
    }
}
