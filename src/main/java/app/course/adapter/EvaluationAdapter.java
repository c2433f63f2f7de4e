/*
 * Lists a work's marks from the list given at construction: each EvaluationBean fills one
 * item_course_evaluation row with its name and score. No clicks are handled.
 */
package app.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetix.bean.EvaluationBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

/**
 * A work's marks, one cell per item: its name and score.
 */
public class EvaluationAdapter extends BaseQuickAdapter<EvaluationBean, BaseViewHolder> {
    private Context context;

    public EvaluationAdapter(Context context, List<EvaluationBean> data) {
        super(R.layout.item_course_evaluation, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationBean item) {
        helper.setText(R.id.tv_evaluation_name, item.getName());
        helper.setText(R.id.tv_evaluation_score, item.getScore());
    }
}
