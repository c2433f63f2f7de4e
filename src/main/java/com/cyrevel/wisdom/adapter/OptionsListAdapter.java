/*
 * Renders answer options in a ListView, drawing each option's letter icon in a checked or
 * unchecked style that follows the ListView's own check state. The ListView passed in is the one
 * asked about isItemChecked, so it must be the list this adapter is set on. Every getView call
 * inflates a fresh row, so a redraw after a check change always shows the current state.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.AnswerOptionsBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class OptionsListAdapter extends BaseAdapter {
    public List<AnswerOptionsBean> options;

    ListView lv;
    private Context mContext;

    int index;

    public OptionsListAdapter(Context mContext, List<AnswerOptionsBean> options, ListView lv, int index) {
        this.mContext = mContext;
        this.options = options;
        this.lv = lv;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the option bean; callers needing the option must
        // read options.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ids equal positions, so they stay stable only while the options list is not reordered.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row. Inflating with a null parent
        // means the root's layout params from the item XML are not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_answer_layout_option_item, null);
        ImageView mAnswerIcon = (ImageView) v.findViewById(R.id.answer_option_icon);
        ImageView mAnswerJudge = (ImageView) v.findViewById(R.id.answer_option_judge);
        mAnswerJudge.setVisibility(View.INVISIBLE);
        TextView answerContent = (TextView) v.findViewById(R.id.answer_option_content);
        answerContent.setText(options.get(position).getOptionContent());
        updateBackground(position, mAnswerIcon);
        return v;

    }

    /**
     * Picks the letter icon by row position, A to F for positions 0 to 5, in the selected style
     * when the ListView reports that row checked. For example, position 2 checked gives
     * option_c_select. Positions above 5 fall back to the unselected A icon whether checked or
     * not.
     */
    public void updateBackground(int seletedItem, ImageView answerIcon) {
        boolean itemChecked = lv.isItemChecked(seletedItem);
        int backgroundResoucre = R.drawable.option_a;
        if (itemChecked) {
            switch (seletedItem) {
                case 0:
                    backgroundResoucre = R.drawable.option_a_select;
                    break;
                case 1:
                    backgroundResoucre = R.drawable.option_b_select;
                    break;
                case 2:
                    backgroundResoucre = R.drawable.option_c_select;
                    break;
                case 3:
                    backgroundResoucre = R.drawable.option_d_select;
                    break;
                case 4:
                    backgroundResoucre = R.drawable.option_e_select;
                    break;
                case 5:
                    backgroundResoucre = R.drawable.option_f_select;
                    break;
            }
        } else {
            switch (seletedItem) {
                case 0:
                    backgroundResoucre = R.drawable.option_a;
                    break;
                case 1:
                    backgroundResoucre = R.drawable.option_b;
                    break;
                case 2:
                    backgroundResoucre = R.drawable.option_c;
                    break;
                case 3:
                    backgroundResoucre = R.drawable.option_d;
                    break;
                case 4:
                    backgroundResoucre = R.drawable.option_e;
                    break;
                case 5:
                    backgroundResoucre = R.drawable.option_f;
                    break;
            }
        }
        answerIcon.setImageResource(backgroundResoucre);
    }

    /**
     * Reporting that not all items are enabled does not disable any row, since isEnabled returns
     * true for every position.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
