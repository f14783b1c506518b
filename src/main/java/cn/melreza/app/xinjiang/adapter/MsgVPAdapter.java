package cn.melreza.app.xinjiang.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * One page per message or business-status tab.
 */
public class MsgVPAdapter extends MainVPAdapter {

    public MsgVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
