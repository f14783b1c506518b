// Stand-in for the RichText library (com.zzhoujay.richtext), written from the app's caller
// (MessageCenterDetailActivity): renders the HTML into the TextView with Android's own Html, links
// clickable. Images are not fetched (Html shows a placeholder for each), so there is no image cache,
// border or image size: initCacheDir, bind, showBorder and size only keep the callers' chain, and
// clear has nothing bound to release.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static void initCacheDir(Context context) {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText bind(Object tag) {
        return this;
    }

    public RichText showBorder(boolean showBorder) {
        return this;
    }

    public RichText size(int width, int height) {
        return this;
    }

    public static void clear(Object tag) {
    }

    public RichText into(TextView textView) {
        textView.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
