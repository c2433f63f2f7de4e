/*
 * Lists a class's students as check boxes, where the item at position 0 with user id -1 is the
 * class's "select all" box. Checks are stored in two static maps shared by every instance: per
 * user id in `selectHashMap` and per class id in `selectAllHashMap`. `selectNum` counts checked
 * students. When it reaches zero or every student, the class flag follows, and an uncheck also
 * clears a set class flag. In each of those cases the list is redrawn so the top box matches.
 */
package com.cyrevel.wisdom.structure.bookList.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;

import java.util.HashMap;
import java.util.List;

public class BookListSelectClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private List<StudentInfoBean> studentInfoBeans;
    public static HashMap<Long, Boolean> selectHashMap;
    public static HashMap<String, Boolean> selectAllHashMap;
    private String classId;
    /**
     * selectNum starts from the students already checked in selectHashMap and then follows
     * changes made through this instance.
     */
    private int selectNum;

    public BookListSelectClassAdapter(Context context, String classId, List<StudentInfoBean> studentInfoBeans) {
        this.context = context;
        this.studentInfoBeans = studentInfoBeans;
        this.classId = classId;


        if (selectHashMap == null) {
            selectHashMap = new HashMap<>();
        }

        if (selectAllHashMap == null) {
            selectAllHashMap = new HashMap<>();
        }

        Boolean hasAll = selectAllHashMap.get(classId);
        if (hasAll == null) {
            // Storing false for an unseen class lets bind and check handling unbox this entry
            // without a null.
            selectAllHashMap.put(classId, false);
        }

        if (studentInfoBeans != null) {
            for (StudentInfoBean info : studentInfoBeans) {
                // The -1 row is skipped, so only real students are counted.
                if (info.getUserId() != -1 && Boolean.TRUE.equals(selectHashMap.get(info.getUserId()))) {
                    selectNum++;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_box_for_select_book, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckBox checkBox = (CheckBox) holder.itemView;
        // The listener is removed before `setChecked`, so filling a recycled box does not count as
        // a user check.
        checkBox.setOnCheckedChangeListener(null);
        StudentInfoBean info = studentInfoBeans.get(position);
        long userId = info.getUserId();
        checkBox.setText(info.getUserName());
        checkBox.setTag(userId);
        // Position 0 is taken to be the "select all" row and shows the class flag, not a student's
        // own state.
        if (position == 0) {
            checkBox.setChecked(selectAllHashMap.get(classId));
        } else {
            Boolean selectState = selectHashMap.get(userId);
            checkBox.setChecked(selectState == null ? false : selectState);
        }

        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public int getItemCount() {
        if (studentInfoBeans != null) {
            return studentInfoBeans.size();
        }
        return 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        long userId = (long) compoundButton.getTag();
        // userId 为 -1 的条目是"全选"
        if (userId == -1) {
            for (int i = 0; i < studentInfoBeans.size(); i++) {
                StudentInfoBean info = studentInfoBeans.get(i);
                // The -1 row is stored in the user map too, along with every student.
                selectHashMap.put(info.getUserId(), checked);
            }
            selectAllHashMap.put(classId, checked);
            if (checked) {
                // The list size minus one excludes the "select all" row: 1 such row plus 4
                // students gives 5 items, so `selectNum` becomes 4.
                selectNum = studentInfoBeans.size() - 1;
            } else {
                selectNum = 0;
            }
            notifyDataSetChanged();
        } else {
            selectHashMap.put(userId, checked);
            if (checked) {
                selectNum++;
            } else {
                selectNum--;
            }
            // With 4 students and 3 checked, checking the fourth makes `selectNum` 4, equal to 5
            // minus 1, so the class flag turns true. Unchecking one then gives 3, which matches
            // neither bound. The last branch sees the flag is set, clears it and redraws so the
            // top box is unchecked.
            if (selectNum == 0) {
                selectAllHashMap.put(classId, false);
                notifyDataSetChanged();
            } else if (selectNum == studentInfoBeans.size() - 1) {
                selectAllHashMap.put(classId, true);
                notifyDataSetChanged();
            } else {
                if (!checked && selectAllHashMap.get(classId)) {
                    selectAllHashMap.put(classId, false);
                    notifyDataSetChanged();
                }
            }
        }
    }
}
