/*
 * Binds each message to a row that shows its send time converted to a date, its title (or its
 * content when the title is empty), and an unread marker.
 */
package cn.melreza.app.xinjiang.adapter;

import android.text.TextUtils;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.MessageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.utils.StringUtils;

public class MessageCenterNewAdapter extends BaseQuickAdapter<MessageBean.ListBean, BaseViewHolder> {
    public MessageCenterNewAdapter() {
        super(R.layout.list_item_msg);
    }

    //item键值绑定
    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ListBean item) {
        helper.setText(R.id.tv_msg_time, StringUtils.transferLongToDate(Long.valueOf(item.getSendTime())));
        if (!TextUtils.isEmpty(item.getTtl())) {
            helper.setText(R.id.tv_msg_content, item.getTtl());
        } else {
            helper.setText(R.id.tv_msg_content, item.getMsgCont());
        }
        // Only readStas 0 shows mv_unread. Any other value hides it with setVisible, which keeps
        // the marker's space, so the row layout does not shift.
        if (item.getReadStas() == 0) {
            helper.setVisible(R.id.mv_unread, true);
        } else {
            helper.setVisible(R.id.mv_unread, false);
        }
    }
}
