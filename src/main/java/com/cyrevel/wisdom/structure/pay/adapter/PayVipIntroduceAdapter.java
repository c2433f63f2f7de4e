/*
 * Lists a fixed set of VIP features, built once in the constructor from the string array
 * array_vip_introduce and eight icon resources. Each cell shows the feature's title, with a font
 * from FontUtils, and its icon. The TAG_1 to TAG_8 constants match the tags 1 to 8 given to the
 * beans in order. There is no view holder, so each bind looks up the title and image views again.
 */
package com.cyrevel.wisdom.structure.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornevik.widget.StrokeTextView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class PayVipIntroduceAdapter extends BaseAdapter {
    public static final int TAG_1 = 1;
    public static final int TAG_2 = 2;
    public static final int TAG_3 = 3;
    public static final int TAG_4 = 4;
    public static final int TAG_5 = 5;
    public static final int TAG_6 = 6;
    public static final int TAG_7 = 7;
    public static final int TAG_8 = 8;
    private Context context;
    /**
     * Filled in the constructor and never replaced, so getCount always returns eight.
     */
    private List<IntroduceBean> mDataList;

    public PayVipIntroduceAdapter(Context context) {
        this.context = context;
        initData();
    }

    /**
     * The tag is stored but not read by getView, which uses only the title and imgSrc.
     */
    class IntroduceBean {
        private int tag;
        private int imgSrc;
        private String title;

        public IntroduceBean(int tag, int imgSrc, String title) {
            this.tag = tag;
            this.imgSrc = imgSrc;
            this.title = title;
        }
    }

    private void initData() {
        // The loop is bounded by the eight icons, so the string array needs at least eight
        // entries.
        String[] strings = context.getResources().getStringArray(R.array.array_vip_introduce);
        int[] imgResArray = new int[]{R.mipmap.icon_vip_own, R.mipmap.icon_vip_dub, R.mipmap.icon_vip_eva_spe, R.mipmap.icon_vip_book_list, R.mipmap.icon_vip_yuanchuang, R.mipmap.icon_vip_eva, R.mipmap.icon_vip_head, R.mipmap.icon_vip_ticket};
        mDataList = new ArrayList<IntroduceBean>();
        for (int i = 0; i < imgResArray.length; i++) {
            // Tags start at 1: index 0 gets TAG_1 and index 7 gets TAG_8.
            mDataList.add(new IntroduceBean(i + 1, imgResArray[i], strings[i]));
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is; its title and image are overwritten below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vip_introduce, viewGroup, false);
        }
        StrokeTextView title = (StrokeTextView) view.findViewById(R.id.title);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        IntroduceBean introduceBean = mDataList.get(i);
        title.setText(introduceBean.title);
        // fresh() is called only after the text and font are set.
        FontUtils.setFontType(title);
        title.fresh();
        img.setImageResource(introduceBean.imgSrc);
        return view;
    }
}
