package cn.melreza.app.xinjiang;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void buildResourcesReachTheAppAndTheBaseLibrary() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.string_network_error, com.dorleren.baseandroiddevlibrary.R.string.string_network_error);
        assertEquals("网络连接失败，请检查网络", context.getString(com.dorleren.baseandroiddevlibrary.R.string.string_network_error));
        assertEquals(context.getString(R.string.string_json_exception),
                context.getString(com.dorleren.baseandroiddevlibrary.R.string.string_json_exception));
    }
}
