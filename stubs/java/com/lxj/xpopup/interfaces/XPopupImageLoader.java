// Stand-in for the XPopup library's image-viewer loader (com.lxj.xpopup), written from the app's callers:
// the viewer asks it to load the image into its ImageView and, on "save", for the image's file.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object url, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
