/*
 * Runs the add-or-edit book list screen for a view that is also its Activity. Choosing a class
 * shows its students, which are cached in classHashMap by class id after the first load. Saving
 * and sharing read the current selections from static maps on BookListSelectBookAdapter and
 * BookListSelectClassAdapter, join them into comma-separated lists, check them and hand them to
 * BookListModel, whose results return through the BookListPresenterListener methods. taskId comes
 * from initTaskBean or from a successful save. The saveAndExist flag, set in the back dialog,
 * turns the next successful save into a finish, and onDestroy empties the static maps.
 */
package com.cyrevel.wisdom.structure.bookList.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.DatePickerAlertDialog;
import com.cyrevel.wisdom.bean.UserModule.ClassInfoListBean;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectBookAdapter;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectClassAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.BookListBookBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean.BookListBean;
import com.cyrevel.wisdom.structure.bookList.model.BookListModel;
import com.cyrevel.wisdom.structure.bookList.view.BoolListAddView;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog;
import com.cyrevel.wisdom.structure.dialog.SpinnerNormalDialog;
import com.cyrevel.wisdom.structure.dialog.SpinnerNormalDialog.ISpinnerData;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BookListPresenter implements BookListPresenterListener {
    private BookListModel mModel;
    private BoolListAddView mView;
    /**
     * Students per class id. Each stored list begins with the id -1 entry added in
     * onGetStudentSuccess.
     */
    private HashMap<String, List<StudentInfoBean>> classHashMap;
    private List<ISpinnerData> classInfoList;
    private Activity mActivity;
    private ClassInfoListBean classBean;
    private String taskId;
    /**
     * True after any successful save, so leaving without saving still reports RESULT_OK.
     */
    private boolean hasClickSave;
    /**
     * Set only by the save choice in the back dialog. While it is true, a successful save finishes
     * the Activity; a failed book or title check, or a failed save, clears it.
     */
    private boolean saveAndExist = false;

    public BookListPresenter(BoolListAddView boolListAddView) {
        mView = boolListAddView;
        // The view must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) boolListAddView;
        mModel = new BookListModel(this);
        classHashMap = new HashMap<>();

    }

    /**
     * When the stored user model has classes, uses them and loads the students of the first one.
     * With no stored classes it asks the model to query classes instead.
     */
    public void queryClass() {
        List<ClassInfoListBean> infoList = UserModelManger.getInstance().getUserModel().getClassInfoList();
        classInfoList = new ArrayList<>();
        if (infoList != null && infoList.size() != 0) {
            classInfoList.addAll(infoList);
            queryStudent((ClassInfoListBean) classInfoList.get(0).getObject());
        } else {
            mModel.queryClass();
        }
    }

    /**
     * Makes the class current and shows its name. A cached non-empty list is shown at once;
     * otherwise the model is asked, and onGetStudentSuccess or onGetStudentError shows the result
     * later.
     */
    public void queryStudent(ClassInfoListBean bean) {
        classBean = bean;
        mView.showClass(bean.getClassName());
        List<StudentInfoBean> studentInfoList = classHashMap.get(bean.getClassId());
        if (studentInfoList != null && studentInfoList.size() != 0) {
            mView.showStudent(bean.getClassId(), studentInfoList);
        } else {
            mModel.queryStudent((bean.getClassId()));
        }
    }

    @Override
    public void onGetStudentSuccess(String classId, ArrayList<StudentInfoBean> studentInfoList) {
        // Index 0 gets a StudentInfoBean with id -1, so even an empty reply becomes a one-item
        // list and later picks of this class are served from the cache.
        studentInfoList.add(0, new StudentInfoBean(-1, "全部"));
        classHashMap.put(classId, studentInfoList);
        mView.showStudent(classId, studentInfoList);
    }

    @Override
    public void onGetStudentError(String classId) {
        mView.showStudent(classId, null);
    }

    @Override
    public void onSaveBookListSuccess(int id) {
        ToastUtils.show("保存成功");
        hasClickSave = true;
        // Kept as a string so that later save and share calls send this task id.
        taskId = id + "";
        if (saveAndExist) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }

    @Override
    public void onSaveBookListError() {
        saveAndExist = false;
    }

    /**
     * A successful share always ends the screen with RESULT_OK.
     */
    @Override
    public void onShareBookListSuccess() {
        ToastUtils.show("发布成功");
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onShareBookListError() {

    }

    /**
     * Places the class spinner by adding up ancestor offsets. left is the sum of getLeft of the
     * parent, grandparent and great-grandparent: lefts of 10, 20 and 30 give 60. top is the view's
     * bottom plus the tops of the next four ancestors, minus the grandparent's scroll offset. The
     * grandparent must be a ScrollView, or the cast throws.
     */
    public void showClassSpinner(View view) {
        int left = ((View) view.getParent()).getLeft() +
                ((View) view.getParent().getParent()).getLeft() +
                ((View) view.getParent().getParent().getParent()).getLeft();

        int top = view.getBottom() + ((View) view.getParent()).getTop();
        ScrollView t = (ScrollView) view.getParent().getParent();
        top = top + t.getTop() - t.getScrollY() + ((View) view.getParent().getParent().getParent()).getTop() + ((View) view.getParent().getParent().getParent().getParent()).getTop();

        SpinnerNormalDialog normalDialog = new SpinnerNormalDialog(mActivity, left, top, view.getRight(), classInfoList, classBean, new SpinnerNormalDialog.OnSpinnerSelectListener() {
            @Override
            public void onSelect(SpinnerNormalDialog.ISpinnerData selectData) {
                queryStudent((ClassInfoListBean) selectData);
            }
        });
        normalDialog.show();
    }

    /**
     * Opens a date picker that starts at endTime, or at today when endTime is empty or cannot be
     * parsed as yyyy-MM-dd.
     */
    public void showTimeSelect(String endTime) {
        Date date;
        if (!TextUtils.isEmpty(endTime)) {
            // Strings that are not ten characters long are padded part by part, so yyyy-3-7
            // becomes yyyy-03-07 before parsing. A string without exactly three parts is parsed as
            // it is.
            if (endTime.length() != 10) {
                String[] split = endTime.split("-");
                if (split.length == 3) {
                    if (split[1].length() == 1) {
                        split[1] = "0" + split[1];
                    }
                    if (split[2].length() == 1) {
                        split[2] = "0" + split[2];
                    }
                    endTime = split[0] + "-" + split[1] + "-" + split[2];
                }
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = format.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }

        } else {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero and are passed to the picker that way. onDateSet adds one
        // back before building the text.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerAlertDialog dateTimePickDialog = new DatePickerAlertDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // For example, monthOfYear 3 and day 7 give year-4-7, which getTime pads to
                // year-04-07.
                String nearbyDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                nearbyDate = getTime(nearbyDate);
                mView.showEndTime(nearbyDate);
            }
        }, year, month, day);
        dateTimePickDialog.show();
    }

    public void send() {
        active(true);
    }

    /**
     * Pads a one-digit month and day with a zero when the string is not ten characters long and
     * splits into three parts on '-'. Empty, null, ten-character and other strings come back
     * unchanged.
     */
    private String getTime(String endTime) {
        if (!TextUtils.isEmpty(endTime)) {
            if (endTime.length() != 10) {
                String[] split = endTime.split("-");
                if (split.length == 3) {
                    if (split[1].length() == 1) {
                        split[1] = "0" + split[1];
                    }
                    if (split[2].length() == 1) {
                        split[2] = "0" + split[2];
                    }
                    endTime = split[0] + "-" + split[1] + "-" + split[2];
                }
            }
        }
        return endTime;
    }

    /**
     * The checks run in order: books first, then the title, then, only when sharing, a class
     * selection. The first failure shows a toast and stops. A book or title failure also clears
     * saveAndExist, so the back dialog's save does not close the screen later. Sharing passes the
     * ids from the class adapter as the classId argument.
     */
    public void active(boolean isShareList) {
        String userIds = getUserIds();
        String bookIds = getBookIds();
        String taskName = mView.getTaskName();

        if (TextUtils.isEmpty(bookIds)) {
            saveAndExist = false;
            ToastUtils.show("请选择书本");
        } else if (TextUtils.isEmpty(taskName)) {
            saveAndExist = false;
            ToastUtils.show("请输入标题");
        } else if (isShareList) {
            if (TextUtils.isEmpty(userIds)) {
                ToastUtils.show("请选择班级");
            } else {
                mModel.shareBookList(taskId, taskName, getTime(mView.getEndTime()), userIds, bookIds, mView.getIntroduce());
            }
        } else {
            mModel.saveBookList(taskId, taskName, getTime(mView.getEndTime()), bookIds, mView.getIntroduce());
        }
    }

    public void save() {
        active(false);
    }

    /**
     * Joins, with commas and in HashMap order, the ids mapped to true in
     * BookListSelectClassAdapter.selectHashMap: {12=true, 15=false, 20=true} gives 12,20 or 20,12.
     * The trailing comma is cut off, and an empty selection gives an empty string.
     */
    private String getUserIds() {
        StringBuilder stringBuilder = new StringBuilder();
        HashMap<Long, Boolean> selectHashMap = BookListSelectClassAdapter.selectHashMap;
        if (selectHashMap != null) {
            Set<Long> longs = selectHashMap.keySet();
            for (long id : longs) {
                boolean b = selectHashMap.get(id);
                if (b) {
                    stringBuilder.append(id).append(",");
                }
            }
        }
        if (stringBuilder.length() != 0) {
            return stringBuilder.subSequence(0, stringBuilder.length() - 1).toString();
        } else {
            return "";
        }
    }

    /**
     * Joins book ids the same way, taking only those whose bean is present and marked selected in
     * BookListSelectBookAdapter.mAllSelectBookHashMap.
     */
    private String getBookIds() {
        StringBuilder stringBuilder = new StringBuilder();
        HashMap<Long, BookListBookBean> mAllSelectBookHashMap = BookListSelectBookAdapter.mAllSelectBookHashMap;
        if (mAllSelectBookHashMap != null) {
            Set<Long> longSet = mAllSelectBookHashMap.keySet();
            for (long id : longSet) {
                BookListBookBean bookBean = mAllSelectBookHashMap.get(id);
                if (bookBean != null && bookBean.isSelect()) {
                    stringBuilder.append(id).append(",");
                }
            }
        }
        if (stringBuilder.length() != 0) {
            return stringBuilder.subSequence(0, stringBuilder.length() - 1).toString();
        } else {
            return "";
        }
    }

    /**
     * Fills the screen from an existing task. It keeps the task id and shows the task's
     * description and end time. It shows the task name as the title unless the name equals the
     * default name literal.
     */
    public void initTaskBean(TaskTeacherBean taskTeacherBean) {
        if (taskTeacherBean != null) {
            taskId = taskTeacherBean.getTaskId() + "";
            if (!TextUtils.equals(taskTeacherBean.getTaskName(), "新建书单")) {
                mView.setTitle(taskTeacherBean.getTaskName());
            }
            mView.showIntroduce(taskTeacherBean.getTaskDesc());
            mView.setEndTime(taskTeacherBean.getEndTime());
            List<BookListBean> bookList = taskTeacherBean.getBookList();
            if (bookList != null) {
                // Replaces the shared book map with one holding every book of the task, each
                // marked selected and keyed by book id, so getBookIds sends them unless the user
                // deselects them. With a null book list the previous map is left as it is.
                BookListSelectBookAdapter.mAllSelectBookHashMap = new HashMap<>();
                for (int i = 0; i < bookList.size(); i++) {
                    BookListBean bookListBean = bookList.get(i);
                    BookListBookBean bookBean = bookListBean.copyToBookListBookBean();
                    bookBean.setSelect(true);
                    BookListSelectBookAdapter.mAllSelectBookHashMap.put(bookListBean.getBookId(), bookBean);
                }
            }
        }
    }

    /**
     * The adapter maps are static and outlive this screen, so they are cleared here to keep old
     * selections out of the next screen.
     */
    public void onDestroy() {
        if (BookListSelectBookAdapter.mAllSelectBookHashMap != null) {
            BookListSelectBookAdapter.mAllSelectBookHashMap.clear();

        }

        if (BookListSelectClassAdapter.selectHashMap != null) {
            BookListSelectClassAdapter.selectHashMap.clear();
        }

        if (BookListSelectClassAdapter.selectAllHashMap != null) {
            BookListSelectClassAdapter.selectAllHashMap.clear();
        }

    }

    /**
     * The positive button sets saveAndExist and saves, so the Activity closes only after
     * onSaveBookListSuccess. The other button closes at once, with RESULT_OK only if an earlier
     * save succeeded.
     */
    public void onBackClick() {
        EnsureDialog ensureDialog = new EnsureDialog(mActivity, "是否保存?", "取消", "保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    saveAndExist = true;
                    save();
                } else {
                    if (hasClickSave) {
                        mActivity.setResult(Activity.RESULT_OK);
                    }
                    mActivity.finish();
                }
            }
        });
        ensureDialog.show();
    }

}
