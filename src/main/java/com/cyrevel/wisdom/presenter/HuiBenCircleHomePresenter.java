/*
 * Loads pages of circle posts into one shared list and tells the screen through EventBus when it
 * changes. It also builds a scope-selection dialog that re-runs the query. Both queryHomeDataList
 * and queryMySendList send their responses to getCallback. getCallback clears or appends to
 * huiBenCirclePostBeanList, then posts a home or circle page event depending on isHome, and the
 * screen reads the list back through getHuiBenCirclePostBeanList. queryClassList records where the
 * dialog goes, fetches the teacher's classes or the student's own class, builds the dialog entries
 * and shows it. Picking an entry calls onClickItem, which reloads page 1 for the chosen scope and
 * reports the choice to the spinner listener.
 */
package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;

import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.NewHuiBenCirclePostBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.event.HuiBenCirclePageEvent;
import com.cyrevel.wisdom.read.HbCircleModuleActivity;
import com.cyrevel.wisdom.structure.circle.bean.ClassBean;
import com.cyrevel.wisdom.structure.circle.bean.SelectClassFirstLevelBean;
import com.cyrevel.wisdom.structure.dialog.ClassSelectDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.bean.StudentModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;

public class HuiBenCircleHomePresenter extends BasePresenter implements ClassSelectDialog.OnItemClickListener {
    private static final String TAG = "huibenCirclehomePre";

    private BaseEntry queryHomeListEntry;
    private BaseEntry queryMySendListEntry;

    /**
     * Owned here and filled by every post query; getHuiBenCirclePostBeanList hands out this same
     * list, so holders of it see it change after each response.
     */
    private ArrayList<HuiBenCirclePostBean> huiBenCirclePostBeanList = new ArrayList<>();
    private String circleId;

    /**
     * Chooses which event getCallback posts: HuiBenCircleHomePageEvent when true,
     * HuiBenCirclePageEvent otherwise.
     */
    private boolean isHome = true;


    /**
     * Leaves circleId null, isMineCircle false and no spinner listener, so a dialog selection made
     * through this presenter reloads with a null circle id and notifies nobody.
     */
    public HuiBenCircleHomePresenter(BaseActivity activity, boolean isHome) {
        super(activity);
        this.isHome = isHome;
    }

    /**
     * Sets everything onClickItem needs: the circle to reload, whether to load the user's own
     * posts instead, and the listener told about each selection.
     */
    public HuiBenCircleHomePresenter(HbCircleModuleActivity activity, String circleId, boolean isHome, boolean isMineCircle, OnSpinnerSelectListener listener) {
        super(activity);
        setSpinnerSelectListener(listener);
        this.isHome = isHome;
        this.circleId = circleId;
        this.isMineCircle = isMineCircle;
    }


    /**
     * Requests one page of 20 posts for a circle, narrowed by scope. For grade, scopeId fills the
     * last id slot and the slot before it is empty. For class, scopeId and classId fill both
     * slots. Any other scope, including school and the null passed by the two-argument overload,
     * sends both slots empty, leaving only the school id from the user module. The response is
     * handled asynchronously by getCallback.
     */
    public void queryHomeDataList(final String circleId, final int pageNum, String scope, String scopeId, String classId) {
        String userId = CommonUtils.nullToString(userModule.getUserId());
        if (TextUtils.equals(scope, SCOPE_GRADE)) {
            RetrofitRequest.getInstance().getTestRetrofit().queryPost(userId
                    , userModule.getUserType()
                    , circleId
                    , scope
                    , userModule.getSchoolId()
                    , "", scopeId, 20, pageNum)
                    .enqueue(getCallback(pageNum));
        } else if (TextUtils.equals(scope, SCOPE_CLASS)) {
            RetrofitRequest.getInstance().getTestRetrofit().queryPost(userId
                    , userModule.getUserType()
                    , circleId
                    , scope
                    , userModule.getSchoolId()
                    , scopeId, classId, 20, pageNum)
                    .enqueue(getCallback(pageNum));
        } else {
            RetrofitRequest.getInstance().getTestRetrofit().queryPost(userId
                    , userModule.getUserType()
                    , circleId
                    , scope
                    , userModule.getSchoolId()
                    , "", "", 20, pageNum)
                    .enqueue(getCallback(pageNum));
        }

    }


