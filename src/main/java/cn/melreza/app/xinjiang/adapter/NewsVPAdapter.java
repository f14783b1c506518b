package cn.melreza.app.xinjiang.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * One news list page per news category tab.
 */
public class NewsVPAdapter extends MainVPAdapter {

    public NewsVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
