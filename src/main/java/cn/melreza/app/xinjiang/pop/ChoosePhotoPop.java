/*
 * Bottom sheet that asks whether to take a photo or pick one from the gallery. It reports the
 * answer through OnItemClickedListenner and then closes. The listener has to be registered before
 * a tap, because each handler reads the field when clicked.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;
import android.view.View;

import cn.melreza.app.xinjiang.R;

import com.lxj.xpopup.core.BottomPopupView;

public class ChoosePhotoPop extends BottomPopupView {
    OnItemClickedListenner onItemClickedListenner;

    public ChoosePhotoPop(Context context) {
        super(context);
    }

    public void setOnItemClickedListenner(OnItemClickedListenner onItemClickedListenner) {
        this.onItemClickedListenner = onItemClickedListenner;
    }


    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered the tap does nothing and the sheet stays open.
                if (onItemClickedListenner != null) {
                    onItemClickedListenner.onItemClick(true);

                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListenner != null) {
                    onItemClickedListenner.onItemClick(false);

                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_photo_pop_item;
    }

    public interface OnItemClickedListenner{
        /**
         * isCamera is true for the tv_camera row and false for the tv_gallery row.
         */
        void onItemClick(boolean isCamera);
    }
}