    /**
     * Builds the shared response handler. pageNum is the requested page and is used only on
     * failure; success uses the page number the server reports.
     */
    private Callback<NewBaseResponse<NewHuiBenCirclePostBean>> getCallback(final int pageNum) {
        return new BaseCallback<NewBaseResponse<NewHuiBenCirclePostBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewHuiBenCirclePostBean> response) {
                // A reported page of 1 means a fresh load, so earlier posts are dropped; any later
                // page is appended. For example, full pages 1 and then 2 leave 40 posts, and a new
                // page 1 brings the list back to 20.
                if (response.getData().getPageNum() == 1) {
                    huiBenCirclePostBeanList.clear();
                }

                List<HuiBenCirclePostBean> list = response.getData().getList();
                // Each post is stamped with its page and page size so getPageNumber can read the
                // last loaded page from the tail of the list.
                for (HuiBenCirclePostBean bean : list) {
                    bean.setPageNumber(response.getData().getPageNum());
                    bean.setPageSize(response.getData().getPageSize());
                }
                huiBenCirclePostBeanList.addAll(list);
                if (isHome) {
                    EventBus.getDefault().post(new HuiBenCircleHomePageEvent(1));
                } else {
                    EventBus.getDefault().post(new HuiBenCirclePageEvent(1));
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Code -2 shows no toast. The list is emptied only when the first page was
                // requested, so a failed later page keeps what was already loaded.
                if (code == -2) {
                    if (pageNum == 1) {
                        huiBenCirclePostBeanList.clear();
                    }
                    // Every failure still posts the page event, so listeners are notified on
                    // failure just as on success.
                    if (isHome) {
                        EventBus.getDefault().post(new HuiBenCircleHomePageEvent(1));
                    } else {
                        EventBus.getDefault().post(new HuiBenCirclePageEvent(1));
                    }
                    huiBenCirclePostBeanList.size();
                } else {
                    // Other failures leave the list unchanged and show the server's message.
                    if (isHome) {
                        EventBus.getDefault().post(new HuiBenCircleHomePageEvent(1));
                    } else {
                        EventBus.getDefault().post(new HuiBenCirclePageEvent(1));
                    }
                    CommonUtils.showShortToast(activity, message);
                }
            }
        };
    }


    /**
     * Loads posts with no scope, so both id slots go out empty.
     */
    public void queryHomeDataList(final String circleId, final int pageNum) {
        queryHomeDataList(circleId, pageNum, null, null, null);
    }


    /**
     * Fetches the current user's own posts in the circle, 20 per page, through the same callback.
     * They land in the same list and trigger the same events as circle posts.
     */
    public void queryMySendList(String userId, String currentUserId, String circleId, String scope, String scopeId, final int pageNum) {
        RetrofitRequest.getInstance().getTestRetrofit().queryMyPost(currentUserId, circleId, 20, pageNum).enqueue(getCallback(pageNum));
    }




    /**
     * Passes null for scope and scope id to the six-argument form.
     */
    public void queryMySendList(String userId, String currentUserId, String circleId, int pageNum) {
        queryMySendList(userId, currentUserId, circleId, null, null, pageNum);
    }


    public List<HuiBenCirclePostBean> getHuiBenCirclePostBeanList() {
        return huiBenCirclePostBeanList;
    }

    /**
     * Returns the page of the last loaded post, or 0 when nothing is loaded; after pages 1 and 2
     * it returns 2, and a caller can add one for the next page.
     */
    public int getPageNumber() {
        if (huiBenCirclePostBeanList == null || huiBenCirclePostBeanList.size() == 0) {
            return 0;
        }
        return huiBenCirclePostBeanList.get(huiBenCirclePostBeanList.size() - 1).getPageNumber();
    }


    /**
     * Sends the count request only for a non-empty post id and ignores the outcome, success or
     * failure.
     */
    public void addClickCount(String sendId) {
        if (!TextUtils.isEmpty(sendId)) {
            RetrofitRequest.getInstance().getTestRetrofit().addSendCount(sendId).enqueue(new BaseCallback<BaseResponse>(false) {
                @Override
                public void onSuccess(BaseResponse response) {

                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        }
    }


    /**
     * l and b are stored as the dialog position, but they only take effect the first time, because
     * showSelectDialog builds the dialog once and reuses it. Users of type teacher get entries
     * from their class list; everyone else gets entries from their own student record.
     */
    public void queryClassList(int l, int b) {
        //根据老师获取所带的班级列表，如果是学生则不用调用班级列表获取的接口
        left = l;
        bottom = b;
        final RetrofitService retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        String userId = userModule.getUserId();
        if (TextUtils.equals(userModule.getUserType(), "teacher")) {
            retrofitService.queryClassListByTeacherId(userId).enqueue(new BaseCallback<BaseResponse2<ClassBean>>(false) {
                @Override
                public void onSuccess(BaseResponse2<ClassBean> response) {
                    ArrayList<ClassBean> beanList = (ArrayList<ClassBean>) response.getData();
                    handleTeacher(beanList);
                }

                @Override
                public void onFailed(int code, String message) {
                    // On code -2 the dialog still opens, holding only the all and school entries.
                    // Other failures open nothing.
                    if (code == -2) {
                        handleTeacher(null);
                    }
                }
            });
        } else {
            retrofitService.queryStudentInfo(userId).enqueue(new BaseCallback<NewBaseResponse<StudentModel>>() {
                @Override
                public void onSuccess(NewBaseResponse<StudentModel> response) {
                    handleStudentData(response.getData());
                }

                // A failed student lookup shows no dialog and no message.
                @Override
                public void onFailed(int code, String message) {

                }
            });
        }
    }


    /**
     * Builds the teacher's entries. The all and school entries are always present. A grade group
     * follows with one child per ClassBean, then a class group with one child per class across all
     * of them. Both groups are left out when the list is null or empty. For example, two grades
     * holding three and one classes give a grade group of 2 children and a class group of 4.
     */
    private void handleTeacher(ArrayList<ClassBean> beanList) {
        List<ExpandBean> itemDataList = new ArrayList<>();
        itemDataList.add(new ExpandBean(new SelectClassFirstLevelBean("", "　全　部　", "all", "")));
        itemDataList.add(new ExpandBean(new SelectClassFirstLevelBean(SCOPE_SCHOOL, "　学　校　", userModule.getSchoolId(), "")));

        //年级
        if (beanList != null && beanList.size() > 0) {
            ExpandBean gradeExpandData = new ExpandBean(new SelectClassFirstLevelBean("　年　级　", ""));
            for (int i = 0; i < beanList.size(); i++) {
                ClassBean item = beanList.get(i);

                ExpandBean expandBean = new ExpandBean(1, item);
                gradeExpandData.addChild(expandBean);
            }
            itemDataList.add(gradeExpandData);
        }

        //班级
        if (beanList != null && beanList.size() > 0) {
            ExpandBean classExpandData = new ExpandBean(new SelectClassFirstLevelBean("　班　级　", ""));

            for (int i = 0; i < beanList.size(); i++) {
                ClassBean item = beanList.get(i);
                // Null grade entries are skipped here, though the grade group above adds each
                // entry as it is.
                if (item != null) {
                    List<ClassBean.ClassListBean> classList = item.getClassList();
                    if (classList != null && classList.size() > 0) {
                        for (int j = 0; j < classList.size(); j++) {
                            ClassBean.ClassListBean classListBean = classList.get(j);
                            ExpandBean expandBean = new ExpandBean(1, classListBean);
                            classExpandData.addChild(expandBean);
                        }
                    }
                }
            }
            itemDataList.add(classExpandData);
        }

        showSelectDialog(itemDataList);
    }

    /**
     * Students get four fixed entries: all, school, their grade, and their class, where the class
     * entry also carries the grade. Numeric ids become strings by being appended to an empty
     * string. The all entry uses the string "null" as its id, which onClickItem turns into an
     * empty id.
     */
    private void handleStudentData(StudentModel response) {
        List<ExpandBean> itemDataList = new ArrayList<>();
        itemDataList.add(new ExpandBean(new SelectClassFirstLevelBean("", "　全　部　", "null", "")));
        itemDataList.add(new ExpandBean(new SelectClassFirstLevelBean(SCOPE_SCHOOL, "　学　校　", userModule.getSchoolId(), "")));
        itemDataList.add(new ExpandBean(new SelectClassFirstLevelBean(SCOPE_GRADE, response.getGradeName(), response.getGrade() + "", "")));
        itemDataList.add(new ExpandBean(new SelectClassFirstLevelBean(SCOPE_CLASS, response.getClassName(), response.getClassId() + "", response.getGrade() + "")));
        showSelectDialog(itemDataList);
    }

    private ClassSelectDialog classSelectDialog;
    /**
     * Dialog position saved by queryClassList before the dialog is first built.
     */
    private int left;
    private int bottom;

    /**
     * The dialog is built on first use and then reused. On every call it still receives fresh
     * entries and this presenter as its click listener.
     */
    private void showSelectDialog(List<ExpandBean> itemDataList) {
        if (classSelectDialog == null) {
            classSelectDialog = new ClassSelectDialog(activity, left, bottom);
        }
        classSelectDialog.setData(itemDataList, this);
        classSelectDialog.show();
    }

    private final String SCOPE_ALL = "";
    /**
     * Scope values compared in queryHomeDataList and stored in the dialog entries.
     */
    private final String SCOPE_SCHOOL = "school";
    private final String SCOPE_GRADE = "grade";
    private final String SCOPE_CLASS = "class";


    private OnSpinnerSelectListener onSpinnerSelectListener;

    /**
     * When true, dialog selections reload the user's own posts instead of the circle's posts.
     */
    private boolean isMineCircle;

    /**
     * An empty scopeId is ignored and the dialog stays open. The string "null" is sent as an empty
     * id, but the listener receives the id unchanged. Every selection requests page 1, so a
     * successful response for page 1 replaces the list instead of appending.
     */
    @Override
    public void onClickItem(String showName, String scope, String scopeId, String classId) {
        if (TextUtils.isEmpty(scopeId))
            return;
        String queryScopeId = scopeId;
        if (TextUtils.equals("null", scopeId)) {
            queryScopeId = "";
        }
        if (isMineCircle) {
            queryMySendList(userModule.getUserId(), userModule.getUserId(), circleId, scope, queryScopeId, 1);
        } else {
            queryHomeDataList(circleId, 1, scope, queryScopeId, classId);
        }
        // Dismissed after the reload is queued and before the listener is told.
        classSelectDialog.dismiss();
        if (onSpinnerSelectListener != null) {
            onSpinnerSelectListener.onSpinnerSelect(showName, scope, scopeId);
        }
    }


    public void setSpinnerSelectListener(OnSpinnerSelectListener onSpinnerSelectListener) {
        this.onSpinnerSelectListener = onSpinnerSelectListener;
    }

    /**
     * Told which entry was chosen, by its label, its scope and its unconverted id.
     */
    public interface OnSpinnerSelectListener {
        void onSpinnerSelect(String showName, String scope, String scopeId);
    }
}
