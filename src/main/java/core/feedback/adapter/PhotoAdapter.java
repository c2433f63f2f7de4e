package core.feedback.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.List;

/**
 * The feedback screen's attached pictures, shown from the local files.
 */
public class PhotoAdapter extends BaseQuickAdapter<AttachBean, BaseViewHolder> {
    private Context context;

    public PhotoAdapter(Context context) {
        super(R.layout.item_feedback);
        this.context = context;
    }

    /**
     * Shows the caller's list itself, so removing a row here also drops it from that list.
     */
    public void setData(List<AttachBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttachBean item) {
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(context).load(new File(item.getFileSdCardPath())).centerCrop().into(imageView);
        helper.getView(R.id.img_del).setVisibility(android.view.View.GONE);
    }
}
