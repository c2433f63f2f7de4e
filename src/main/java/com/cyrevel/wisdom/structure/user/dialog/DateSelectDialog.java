/*
 * Shows a dialog whose list first offers four level-1 choices: week, month, quarter and year.
 * Tapping one replaces the list contents with DateSelectTool's entries for that kind, reversed.
 * Tapping a level-2 entry passes its label and year, season, month and week to the listener, then
 * dismisses. One list, mDataBeanList, is created by getDefaultData, handed to the adapter, and
 * refilled in place by setData. onItemClick reads from the same list by position. Tapping the root
 * view closes the dialog without a callback.
 */
package com.cyrevel.wisdom.structure.user.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.BaseDialog;
import com.cyrevel.wisdom.structure.user.adapter.DateSelectAdapter;
import com.cyrevel.wisdom.structure.user.manager.DateSelectTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择日期的弹出框
 */

public class DateSelectDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "dateSelectDialog";
    private TextView mTitle;
    private ListView mLVDate;
    private DateSelectAdapter mDateSelectAdapter;
    /**
     * Handed to the adapter at construction; setData edits this object in place rather than
     * assigning a new list.
     */
    private List<DataBean> mDataBeanList;
    private OnDateSelectListener onDateSelectListener;

    public DateSelectDialog(@NonNull Context context) {
        super(context, R.layout.dialog_select_date, R.style.dialog);
        mTitle = (TextView) findViewById(R.id.title);
        mLVDate = (ListView) findViewById(R.id.content_list);
        // getDefaultData also creates mDataBeanList, which setData and onItemClick rely on, so it
        // must run here before either can be called.
        mDateSelectAdapter = new DateSelectAdapter(context, getDefaultData());
        mLVDate.setAdapter(mDateSelectAdapter);
        mLVDate.setOnItemClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);
    }

    private List<DataBean> getDefaultData() {
        mDataBeanList = new ArrayList<>();
        // Every default entry has level 1, so a tap on it drills down instead of reporting a date;
        // the tags "1" to "4" are not read in this class.
        DataBean week = new DataBean("选择周", "1", 1);
        DataBean mouth = new DataBean("选择月", "2", 1);
        DataBean quarter = new DataBean("选择季度", "3", 1);
        DataBean year = new DataBean("选择年", "4", 1);
        mDataBeanList.add(week);
        mDataBeanList.add(mouth);
        mDataBeanList.add(quarter);
        mDataBeanList.add(year);
        return mDataBeanList;
    }

    public void setData(List<DataBean> list) {
        // removeAll with the list itself empties it; addAll then copies the given entries, so
        // later changes to the argument list do not reach the dialog.
        mDataBeanList.removeAll(mDataBeanList);
        mDataBeanList.addAll(list);
        mDateSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mDataBeanList directly, so its order must match the rows the adapter
        // shows.
        DataBean dataBean = mDataBeanList.get(position);
        // Only level 2 reports a selection; any other level falls through to the drill-down
        // branch.
        if (dataBean.getLevel() == 2) {
            dataBean.toString();
            if (onDateSelectListener != null) {
                onDateSelectListener.onDateSelect(dataBean.getContent(), dataBean.getYear(), dataBean.getSeason(), dataBean.getMonth(), dataBean.getWeek());
            }
            dismiss();
        } else {
            List<DataBean> list = new ArrayList<>();
            // Chooses by position, not tag, which matches the default order; a non-level-2 entry
            // past index 3 leaves list empty and the dialog shows no rows.
            switch (position) {
                case 0:
                    list = DateSelectTool.getWeek();
                    break;
                case 1:
                    list = DateSelectTool.getMonth();
                    break;
                case 2:
                    list = DateSelectTool.getQuarter();
                    break;
                case 3:
                    list = DateSelectTool.getYear();
                    break;
            }
            // Flips the order in place before copying, e.g. entries A, B, C from DateSelectTool
            // display as C, B, A.
            Collections.reverse(list);
            setData(list);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Returns the dialog so the listener can be set in a chain after construction.
     */
    public DateSelectDialog setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
        return this;
    }

    /**
     * Fields the chosen entry never set arrive as 0, since they are ints with no initial value.
     */
    public interface OnDateSelectListener {
        /**
         * @param content 名字
         */
        void onDateSelect(String content, int year, int season, int month, int week);
    }

    /**
     * Level 1 marks a category row and level 2 a selectable period; the second constructor sets
     * level 2 itself, though setLevel can change it afterwards.
     */
    public static class DataBean {
        private String content;
        private String tag;
        private int level;
        private int season;
        private int year;
        private int month;
        private int week;
        private long date;

        public DataBean(String content, String tag, int level) {
            this.content = content;
            this.tag = tag;
            this.level = level;
        }

        /**
         * Sets level 2 so onItemClick reports this entry; season, month and week stay 0 until
         * their chained setters are called.
         */
        public DataBean(String content, int year) {
            this.content = content;
            this.year = year;
            this.level = 2;
        }

        public int getSeason() {
            return season;
        }

        public DataBean setSeason(int season) {
            this.season = season;
            return this;
        }

        public int getYear() {
            return year;
        }

        public DataBean setYear(int year) {
            this.year = year;
            return this;
        }

        public int getMonth() {
            return month;
        }

        public DataBean setMonth(int month) {
            this.month = month;
            return this;
        }

        public int getWeek() {
            return week;
        }

        public DataBean setWeek(int week) {
            this.week = week;
            return this;
        }

        public long getDate() {
            return date;
        }

        public DataBean setDate(long date) {
            this.date = date;
            return this;
        }

        public int getLevel() {
            return level;
        }

        public DataBean setLevel(int level) {
            this.level = level;
            return this;
        }

        public String getContent() {
            return content;
        }

        public DataBean setContent(String content) {
            this.content = content;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public DataBean setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Joins the four parts with dashes, unset ones as 0, e.g. year 1 with season 3 gives
         * "1-3-0-0".
         */
        @Override
        public String toString() {
            return year + "-" + season + "-" + month + "-" + week;
        }
    }
}
