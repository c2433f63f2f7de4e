/*
 * Lists a teacher's classes as radio buttons with one checked at a time. selectedBean remembers
 * the chosen class across redraws, and lastRadio holds the button currently checked on screen so
 * it can be cleared. The first row bound is checked automatically, and like any later check this
 * runs onCheckedChanged and reports the class to the listener, so a listener must be set before
 * the list is first drawn.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;

import java.util.ArrayList;

public class TeacherClassSelectAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private ArrayList<TeacherClassBean> list;
    private Context mContext;
    private OnClickClassListener onClickListener;
    private RadioButton lastRadio;//点击的radio
    /**
     * Matched by reference in getView, so only the same bean object counts as selected.
     */
    private TeacherClassBean selectedBean;
    private boolean isFirst = true;//首次加载时默认选中

    public TeacherClassSelectAdapter(Context context, ArrayList<TeacherClassBean> items) {
        this.mContext = context;
        this.list = items;
    }


    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return list.get(i).getClassId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.radio_button_for_select_book, viewGroup, false);
        }
        RadioButton radioBtn = (RadioButton) convertView.findViewById(R.id.radio_button);


        TeacherClassBean bean = list.get(position);
        // The bean is kept in the tag so onCheckedChanged can tell which class was picked.
        radioBtn.setTag(bean);
        // The listener is removed while the reused button's state is restored, so that restoring
        // it does not count as a new selection.
        radioBtn.setOnCheckedChangeListener(null);
        radioBtn.setChecked(bean == selectedBean);
        if (bean == selectedBean) {
            // Keeps a reference to the button now showing the selection so the next pick can
            // uncheck it.
            lastRadio = radioBtn;
        }
        radioBtn.setOnCheckedChangeListener(this);
        radioBtn.setText(bean.getClassName());
        FontUtils.setFontType(radioBtn);
        if (isFirst) {
            // The listener is attached again by now, so this check runs onCheckedChanged and
            // reports the first class.
            radioBtn.setChecked(true);
            isFirst = false;
        }
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Unchecking the old button calls this method again with isChecked false, which does
            // nothing.
            if (lastRadio != null) {
                lastRadio.setChecked(false);
            }

            lastRadio = (RadioButton) compoundButton;
            lastRadio.setChecked(true);
            TeacherClassBean itemBean = (TeacherClassBean) compoundButton.getTag();
            selectedBean = itemBean;
            onClickListener.onClickClass(itemBean);//传出被点击班级的信息
        }
    }

    public interface OnClickClassListener {
        void onClickClass(TeacherClassBean item);
    }

    public void setOnItemClickListener(OnClickClassListener listener) {
        this.onClickListener = listener;
    }

}
