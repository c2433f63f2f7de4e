package app.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetix.bean.PlanContentsBean;
import com.cyrevel.wisdom.read.R;

/**
 * The course page's list of plan items: cover, title, a lock on the items that need the course
 * (every item but the first without access), and the text_folding button to the item's tasks
 * for items that have tasks.
 */
public class CourseContentAdapter extends BaseQuickAdapter<PlanContentsBean, BaseViewHolder> {
    private Context context;
    private boolean hasAccess;

    public CourseContentAdapter(Context context, boolean hasAccess) {
        super(R.layout.item_course_content);
        this.context = context;
        this.hasAccess = hasAccess;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanContentsBean item) {
        ImageView icon = helper.getView(R.id.img_content_icon);
        Glide.with(context).load(item.getIcon()).into(icon);
        helper.setText(R.id.tv_content_title, item.getTitle());
        boolean locked = !hasAccess && helper.getAdapterPosition() > 0;
        helper.getView(R.id.img_content_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        View folding = helper.getView(R.id.text_folding);
        folding.setVisibility(TextUtils.equals(item.getExerciseFinishType(), "notask") ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.text_folding);
    }
}
