/*
 * Binds each evaluation record into a layout_evaluation row. The first row shows ll_append on a
 * color_f5f7fa background, and later rows hide it on white. Every row shows its score as stars and
 * as a number followed by 分, plus two text fields.
 */
package cn.melreza.app.xinjiang.adapter;

import android.text.TextUtils;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.EvalModel;

import com.am.widget.drawableratingbar.DrawableRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EvalAdapter extends BaseQuickAdapter<EvalModel, BaseViewHolder> {

    public EvalAdapter(List<EvalModel> elist) {
        super(R.layout.layout_evaluation,elist);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EvalModel evalModel) {
        // setGone hides ll_append when its condition is true, so only the row at adapter position
        // 0 keeps it.
        baseViewHolder.setGone(R.id.ll_append,baseViewHolder.getBindingAdapterPosition()!=0);
        baseViewHolder.setBackgroundColor(R.id.ll_content,baseViewHolder.getBindingAdapterPosition()!=0?mContext.getResources().getColor(R.color.white): mContext.getResources().getColor(R.color.color_f5f7fa));
        DrawableRatingBar ratingBar=baseViewHolder.getView(R.id.ratingBar);
        String rate=evalModel.getScoLv();
        // An empty or null score becomes "0", so the parseInt calls below get a number instead of
        // empty text.
        if (TextUtils.isEmpty(rate))
            rate="0";
        // Max and rating both take the score: "3" gives a bar with max 3 and rating 3, and tv_star
        // reads 3分.
        ratingBar.setMax(Integer.parseInt(rate));
        ratingBar.setRating(Integer.parseInt(rate));
        baseViewHolder.setText(R.id.tv_star,rate+"分");
        baseViewHolder.setText(R.id.tv_eval_detail,evalModel.getEvalDetlCodgCont());
        baseViewHolder.setText(R.id.tv_eval_detail_1,evalModel.getEvalCont());
    }
}
