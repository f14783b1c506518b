package cn.melreza.app.xinjiang.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;

public class ContentScreensTest extends ServerTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider caches its roots statically, and each test gets new storage folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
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
        waitUntil(() -> files.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) news.findViewById(R.id.tv_msg_time)).getText().toString().startsWith("发布时间："));

        firstRow(files).performClick();
        waitUntil(() -> news.getWindow().getDecorView().findViewById(android.R.id.button1) != null);
        File saved = new File(news.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "缴费通知.txt");
        assertEquals(serverFileText("/files/news/notice.txt"), new String(Files.readAllBytes(saved.toPath()), UTF_8));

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
        assertEquals(2, materials.getAdapter().getItemCount());

        layout(materials);
        View form = materials.getChildAt(1);
        assertEquals("申请表", ((TextView) form.findViewById(R.id.content)).getText().toString());
        form.performClick();
        waitUntil(() -> guide.getWindow().getDecorView().findViewById(android.R.id.button1) != null);
        File saved = new File(guide.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "申请表.txt");
        assertEquals(serverFileText("/files/guide/form.txt"), new String(Files.readAllBytes(saved.toPath()), UTF_8));

        assertOpensThroughTheFileProvider(guide);
    }

    private static void assertOpensThroughTheFileProvider(Activity activity) {
        activity.getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("cn.melreza.app.xinjiang.fileProvider", view.getData().getAuthority());
    }

    private static String serverFileText(String path) {
        for (Object file : server.data().getJSONArray("files")) {
            if (path.equals(((JSONObject) file).getString("filePath"))) {
                return ((JSONObject) file).getString("text");
            }
        }
        throw new AssertionError(path);
    }

    private static View firstRow(RecyclerView list) {
        layout(list);
        return list.getChildAt(0);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
