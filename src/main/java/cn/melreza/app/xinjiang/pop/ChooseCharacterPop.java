/*
 * Abstract centered popup for choosing one of three user types with a radio group. The choice is
 * remembered in Hawk storage under XJYBLOGIN_CHARACTER. onCreate reads the stored type to
 * pre-check a radio button and then tracks later changes in mCurType. The next button dismisses
 * the popup, stores mCurType and passes it to the subclass's onChoosedType.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import cn.melreza.app.xinjiang.R;

import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.hawk.Hawk;

public abstract class ChooseCharacterPop extends CenterPopupView implements View.OnClickListener{
    public static final int TYPE_CBGR = 0;
    public static final int TYPE_ALL = -1;
    public static final int TYPE_YLJGRY = 1;
    public static final int TYPE_YBJCRY = 4;
    /**
     * Starts as TYPE_CBGR and is replaced in onCreate by the value read from storage.
     */
    private int mCurType = TYPE_CBGR;

    public ChooseCharacterPop(Context context) {
        super(context);
    }

    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_next).setOnClickListener(this);
        RadioGroup rg_type = findViewById(R.id.rg_type);
        mCurType = Hawk.get("XJYBLOGIN_CHARACTER",TYPE_CBGR);
        // Any stored value other than TYPE_CBGR or TYPE_YBJCRY, TYPE_ALL included, shows rb_yljgry
        // as checked. mCurType still keeps the stored value until the user changes the selection.
        if (mCurType == TYPE_CBGR) {
            rg_type.check(R.id.rb_cbgr);
        } else if (mCurType == TYPE_YBJCRY) {
            rg_type.check(R.id.rb_ybjcry);
        } else {
            rg_type.check(R.id.rb_yljgry);
        }
        // The listener is attached after the initial check, so that programmatic check does not
        // overwrite the value just read into mCurType.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_cbgr) {
                    mCurType = TYPE_CBGR;
                } else if (checkedId == R.id.rb_ybjcry) {
                    mCurType = TYPE_YBJCRY;
                } else {
                    mCurType = TYPE_YLJGRY;
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.character_pop_item;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            dismiss();
            Hawk.put("XJYBLOGIN_CHARACTER",mCurType);
            onChoosedType(mCurType);
        }
    }

    public abstract void onChoosedType(int type);
}
