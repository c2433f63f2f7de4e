package app.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetix.bean.CourseWorkBean;
import com.cyrevel.wisdom.read.R;

/**
 * A plan item's after-class tasks: picture, title and the user's status on it. Unfinished tasks
 * show a lock while they may not be done yet (canDo false). The status text is a child button
 * that opens the task like a tap on the cell.
 */
public class CourseTaskAdapter extends BaseQuickAdapter<CourseWorkBean, BaseViewHolder> {
    private Context context;
    private boolean canDo;

    public CourseTaskAdapter(Context context, boolean canDo) {
        super(R.layout.item_course_task);
        this.context = context;
        this.canDo = canDo;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseWorkBean item) {
        ImageView icon = helper.getView(R.id.img_task_icon);
        String image = TextUtils.equals(item.getType(), "book") ? item.getBookIcon() : item.getBgImg();
        Glide.with(context).load(image).into(icon);
        helper.setText(R.id.tv_task_title, item.getTitle());
        helper.setText(R.id.tv_task_state, item.getUserStatusName());
        boolean locked = !canDo && item.getState() == CourseWorkBean.STATE_STUDENT_UNFINISH;
        helper.getView(R.id.img_task_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.tv_task_state);
    }
}
