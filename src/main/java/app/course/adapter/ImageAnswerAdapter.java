/*
 * Binds finished picture works into the item_course_answer rows that BookAnswerAdapter also uses,
 * and opens the tapped one. convert and onItemClick make the same test on workType. For
 * "exerciseImage" works, the picture comes from the answer bean and the work opens in
 * ImgTaskShowActivity. For every other work, workContent is the picture and the work opens in
 * ImgWorkShowActivity. The adapter registers itself as item click listener when it is built.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetix.activity.ImgTaskShowActivity;
import com.zenvetix.activity.ImgWorkShowActivity;
import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.bean.ImgAnswerBean;
import com.cyrevel.wisdom.read.R;

/**
 * Finished picture works of a task: who, when, the score and the picture (an answered sheet's
 * thumbnail for "exerciseImage"); a tap shows the work in ImgWorkShowActivity or
 * ImgTaskShowActivity, to look at only.
 */
public class ImageAnswerAdapter extends BaseQuickAdapter<CourseWorkShowBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;

    public ImageAnswerAdapter(Context context) {
        super(R.layout.item_course_answer);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseWorkShowBean item) {
        ImageView head = helper.getView(R.id.img_answer_head);
        Glide.with(context).load(item.getLogoUrl()).into(head);
        helper.setText(R.id.tv_answer_name, item.getUserName());
        helper.setText(R.id.tv_answer_time, item.getCreateDate());
        helper.setText(R.id.tv_answer_score, item.getScore() + "");
        ImageView work = helper.getView(R.id.img_answer_work);
        // Set visible on each bind, since BookAnswerAdapter hides this same view of the shared
        // layout.
        work.setVisibility(View.VISIBLE);
        String image = item.getWorkContent();
        if (TextUtils.equals(item.getWorkType(), "exerciseImage")) {
            ImgAnswerBean answer = item.getImgAnswerBean();
            // A missing answer bean leaves image null, so Glide gets no model instead of falling
            // back to workContent.
            image = answer == null ? null : answer.getThumbnail();
        }
        Glide.with(context).load(image).into(work);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CourseWorkShowBean item = getItem(position);
        if (item == null) {
            return;
        }
        // Example: workType "exerciseImage" opens ImgTaskShowActivity; any other value, null
        // included, opens ImgWorkShowActivity.
        Class<?> screen = TextUtils.equals(item.getWorkType(), "exerciseImage") ? ImgTaskShowActivity.class : ImgWorkShowActivity.class;
        Intent intent = new Intent(context, screen);
        intent.putExtra("isShow", true);
        intent.putExtra("CourseWorkShowBean", item);
        context.startActivity(intent);
    }
}
