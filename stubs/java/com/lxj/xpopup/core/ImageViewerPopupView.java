// Stand-in for the XPopup library's image viewer (com.lxj.xpopup), written from the app's caller of
// XPopup.Builder.asImageViewer: a full-screen dark layer whose ImageView the XPopupImageLoader fills;
// a tap on the image closes it, the "保存" button asks the loader for the image's file.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final XPopupImageLoader loader;
    private final ImageView image;

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader loader) {
        super(context);
        this.url = url;
        this.loader = loader;
        contentFrame.setBackgroundColor(0xFF000000);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dismiss());
        contentFrame.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView save = ConfirmPopupView.text(context, android.R.id.button1, "保存", 16, 0xFFFFFFFF);
        save.setOnClickListener(v -> {
            File file = loader.getImageFile(context, url);
            Toast.makeText(context, file != null ? "已保存到" + file.getPath() : "保存失败", Toast.LENGTH_SHORT).show();
        });
        contentFrame.addView(save, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    @Override
    protected void onCreate() {
        loader.loadImage(0, url, image);
    }

    @Override
    int popupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    int popupHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
