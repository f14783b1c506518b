/*
 * Binds one application record per row and picks the layout from the check status code. "0" shows
 * a pending row with an optional revoke link. "5" shows a reviewed row with an evaluate or
 * view-evaluation button, the reviewer's opinion and a process status text. "4" shows a returned
 * row with every action and detail area hidden. Any other code leaves those views as the recycled
 * holder last set them. Name, masked certificate number and time are bound in every case, after
 * the status views.
 */
package cn.melreza.app.xinjiang.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.WdbjBean;
import cn.melreza.app.xinjiang.util.SensitiveInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BanJianAdapter extends BaseQuickAdapter<WdbjBean.ListBean, BaseViewHolder> {

    public BanJianAdapter() {
        super(R.layout.list_item_banjian);
    }

    @Override
    protected void convert(BaseViewHolder holder, WdbjBean.ListBean item) {

        try {

            holder.setText(R.id.tv_type, item.getBizDscr());

            TextView tv_status = holder.getView(R.id.tv_status);
            View view_line = holder.getView(R.id.view_line);
            LinearLayout ll_bj_btn = holder.getView(R.id.ll_bj_btn);
            Button btn_view_detail = holder.getView(R.id.btn_view_detail);
            TextView tv_revoke = holder.getView(R.id.tv_revoke);
            View ll_advice = holder.getView(R.id.ll_advice);
            TextView tv_advice = holder.getView(R.id.tv_advice);
            View ll_check_status = holder.getView(R.id.ll_check_status);
            TextView tv_check_status = holder.getView(R.id.tv_check_status);

            if ("0".equals(item.getChkStas())) {//待审核
                tv_status.setText("待审核");
                tv_status.setTextColor(Color.parseColor("#3B71E8"));
                view_line.setVisibility(View.GONE);
                ll_bj_btn.setVisibility(View.VISIBLE);
                btn_view_detail.setVisibility(View.GONE);
                ll_advice.setVisibility(View.GONE);
                ll_check_status.setVisibility(View.GONE);

                // Business types "22" and "29" cannot be revoked, so the link is hidden for them
                // but still registered as a click target.
                if ("22".equals(item.getBizType()) || "29".equals(item.getBizType())) {
                    tv_revoke.setVisibility(View.GONE);
                } else {
                    tv_revoke.setVisibility(View.VISIBLE);
                }
                // This registers a child click, so taps go to the adapter's item-child click
                // listener rather than a listener set here. The same holds for btn_view_detail
                // below.
                holder.addOnClickListener(R.id.tv_revoke);
            } else if ("5".equals(item.getChkStas())) {//已审核
                tv_status.setText("已审核");
                tv_status.setTextColor(Color.parseColor("#00B478"));

                view_line.setVisibility(View.VISIBLE);
                ll_bj_btn.setVisibility(View.VISIBLE);
                // Evaluation status "1" means the record was already evaluated, so the button
                // opens it for viewing. Any other value, including null, offers a new evaluation.
                if ("1".equals(item.getBizEvalStas())) {//已评价查看评价
                    btn_view_detail.setText("查看评价");
                } else {
                    btn_view_detail.setText("评价");
                }
                btn_view_detail.setVisibility(View.VISIBLE);
                tv_revoke.setVisibility(View.GONE);
                holder.addOnClickListener(R.id.btn_view_detail);

                ll_advice.setVisibility(View.VISIBLE);
                ll_check_status.setVisibility(View.VISIBLE);
                // An empty opinion clears the text a recycled row holds.
                if(!TextUtils.isEmpty(item.getChkOpnn())){
                    tv_advice.setText(item.getChkOpnn());
                }else{
                    tv_advice.setText("");
                }

                // Null is mapped to "" because a switch on a null String throws
                // NullPointerException.
                String crtProsstas = item.getCrtProsstas() == null ? "" : item.getCrtProsstas();
                String status = "";
                // An unknown or missing process code leaves status empty.
                switch (crtProsstas) {
                    case "12":
                        status = "审批通过";
                        break;
                    case "13":
                        status = "审批不通过";
                        break;
                    case "03":
                        status = "已回退";
                        break;
                    case "02":
                        status = "已办结";
                        break;
                    case "21":
                        status = "已撤销";
                        break;
                    case "201":
                        status = "附件上传失败、业务撤销";
                        break;
                    case "202":
                        status = "电子档案上传失败、业务撤销";
                        break;
                    case "203":
                        status = "业务日志保存失败, 已撤销";
                        break;
                }

                tv_check_status.setText(status);
            } else if ("4".equals(item.getChkStas())) {//已退回
                // The check status text is left as it was, but its container is hidden, so old
                // text is never shown.
                ll_advice.setVisibility(View.GONE);
                ll_check_status.setVisibility(View.GONE);
                tv_status.setText("已退回");
                tv_status.setTextColor(Color.parseColor("#DB4D4D"));
                view_line.setVisibility(View.GONE);
                ll_bj_btn.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_name, item.getCrterName());
            // The certificate number goes through idEncrypt before display, so the raw value never
            // reaches the view.
            holder.setText(R.id.tv_cerno, SensitiveInfoUtils.idEncrypt(item.getCertno()));
            holder.setText(R.id.tv_time, item.getCrteTime());
        } catch (Exception e) {
            // A failure at any step leaves the rest of this row unbound, and the row keeps
            // whatever the reused holder showed.
            e.printStackTrace();
        }

    }
}
