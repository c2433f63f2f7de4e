/*
 * Shows a paged bookshelf of six fixed book slots that switches between the local list and the
 * user's collection, with page indicators along the bottom. BookShelfPresenter2 loads the data and
 * calls back showBookList, showBookGlide, setPageChecked and the loading-dialog methods. The
 * activity binds each page into the six views and animates the change. Each page change runs a
 * timed sequence: visible slots slide out at once, slots that will be filled start sliding in at
 * 640 ms, data is bound at 650 ms, and input stays blocked until 1300 ms. Horizontal swipes on the
 * background turn pages, a long press toggles delete mode, and a tap opens the book's
 * introduction.
 */
package com.cyrevel.wisdom.structure.shelf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.ImgShowUtils;
import com.cyrevel.wisdom.structure.widget.bookShelf.BookShelfGlideItemView;
import com.cyrevel.wisdom.structure.widget.bookShelf.BookShelfView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 书架页面-视图展示
 */
public class BookShelfActivity extends BaseActivity implements BookShelfView2, View.OnClickListener, BookShelfGlideItemView.OnBookPageClickListener, DialogInterface.OnClickListener, View.OnTouchListener {

    private ImageView mIVCollection1;
    private ImageView mIVCollection2;
    private ImageView mIVDown1;
    private ImageView mIVDown2;
    private LinearLayout mLLBottomGlideContent;

    private AnimationSet animationSetIn;//页面渐入动画
    private AnimationSet animationSetOut;//页面消失动画
    private View.OnLongClickListener onBookItemLongClickListener;//长按listener
    private View.OnClickListener onBookItemClickListener;//单击listener
    /**
     * While true, tapping a book asks to remove it instead of opening it; every tab switch clears
     * it.
     */
    private boolean isDeleteState;//是否处于删除状态

    private BookShelfPresenter2 mPresenter;

    private List<BookShelfView> bookShelfViewList;
    private List<BookShelfGlideItemView> bookShelfGlideItemViewList;
    private BookShelfGlideItemView mLastCheckedGlideItemView;
    private LoadingDialog mLoadingDialog;
    private EnsureDialog mEnsureDialog;
    /**
     * Six fixed slot views in layout order; slot i shows list item fromIndex + i.
     */
    private int[] bookShelfViewRes = {R.id.book_shelf_book_item_1, R.id.book_shelf_book_item_2, R.id.book_shelf_book_item_3, R.id.book_shelf_book_item_4, R.id.book_shelf_book_item_5, R.id.book_shelf_book_item_6};
    /**
     * Will holds the visibility the incoming page needs. Current holds the visibility of the last
     * animated page and decides which slots slide out.
     */
    private boolean[] mBookShelfViewWillVisibility = new boolean[bookShelfViewRes.length];
    private boolean[] mBookShelfViewCurrentVisibility = new boolean[bookShelfViewRes.length];


    /**
     * False from the start of a page animation until WHAT_CLICK_DELAY arrives; while false, book
     * taps, tab buttons, indicator taps and swipes are ignored.
     */
    private boolean canClickBook = true;
    /**
     * Debounce for opening the introduction page; it is re-enabled after 1000 ms or in onResume.
     */
    private boolean canJumpIntroduce = true;

