package app.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;

import java.io.File;

/**
 * One medal per cell: the unzipped local image when it is there, else the image URL, as the grid
 * MedalAdapter of the older medal page shows them.
 */
public class MedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {
    private Context context;

    public MedalAdapter(Context context) {
        super(R.layout.item_medal);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        ImageView imageView = helper.getView(R.id.img);
        File file = new File(item.getMedalPng());
        if (file.exists()) {
            Glide.with(context).load(file).into(imageView);
        } else {
            Glide.with(context).load(item.getImageUrl()).into(imageView);
        }
    }
}
