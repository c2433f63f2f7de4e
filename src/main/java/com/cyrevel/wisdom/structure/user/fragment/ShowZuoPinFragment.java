/*
 * Shows a user's works for one book and acts on a tap according to a mode: open the work, ask to
 * delete it, or share it. The works list and the adapter index come from the arguments, and
 * setData rebuilds the adapter for a new list or mode. Taps are throttled by canClick and
 * delayClickHandler. A successful delete removes the row and sets hasDeleteData, which the host
 * reads with getHasDelete. The adapter's remove-all event is passed on to a listener the host
 * registers.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.read.DialogActivity;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.VideoPlayerActivity;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.adapter.ShowZuoPinAdapter;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;
import com.cyrevel.wisdom.structure.utils.RecyclerViewUtils2;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;

import java.util.List;

import retrofit2.Callback;

public class ShowZuoPinFragment extends Fragment implements ShowZuoPinAdapter.OnItemClickListener, ShowZuoPinAdapter.RemoveAllListener {

    private View mRootView;
    private RecyclerView mRecyclerView;
    private RetrofitService mRetrofit;
    private boolean hasDeleteData;
    /**
     * The book the works belong to, read from the arguments and handed to ShareTool together with
     * the work being shared.
     */
    private WorkBookBean workBookBean;
    /**
     * Tap modes given to the adapter and returned with each tap: TYPE_EDIT deletes, TYPE_SHARE
     * shares, and any other value opens.
     */
    public static final int TYPE_NO = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_SHARE = 2;
    private ShowZuoPinAdapter mAdapter;
    private LoadingDialog loadingDialog;
    private static final String TAG = "showZuoPinGragment";
    private ShowZuoPinAdapter.RemoveAllListener onRemoveAllListener;
    private boolean canClick = true;
    /**
     * Any message re-enables taps; onZuoPinClick posts message 0 with a 500 ms delay.
     */
    Handler delayClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_push_recycler, container, false);
        initData();
        initView();
        return mRootView;
    }

    private void initData() {
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        workBookBean= (WorkBookBean) getArguments().getSerializable("workBookBean");
    }

    private void initView() {
        mRecyclerView = ((RecyclerView) mRootView.findViewById(R.id.recycler_view));
        XRefreshView xRefreshView = (XRefreshView) mRootView.findViewById(R.id.xrefreshview);
        RecyclerViewUtils2.initPullRecyclerViewNoLoadMoreAndFresh(getActivity(), xRefreshView, mRecyclerView);
        Bundle bundle = getArguments();
        setData(((List<MyZuoPinBean>) bundle.getSerializable("beanList")), bundle.getInt("index"), TYPE_NO);
    }

    /**
     * index selects the adapter's item kind and its layout through ShowZuoPinAdapter, and type is
     * the tap mode. Each call creates a new adapter, so the remove-all listener is registered
     * again.
     */
    public void setData(List<MyZuoPinBean> datas, int index, int type) {
        mAdapter = new ShowZuoPinAdapter(datas, ShowZuoPinAdapter.getLayoutId(ShowZuoPinAdapter.getType(index)), ShowZuoPinAdapter.getType(index), type, this);
        mAdapter.setOnRemoveAllListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onZuoPinClick(MyZuoPinBean workBookBean, int type, int adapterPosition) {
        if (!canClick) {
            return;
        }
        canClick = false;
        // Only one re-enable message is pending at a time, so taps within 500 ms after this one
        // are ignored.
        delayClickHandler.removeMessages(0);
        delayClickHandler.sendEmptyMessageDelayed(0, 500);

        if (type == TYPE_EDIT) {
            deleteZuoPin(workBookBean, adapterPosition);
        } else if (type == TYPE_SHARE) {
            shareZuoPin(workBookBean);
        } else {
            openZuoPin(workBookBean);
        }

    }

    private void shareZuoPin(MyZuoPinBean workBookBean) {
       // The parameter shadows the field, so this.workBookBean names the book.
       new ShareTool().share(getActivity(),this.workBookBean,workBookBean,new ShareTool.ShareListener(){
           @Override
           public void onShare(boolean isOk) {

           }
       });
    }


    /**
     * Deletes only after the dialog reports BUTTON1. Recordings (modeType "recordBook") go to
     * deleteStudentRecord with the current user id as both user arguments. Other modes go to
     * deleteData with the work id, its book id, the user id and an empty string, and getCallback
     * handles the reply.
     */
    private void deleteZuoPin(final MyZuoPinBean workBookBean, final int adapterPosition) {
        EnsureDialog ensureDialog = new EnsureDialog(getActivity(), "是否删除 " + workBookBean.getTitle() + "?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON1) {
                    String userId = UserModelManger.getInstance().getUserId();
                    Callback<NewBaseResponse> callback = getCallback(workBookBean);
                    if (workBookBean.getModeType().equals("recordBook")) {
                        mRetrofit.deleteStudentRecord(userId, userId, workBookBean.getId()).enqueue(new BaseCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                hasDeleteData = true;
                                ToastUtils.show("删除成功");
                                // The row is looked up by its work when the server replies, so
                                // earlier removals do not shift it. onFailed here does nothing, so
                                // a failure leaves the list unchanged.
                                mAdapter.notifyDataDeleted(mAdapter.getData().indexOf(workBookBean));
                            }

                            @Override
                            public void onFailed(int code, String error) {

                            }
                        });
                    } else {
                        mRetrofit.deleteData(workBookBean.getId(), workBookBean.getBookId(), userId, "").enqueue(callback);
                    }
                }
            }
        });
        ensureDialog.show();
    }

    /**
     * On success, follows the same steps as the recording branch: flag the delete, toast, and
     * remove the row found by indexOf when the reply arrives. onFailed does nothing, so the row
     * stays.
     */
    private Callback<NewBaseResponse> getCallback(final MyZuoPinBean workBookBean) {
        Callback<NewBaseResponse> callback = new BaseCallback<NewBaseResponse>() {
            @Override
            public void onSuccess(NewBaseResponse response) {
                hasDeleteData = true;
                ToastUtils.show("删除成功");
                mAdapter.notifyDataDeleted(mAdapter.getData().indexOf(workBookBean));
            }

            @Override
            public void onFailed(int code, String error) {

            }
        };
        return callback;
    }

    /**
     * DialogActivity is the default target, with a tag extra naming the kind of work. Recordings
     * open ListenDubActivity with the whole bean and a slide animation, and they skip the
     * empty-content check. Video opens VideoPlayerActivity.
     */
    private void openZuoPin(MyZuoPinBean workBookBean) {
        Intent intent = new Intent();
        String title = workBookBean.getTitle();
        String content = workBookBean.getContent();

        intent.setClass(getActivity(), DialogActivity.class);
        switch (workBookBean.getModeType()) {
            case "recordBook":
                intent.setClass(getActivity(), ListenDubActivity.class);
                intent.putExtra("SamplePeiyinBean", workBookBean);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                return;


            case "text":
                intent.putExtra("tag", "bian");
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                break;
            // Both image kinds are shown the same way, with content passed as the picture URL.
            case "image":
            case "photo":
                intent.putExtra("picUrl", content);
                intent.putExtra("tag", "hua");
                break;
            case "audio":
                intent.putExtra("audioUrl", content);
                intent.putExtra("tag", "jiang");
                break;
            case "video":
                intent.setClass(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoUrl", content);
                intent.putExtra("title", title);
                intent.putExtra("tag", "yan");
                break;

        }
        // This check runs after routing, so an empty text, image, audio or video work is toasted
        // and not opened. An unmatched modeType with content set still opens DialogActivity,
        // without extras.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("作品为空");
            return;
        }
        startActivity(intent);
    }

    /**
     * True once any delete in this fragment has succeeded. Nothing here sets it back to false.
     */
    public boolean getHasDelete() {
        return hasDeleteData;
    }

    public void notifyTypeChanged(int position) {
        mAdapter.setTypeChanged(position);
    }


    @Override
    public void onRemoveAll() {
        if (onRemoveAllListener != null) {
            onRemoveAllListener.onRemoveAll();
        }
    }

    public void setOnRemoveAllListener(ShowZuoPinAdapter.RemoveAllListener removeAllListener) {
        this.onRemoveAllListener = removeAllListener;
    }

    private void convertToImg(MyZuoPinBean workBookBean) {
    }
}
