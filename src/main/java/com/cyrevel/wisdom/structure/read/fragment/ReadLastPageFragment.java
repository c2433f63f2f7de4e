/*
 * Shows the screen after a picture book's last page: recommended books in a two-column grid,
 * optional practice and chat entries, share and back buttons, and a swipe area leading back to the
 * book. setData must run before the view is created, since initView and initData read both beans
 * without null checks. freshView rebuilds the content on each resume and when the reported width
 * changes, re-running initView and initData, so handlers are re-bound and recommendations fetched
 * again. Clicks share a 500 ms debounce held by canClick and handler.
 */
package com.cyrevel.wisdom.structure.read.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornevik.widget.SizeChangeView;
import com.cyrevel.wisdom.adapter.PictureBookLinearAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.fragment.HaveAChatFragment;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentActivity;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.NewLastPicture;
import com.cyrevel.wisdom.structure.practice.DaYiDaActivity;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;
import com.cyrevel.wisdom.structure.widget.MyRelativeLayout;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;

public class ReadLastPageFragment extends Fragment implements View.OnClickListener, SizeChangeView.OnScreenSizeChangListener, View.OnTouchListener {
    private View mRootView;
    RelativeLayout relDaYida;
    ScaleImageView daYiDa;
    ScaleImageView dayidaLock;
    ScaleImageView haveAChart;
    private RecyclerView recommendRecyclerView;
    private ImageBookConfigBean bookConfigBean;
    private PictureBookBean pictureBookBean;
    /**
     * Last width reported by the size-change view; 0 means none reported yet, which keeps the
     * first report from triggering a rebuild.
     */
    private int width;

    private int height;
    private boolean canClick = true;
    private MyRelativeLayout rootContentView;
    private String TAG = "ReadLastPageFragment";

