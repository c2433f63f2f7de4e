/*
 * Shows, for one teacher book task passed in the fragment arguments, a row of radio buttons with
 * one button per class. For the checked class it fills two six-column grids, one of students who
 * have finished and one of those who have not, each with a count label. onCreateView runs
 * findView, initView and then initData. initView must register the check listener first, because
 * initViewFromData ends with check(0), which fires onCheckedChanged and so sends the first
 * request. Each later check change sends request for the class stored in the button's tag, and
 * mRequestedClass is shared with the callbacks so only the latest selection's reply touches the
 * views.
 */
package com.cyrevel.wisdom.structure.bookList.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.adapter.BoolListTaskDetailStudentAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.NewTaskResultStudentBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean.ClassListBean;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;

public class BookListTeacherTaskDetailOneFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "bookListDetail";
    private View mRootView;
    private RadioGroup mRGClass;
    private RecyclerView mRVStudentComplete, mRVStudentUnComplete;
    private TextView mTVUnComplete, mTVComplete;
    private TaskTeacherBean taskTeacherBean;
    private ArrayList<ClassListBean> classListBeans;
    private int dp10;
    private RetrofitService mRetrofit;
    private String userId;
    /**
     * Last class passed to request. Both callbacks compare it by reference with their own class,
     * so a slow reply for a class the user has already left is dropped.
     */
    private ClassListBean mRequestedClass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_book_list_teacher_task_detail_one, container, false);
        findView();
        initView();
        initData();
        return mRootView;
    }

    private void findView() {
        mRGClass = mRootView.findViewById(R.id.radio_group);
        mRVStudentComplete = mRootView.findViewById(R.id.student_complete_recycler_view);
        mRVStudentUnComplete = mRootView.findViewById(R.id.student_un_complete_recycler_view);
        mTVComplete = mRootView.findViewById(R.id.has_complete_num);
        mTVUnComplete = mRootView.findViewById(R.id.has_un_complete_num);
    }

    private void initView() {
        FontUtils.setFontType((TextView) mRootView.findViewById(R.id.tv_has_complete_num));
        FontUtils.setFontType((TextView) mRootView.findViewById(R.id.tv_has_un_complete_num));

        mRVStudentComplete.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        mRVStudentUnComplete.setLayoutManager(new GridLayoutManager(getActivity(), 6));

        mRGClass.setOrientation(LinearLayout.HORIZONTAL);
        mRGClass.setOnCheckedChangeListener(this);
    }

    /**
     * Reads the serialized TaskTeacherBean under the key taskTeacherBean and builds the buttons
     * only when it has at least one class. With no arguments, or a null or empty class list, a
     * toast is shown and the grids stay empty.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskTeacherBean = (TaskTeacherBean) bundle.getSerializable("taskTeacherBean");
            classListBeans = taskTeacherBean.getClassList();
            if (classListBeans != null && classListBeans.size() > 0) {
                initViewFromData();
                return;
            }
        }

        ToastUtils.show("没有获取到数据");
    }

    /**
     * Builds one button per class in list order. mRetrofit is set here, and request relies on it,
     * so request can only run after this method.
     */
    private void initViewFromData() {
        dp10 = getResources().getDimensionPixelSize(R.dimen.dp10);
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        userId = UserModelManger.getInstance().getUserId();
        for (int i = 0; i < classListBeans.size(); i++) {

            ClassListBean classTeacherBean = classListBeans.get(i);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_for_select_book, mRGClass, false);
            radioButton.setText(classTeacherBean.getClassName());
            radioButton.setTag(classTeacherBean);
            // The button id equals its list index, which lets check(0) select the first class and
            // lets onCheckedChanged look the button up by checkedId.
            radioButton.setId(i);

            // With dp10 of 20 px, for example, the padding is 20 px left and right and 10 px top
            // and bottom.
            radioButton.setPadding(dp10, dp10 / 2, dp10, dp10 / 2);
            mRGClass.addView(radioButton, i);
            // Every button except the first gets a left margin of dp10, so the gaps sit only
            // between buttons.
            if (i != 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                layoutParams.leftMargin = dp10;
                radioButton.setLayoutParams(layoutParams);
            }
        }
        // Checking index 0 fires onCheckedChanged, which loads the first class.
        mRGClass.check(0);
    }

    /**
     * Records the class as the current one and requests its detail, passing the task id and class
     * id as strings along with the task scope and book count.
     */
    private void request(final ClassListBean classTeacherBean) {
        mRequestedClass = classTeacherBean;
        mRetrofit.queryBookTaskDetail("" + taskTeacherBean.getTaskId(), classTeacherBean.getClassId() + "", taskTeacherBean.getTaskScope(), taskTeacherBean.getBookNum())
                .enqueue(new BaseCallback<NewBaseResponse<NewTaskResultStudentBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<NewTaskResultStudentBean> data) {
                        // If the user switched from class A to class B before A's reply arrived,
                        // mRequestedClass is B and A's reply is ignored.
                        if (mRequestedClass != classTeacherBean) {
                            return;
                        }
                        ArrayList finishList = data.getData().getFinishList();
                        ArrayList unFinishList = data.getData().getUnFinishList();
                        Log.i("initStudent", "initStudent: " + (finishList == null ? 0 : finishList.size()) + " " + (unFinishList == null ? 0 : unFinishList.size()));
                        // A null list leaves its count label unchanged, but an adapter built from
                        // that null list is still set on its grid.
                        if (finishList != null) {
                            mTVComplete.setText("(" + finishList.size() + "人)");
                        }
                        mRVStudentComplete.setAdapter(new BoolListTaskDetailStudentAdapter(getActivity(), finishList));
                        if (unFinishList != null) {
                            mTVUnComplete.setText("(" + unFinishList.size() + "人)");
                        }
                        mRVStudentUnComplete.setAdapter(new BoolListTaskDetailStudentAdapter(getActivity(), unFinishList));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (mRequestedClass != classTeacherBean) {
                            return;
                        }
                        // On failure both counts show zero and both grids get adapters built from
                        // null.
                        mTVComplete.setText("(0人)");
                        mTVUnComplete.setText("(0人)");

                        mRVStudentComplete.setAdapter(new BoolListTaskDetailStudentAdapter(getActivity(), null));
                        mRVStudentUnComplete.setAdapter(new BoolListTaskDetailStudentAdapter(getActivity(), null));
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button by its id and requests the ClassListBean stored in its tag.
        RadioButton radioButton = group.findViewById(checkedId);
        ClassListBean classTeacherBean = (ClassListBean) radioButton.getTag();
        request(classTeacherBean);
    }

}
