// Stand-in for the XPopup library's BasePopupView (com.lxj.xpopup), written from the app's callers.
// show() lays the popup over its activity: a full-screen layer added to the activity's decor view
// (shaded when hasShadowBg), with the subclass's implementation layout inflated into it and onCreate()
// run once. A tap outside the content and the back key dismiss it as PopupInfo says (back goes through
// the focused layer and the activity's OnBackPressedDispatcher, so it never reaches the activity while
// the popup shows).
// dismiss() removes the layer and runs onDismiss(). getContext() is the context it was made with.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** Holds the implementation view; taps on it don't count as outside taps. */
    final FrameLayout contentFrame;
    private boolean created;
    private boolean showing;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        contentFrame = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int max = getMaxWidth();
                if (max > 0 && MeasureSpec.getSize(widthSpec) > max) {
                    widthSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        contentFrame.setClickable(true);
        addView(contentFrame, new LayoutParams(popupWidth(), popupHeight(), popupGravity()));
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    int popupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    int popupHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    int popupGravity() {
        return Gravity.CENTER;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Widest the content may be, in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, true);
            }
            View impl = contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
            if (impl != null && impl.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT && getMaxWidth() > 0) {
                contentFrame.getLayoutParams().width = getMaxWidth();
            }
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : 0);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        // A back key reaches the focused layer first, even where the activity overrides onBackPressed.
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        });
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null && parent.isInLayout()) {
            // as the library's dismiss animation does: a popup closed while its window lays out
            // (a pager dropping a page) leaves after that pass, not from under it
            parent.post(() -> parent.removeView(this));
        } else if (parent != null) {
            parent.removeView(this);
        }
        onDismiss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("a popup needs an Activity context");
    }
}
