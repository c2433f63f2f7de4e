/*
 * Lets the user page through a three-column grid of books filtered by book type, catalog and age,
 * and pick books from it through BookListSelectBookAdapter. On creation it reads the current user,
 * builds the three fixed types and fetches the catalog and age lists for the first type. Each
 * catalog reply, whether it succeeds or fails, goes through setCatalog, which loads page one of
 * the books. queryBook turns the chosen catalog and age into one id string and asks for twelve
 * books a page. Pulling down reloads page one and pulling up asks for the next page. mQueryId is
 * raised for each fresh first-page request, and callbacks holding an older value are dropped, so a
 * slow reply to an earlier filter cannot overwrite the grid.
 */
package com.cyrevel.wisdom.structure.bookList.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectBookAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.BookListBookBean;
import com.cyrevel.wisdom.structure.bookList.bean.NewBookListBookBean;
import com.cyrevel.wisdom.structure.dialog.SpinnerNormalDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.CatalogGrade;
import com.cyrevel.wisdom.structure.picturebook.bean.CatalogGradeInfo;
import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.widget.SpinnerBookListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookListAddFromSelectFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<QYRecyclerView> {
    private PullRefreshRecyclerView mPullRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    private View mRootView;
    private SpinnerBookListView mSpinnerType, mSpinnerCatalog, mSpinnerAge;

    private String mUserId, mSchoolId, mTaskId, mGrade;
    private long classId;

    /**
     * A 1-based page number sent to the server. Pull-up raises it and a failed page puts it back;
     * it returns to 1 whenever the filters change or a pull-down starts over.
     */
    private int pageNum = 1;

    private BookListSelectBookAdapter mAdapter;
    /**
     * The books now shown. Null signals that the next successful reply replaces the grid instead
     * of appending to it.
     */
    private ArrayList<BookListBookBean> listBookBeans;
    private String userType;
    private boolean isLoading;
    /**
     * A generation counter for book requests. queryBook raises it on every page-one request, and
     * each callback compares it with the value it captured.
     */
    private int mQueryId;
    private StringBuffer catalogIds = new StringBuffer();

    private RetrofitService retrofit;
    private List<SpinnerNormalDialog.ISpinnerData> mTypeList;
    private HashMap<String, CatalogGrade> mCatalogHash;
    /**
     * The chosen type starts as the same instance that initTypeData puts first in mTypeList, so
     * the first dialog marks that entry as selected.
     */
    private TypeBean mTypeBean = new TypeBean("中文绘本", "1");
    /**
     * The initial age filter has an empty id, so queryBook sends no age id until an age is picked.
     */
    private CatalogGrade.GradeBean mGradeBean = new CatalogGrade.GradeBean("", "", "");
    private CatalogGrade.CatalogBean mCatalogBean = new CatalogGrade.CatalogBean("");
    /**
     * Holds the catalog and age choices of the current type. It is null until a catalog request
     * succeeds and again after one fails; while it is null, the catalog and age spinners show a
     * toast instead of opening.
     */
    private CatalogGrade catalogGrade;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_book_list_add_select, container, false);

        // findView must run first, because initView and initData both use the views it looks up,
        // and initData ends by starting a request whose callbacks touch the spinners.
        findView();
        initView();
        initData();
        return mRootView;
    }

    private void initData() {
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        mUserId = userModel.getUserId();
        mSchoolId = userModel.getSchoolId();
        classId = userModel.getClassId();
        userType = userModel.getUserType();
        if (getArguments() != null) {
            mTaskId = getArguments().getString("taskId");
        }
        // retrofit must be set before queryCatalog below uses it.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();

        mCatalogHash = new HashMap<>();
        initTypeData();
        // Loads the catalogs of the first type; its success or failure path then loads the first
        // page of books.
        queryCatalog((TypeBean) mTypeList.get(0));
    }


    private void initTypeData() {
        mTypeList = new ArrayList<>();
        mTypeList.add(mTypeBean);
        mTypeList.add(new TypeBean("英文绘本", "2"));
        mTypeList.add(new TypeBean("学校绘本", "3"));
    }

    private void initView() {
        mSpinnerType.setOnClickListener(this);
        mSpinnerCatalog.setOnClickListener(this);
        mSpinnerAge.setOnClickListener(this);

        // BOTH enables pull-down, which reaches onPullDownToRefresh, and pull-up, which reaches
        // onPullUpToRefresh.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mSpinnerCatalog.setText("全部分类");
        mSpinnerAge.setText("全部年龄");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
        pageNum = 1;
        // Nulling the list makes the reply replace the grid. pageNum 1 also makes queryBook raise
        // mQueryId, so replies to older pages are ignored.
        listBookBeans = null;
        queryBook();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
        // If this page fails, the failure callback lowers pageNum again, so the next pull retries
        // the same page.
        pageNum++;
        queryBook();
    }

    private void findView() {
        mSpinnerType = (SpinnerBookListView) mRootView.findViewById(R.id.spinner_select_type);
        mSpinnerCatalog = (SpinnerBookListView) mRootView.findViewById(R.id.spinner_select_catalog);
        mSpinnerAge = (SpinnerBookListView) mRootView.findViewById(R.id.spinner_select_age);

        mPullRefreshRecyclerView = (PullRefreshRecyclerView) mRootView.findViewById(R.id.recycler_view);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
    }

    @Override
    public void onClick(View v) {
        // vertical position of the dialog: bottom of the type spinner plus the tops of its ancestors
        int top = ((View) mSpinnerType.getParent()).getTop();
        int top1 = ((View) mSpinnerType.getParent().getParent()).getTop();
        int bottom = mSpinnerType.getBottom();
        int top2 = ((View) mSpinnerType.getParent().getParent().getParent()).getTop();

        int y = bottom + top
                + top1
                + top2
                + ((View) mSpinnerType.getParent().getParent().getParent().getParent()).getTop()
                + ((View) mSpinnerType.getParent().getParent().getParent().getParent().getParent()).getTop();


        switch (v.getId()) {
            case R.id.spinner_select_type:
                // getLeft is relative to the parent, so adding the lefts of the spinner and four
                // ancestors gives its x offset within the fifth ancestor. The dialog opens at that
                // x and the shared y, as wide as the spinner.
                int left = mSpinnerType.getLeft()
                        + ((View) mSpinnerType.getParent()).getLeft()
                        + ((View) mSpinnerType.getParent().getParent()).getLeft()
                        + ((View) mSpinnerType.getParent().getParent().getParent()).getLeft()
                        + ((View) mSpinnerType.getParent().getParent().getParent().getParent()).getLeft();
                SpinnerNormalDialog dialog = new SpinnerNormalDialog(getActivity(), left, y, mSpinnerType.getWidth(), mTypeList,
                        mTypeBean, new SpinnerNormalDialog.OnSpinnerSelectListener() {
                    @Override
                    public void onSelect(SpinnerNormalDialog.ISpinnerData data) {
                        mTypeBean = (TypeBean) data;
                        // Changing type resets both filters to placeholder entries and raises
                        // mQueryId at once, so any book reply still in flight for the old type is
                        // dropped while the new catalogs load. queryCatalog then resets the labels
                        // and loads page one.
                        mCatalogBean = new CatalogGrade.CatalogBean("全部分类");
                        mGradeBean = new CatalogGrade.GradeBean("全部年龄", "", "");
                        listBookBeans = null;
                        pageNum = 1;
                        mQueryId++;
                        queryCatalog(mTypeBean);
                    }
                });
                dialog.show();

                break;
            case R.id.spinner_select_catalog:
                // catalogGrade exists only after a catalog request succeeded; otherwise a toast is
                // shown instead of the dialog.
                if (catalogGrade != null) {
                    int catLeft = mSpinnerCatalog.getLeft()
                            + ((View) mSpinnerCatalog.getParent()).getLeft()
                            + ((View) mSpinnerCatalog.getParent().getParent()).getLeft()
                            + ((View) mSpinnerCatalog.getParent().getParent().getParent()).getLeft()
                            + ((View) mSpinnerCatalog.getParent().getParent().getParent().getParent()).getLeft();
                    ArrayList<SpinnerNormalDialog.ISpinnerData> datas = new ArrayList<>();
                    // The list starts with the placeholder that queryCatalog puts at index 0, so
                    // the user can return to no catalog filter.
                    datas.addAll(catalogGrade.getCatalogList());
                    SpinnerNormalDialog dialog1 = new SpinnerNormalDialog(getActivity(), catLeft, y, mSpinnerCatalog.getWidth(), datas,
                            mCatalogBean, new SpinnerNormalDialog.OnSpinnerSelectListener() {
                        @Override
                        public void onSelect(SpinnerNormalDialog.ISpinnerData data) {
                            mCatalogBean = (CatalogGrade.CatalogBean) data;
                            // Only the catalog filter changes here; the age choice is kept, and
                            // queryBook combines the two.
                            mSpinnerCatalog.setText(data.getContent());
                            listBookBeans = null;
                            pageNum = 1;
                            queryBook();
                        }
                    });
                    dialog1.show();

                } else {
                    ToastUtils.show("未获取到数据");
                }
                break;
            case R.id.spinner_select_age:

                if (catalogGrade != null) {
                    int ageLeft = mSpinnerAge.getLeft()
                            + ((View) mSpinnerAge.getParent()).getLeft()
                            + ((View) mSpinnerAge.getParent().getParent()).getLeft()
                            + ((View) mSpinnerAge.getParent().getParent().getParent()).getLeft()
                            + ((View) mSpinnerAge.getParent().getParent().getParent().getParent()).getLeft();
                    List<SpinnerNormalDialog.ISpinnerData> gradeDatas = new ArrayList<>();
                    gradeDatas.addAll(catalogGrade.getGradeList());
                    SpinnerNormalDialog dialog2 = new SpinnerNormalDialog(getActivity(), ageLeft, y, mSpinnerAge.getWidth(), gradeDatas, mGradeBean, new SpinnerNormalDialog.OnSpinnerSelectListener() {
                        @Override
                        public void onSelect(SpinnerNormalDialog.ISpinnerData data) {
                            listBookBeans = null;
                            // Only the age filter changes here; the catalog choice is kept.
                            mGradeBean = (CatalogGrade.GradeBean) data;
                            mSpinnerAge.setText(data.getContent());
                            pageNum = 1;
                            queryBook();
                        }
                    });
                    dialog2.show();
                } else {
                    ToastUtils.show("未获取到数据");
                }

                break;
        }
    }

    /**
     * Fetches the catalog and age lists for one type and installs them. The local catalogGrade
     * shadows the field, which is set in setCatalog. On failure the user is told, the catalog data
     * is cleared and books of the type are loaded without filters.
     */
    private void queryCatalog(final TypeBean typeBean) {
        mSpinnerType.setText(typeBean.getContent());
        final CatalogGrade catalogGrade = new CatalogGrade();
        retrofit.queryCatalogGradeList(typeBean.getTag(), mSchoolId).enqueue(new BaseCallback<NewBaseResponse<ArrayList<NewCatalogGrade>>>() {
            @Override
            public void onSuccess(NewBaseResponse<ArrayList<NewCatalogGrade>> response) {
                List<CatalogGradeInfo> listAge = new ArrayList<>();
                List<CatalogGradeInfo> listTags = new ArrayList<>();
                // Which response entries hold the catalogs and the ages depends on the type. For
                // tag "1", index 0 holds catalogs and index 2 holds ages; for "2", indexes 1 and
                // 3. Tag "3" leaves both lists empty, so only the placeholders below are offered.
                if (TextUtils.equals(typeBean.getTag(), "1")) {
                    listAge = response.getData().get(2).getInfos();
                    listTags = response.getData().get(0).getInfos();
                } else if (TextUtils.equals(typeBean.getTag(), "2")) {
                    listAge = response.getData().get(3).getInfos();
                    listTags = response.getData().get(1).getInfos();
                }

                List<CatalogGrade.GradeBean> gradeList = new ArrayList<>();
                for (CatalogGradeInfo bean : listAge) {
                    CatalogGrade.GradeBean gradeBean = new CatalogGrade.GradeBean(
                            bean.getCatalogname(), bean.getId(), ""
                    );
                    gradeList.add(gradeBean);
                }
                // A placeholder at index 0 with an empty id; picking it makes queryBook send no
                // age id.
                gradeList.add(0, new CatalogGrade.GradeBean("全部年龄", "", ""));
                catalogGrade.setGradeList(gradeList);

                List<CatalogGrade.CatalogBean> catalogList = new ArrayList<>();
                for (CatalogGradeInfo bookCatalog : listTags) {
                    CatalogGrade.CatalogBean bookCatalogBean = new CatalogGrade.CatalogBean(bookCatalog.getCatalogname(),
                            Long.valueOf(bookCatalog.getId()), "");
                    catalogList.add(bookCatalogBean);
                }

                // A placeholder for no catalog filter, kept first like the age placeholder.
                catalogList.add(0, new CatalogGrade.CatalogBean("全部分类"));
                catalogGrade.setCatalogList(catalogList);

                // The result is also stored in mCatalogHash under the type tag.
                mCatalogHash.put(typeBean.getTag(), catalogGrade);
                setCatalog(catalogGrade);
            }

            @Override
            public void onFailed(int code, String error) {
                Log.i("onFailed", "onFailed: ");
                ToastUtils.show("未获取到数据");
                // Clearing catalogGrade makes the catalog and age spinners show a toast.
                // setCatalog still requests books with whatever filters are currently held.
                setCatalog(null);
            }
        });
    }

    /**
     * Installs the choices for the current type, resets both spinner labels and loads books. It
     * leaves mCatalogBean and mGradeBean untouched, so the type-change path resets them before
     * calling queryCatalog.
     */
    private void setCatalog(CatalogGrade catalog) {
        catalogGrade = catalog;
        mSpinnerAge.setText("全部年龄");
        mSpinnerCatalog.setText("全部分类");
        queryBook();
    }

    /**
     * Requests page pageNum of books for the current type and filters, twelve per page, and either
     * shows the result or appends it.
     */
    private void queryBook() {
        String catalogId = "";
        // Builds the filter string: catalog id 5 with age id "7" gives "5,7"; catalog id 0 with
        // age "7" gives "7"; catalog 5 with no age id gives "5"; neither gives an empty string.
        if (mCatalogBean.getId() != 0 && !TextUtils.isEmpty(mGradeBean.getId())) {
            catalogId = mCatalogBean.getId() + "," + mGradeBean.getId();
        } else if (mCatalogBean.getId() == 0 && !TextUtils.isEmpty(mGradeBean.getId())) {
            catalogId = mGradeBean.getId();
        } else if (mCatalogBean.getId() != 0 && TextUtils.isEmpty(mGradeBean.getId())) {
            catalogId = mCatalogBean.getId() + "";
        }

        // Only a first page starts a new generation, so later pages of the same listing keep the
        // id and still count as current.
        if (pageNum == 1) {
            mQueryId++;
        }
        // Captured so the callbacks can compare it with the field when the reply arrives.
        final int queryId = mQueryId;
        retrofit.queryBookByCatalog(mUserId, Integer.valueOf(mTypeBean.getTag()), mSchoolId,
                classId + "", catalogId, userType, pageNum, 12)
                .enqueue(new BaseCallback<NewBaseResponse<NewBookListBookBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<NewBookListBookBean> response) {
                        // The refresh indicator is stopped before the stale check, so even a
                        // dropped reply ends the pull animation.
                        mPullRefreshRecyclerView.onRefreshComplete();
                        if (queryId != mQueryId) {
                            return;
                        }

                        ArrayList<BookListBookBean> list = (ArrayList<BookListBookBean>) response.getData().getBookInfos().getList();
                        // A null list leaves the grid and listBookBeans as they were.
                        if (list == null) {
                            ToastUtils.show("没有数据");
                            return;
                        }
                        // The list is null on a first page or after a filter change, so the reply
                        // replaces the grid. The adapter is created on the first reply and is only
                        // handed new data afterwards.
                        if (listBookBeans == null) {
                            listBookBeans = list;
                            if (mAdapter == null) {
                                mAdapter = new BookListSelectBookAdapter(getActivity(), listBookBeans);
                                mRecyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.setData(listBookBeans);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Later pages are appended to the list last handed to the adapter.
                            listBookBeans.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (queryId != mQueryId) {
                            return;
                        }
                        // A failed later page restores the previous page number so the next
                        // pull-up asks for it again; a failed first page empties the grid.
                        if (pageNum > 1) {
                            pageNum--;
                        } else if (mAdapter != null) {
                            mAdapter.resetList();
                            mAdapter.notifyDataSetChanged();
                        }
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }

                });
    }

    /**
     * A spinner entry for a book type. The content is the label, and the tag is the type code "1",
     * "2" or "3" that both requests send; queryBook parses it as an integer.
     */
    private class TypeBean implements SpinnerNormalDialog.ISpinnerData {
        private String content, type;

        public TypeBean(String content, String type) {
            this.type = type;
            this.content = content;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getTag() {
            return type;
        }

        @Override
        public SpinnerNormalDialog.ISpinnerData getObject() {
            return this;
        }
    }

    /**
     * Forwards the confirm action to the adapter; it does nothing until the first book reply has
     * created the adapter.
     */
    public void onClickEnsure() {
        if (mAdapter != null) {
            mAdapter.addToAll();
        }
    }


    /**
     * Passes the resume on to the adapter once it exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }
}
