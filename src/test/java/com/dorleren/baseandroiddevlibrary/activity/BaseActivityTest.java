package com.dorleren.baseandroiddevlibrary.activity;

import static org.junit.Assert.assertEquals;

import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.melreza.app.xinjiang.ui.AboutActivity;

/** The font size chosen in FontSizeActivity scales the text of every screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void chosenFontSizeScalesScreens() {
        assertEquals(1.0f, Robolectric.setupActivity(AboutActivity.class).getResources().getConfiguration().fontScale, 0.001f);
        Hawk.put("XJYBFONT_SIZE", AppConstant.FONT_SIZE_BIG);
        assertEquals(1.3f, Robolectric.setupActivity(AboutActivity.class).getResources().getConfiguration().fontScale, 0.001f);
    }
}
