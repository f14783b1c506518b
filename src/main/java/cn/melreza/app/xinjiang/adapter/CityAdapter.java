/*
 * Lists cities and highlights the selected one in blue. A tap on a row hands the city and its
 * current adapter position to the optional listener. Callers change the highlight through
 * setSelectedCity, which redraws every row.
 */
package cn.melreza.app.xinjiang.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.ui.ChooseCityActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public CityAdapter(List<CityBean> data) {
        super(R.layout.list_item_city, data);
    }


    public void setOnCityClickedListenner(OnCityClickedListenner listenner){
        onCityClickedListenner = listenner;
    }

    public OnCityClickedListenner onCityClickedListenner;

    public interface OnCityClickedListenner{
        void onCityClicked(CityBean item,int position);
    }

    /**
     * The starting selection is the shared default city, and later matching compares city names
     * rather than object identity.
     */
    public CityBean selectedCity = ChooseCityActivity.DEFAULT_CITY;

    public void setSelectedCity(CityBean selectedCity) {
        this.selectedCity = selectedCity;
        // A full refresh is needed because the old highlighted row must also be redrawn in gray.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        TextView tv_city = helper.getView(R.id.tv_city);
        tv_city.setText(item.getCityName());
        // selectedCity and its name must be non-null, because equals is called on them. Two cities
        // with the same name would both be highlighted.
        if(selectedCity.getCityName().equals(item.getCityName())){
            tv_city.setTextColor(Color.parseColor("#3B71E8"));
        }else{
            tv_city.setTextColor(Color.parseColor("#303133"));
        }

        helper.setOnClickListener(R.id.rl_city, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCityClickedListenner != null){
                    // The position is read when the tap happens, not when the row was bound, so it
                    // reflects later moves. It is RecyclerView.NO_POSITION (-1) if the row is no
                    // longer bound to an item.
                    onCityClickedListenner.onCityClicked(item,helper.getAdapterPosition());
                }
            }
        });
    }
}
