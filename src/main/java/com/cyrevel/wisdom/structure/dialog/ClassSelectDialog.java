/*
 * Shows a list of classes in a panel placed at a given left and top offset; tapping outside the
 * panel closes it. setData builds the adapter and turns a row tap into the row's name, scope, id
 * and grade text for a caller's listener. The class-list constructor fills the rows from the
 * user's classes and maps the chosen id back to the matching class bean.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornevik.widget.recyclerview.expand.ExpandBaseAdapter;
import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.circle.bean.IClassBase;
import com.cyrevel.wisdom.structure.circle.bean.SelectClassFirstLevelBean;
import com.cyrevel.wisdom.structure.dialog.adapter.ClassSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class picker dropped at a given screen offset. Only the (BaseActivity, left, top) constructor
 * and the class-list one build the list and position, so setData needs one of them.
 */
public class ClassSelectDialog extends BaseDialog {
    private RecyclerView mRecyclerView;
    private int left, top;

    /**
     * This constructor skips initView2, so the recycler view stays null and setData would fail.
     */
    public ClassSelectDialog(@NonNull Context context) {
        super(context, R.layout.dialog_class_select, R.style.dialog2);
    }


    public ClassSelectDialog(BaseActivity context, int left, int top) {
        super(context, R.layout.dialog_class_select, R.style.dialog2);
        // left and top are stored before initView2, which reads them; BaseDialog's constructor
        // hooks run too early to see them.
        this.left = left;
        this.top = top;
        initView2();

    }

    /**
     * The user's classes, one row each; picking a class other than the selected one hands it to the listener.
     */
    public ClassSelectDialog(Context context, int left, int top, List<UserModule.ClassInfoListBean> classList,
                             UserModule.ClassInfoListBean selected, OnClassSelectListener listener) {
        super(context, R.layout.dialog_class_select, R.style.dialog2);
        this.left = left;
        this.top = top;
        initView2();
        List<ExpandBean> data = new ArrayList<>();
        for (UserModule.ClassInfoListBean bean : classList) {
            // Each row wraps a SelectClassFirstLevelBean, which setData's click handler casts to
            // IClassBase.
            data.add(new ExpandBean(new SelectClassFirstLevelBean("class", bean.getClassName(), bean.getClassId(), "")));
        }
        setData(data, (name, scope, id, gradeStr) -> {
            // The dialog closes on every tap; the listener is then called once for each class bean
            // with the tapped id, unless that id equals the selected class's id, so tapping the
            // class already selected just closes the dialog.
            dismiss();
            for (UserModule.ClassInfoListBean bean : classList) {
                // selected is read only when a bean matches the tapped id, but it must be non-null
                // at that point.
                if (TextUtils.equals(id, bean.getClassId()) && !TextUtils.equals(id, selected.getClassId())) {
                    listener.onSelect(bean);
                }
            }
        });
    }

    private void initView2() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        View view = findViewById(R.id.content_view);
        // The cast requires content_view to sit in a RelativeLayout; its margins place the panel
        // at the given offset.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Empty override of the base hook, since rows arrive only through setData.
     */
    @Override
    protected void initData() {

    }

    public void setData(List<ExpandBean> data, OnItemClickListener onItemClickListener) {
        ClassSelectAdapter classSelectAdapter = new ClassSelectAdapter(mContext, data);
        // Both levels use the same row layout.
        classSelectAdapter.setResIds(new int[]{R.layout.item_expand_select_class_1, R.layout.item_expand_select_class_1});
        classSelectAdapter.setOnItemClickListener(new ExpandBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpandBean expandBean, int position) {
                IClassBase classType = (IClassBase) expandBean.getObject();
                // A null listener makes taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClickItem(classType.getName(), classType.getScope(), classType.getId(), classType.getGradeStr());
                }
            }
        });
        mRecyclerView.setAdapter(classSelectAdapter);
    }

    public interface OnItemClickListener {
        void onClickItem(String name, String scope, String id, String gradeStr);
    }

    public interface OnClassSelectListener {
        void onSelect(UserModule.ClassInfoListBean classBean);
    }

}
