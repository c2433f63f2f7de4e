/*
 * Builds the dialog_work_evaluation layout and copies the caller's mark items into scores. Unless
 * commentOnly is set, it adds one row per item: the item's name and a five-star RatingBar, kept in
 * scoreBars in the same order. getScores pairs the two lists by index and writes the stars back
 * into the items. Save does not close the dialog, so the listener reads getScores, getStarCount
 * and getComment before it dismisses. The overall bar's rating is not set in this class.
 */
package common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.EvaluationBean;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A teacher's marking of one work: stars for each mark item and overall, and a comment; with
 * commentOnly just the comment (recommending the work). Save reports BUTTON_NEGATIVE to the
 * listener, which reads the marks from the dialog and dismisses it; cancel reports
 * BUTTON_POSITIVE and closes.
 */
public class EvaluationDialog extends Dialog {
    private static final int MAX_STARS = 5;

    /**
     * addAll copies the references, so getScores writes into the caller's own EvaluationBean
     * objects.
     */
    private final List<EvaluationBean> scores = new ArrayList<>();
    /**
     * Filled by itemRow in the same order as scores, one bar per item.
     */
    private final List<RatingBar> scoreBars = new ArrayList<>();
    private final RatingBar starBar;
    private final EditText commentEdit;

    public EvaluationDialog(@NonNull Context context, List<EvaluationBean> scoreEntities, CourseWorkBean exercise, String teacherComment,
                            final DialogInterface.OnClickListener listener, boolean commentOnly) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_work_evaluation);
        TextView title = (TextView) findViewById(R.id.tv_eva_title);
        // A null work gives an empty title in the format string.
        String workTitle = exercise == null ? "" : exercise.getTitle();
        title.setText(context.getString(commentOnly ? R.string.evaluation_title_recommend : R.string.evaluation_title_mark, workTitle));
        LinearLayout items = (LinearLayout) findViewById(R.id.lin_eva_items);
        starBar = (RatingBar) findViewById(R.id.rb_eva_star);
        commentEdit = (EditText) findViewById(R.id.et_eva_comment);
        commentEdit.setText(teacherComment);
        if (scoreEntities != null) {
            scores.addAll(scoreEntities);
        }
        // With commentOnly no rows are built and scoreBars stays empty, so getScores returns the
        // items unchanged.
        if (commentOnly) {
            items.setVisibility(View.GONE);
            starBar.setVisibility(View.GONE);
        } else {
            for (EvaluationBean score : scores) {
                items.addView(itemRow(context, score));
            }
        }
        findViewById(R.id.tv_eva_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog stays open here; closing it is left to the listener.
                    listener.onClick(EvaluationDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        findViewById(R.id.tv_eva_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(EvaluationDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                // The listener hears first and the dialog closes afterwards.
                dismiss();
            }
        });
    }

    private View itemRow(Context context, EvaluationBean score) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(context);
        name.setText(score.getName());
        // A width of 0 with weight 1 gives the name all the space the bar leaves, which pushes the
        // bar to the right.
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        RatingBar bar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        // Not an indicator, so the teacher can touch the bar to change its stars.
        bar.setIsIndicator(false);
        bar.setNumStars(MAX_STARS);
        // A step of 1 allows only whole stars.
        bar.setStepSize(1);
        bar.setRating(parseStars(score.getScore()));
        row.addView(bar);
        scoreBars.add(bar);
        return row;
    }

    /**
     * Turns a stored score into stars from 0 to 5. For example, "3.5" becomes 3 (cut off, not
     * rounded), "7" becomes 5, "-2" becomes 0, and an empty or non-numeric string becomes 0.
     */
    private static int parseStars(String score) {
        if (TextUtils.isEmpty(score)) {
            return 0;
        }
        try {
            return Math.max(0, Math.min(MAX_STARS, (int) Float.parseFloat(score)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The mark items with the stars now given to each.
     */
    public List<EvaluationBean> getScores() {
        // Bounded by both lists, so an item without a bar keeps its old score.
        for (int i = 0; i < scores.size() && i < scoreBars.size(); i++) {
            // A rating of 4.0 is stored as "4".
            scores.get(i).setScore((int) scoreBars.get(i).getRating() + "");
        }
        return scores;
    }

    /**
     * The overall stars, 0 to 5.
     */
    public String getStarCount() {
        // A rating of 3.0 gives "3".
        return (int) starBar.getRating() + "";
    }

    public String getComment() {
        return commentEdit.getText().toString();
    }
}
