/*
 * Lets the user pick the insurance city, which is saved in Hawk under XJYBSELECTED_CITY with
 * DEFAULT_CITY as the fallback. The list comes from the bundled xjcity.json asset when the user is
 * logged out, or when the person-info request fails, returns nothing or has no record with
 * insurance status "1". Otherwise each person-info record becomes one city. Tapping a city other
 * than the current one saves it, posts "change_city" on EventBus and finishes with result code
 * 100; tapping the current city just closes the screen.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.CityAdapter;
import cn.melreza.app.xinjiang.apireq.GetPersonInfoReq;
import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.model.PersonInfoBean;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseCityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used when Hawk holds no saved city, and as the first highlighted entry.
     */
    public static CityBean DEFAULT_CITY = new CityBean("新疆维吾尔自治区区本级（区直）", "659901");
    private CityAdapter mCityAdapter;
    private RecyclerView mRvCity;
    private TextView mTvNowChoose;

    private CityBean mCurrentCity = null;
    private List<CityBean> cityBeans;
    /**
     * Starts true and is set to false only when some person-info record has status "1"; it decides
     * which list the delayed callback builds.
     */
    private boolean isDefault = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_home_city));
        ImageView back = findViewById(R.id.iv_back);
        back.setImageResource(R.mipmap.back_black);
        back.setOnClickListener(this);
        CityBean cityBean = Hawk.get("XJYBSELECTED_CITY", DEFAULT_CITY);
        mCurrentCity = cityBean;
        mTvNowChoose = findViewById(R.id.tv_nowchoose);
        mRvCity = findViewById(R.id.rv_city);
        mRvCity.setLayoutManager(new GridLayoutManager(this, 2));
        // This same list instance is handed to the adapter, and both loading paths append to it.
        cityBeans = new ArrayList<>();
        if (UserController.isLogin()) {
            getPersonInfo();
        } else {
            //没登录状态 使用默认的数据
            String jsonString = getJsonString(this, "xjcity.json");
            cityBeans.addAll(GsonUtil.jsonToList(jsonString, CityBean.class));
        }

        mCityAdapter = new CityAdapter(cityBeans);
        mCityAdapter.setOnCityClickedListenner((clickedCity, position) -> {
            // Cities are compared by code, so a different object with the same code counts as the
            // current city and only closes the screen.
            if (!mCurrentCity.getCityCode().equals(clickedCity.getCityCode())) {
                mCityAdapter.setSelectedCity(clickedCity);
                mTvNowChoose.setText(clickedCity.getCityName());
                mCurrentCity = clickedCity;
                back();
            } else {
                finish();
            }
        });
        // Highlights the stored city and shows its name before any server data arrives.
        mCityAdapter.setSelectedCity(cityBean);
        mTvNowChoose.setText(cityBean.getCityName());
        mRvCity.setAdapter(mCityAdapter);
    }


    /**
     * Appends the asset cities to the shared list and hands it back to the adapter.
     */
    private void showDeafultData() {
        //使用默认的数据
        String jsonString = getJsonString(this, "xjcity.json");
        cityBeans.addAll(GsonUtil.jsonToList(jsonString, CityBean.class));
        mCityAdapter.setNewData(cityBeans);
    }

    private void getPersonInfo() {
        new GetPersonInfoReq() {

            @Override
            public void onGetPersonInfoSuc(List<PersonInfoBean> personInfoBeans) {

                // A null or empty response falls back to the asset list.
                if (personInfoBeans == null || personInfoBeans.size() == 0) {
                    showDeafultData();
                    return;
                }

                // One record with status "1" is enough; the loop stops at the first match.
                for (PersonInfoBean personInfoBean : personInfoBeans) {
                    //有一个参保状态为参保，即不是默认数据
                    if ("1".equals(personInfoBean.getPsnInsuStas())) {
                        isDefault = false;
                        break;
                    }
                }
                // After a 150 ms delay, either the asset list is shown or every record becomes a
                // city, including records whose status is not "1"; for example, two records give
                // two cities named by insuAdmdvsName with poolareaNo as the code.
                new Handler().postDelayed(() -> {
                    if (isDefault) {
                        //是默认数据
                        showDeafultData();
                    } else {
                        for (PersonInfoBean personInfoBean : personInfoBeans) {
                            CityBean cityBean = new CityBean(personInfoBean.getInsuAdmdvsName(), personInfoBean.getPoolareaNo());
                            cityBeans.add(cityBean);
                        }
                        mCityAdapter.setNewData(cityBeans);
                    }
                }, 150);
            }

            @Override
            public void onGetPersonInfoFail(String msg) {
                showDeafultData();
            }
        }.getInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void back() {
        // The new city is stored before the event is posted and before the screen finishes.
        Hawk.put("XJYBSELECTED_CITY", mCurrentCity);
        EventBus.getDefault().post("change_city");
        Intent intent = new Intent();
        // The result code 100 signals the change; the intent itself carries no extras.
        setResult(100, intent);
        finish();
    }

    /**
     * Reads the asset line by line and joins the lines with no separator; on IOException it prints
     * the trace and returns whatever was read so far.
     */
    private String getJsonString(Context context, String jsonFileName) {

        StringBuilder stringBuilder = new StringBuilder();

        try {

            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(jsonFileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }


}
