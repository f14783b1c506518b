/*
 * Shows one news item: its HTML body in a WebView, its publication time, and a list of attachments
 * that can be downloaded and opened. initData fetches the item by the newsId extra and fills all
 * three views. Tapping an attachment goes first through requestDownload, which gets storage or
 * media access in a way that depends on the Android version. It then goes through downloadFile,
 * which requests the file by its last path segment, writes the returned Base64 content to a local
 * file and offers to open it with openFile. The tapped position is kept in pos so the download can
 * resume after the all-files settings screen returns.
 */
package cn.melreza.app.xinjiang.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.FileAdapter;
import cn.melreza.app.xinjiang.apireq.DownLoadFileReq;
import cn.melreza.app.xinjiang.apireq.GetNewsDetailReq;
import cn.melreza.app.xinjiang.model.DownLoadFileBean;
import cn.melreza.app.xinjiang.model.NewsDetailBean;
import cn.melreza.app.xinjiang.util.PopDialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.Base64Utils;
import com.dorleren.baseandroiddevlibrary.utils.StringUtils;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.List;

/**
 * 描述：新闻详情页
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 0x3E9 is 1001. It tags only the all-files settings request, so onActivityResult can tell
     * that request apart.
     */
    private static final int REQUEST_CODE = 0x3E9;
    private TextView mTvTitle;

    private TextView mTvMsgContent;

    private WebView mWebView;

    private String newsId;

    private FileAdapter mFileAdapter;

    private RecyclerView mRvFile;
    private TextView mTvMsgTime;
    /**
     * This holds the adapter position of the attachment last tapped. It is read back in
     * onActivityResult.
     */
    private int pos = 0;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_centertitle);
        mTvTitle.setText(getResources().getString(R.string.string_news_detail));
        mTvMsgTime = findViewById(R.id.tv_msg_time);
        mTvMsgContent = findViewById(R.id.tv_msg_content);
        mWebView = findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        //设置与JS交互的权限
        webSettings.setJavaScriptEnabled(true);
        // The client restyles images after each page load and keeps link navigation inside this
        // WebView.
        mWebView.setWebViewClient(new ArticleWebViewClient());

        mRvFile = findViewById(R.id.rv_file);
        mRvFile.setLayoutManager(new LinearLayoutManager(this));
        mFileAdapter = new FileAdapter();
        mFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //下载并打开文件
                requestDownload(position);
            }
        });
        mRvFile.setAdapter(mFileAdapter);

    }

    /**
     * 下载附件
     */
    private void requestDownload(final int position) {
        // The position is saved before any branch, because the Android 11 path leaves for a
        // settings screen and needs it again afterwards.
        pos = position;
        // Android 13 and later ask for the media-read permissions, Android 11 and 12 need
        // all-files access, and older versions ask for the external storage read and write pair.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionManager() {
                // A denial in either permission branch ends the tap silently, and no download
                // starts.
                @Override
                protected void onPermissDenied(@NonNull List<String> permissiondenieds) {

                }

                @Override
                protected void onGetAllPermissionSuc(@NonNull List<String> permissions) {
                    downloadFile(position);
                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups(this,"下载文件需要获取读写权限", Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            //安卓11特殊处理，先判断是否有读写权限
            if(!Environment.isExternalStorageManager()){
                Intent intent =
                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                // The download does not start here; it waits for onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            }else{
                downloadFile(position);
            }
        }else{
            new PermissionManager() {
                @Override
                protected void onPermissDenied(@NonNull List<String> permissiondenieds) {

                }

                @Override
                protected void onGetAllPermissionSuc(@NonNull List<String> permissions) {
                    downloadFile(position);
                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups(this,"下载文件需要获取读写权限", Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    /**
     * 下载文件
     */
    private void downloadFile(final int position) {
        try {
            // The position indexes the adapter's current data. An out-of-range value throws and is
            // caught by the outer handler, which only logs it.
            NewsDetailBean.KnolbSbjContFileDDTOListBean fileBean = mFileAdapter.getData().get(position);
            String filePath = fileBean.getFilePath();
            // An empty path shows nothing and starts no request.
            if(!TextUtils.isEmpty(filePath)){
                showLoading();
                // Only the last segment is sent; for example, "upload/news/guide.pdf" becomes
                // "guide.pdf". A path without "/" is sent unchanged.
                if(filePath.contains("/")){
                    String[] files = filePath.split("/");
                    filePath = files[files.length-1];
                }
                // Both callbacks dismiss the loading indicator shown above before doing anything
                // else.
                new DownLoadFileReq(){
                    @Override
                    public void onDownLoadSuc(DownLoadFileBean file) {
                        dismissLoading();
                        try {
                            // The content arrives as Base64 and is written to a local file. An
                            // error here is logged and told to the user.
                            final File savedFile = Base64Utils.decoderBase64File(NewsDetailActivity.this,file.getFileBase64(), file.getFileName(), file.getFileType());
                            // The dialog shows where the file was saved. Only the confirm button
                            // opens it; cancel does nothing and the file stays.
                            PopDialogUtil.showConfirmCusDialog(NewsDetailActivity.this, "小提示", "文件下载成功！\n保存路径：" + savedFile.getAbsolutePath()+"\n是否直接打开?", "打开", "取消",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            openFile(NewsDetailActivity.this, savedFile);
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
                    public void onDownLoadFail(String failReason) {
                        dismissLoading();
                        ToastUtils.showShortToast(failReason);
                    }
                }.downloadFile(filePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Injects a javascript: URL that caps every img at the page width and keeps its aspect ratio.
     * It relies on JavaScript being enabled in initView and runs after each page load.
     */
    private void imgReset() {
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i]; " +
                " img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    @Override
    protected void initData() {
        newsId = getIntent().getStringExtra("newsId");
        // Without a newsId nothing is requested, and the page keeps its empty views.
        if(newsId!=null){
            new GetNewsDetailReq(){
                @Override
                public void onGetNewsDetailSuc(NewsDetailBean newsDetailBean) {
                    // The body is HTML text loaded with a null base URL, which WebView treats as
                    // about:blank.
                    mWebView.loadDataWithBaseURL(null,newsDetailBean.getCont(), "text/html", "utf-8", null);
                    // The time row is hidden when the creation time is 0. Otherwise it shows the
                    // time formatted by StringUtils.transferLongToDate.
                    if("null".equals(newsDetailBean.getCrteTime())||newsDetailBean.getCrteTime()==0l){
                        mTvMsgTime.setVisibility(View.GONE);
                    }else{
                        mTvMsgTime.setVisibility(View.VISIBLE);
                        mTvMsgTime.setText("发布时间："+ StringUtils.transferLongToDate(newsDetailBean.getCrteTime()));
                    }
                    // This replaces the attachment list; each row's position is what
                    // requestDownload receives on a tap.
                    mFileAdapter.setNewData(newsDetailBean.getKnolbSbjContFileDDTOList());
                }

                // A failed request leaves the page empty and shows no message.
                @Override
                public void onGetNewsDetailFail(String failReson) {
                }
            }.getNewsDetail(newsId);
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_news_detail;
    }

    public static void actionStart(Context context, String newsId){
        Intent intent = new Intent(context,NewsDetailActivity.class);
        intent.putExtra("newsId",newsId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            finish();
        }
    }

    /**
     * 打开文件
     */
    private static void openFile(Context context, File savedFile){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Base64Utils.getUriFromFile(context,savedFile);
        //添加读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置内容数据
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);
        intent.setDataAndType(uri, type);
        //添加新的任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is wrapped in a chooser, so the user picks the viewer each time.
        context.startActivity(Intent.createChooser(intent, "选择浏览工具"));
    }

    private class ArticleWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成后让图片宽度自适应
            super.onPageFinished(view, url);
            imgReset();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
            view.loadUrl(url);
            return true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files request from requestDownload is handled here. Access is checked again
        // because the user may have left settings without granting it.
        if(requestCode == REQUEST_CODE){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if(Environment.isExternalStorageManager()){
                    // This uses pos, because the settings screen returns no position. If access is
                    // still missing, nothing happens.
                    downloadFile(pos);
                }
            }
        }
    }
}
