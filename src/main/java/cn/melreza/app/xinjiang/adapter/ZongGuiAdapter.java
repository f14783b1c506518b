/*
 * Binds each service record to a row with its name, number, acceptance time and organisation name.
 * Tapping tv_zg_item_find hands the record to an optional OnItemDetailClick. The click field is
 * read only when the tap happens, so setClick may come after binding.
 */
package cn.melreza.app.xinjiang.adapter;

import android.view.View;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.ZongGuiBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.utils.DateUtils;

public class ZongGuiAdapter extends BaseQuickAdapter<ZongGuiBean.DataBean, BaseViewHolder> {
    private OnItemDetailClick click;

    public ZongGuiAdapter() {
        super(R.layout.item_zonggui);
    }

    //item键值绑定
    @Override
    protected void convert(BaseViewHolder helper, final ZongGuiBean.DataBean item) {
        // Any exception while binding is printed and swallowed, so a failing row keeps what its
        // later views showed before.
        try {
            helper.setText(R.id.tv_zg_item_title, item.getServMattName());
            helper.setText(R.id.tv_zg_item_no, item.getServMattNo());
            // An acpTime that is not a number of milliseconds leaves the time blank.
            helper.setText(R.id.tv_zg_item_time, String.valueOf(item.getAcpTime()).matches("\\d+") ? DateUtils.getYearDataFormat(Long.parseLong(item.getAcpTime())) : "");
            helper.setText(R.id.tv_zg_item_person, item.getOrgName());


            helper.getView(R.id.tv_zg_item_find).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=click){
                        click.onItemClick(item);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface OnItemDetailClick{
        void onItemClick(ZongGuiBean.DataBean item);
    }

    public void setClick(OnItemDetailClick click) {
        this.click = click;
    }
}