    /**
     * Data is bound 650 ms after a page change, just after the 640 ms slide-in messages.
     */
    private final int animInDelayTime = 650;
    private final int clickDelayTime = 1300;
    /**
     * The three what codes are distinct so one handler can dispatch all of them.
     */
    private final int WHAT_JUMP_INTRODUCE = 1001;
    private final int WHAT_ANIM_DELAY = 0;
    private final int WHAT_CLICK_DELAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ratio below 1.5 picks the 4:3 layout; for example, 1.33 gets 4:3 and 1.78 gets 16:9.
        if (aspectRatio < 1.5) {
            setContentView(R.layout.activity_book_shelf_4x3);
        } else {
            setContentView(R.layout.activity_book_shelf_16x9);
        }
        // initView uses the views found here, and the presenter is created last, after the slot
        // views and their listeners are set up.
        findView();
        initView();
        initData();
    }

    private void findView() {
        mLLBottomGlideContent = findViewById(R.id.book_shelf_glide_item_content_lin);
        mIVDown1 = findViewById(R.id.my_down_img_1);
        mIVDown2 = findViewById(R.id.my_down_img_2);
        mIVCollection1 = findViewById(R.id.my_collect_img_1);
        mIVCollection2 = findViewById(R.id.my_collect_img_2);
    }

    private void initView() {
        bookShelfViewList = new ArrayList<>();
        for (int i = 0; i < bookShelfViewRes.length; i++) {
            BookShelfView bookShelfView = findViewById(bookShelfViewRes[i]);
            // Each slot gets one info bean keyed by its slot number; showBookList updates that
            // bean instead of replacing it.
            bookShelfView.setTag(new BookShelfInfoBean(i));
            bookShelfView.setOnClickListener(getOnBookItemClickListener());
            bookShelfView.setOnLongClickListener(getOnBookItemLongClickListener());
            // All slots start hidden until the first list is shown.
            bookShelfView.setVisibility(View.GONE);
            bookShelfViewList.add(bookShelfView);
        }

        mLLBottomGlideContent.removeAllViews();
        // Only the ...1 images get click listeners: the visible one switches lists, while the ...2
        // image marks the list on show.
        mIVDown1.setOnClickListener(this);
        mIVCollection1.setOnClickListener(this);
        // The background takes raw touches so onTouch can tell swipes from taps on empty space.
        findViewById(R.id.bg_book_shelf).setOnTouchListener(this);

    }

    private void initData() {
        mPresenter = new BookShelfPresenter2(this);
        //请求本地书
        mPresenter.queryLocalBook();
    }


    @Override
    public void showBookList(final List<PictureBookBean> pictureBookBeanList, final int fromIndex, final boolean isLocalBook) {
        // The Will flags are filled at once so startAnim and the delayed slide-ins see the new
        // page. For example, 8 books from index 6 gives 8 > 6 and 8 > 7, so only slots 0 and 1
        // show.
        final int totalSize = pictureBookBeanList.size();
        for (int i = 0; i < 6; i++) {
            mBookShelfViewWillVisibility[i] = totalSize > (fromIndex + i);
        }
        // This local handler gets only the single message posted below, and it binds every slot
        // when that message arrives, apart from the class-level handler.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                for (int i = 5; i >= 0; i--) {
                    BookShelfView bookShelfView = bookShelfViewList.get(i);
                    if (totalSize > (fromIndex + i)) {
                        bookShelfView.setVisibility(View.VISIBLE);
                        // The list is read at delivery time, 650 ms later, so it reflects the
                        // list's contents at that moment.
                        PictureBookBean pictureBookBean = pictureBookBeanList.get(fromIndex + i);
                        BookShelfInfoBean bookShelfInfoBean = (BookShelfInfoBean) bookShelfView.getTag();
                        bookShelfInfoBean.setLocal(isLocalBook);
                        bookShelfInfoBean.setPictureBookBean(pictureBookBean);
                        bookShelfInfoBean.setIndex(fromIndex + i);//记录index
                        bookShelfView.setTag(bookShelfInfoBean);
                        // An isFree value of 0 gives the slot the VIP state.
                        bookShelfView.setVip(pictureBookBean.getIsFree() == 0);
                        bookShelfView.setAlbumState(pictureBookBean.getIsAlbum(), pictureBookBean.getIsAlbumPay());
                        ImgShowUtils.show(bookShelfView.getBookImgView(), pictureBookBean.getBookIcon(), R.drawable.default_book_image);
                    } else {
                        bookShelfView.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Binding is delayed so the old content slides out before it is replaced.
        handler.sendEmptyMessageDelayed(0, animInDelayTime);
        //展示动画
        startAnim();
    }

    private void startAnim() {
        // Input is blocked until WHAT_CLICK_DELAY arrives 1300 ms later.
        canClickBook = false;

        for (int i = 0; i < bookShelfViewList.size(); i++) {
            BookShelfView bookShelfView = bookShelfViewList.get(i);
            bookShelfView.clearAnimation();
            // Only slots that were showing on the previous page slide out; empty slots stay still.
            if (mBookShelfViewCurrentVisibility[i]) {
                bookShelfView.startAnimation(getTranslateOutAnim());
            }
            Message message = Message.obtain();
            message.obj = bookShelfView;
            message.what = WHAT_ANIM_DELAY;
            message.arg1 = i;
            // Every slot gets a delayed message, and the handler decides at delivery whether that
            // slot slides in.
            handler.sendMessageDelayed(message, 640);
        }
        //点击延迟
        handler.sendEmptyMessageDelayed(WHAT_CLICK_DELAY, clickDelayTime);
        // The copy is taken after scheduling so the next page change knows which slots are
        // showing, and later writes to the Will array don't alter it.
        mBookShelfViewCurrentVisibility = Arrays.copyOf(mBookShelfViewWillVisibility, mBookShelfViewWillVisibility.length);
    }

    @Override
    public void showBookGlide(int PageNumber, int pageIndex) {
        mLLBottomGlideContent.removeAllViews();
        if (bookShelfGlideItemViewList != null && bookShelfGlideItemViewList.size() > 0) {
            bookShelfGlideItemViewList.removeAll(bookShelfGlideItemViewList);
        }
        bookShelfGlideItemViewList = new ArrayList<>();
        for (int i = 0; i < PageNumber; i++) {
            BookShelfGlideItemView bookShelfGlideItemView = new BookShelfGlideItemView(BookShelfActivity.this);
            bookShelfGlideItemView.setPage(i);
            bookShelfGlideItemView.setOnPageClickListener(this);
            mLLBottomGlideContent.addView(bookShelfGlideItemView);
            bookShelfGlideItemViewList.add(bookShelfGlideItemView);
        }
        // Reset so setPageChecked does not uncheck a view that has already left the layout.
        mLastCheckedGlideItemView = null;
        setPageChecked(pageIndex);
    }

    @Override
    public void setPageChecked(int whatPage) {
        // -1 means there is no page to highlight; any other value must be a valid index into the
        // current indicator list.
        if (whatPage == -1) {
            return;
        }
        // Unchecks the previous indicator so only the new page is highlighted.
        if (mLastCheckedGlideItemView != null) {
            mLastCheckedGlideItemView.setChecked(false);
        }
        mLastCheckedGlideItemView = bookShelfGlideItemViewList.get(whatPage);
        mLastCheckedGlideItemView.setChecked(true);
    }

    @Override
    public void removeBookListViewAndGlide() {
        mLLBottomGlideContent.removeAllViews();
        if (bookShelfViewList != null) {
            for (int i = 0; i < bookShelfViewList.size(); i++) {
                BookShelfView bookShelfView = bookShelfViewList.get(i);
                bookShelfView.clearAnimation();
                // Slots that were showing are marked hidden here, so the next startAnim does not
                // slide them out again.
                if (mBookShelfViewCurrentVisibility[i]) {
                    bookShelfView.startAnimation(getTranslateOutAnim());
                    mBookShelfViewCurrentVisibility[i] = false;
                    bookShelfView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void showLoadingDialog() {
        // A previous dialog is dismissed before a new one replaces it, so at most one is on
        // screen.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this);
        // A background tap cannot close the dialog; the back key is forwarded to it through
        // onKeyDown.
        mLoadingDialog.setCanClickBGDismiss(false);
        mLoadingDialog.setCanBackClickDismiss(true);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        // The tab buttons are ignored while a page animation runs.
        if (!canClickBook) {
            return;
        }
        int id = view.getId();
        if (id == R.id.my_collect_img_1) {
            // The collection needs a signed-in user; without one, only the login page opens and
            // the tabs stay as they are.
            if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                openActivity(LoginActivity.class);
            } else {
                // Leaves delete mode before the new list loads.
                setDeleteState(false);
                mPresenter.isLocalShow();
                mIVCollection2.setVisibility(View.VISIBLE);
                mIVDown1.setVisibility(View.VISIBLE);
                mIVCollection1.setVisibility(View.GONE);
                mIVDown2.setVisibility(View.GONE);
                mPresenter.queryCollectList();
            }
        } else if (id == R.id.my_down_img_1) {
            setDeleteState(false);
            mIVDown2.setVisibility(View.VISIBLE);
            mIVCollection1.setVisibility(View.VISIBLE);
            mIVDown1.setVisibility(View.GONE);
            mIVCollection2.setVisibility(View.GONE);
            mPresenter.queryDownList();
        }
    }

    private View.OnClickListener getOnBookItemClickListener() {
        if (onBookItemClickListener == null) {
            onBookItemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getVisibility() == View.GONE) {
                        return;
                    }
                    if (!canClickBook) {
                        return;
                    }
                    BookShelfInfoBean bookShelfInfoBean = (BookShelfInfoBean) view.getTag();
                    PictureBookBean pictureBookBean = bookShelfInfoBean.getPictureBookBean();
                    if (isDeleteState) {
                        // The prompt depends on the list: it offers removal from the shelf for
                        // local books and uncollecting for the collection.
                        String message = (mPresenter.isLocalShow() ? "从书架移除" : "取消收藏") + "《" + pictureBookBean.getBookName() + "》";
                        if (mEnsureDialog == null) {
                            // One dialog is reused, with its message and tags replaced on each
                            // use.
                            mEnsureDialog = new EnsureDialog(BookShelfActivity.this, message, BookShelfActivity.this);
                        } else {
                            mEnsureDialog.setMessage(message);
                        }
                        // The book and its list index travel on the dialog and come back in
                        // onClick(DialogInterface, int).
                        mEnsureDialog.setTag(pictureBookBean);
                        mEnsureDialog.setTag2(bookShelfInfoBean.getIndex());
                        mEnsureDialog.show();
                    } else {
                        //正常点击，跳转到书籍详情
                        if (canJumpIntroduce) {
                            canJumpIntroduce = false;

                            // Albums open through the helper with request 1002 and don't record
                            // jumpIndexBook. Other books use request 1001 so onActivityResult can
                            // update their entry.
                            if (pictureBookBean.getIsAlbum() == 1) {
                                IntroductionBookActivity.openActivityForResult(BookShelfActivity.this, pictureBookBean.getType(), pictureBookBean, 1002);
                            } else {
                                jumpIndexBook = bookShelfInfoBean.getIndex();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("PictureBookBean", pictureBookBean);
                                bundle.putString("HuiBenType", pictureBookBean.getType());
                                openActivityForResult(IntroductionBookActivity.class, bundle, 1001);
                                overridePendingTransition(R.anim.push_right_in, R.anim.push_scale_out_left);
                            }
                            // Re-enables opening after one second; onResume also resets the flag.
                            handler.sendEmptyMessageDelayed(WHAT_JUMP_INTRODUCE, 1000);
                        }
                    }
                }
            };
        }
        return onBookItemClickListener;
    }

    /**
     * List index of the last non-album book opened; it stays -1 until one is opened.
     */
    private int jumpIndexBook = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 returning RESULT_OK matters, and only while the collection list is
        // shown.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (mPresenter.isLocalShow()) {//当前为本地书架
                return;
            }
            // Without a recorded index there is no book to update; otherwise the presenter gets
            // false and jumpIndexBook.
            if (jumpIndexBook == -1) {
                return;
            }
            //当前为收藏界面，且获得结果为RESULT_OK说明有更改收藏状态
            mPresenter.onUpdateCollectSuccess(false, jumpIndexBook);
        }
    }

    private View.OnLongClickListener getOnBookItemLongClickListener() {
        if (onBookItemLongClickListener == null) {
            onBookItemLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (view.getVisibility() == View.GONE) {
                        return false;
                    }
                    // A long press on any visible book toggles delete mode for all slots at once.
                    setDeleteState(!isDeleteState);
                    return true;
                }
            };
        }
        return onBookItemLongClickListener;
    }


    private void setDeleteState(boolean isDelete) {
        isDeleteState = isDelete;
        for (int i = 0; i < bookShelfViewList.size(); i++) {
            BookShelfView bookShelfView = bookShelfViewList.get(i);
            // Each slot is also told whether the local list is shown.
            bookShelfView.setDeleteState(isDelete, mPresenter.isLocalShow());
        }
    }

    /**
     * One AnimationSet is loaded once and shared by every slot.
     */
    private AnimationSet getTranslateOutAnim() {
        if (animationSetOut == null) {
            animationSetOut = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_book_botom_out);
        }
        return animationSetOut;
    }

    private AnimationSet getTranslateInAnim() {
        if (animationSetIn == null) {
            animationSetIn = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_book_botom_in);
            // fillAfter keeps each slot at the end of the slide-in instead of snapping back.
            animationSetIn.setFillAfter(true);
        }
        return animationSetIn;
    }

    public void onClickBG(View view) {
        if (isDeleteState) {
            setDeleteState(false);
            isDeleteState = false;
        }
    }

    @Override
    public void onPageClick(int whatPage) {
        // Indicator taps are ignored during a page animation.
        if (canClickBook) {
            mPresenter.onPageClick(whatPage);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press goes to the loading dialog first and is then handled normally.
        if (mLoadingDialog != null) {
            mLoadingDialog.onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            EnsureDialog mDialog = (EnsureDialog) dialog;
            PictureBookBean tag = (PictureBookBean) mDialog.getTag();
            // tag2 was stored as an int index and is unboxed here.
            int tag2 = (Integer) mDialog.getTag2();
            // Only the positive button deletes; the presenter gets the book, its id and its list
            // index.
            mPresenter.deleteBook(tag, tag.getId(), tag2);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded on every press, even while input is blocked.
                startX = (int) motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!canClickBook) {
                    break;
                }
                int currentX = (int) motionEvent.getX();
                // A horizontal move of more than 20 px is a swipe. For example, down at 100 and up
                // at 70 gives 30, so changePage(true) runs; up at 130 runs changePage(false);
                // anything within 20 px is a background tap.
                if ((startX - currentX) > 20) {
                    mPresenter.changePage(true);
                } else if ((currentX - startX) > 20) {
                    mPresenter.changePage(false);
                } else {
                    onClickBG(view);
                }
        }
        // Returning true consumes every event, so ACTION_UP is still delivered after ACTION_DOWN.
        return true;
    }

    /**
     * x position of the last ACTION_DOWN in pixels, cut to an int.
     */
    private int startX;

    /**
     * Class-level handler for startAnim's delayed slide-ins and for the two input locks; the slot
     * index arrives in arg1 and the view in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_ANIM_DELAY) {
                View view = (View) msg.obj;
                // Read at delivery time, so a newer page shown within 640 ms decides whether this
                // slot slides in.
                if (mBookShelfViewWillVisibility[msg.arg1]) {
                    view.clearAnimation();
                    view.startAnimation(getTranslateInAnim());
                }
            } else if (msg.what == WHAT_JUMP_INTRODUCE) {
                canJumpIntroduce = true;
            } else if (msg.what == WHAT_CLICK_DELAY) {
                canClickBook = true;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the introduction page, a book can be opened again without waiting
        // for the timer.
        canJumpIntroduce = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