    public static ReadLastPageFragment newInstance() {
        return new ReadLastPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This wrapper stays the fragment's root for its whole life, letting freshView swap the
        // inflated content inside it without replacing the fragment's view.
        rootContentView = new MyRelativeLayout(getActivity());
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_read_recommend, null, false);
        rootContentView.addView(mRootView);
        return rootContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        // This also runs right after onViewCreated on first display, so the content is inflated
        // and loaded again then, and again on every later return to this screen.
        freshView();
        super.onResume();
    }

    private void freshView() {
        Log.i(TAG, "freshView: ");
        // Old content is removed before the new layout is added, so the wrapper holds a single
        // copy of the recommend layout.
        rootContentView.removeAllViews();
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_read_recommend, null, false);
        rootContentView.addView(mRootView);
        initView();
        initData();
    }

    private void initData() {
        ShareTool.content = "";
        String userId = UserModelManger.getInstance().getUserModel().getUserId();
        // The request passes the current user's id and this book's id; results are bound only if
        // the RecyclerView exists, and a failure leaves the grid as it was.
        RetrofitRequest.getInstance().getTestRetrofit().queryRecommendBookList(userId, bookConfigBean.getId(), 1, 10)
                .enqueue(new BaseCallback<NewBaseResponse<NewLastPicture>>(false) {
                    @Override
                    public void onSuccess(NewBaseResponse<NewLastPicture> response) {
                        if (recommendRecyclerView != null) {
                            final ArrayList<PictureBookBean> pictureBookBeans = response.getData().getBookInfos();
                            // The adapter is given the application context rather than the
                            // activity, and the click handler captures pictureBookBeans so
                            // positions index the same list the adapter shows.
                            recommendRecyclerView.setAdapter(new PictureBookLinearAdapter(WisDomApplication.getInstance().getApplicationContext(), pictureBookBeans)
                                    .setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            jumpReadBookActivity(pictureBookBeans.get(position));
                                        }
                                    }));
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

    private void jumpReadBookActivity(PictureBookBean pictureBookBean) {
        // Opens the book's introduction with request code 1002, then 500 ms later sets RESULT_OK
        // on the host activity and finishes it, skipped if the fragment has detached by then.
        IntroductionBookActivity.openActivityForResult(getActivity(), pictureBookBean.getType(), pictureBookBean, 1002);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        }.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        daYiDa = (ScaleImageView) mRootView.findViewById(R.id.da_yi_da);
        dayidaLock = (ScaleImageView) mRootView.findViewById(R.id.da_yi_da_lock);
        haveAChart = (ScaleImageView) mRootView.findViewById(R.id.have_a_chart);
        relDaYida = (RelativeLayout) mRootView.findViewById(R.id.rel_da_yi_da);
        mRootView.findViewById(R.id.touch_lin).setOnTouchListener(this);
        mRootView.findViewById(R.id.back).setOnClickListener(this);
        mRootView.findViewById(R.id.share).setOnClickListener(this);
        // The practice entry appears only when hasExercise is exactly 1. Its lock overlay hides
        // for VIP users or when the book bean says the album is paid, and both lock and entry get
        // click handlers either way.
        if (1 != bookConfigBean.getHasExercise()) {
            relDaYida.setVisibility(View.GONE);
        } else {
            relDaYida.setVisibility(View.VISIBLE);
            if (UserModelManger.getInstance().getUserModel().isVip() || pictureBookBean.getIsAlbumPay()) {
                dayidaLock.setVisibility(View.GONE);
            } else {
                dayidaLock.setVisibility(View.VISIBLE);
            }
            dayidaLock.setOnClickListener(this);
            daYiDa.setOnClickListener(this);

        }
        haveAChart.setVisibility(View.VISIBLE);
        haveAChart.setOnClickListener(this);
        recommendRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        SizeChangeView sizeChangeView = (SizeChangeView) mRootView.findViewById(R.id.size_change_view);
        // Width changes reported here reach onChange, which rebuilds the content.
        sizeChangeView.setOnScreenSizeChangListener(this);
    }

    /**
     * Returns this so it can be chained after newInstance; nothing goes into the arguments bundle,
     * so these values live only on this instance.
     */
    public ReadLastPageFragment setData(ImageBookConfigBean bookConfigBean, PictureBookBean pictureBookBean) {
        this.bookConfigBean = bookConfigBean;
        this.pictureBookBean = pictureBookBean;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Debounce: the first click blocks further clicks and schedules message 0 after 500 ms to
        // re-enable them; removing pending messages first keeps a single timer running.
        if (!canClick) {
            return;
        }
        canClick = false;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
        switch (v.getId()) {
            case R.id.back:
                if (readingBookFragmentListener != null) {
                    readingBookFragmentListener.onFragmentClose();
                }
                break;
            case R.id.da_yi_da:
                showDaYiDa();
                break;
            case R.id.da_yi_da_lock:
                // The lock opens the VIP introduction with tag 6 instead of the practice screen.
                Intent intent = new Intent(getActivity(), VipIntroduceActivity.class);
                intent.putExtra("tag", 6);
                startActivity(intent);
                break;
            case R.id.have_a_chart:
                showHaveAChart();
                break;
            case R.id.share:
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        // Logged-out users are sent to login and nothing is shared; otherwise the book's id, name
        // and icon go into a book-type ShareBean.
        if (!UserModelManger.getInstance().getUserModel().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        ShareBean shareBean = new ShareBean(ShareBean.TYPE_SHARE_BOOK).setBookId(bookConfigBean.getId() + "")
                .setBookName(bookConfigBean.getBookName())
                .setBookIcon(bookConfigBean.getBookIcon());
        new ShareTool(true).share(getActivity(), true, shareBean, new ShareTool.ShareListener() {
            @Override
            public void onShare(boolean shareSuccess) {

            }
        });

    }


    private void showDaYiDa() {
        Intent intent = new Intent(getActivity(), DaYiDaActivity.class);
        intent.putExtra("tag", 2);
        intent.putExtra("data", bookConfigBean);
        startActivity(intent);
    }

    private void showHaveAChart() {
        Intent intent = new Intent(getActivity(), FragmentActivity.class);
        intent.putExtra("tag", 1);
        intent.putExtra("data", pictureBookBean);
        startActivity(intent);
    }

    // re-enables clicks after the debounce delay
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @Override
    public void onChange(int width, int height) {
        // A width change after the first report rebuilds the layout, e.g. 1080 to 1920 on
        // rotation; the first report, with width still 0, only records the value.
        if (this.width != 0 && width != this.width) {
            freshView();
        }
        this.width = width;
    }

    private HaveAChatFragment.ReadingBookFragmentListener readingBookFragmentListener;

    public void setReadingBookFragmentListener(HaveAChatFragment.ReadingBookFragmentListener readingBookFragmentListener) {
        this.readingBookFragmentListener = readingBookFragmentListener;
    }

    int startX;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // DOWN records the start x and returns true so the view keeps receiving the gesture. On
        // UP, a move of more than 10 px to the right, e.g. 100 to 115, clears this fragment's
        // child back stack and calls backToLastPageListener. Every event is consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) motionEvent.getX();
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float nextX = motionEvent.getX();
            if (nextX - startX > 10) {
                getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                if (backToLastPageListener != null) {
                    backToLastPageListener.onBack();
                }
            }
            return true;
        }
        return true;
    }

    public interface BackToLastPageListener {
        void onBack();
    }

    private BackToLastPageListener backToLastPageListener;

    public void setOnBackToLastPageListener(BackToLastPageListener listener) {
        this.backToLastPageListener = listener;
    }

    public void updateVip() {
        // Only hides the lock, does nothing for non-VIP users, and does nothing before initView
        // has set dayidaLock.
        if (UserModelManger.getInstance().getUserModel().isVip()) {
            if (dayidaLock != null) {
                dayidaLock.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
