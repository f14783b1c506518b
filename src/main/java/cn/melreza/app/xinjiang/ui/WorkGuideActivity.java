/*
 * Lists service guide items for the chosen city, with keyword search and page-by-page loading into
 * a RecyclerView. initView binds the views; initData reads the saved city from Hawk, builds the
 * adapter, starts the first load, attaches the empty view and then calls initListener. The city
 * code lives in tv_city's tag and the search text in amMattName, and every request reads both.
 * firstLoad resets paging and calls initMyData, whose callbacks replace or append the adapter
 * data. Tapping a row opens WorkGuideDetailActivity with that item's id under "GUIDE_ID".
 */
package cn.melreza.app.xinjiang.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.LocalWheelAdapter;
import cn.melreza.app.xinjiang.apireq.WorkGuideReq;
import cn.melreza.app.xinjiang.listener.OnWheelSelectedListener;
import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.model.WorkGuideBean;
import cn.melreza.app.xinjiang.util.WheelSelectDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 办事指南
 */
public class WorkGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Search text, rewritten by the TextWatcher after every edit, so it holds what is in the box
     * even before search is pressed. It stays null until the first edit, and the initial firstLoad
     * passes that null on to the request.
     */
    private String amMattName;
    private RecyclerView rvWorkGuide;
    private EditText etSearch;
    private ImageView ivDel;
    private myAdapter myAdapter;
    /**
     * Page numbers start at 1. firstLoad resets this, and the load-more callback increments it
     * before each request; a failed page takes it back.
     */
    private int page = 1;
    /**
     * Shows the city name, while its tag carries the city code that initMyData sends with each
     * request.
     */
    private TextView tv_city;
    /**
     * Built on the first city tap and reused on later taps, so the asset file is parsed only once.
     */
    private Dialog cityDialog;
    private View mEmptyView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText(getResources().getString(R.string.string_guide));
        findViewById(R.id.iv_back).setOnClickListener(this);
        rvWorkGuide = findViewById(R.id.rv_work_guide);
        etSearch = findViewById(R.id.et_search);
        ivDel = findViewById(R.id.iv_del);
        tv_city = findViewById(R.id.tv_city);
    }

    /**
     * Load-more is switched off before the page-1 request, so the adapter fires no next-page
     * callback while the list is being reset.
     */
    private void firstLoad(String serviceName) {
        page = 1;
        myAdapter.setEnableLoadMore(false);
        initMyData(page, serviceName);
    }

    /**
     * A page-1 response replaces the list and later pages append; loading then completes, or ends
     * on the last page. A null or empty page 1 clears the list so the empty view shows, and marks
     * load-more as ended.
     */
    private void initMyData(int curPage, String amMattName) {
        // Both callbacks capture curPage, which lets a response tell whether it belongs to page 1
        // or to a later page.
        WorkGuideReq workGuideReq = new WorkGuideReq() {
            @Override
            public void onGetGuideListSuc(WorkGuideBean workGuideBeanList) {
                dismissLoading();
                if (workGuideBeanList != null && workGuideBeanList.getList().size() > 0) {
                    if (curPage == 1) {
                        myAdapter.setNewData(workGuideBeanList.getList());
                    } else {
                        myAdapter.addData(workGuideBeanList.getList());
                    }
                    // The server's hasNextPage flag decides whether the footer stays ready for
                    // another page or shows the end state.
                    if (workGuideBeanList.isHasNextPage()) {
                        myAdapter.loadMoreComplete();
                    } else {
                        myAdapter.loadMoreEnd();
                    }
                } else {
                    if (curPage == 1) {
                        myAdapter.setNewData(null);
                    }
                    myAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onGetGuideListFail(String error) {
                dismissLoading();
                // If page 1 fails, the list is cleared and load-more switched back on. If a later
                // page fails, the adapter shows its load-more retry state instead, and the retry
                // asks for that page again.
                if (curPage == 1) {
                    myAdapter.setNewData(null);
                    myAdapter.setEnableLoadMore(true);
                } else {
                    page--;
                    myAdapter.loadMoreFail();
                }
            }
        };
        // The city code is read from the tag at request time, so a city picked in the dialog
        // applies to the very next load.
        workGuideReq.getGuideList(amMattName, curPage, String.valueOf(tv_city.getTag()));
    }

    @Override
    protected void initData() {
        // The last city stored under this Hawk key is used, falling back to
        // ChooseCityActivity.DEFAULT_CITY when none is saved.
        CityBean mLocationcityBean = Hawk.get("XJYBSELECTED_CITY", ChooseCityActivity.DEFAULT_CITY);
        tv_city.setText(mLocationcityBean.getCityName());
        tv_city.setTag(mLocationcityBean.getCityCode());
        rvWorkGuide.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before firstLoad and initListener, because both call methods on
        // it.
        myAdapter = new myAdapter(R.layout.list_item_guide_group);
        rvWorkGuide.setAdapter(myAdapter);
        //显示初次加载
        firstLoad(amMattName);
        // The empty view is inflated after the first request starts and is shown when the list has
        // no data.
        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((TextView) mEmptyView.findViewById(R.id.tv_retry)).setText("暂无服务事项");
        // The lambda reads the amMattName field at tap time, so a retry uses the current search
        // text rather than the text at setup.
        mEmptyView.findViewById(R.id.tv_retry).setOnClickListener(v -> firstLoad(amMattName));
        myAdapter.setEmptyView(mEmptyView);
        //初始化监听器
        initListener();
    }

    /**
     * 显示城市选择弹窗
     */
    private void showCitySelectDialog() {
        // The city list comes from the bundled asset "xjcity.json". Selecting a row copies that
        // city's name and code into tv_city and reloads page 1 with the current search text.
        if (cityDialog == null) {
            String cityJsonString = getJsonString(this, "xjcity.json");
            List<CityBean> cityBeans = GsonUtil.jsonToList(cityJsonString, CityBean.class);
            LocalWheelAdapter<CityBean> cityAdapter = new LocalWheelAdapter<>(cityBeans);
            cityDialog = WheelSelectDialog.showSelectWheelDialog(this, cityAdapter, new OnWheelSelectedListener() {
                @Override
                public void onItemSelectedListener(int position) {
                    // The loading indicator shown here is closed by dismissLoading in either
                    // callback of initMyData.
                    showLoading();
                    CityBean cityBean = cityBeans.get(position);
                    tv_city.setText(cityBean.getCityName());
                    tv_city.setTag(cityBean.getCityCode());
                    firstLoad(amMattName);
                }
            });
        }
        cityDialog.show();
    }

    /**
     * 获得Json文件中的json字符串
     */
    private String getJsonString(Context context, String fileName) {
        // Lines are joined without separators, which is harmless for JSON. An IOException is
        // printed and the text read so far is returned, which is an empty string if the asset
        // could not be opened.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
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


    /**
     * Registers listeners on myAdapter, so it has to run after the adapter is created. It also
     * sets the load-more callback, which pre-increments page and requests that page; for example,
     * after page 1 the next request asks for page 2.
     */
    private void initListener() {
        ivDel.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the box holds text.
                if (charSequence.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                amMattName = editable.toString();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 判断是否是“SEARCH”键
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 请求数据
                    if (!TextUtils.isEmpty(amMattName)) {
                        // The IME search action reloads from page 1 only when there is search
                        // text; otherwise a toast asks for a service name.
                        firstLoad(amMattName);
                    } else {
                        ToastUtils.showShortToast("请输入服务事项名称！");
                    }
                    // Returning true consumes the search action; other editor actions return false
                    // so the default handling still runs.
                    return true;
                }
                return false;
            }
        });
        //加载更多回调
        myAdapter.setOnLoadMoreListener(() -> initMyData(++page, amMattName));
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's item comes from the adapter's current data, so the id matches
                // what is shown even after pages are appended.
                WorkGuideBean.Guides item = myAdapter.getItem(position);
                Intent intent = new Intent(WorkGuideActivity.this, WorkGuideDetailActivity.class);
                intent.putExtra("GUIDE_ID",item.getAmMattId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_work_guide;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //点击返回
                finish();
                break;
            case R.id.tv_city:  //城市选择
                showCitySelectDialog();
                break;
            case R.id.iv_del:   //点击删除
                // Clearing the box fires the TextWatcher, which sets amMattName to "" and hides
                // the icon. firstLoad("") then reloads the unfiltered list.
                etSearch.setText("");
                ivDel.setVisibility(View.GONE);
                firstLoad("");
                break;
            case R.id.tv_search://搜索
                // The search button uses the same rule as the IME search key.
                if (!TextUtils.isEmpty(amMattName)) {
                    firstLoad(amMattName);
                } else {
                    ToastUtils.showShortToast("请输入服务事项名称！");
                }
                break;
        }
    }


    // --------------------------------------------------内部类---------------------------------------------------------------

    public class myAdapter extends BaseQuickAdapter<WorkGuideBean.Guides, BaseViewHolder> {

        public myAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WorkGuideBean.Guides guides) {
            // The title is set only for a non-empty name; otherwise the row's text view is left as
            // it was.
            if (!TextUtils.isEmpty(guides.getAmMattName())) {
                baseViewHolder.setText(R.id.tv_title, guides.getAmMattName());
            }
        }
    }
}
