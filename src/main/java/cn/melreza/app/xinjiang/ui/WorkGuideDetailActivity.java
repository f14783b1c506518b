/*
 * Shows one service guide whose id arrives in the "GUIDE_ID" extra. initData requests the detail;
 * on success the bean is stored and initGuide fills the text views and two lists: materials, where
 * a tap downloads the sample file, and the legal basis entries. Tapping the process text first
 * obtains storage or media access, chosen by SDK level, and then calls showGuideImage, which
 * downloads the process chart as base64 and shows it in an XPopup image viewer. File downloads
 * send only the last path segment, save the returned base64 to a file, and offer to open it
 * through a chooser with a FileProvider URI.
 */
package cn.melreza.app.xinjiang.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.DownLoadFileReq;
import cn.melreza.app.xinjiang.apireq.WorkGuideDetailReq;
import cn.melreza.app.xinjiang.model.DownLoadFileBean;
import cn.melreza.app.xinjiang.model.WorkGuideDetailBean;
import cn.melreza.app.xinjiang.util.PopDialogUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.Base64Utils;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.List;

/**
 * 办事指南指南详情页面
 */
public class WorkGuideDetailActivity extends BaseActivity implements View.OnClickListener {
    private String guideId;
    private TextView tvTitle;
    private TextView tvGuideLiuCheng;
    private TextView tvGuideTiaoJian;
    private TextView tvGuideWenTi;
    private RecyclerView rvCaiLiao;
    private TextView tvGuideTime;
    private TextView tvGuideLimmit;
    private RecyclerView rvRule;
    /**
     * This stays null until the detail request succeeds, and showGuideImage does nothing while it
     * is null.
     */
    private WorkGuideDetailBean guideDetailBean;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTranslucent(this);
        // Tints the status bar with the same blue that is applied to the title bar below.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_3b9bf4),1);

        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText(getResources().getString(R.string.string_guide));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_title_bar).setBackgroundColor(getResources().getColor(R.color.color_3b9bf4));
        tvTitle = findViewById(R.id.tv_guide_title);
        tvGuideLiuCheng = findViewById(R.id.tv_guide_liucheng);
        tvGuideTime = findViewById(R.id.tv_guide_time);
        tvGuideLimmit = findViewById(R.id.tv_guide_limit);
        tvGuideTiaoJian = findViewById(R.id.tv_guide_tiaojian);
        tvGuideWenTi = findViewById(R.id.tv_guide_wenti);
        rvCaiLiao = findViewById(R.id.rv_cailiao);
        rvRule = findViewById(R.id.rv_guide_rule);
        // Of the detail texts, only the process text is clickable; it opens the process chart.
        tvGuideLiuCheng.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The id is put here by WorkGuideActivity's item click; the request uses it as given.
        guideId = getIntent().getStringExtra("GUIDE_ID");
        new WorkGuideDetailReq(){

            @Override
            public void onGetGuideDetailSuc(WorkGuideDetailBean detailBean) {
                // A null detail, like a failed request, leaves the views empty and shows no
                // message.
                if (detailBean != null) {
                    guideDetailBean = detailBean;
                    initGuide(detailBean);
                }
            }

            @Override
            public void onGetGuideDetailFail(String error) {

            }
        }.getGuideDetail(guideId);
    }

    private void initGuide(WorkGuideDetailBean detailBean) {
        tvTitle.setText(detailBean.amMattName);
        tvGuideLiuCheng.setText(detailBean.onlnPrcsCont);
        tvGuideTime.setText(detailBean.prcsTime);
        tvGuideLimmit.setText(detailBean.prseFnsTimelmt);
        tvGuideTiaoJian.setText(detailBean.acpCond);
        tvGuideWenTi.setText(detailBean.memo);

        //材料list
        rvCaiLiao.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter is given the bean's list directly, so the click handler's position indexes
        // the same list that is displayed.
        CaiLiaoAdapter caiLiaoAdapter = new CaiLiaoAdapter(R.layout.list_item_guide,detailBean.knolbAmMattMatlBList);
        rvCaiLiao.setAdapter(caiLiaoAdapter);
        caiLiaoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkGuideDetailBean.KnolbAmMattMatlBListDTO item = detailBean.knolbAmMattMatlBList.get(position);
                // The material's sample URL goes to downloadFile, which keeps only its last path
                // segment.
                downloadFile(item.matlSmpeUrl);
            }
        });

        //规定list
        rvRule.setLayoutManager(new LinearLayoutManager(this));
        YiJuAdapter yiJuAdapter = new YiJuAdapter(R.layout.list_item_guide,detailBean.knolbAmMattSetEvidDList);
        rvRule.setAdapter(yiJuAdapter);
    }

    class CaiLiaoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WorkGuideDetailBean.KnolbAmMattMatlBListDTO, BaseViewHolder> {

        public CaiLiaoAdapter(int layoutResId, List<WorkGuideDetailBean.KnolbAmMattMatlBListDTO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WorkGuideDetailBean.KnolbAmMattMatlBListDTO knolbAmMattMatlBListDTO) {
            TextView title = baseViewHolder.getView(R.id.content);
            title.setTextSize(14);
            title.setTextColor(getResources().getColor(R.color.color_3B71E8));
            title.setText(knolbAmMattMatlBListDTO.matlName);
        }
    }

    class YiJuAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WorkGuideDetailBean.KnolbAmMattSetEvidDListDTO, BaseViewHolder> {
        /**
         * A separate reference to the list, used only to decide whether rows are numbered.
         */
        private List<WorkGuideDetailBean.KnolbAmMattSetEvidDListDTO> data;
        public YiJuAdapter(int layoutResId, List<WorkGuideDetailBean.KnolbAmMattSetEvidDListDTO> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WorkGuideDetailBean.KnolbAmMattSetEvidDListDTO knolbAmMattSetEvidDList) {
            TextView title = baseViewHolder.getView(R.id.content);
            title.setTextSize(14);
            title.setTextColor(getResources().getColor(R.color.color_3B71E8));
            // Rows are numbered only when there is more than one entry. For example, with three
            // entries the second row reads "2." followed by matlName and matlSmpe; a single entry
            // has no prefix. The adapter position starts at 0, hence the +1.
            if(data.size()>1){
                title.setText((baseViewHolder.getAdapterPosition()+1)+"."+knolbAmMattSetEvidDList.matlName + knolbAmMattSetEvidDList.matlSmpe);
            }else{
                title.setText(knolbAmMattSetEvidDList.matlName + knolbAmMattSetEvidDList.matlSmpe);
            }
        }
    }

    /**
     * 显示办理流程图
     */
    public void showGuideImage() {
        if (guideDetailBean != null) {
            // An empty chart URL makes the tap do nothing, and no loading indicator is shown.
            if (!TextUtils.isEmpty(guideDetailBean.onlnPrcsFileUrl)) {
                showLoading();
                String onlnPrcsFileUrl = guideDetailBean.onlnPrcsFileUrl;
                // Only the last segment is sent to the server; for example, "a/b/chart.png"
                // becomes "chart.png".
                if (onlnPrcsFileUrl.contains("/")) {
                    String[] split = onlnPrcsFileUrl.split("/");
                    onlnPrcsFileUrl = split[split.length - 1];
                }
                new DownLoadFileReq(){
                    @Override
                    public void onDownLoadSuc(DownLoadFileBean downLoadFileBean) {
                        // The loading indicator is not closed here; ImageLoader.loadImage closes
                        // it when the viewer loads the bitmap.
                        Bitmap bitmap = Base64Utils.base64ToBitmap(downLoadFileBean.getFileBase64());
                        ImageView imageView = findViewById(R.id.iv_guide_lc);
                        XPopup.Builder builder = new XPopup.Builder(WorkGuideDetailActivity.this);
                        // iv_guide_lc is the source view for the viewer's transition. The decoded
                        // Bitmap is passed as the image object that ImageLoader later receives.
                        builder.asImageViewer(imageView, bitmap, new ImageLoader()).show();
                    }

                    @Override
                    public void onDownLoadFail(String error) {
                        dismissLoading();
                    }
                }.downloadFile(onlnPrcsFileUrl);
            }
        }
    }

    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            // Glide receives the Bitmap object handed to asImageViewer, not a URL string.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .into(imageView);
            dismissLoading();
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object o) {
            try {
                // Used when the viewer needs a file for the image. The bitmap is saved under the
                // current time in milliseconds plus ".jpg", and null is returned if saving throws.
                return Base64Utils.saveBitmap(WorkGuideDetailActivity.this, (Bitmap) o, System.currentTimeMillis() + ".jpg");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_guide_detail;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_guide_liucheng) {
            /** 动态申请存储权限 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and above, image and video media permissions are requested, and
                // the chart is shown once all are granted. A denial does nothing.
                new PermissionManager() {
                    @Override
                    protected void onGetAllPermissionSuc(List<String> grantList) {
                        showGuideImage();
                    }

                    @Override
                    protected int getRequestCode() {
                        return 0;
                    }

                    @Override
                    protected void onPermissDenied(List<String> denyList) {

                    }
                }.getPermissionGroups(this, "下载文件需要获取读写权限", Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //系统为安卓11及以上
                if (!Environment.isExternalStorageManager()) {
                    // On Android 11 and 12 without all-files access, the user is sent to the
                    // system settings page. The chart is not shown on this tap, so it appears only
                    // on a later tap after access is granted.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }else {
                    showGuideImage();
                }
            } else {
                // Below Android 11, the legacy read and write storage permissions are requested
                // instead.
                new PermissionManager() {
                    @Override
                    protected void onGetAllPermissionSuc(List<String> grantList) {
                        showGuideImage();
                    }

                    @Override
                    protected int getRequestCode() {
                        return 0;
                    }

                    @Override
                    protected void onPermissDenied(List<String> denyList) {

                    }
                }.getPermissionGroups(this, "下载文件需要获取读写权限", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * 下载文件接口
     *
     * @param fileName 文件路径
     */
    public void downloadFile(String fileName) {
        try {
            // An empty name does nothing and shows no loading indicator.
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName.contains("/")) {
                    String[] split = fileName.split("/");
                    fileName = split[split.length - 1];
                }
                showLoading();
                new DownLoadFileReq(){
                    @Override
                    public void onDownLoadSuc(DownLoadFileBean downLoadFileBean) {
                        dismissLoading();
                        try {
                            // The file is written from the base64 content using the name and type
                            // returned by the server. Any exception, including missing fields in
                            // the response, is caught and reported with a toast.
                            File file = Base64Utils.decoderBase64File(WorkGuideDetailActivity.this, downLoadFileBean.getFileBase64(),
                                    downLoadFileBean.getFileName(), downLoadFileBean.getFileType());
                            // The dialog shows where the file was saved; confirming opens it with
                            // openFile, and cancelling leaves it on disk.
                            PopDialogUtil.showConfirmCusDialog(WorkGuideDetailActivity.this, "小提示", "文件下载成功！\n保存路径："+file.getAbsolutePath() + "\n是否直接打开?", "打开", "取消", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    openFile(WorkGuideDetailActivity.this, file);
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("文件下载失败");
                        }
                    }

                    @Override
                    public void onDownLoadFail(String error) {
                        dismissLoading();
                        ToastUtils.showShortToast(error);
                    }
                }.downloadFile(fileName);
            }
        } catch (Exception e) {
            // This outer catch covers only the synchronous setup; the download callbacks run later
            // and handle their own errors.
            e.printStackTrace();
        }

    }


    /**
     * 打开文件
     *
     * @param context 上下文
     * @param file    文件
     */
    private static void openFile(Context context, File file) {
        //打开文件
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);

        /* 取得MimeTypeFromExtension */
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
        // The data URI comes from getUriFromFile, so on Android 7 and above another app receives a
        // content URI rather than a file path.
        intent.setDataAndType(getUriFromFile(context, file), type);
        //添加读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser is always shown, so the user picks which app opens the file.
        Intent chooserIntent = Intent.createChooser(intent, "选择浏览工具");

        chooserIntent.getClipData();
        context.startActivity(chooserIntent);
    }

    public static Uri getUriFromFile(Context context, File file) {
        // Null arguments throw at once, before any URI is built.
        if (null == context || null == file) {
            throw new NullPointerException();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The authority string must match a FileProvider declared for the app, and the file
            // must lie under one of its configured paths; otherwise getUriForFile throws.
            return FileProvider.getUriForFile(context.getApplicationContext(), "cn.melreza.app.xinjiang.fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
