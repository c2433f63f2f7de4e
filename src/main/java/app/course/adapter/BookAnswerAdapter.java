/*
 * Binds finished dubbing works into rows of the item_course_answer layout and opens the tapped
 * one. The adapter makes itself the item click listener in its constructor, so each tap lands in
 * onItemClick, which hands the whole bean and the isShow flag to the player screen.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetix.activity.course.DubWorkShowActivity;
import com.zenvetix.bean.CourseWorkShowBean;
import com.cyrevel.wisdom.read.R;

/**
 * Finished dubbing works of a task: who, when, the score; a tap plays the work in
 * DubWorkShowActivity, to look at only.
 */
public class BookAnswerAdapter extends BaseQuickAdapter<CourseWorkShowBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;

    public BookAnswerAdapter(Context context) {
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
        // Appending an empty string turns the score into text, so the helper's text overload is
        // used and not one that reads an int as a string resource id.
        helper.setText(R.id.tv_answer_score, item.getScore() + "");
        // ImageAnswerAdapter shows this picture in the same layout; dubbing rows hide it on every
        // bind.
        helper.getView(R.id.img_answer_work).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CourseWorkShowBean item = getItem(position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent(context, DubWorkShowActivity.class);
        intent.putExtra("isShow", true);
        intent.putExtra("CourseWorkShowBean", item);
        context.startActivity(intent);
    }
}
