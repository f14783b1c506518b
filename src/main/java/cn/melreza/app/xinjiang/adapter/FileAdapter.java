/*
 * Lists the files attached to a news detail, showing each file's name in list_item_file; the
 * constructor passes no data list.
 */
package cn.melreza.app.xinjiang.adapter;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.NewsDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FileAdapter extends BaseQuickAdapter<NewsDetailBean.KnolbSbjContFileDDTOListBean, BaseViewHolder> {
    public FileAdapter() {
        super(R.layout.list_item_file);
    }

    //item键值绑定
    @Override
    protected void convert(BaseViewHolder helper, NewsDetailBean.KnolbSbjContFileDDTOListBean item) {
        // Any exception while reading or setting the name is printed and swallowed, so binding
        // continues and the row keeps its earlier text.
        try{
            helper.setText(R.id.tv_filename,item.getFilename());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
