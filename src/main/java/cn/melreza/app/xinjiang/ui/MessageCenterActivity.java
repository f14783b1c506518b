/*
 * Shows the message center as two swipeable pages of MessageListFragment, one built with type 1
 * and one with type 2. A SlidingTabLayout sits above them and takes its two titles from string
 * resources. The back button finishes the screen.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.MsgVPAdapter;
import cn.melreza.app.xinjiang.fragment.MessageListFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager mVpMsg;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTilte = findViewById(R.id.tv_centertitle);
        tvTilte.setText(getResources().getString(R.string.string_msg));
        findViewById(R.id.iv_back).setOnClickListener(this);

        SlidingTabLayout messageTab = findViewById(R.id.msgtab);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        MessageListFragment ywxxFragment = MessageListFragment.newInstance(1);
        // The fragments must stay in the same order as the titles below, because tab i shows page
        // i.
        MessageListFragment xttzFragment = MessageListFragment.newInstance(2);

        fragmentList.add(ywxxFragment);
        fragmentList.add(xttzFragment);

        mVpMsg = findViewById(R.id.vp_msg);
        mVpMsg.setAdapter(new MsgVPAdapter(getSupportFragmentManager(), fragmentList));

        String[] titles = new String[]{getResources().getString(R.string.string_msg_ywxx),
                getResources().getString(R.string.string_msg_xttz)};
        // setViewPager binds the tabs to a pager that already has its adapter, so the adapter must
        // be set first, and the title count must match the two pages.
        messageTab.setViewPager(mVpMsg, titles);


    }

    /**
     * Puts an unread badge with the given count on the first tab and shifts it 60 to the right
     * with setMsgMargin.
     */
    private void showUnreadNum(SlidingTabLayout view, int num) {
        view.showMsg(0, num);
        view.setMsgMargin(0, 60f, 0f);

    }


    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_message_center;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
