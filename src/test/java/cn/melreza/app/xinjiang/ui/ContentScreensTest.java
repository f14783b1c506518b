/*
 * Covers the news and guide detail screens, the guide list, feedback submission and the expandable
 * guide-line list, each against the ServerTest server. A download is checked by comparing the file
 * written to the app's external Downloads folder with the text the server data holds for that
 * path. The dialog's open button must then start a chooser that wraps a content URI from the app's
 * FileProvider. Lists are measured and laid out by hand at 1080 by 1920 so RecyclerView creates
 * child views to inspect. Photo picks are delivered by calling the selector's result listener
 * directly once the picker has registered it.
 */
package cn.melreza.app.xinjiang.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;

import okhttp3.OkHttpClient;

public class ContentScreensTest extends ServerTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider caches its roots statically, and each test gets new storage folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, hence the reflection. Emptying it makes the next URI lookup build its
        // roots from this test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void newsAttachmentIsDownloadedIntoAFileWithTheServersBytesAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("newsId", "C001");
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        RecyclerView files = news.findViewById(R.id.rv_file);
        // News C001 carries one attachment.
        waitUntil(() -> files.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) news.findViewById(R.id.tv_msg_time)).getText().toString().startsWith("发布时间："));

        firstRow(files).performClick();
        // The dialog's positive button appears only once the download has finished, so the file is
        // read after this wait.
        waitUntil(() -> news.getWindow().getDecorView().findViewById(android.R.id.button1) != null);
        // The saved name is the attachment's title with the file's extension.
        File saved = new File(news.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "缴费通知.txt");
        assertEquals(serverFileText("/files/news/notice.txt"), new String(Files.readAllBytes(saved.toPath()), UTF_8));

        // Clicking that button must start a chooser around a view intent for the saved file.
        assertOpensThroughTheFileProvider(news);
    }

    @Test
    public void guideDetailShowsItsFieldsAndDownloadsAMaterial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WorkGuideDetailActivity.class).putExtra("GUIDE_ID", "AM001");
        WorkGuideDetailActivity guide = Robolectric.buildActivity(WorkGuideDetailActivity.class, intent).setup().get();
        TextView title = guide.findViewById(R.id.tv_guide_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("城乡居民基本医疗保险参保登记", title.getText().toString());
        assertEquals("工作日 10:00-19:30", ((TextView) guide.findViewById(R.id.tv_guide_time)).getText().toString());
        RecyclerView materials = guide.findViewById(R.id.rv_cailiao);
        // The guide has two materials; the second is the form that gets downloaded.
        assertEquals(2, materials.getAdapter().getItemCount());

        // Laying out creates the children, so getChildAt(1) exists.
        layout(materials);
        View form = materials.getChildAt(1);
        assertEquals("申请表", ((TextView) form.findViewById(R.id.content)).getText().toString());
        form.performClick();
        waitUntil(() -> guide.getWindow().getDecorView().findViewById(android.R.id.button1) != null);
        File saved = new File(guide.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "申请表.txt");
        assertEquals(serverFileText("/files/guide/form.txt"), new String(Files.readAllBytes(saved.toPath()), UTF_8));

        assertOpensThroughTheFileProvider(guide);
    }

    @Test
    public void guideListSearchesByNameAndPagesThroughTheChosenCity() {
        WorkGuideActivity guides = Robolectric.buildActivity(WorkGuideActivity.class).setup().get();
        RecyclerView list = guides.findViewById(R.id.rv_work_guide);
        // Waits for the first page of adapter items before laying out; rowCount then counts only
        // views with a title, leaving out the footer.
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        layout(list);
        waitUntil(() -> rowCount(list) == 10);

        ((TextView) guides.findViewById(R.id.tv_city)).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        // The wheel's first child holds one view per city, and row 1 is the city the list is
        // narrowed to.
        ViewGroup rows = (ViewGroup) ((ViewGroup) wheel.findViewById(R.id.wheel_view)).getChildAt(0);
        assertEquals("乌鲁木齐市", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        wheel.findViewById(R.id.tv_confirm).performClick();
        assertEquals("乌鲁木齐市", ((TextView) guides.findViewById(R.id.tv_city)).getText().toString());
        // Layout runs inside the wait because the next page arrives asynchronously and new
        // children exist only after layout. The chosen city has 12 guides, shown over two pages.
        waitUntil(() -> {
            layout(list);
            return rowCount(list) == 12;
        });

        // a typed name cleared with the icon: page 1 again, and paging reaches every guide again
        EditText search = guides.findViewById(R.id.et_search);
        search.setText("参保");
        // Clearing with the icon reloads page 1 with no name, so paging again reaches all 12
        // guides of the city.
        guides.findViewById(R.id.iv_del).performClick();
        settle();
        waitUntil(() -> {
            layout(list);
            return rowCount(list) == 12;
        });

        search.setText("参保登记");
        // The search action on the keyboard runs the query; three guides match the name, and the
        // first is AM001.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> {
            layout(list);
            return rowCount(list) == 3;
        });
        assertEquals("城乡居民基本医疗保险参保登记", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        // A tapped guide starts the detail screen with its id in GUIDE_ID.
        assertEquals("AM001", shadowOf(guides).getNextStartedActivity().getStringExtra("GUIDE_ID"));
    }

    @Test
    public void guidePageThatFailedComesOnRetry() {
        // an eleventh guide for every city: a second page
        server.data().getJSONArray("guides").getJSONObject(10).remove("admdvs");
        // With no admdvs the eleventh guide counts for every city, so the list has a second page
        // of one.
        WorkGuideActivity guides = Robolectric.buildActivity(WorkGuideActivity.class).setup().get();
        RecyclerView list = guides.findViewById(R.id.rv_work_guide);
        waitUntil(() -> MessagesTest.rows(list) == 10);
        OkHttpClient online = cutNetwork();
        // Page 2 is asked for without a scroll, so with the network cut the footer at index 10
        // shows the failure text.
        waitUntil(() -> "加载失败，点击重试".equals(((TextView) MessagesTest.row(list, 10)).getText().toString()));
        OkHttpUtils.initClient(online);
        // After the client is restored, tapping the failed footer loads the single guide on page
        // 2.
        MessagesTest.row(list, 10).performClick();
        waitUntil(() -> MessagesTest.rows(list) == 11);
    }

    @Test
    public void feedbackIsRefusedWithoutTextOrTypeAndReachesTheServerWithAndWithoutAPhoto() throws Exception {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Refusals come in order: empty text first, then no problem type.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("首页加载慢");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.rl_choosetype).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) wheel.findViewById(R.id.wheel_view)).getChildAt(0)).getChildAt(1).performClick();
        wheel.findViewById(R.id.tv_confirm).performClick();
        assertEquals("错误故障", ((TextView) feedback.findViewById(R.id.tv_protype)).getText().toString());
        feedback.findViewById(R.id.btn_submit).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("首页加载慢", server.feedback().get(0).getString("prbDscr"));
        // Without a photo the stored imgUrl is empty.
        assertEquals("", server.feedback().get(0).getString("imgUrl"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        FeedbackActivity withPhoto = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) withPhoto.findViewById(R.id.et_feedback)).setText("附图说明");
        withPhoto.findViewById(R.id.rl_choosetype).performClick();
        // Confirming without moving the wheel keeps its default row, which the server stores as
        // type 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        withPhoto.findViewById(R.id.iv_addphoto).performClick();
        // the picker ignores a call within 600 ms of the clock's start as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        withPhoto.getWindow().getDecorView().findViewById(R.id.tv_gallery).performClick();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // The photo has to exist on disk, since only its file name is checked in the uploaded URL.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // as the selector hands a pick back on Android 10 and later: a content address and the file
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setRealPath(photo.getAbsolutePath());
        // The picker sets this listener once it opens; calling it hands back the pick without any
        // picker screen.
        waitUntil(() -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        withPhoto.findViewById(R.id.btn_submit).performClick();
        waitUntil(withPhoto::isFinishing);
        JSONObject stored = server.feedback().get(1);
        assertEquals("1", stored.getString("prbType"));
        // The uploaded name comes from the real path, not from the content address.
        assertTrue(stored.getString("imgUrl").endsWith("/photo.jpg"));
    }

    @Test
    public void aFailedUploadIsToldAndACameraPhotoGoesUpCompressed() throws Exception {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("拍照说明");
        feedback.findViewById(R.id.rl_choosetype).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        feedback.findViewById(R.id.iv_addphoto).performClick();
        // The double-tap guard keeps its last click time in a static field that outlives each
        // test; zeroing it and idling a second lets the camera tap through.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        feedback.getWindow().getDecorView().findViewById(R.id.tv_camera).performClick();
        File shot = new File(app.getCacheDir(), "IMG_1.jpg");
        File compressed = new File(app.getCacheDir(), "CMP_1.jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3, 4});
        // The compressed file has its own name, so the upload URL shows which of the two files
        // went up.
        Files.write(compressed.toPath(), new byte[]{5, 6});
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/8");
        media.setRealPath(shot.getAbsolutePath());
        media.setCompressPath(compressed.getAbsolutePath());
        media.setCompressed(true);
        waitUntil(() -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));

        OkHttpClient online = cutNetwork();
        feedback.findViewById(R.id.btn_submit).performClick();
        // With the network cut, the submit shows a toast carrying the failure message and the
        // screen stays open for another try.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("network unreachable"));
        assertFalse(feedback.isFinishing());
        OkHttpUtils.initClient(online);
        feedback.findViewById(R.id.btn_submit).performClick();
        waitUntil(feedback::isFinishing);
        // Once the network is back the same submit succeeds, and it uploads the compressed file,
        // not the shot.
        assertTrue(server.feedback().get(0).getString("imgUrl").endsWith("/CMP_1.jpg"));
    }

    @Test
    public void guideLineTitlesExpandToTheirGuidesAndCollapseAgain() {
        GuideLineActivity guideLine = Robolectric.buildActivity(GuideLineActivity.class).setup().get();
        RecyclerView list = guideLine.findViewById(R.id.rv_guideline);
        // Ten titles before any expansion.
        assertEquals(10, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("我是标题0", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        layout(list);
        // Tapping the first title adds its five children, making 15 items, and pushes the second
        // title to child 6.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("我是子内容", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
        assertEquals("我是标题1", ((TextView) list.getChildAt(6).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        // A second tap on the same title removes its children again.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Counts only laid-out children that have a title view, so footers and placeholder rows are
     * not counted.
     */
    private static int rowCount(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) {
                rows++;
            }
        }
        return rows;
    }

    private static void assertOpensThroughTheFileProvider(Activity activity) {
        activity.getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the view intent in EXTRA_INTENT. The read-grant flag lets the chosen
        // app open the content URI.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("cn.melreza.app.xinjiang.fileProvider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static String serverFileText(String path) {
        for (Object file : server.data().getJSONArray("files")) {
            if (path.equals(((JSONObject) file).getString("filePath"))) {
                return ((JSONObject) file).getString("text");
            }
        }
        // A path absent from the server data fails the test with that path as the message.
        throw new AssertionError(path);
    }

    private static View firstRow(RecyclerView list) {
        // Without a layout pass the RecyclerView has no children and getChildAt(0) returns null.
        layout(list);
        return list.getChildAt(0);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
