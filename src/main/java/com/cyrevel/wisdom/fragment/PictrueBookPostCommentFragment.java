/*
 * Lets the user rate the picture book from 1 to 5 stars by touching or dragging along the star
 * bar, type a comment and post it. The touch listener turns the finger's x position into a star
 * count, and updateStarNumber stores it and redraws the stars. The comment button goes through
 * onViewClcik to postComment, which checks the input and blocks repeat sends until the response
 * arrives. On success it posts an IntroductionBookEventMessage so the comment list reloads, then
 * goes back. A tap on the root view also goes back.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.CommentStarUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;

import org.greenrobot.eventbus.EventBus;

public class PictrueBookPostCommentFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.book_star_1)
    ImageView bookStar1;
    @BindView(R.id.book_star_2)
    ImageView bookStar2;
    @BindView(R.id.book_star_3)
    ImageView bookStar3;
    @BindView(R.id.book_star_4)
    ImageView bookStar4;
    @BindView(R.id.book_star_5)
    ImageView bookStar5;
    @BindView(R.id.book_star_layout)
    LinearLayout bookStarLayout;
    @BindView(R.id.commentButton)
    ImageView commentButton;
    @BindView(R.id.commentInput)
    EditText commentInput;
    @BindView(R.id.rootView)
    AutoFrameLayout rootView;

    /**
     * The star bar's screen bounds are measured on the first press and then reused; elementWidth
     * is one fifth of that width, the width of one star.
     */
    private Rect bookStarLayoutRect = null;
    private float elementWidth = 0;
    /**
     * Starts at 5, so the bar first shows a full rating; updateStarNumber keeps it in sync with
     * the stars on screen.
     */
    private int score = 5;
    private PictureBookBean pictureBookBean;

    private BaseEntry postCommentEntry;
    /**
     * False while a post is in flight; both callbacks set it back to true.
     */
    private boolean canSendClick = true;

    public static PictrueBookPostCommentFragment newInstance(PictureBookBean pictureBook) {
        PictrueBookPostCommentFragment pictrueBookIntroductionFragment = new PictrueBookPostCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBook);
        pictrueBookIntroductionFragment.setArguments(bundle);
        return pictrueBookIntroductionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null && arguments.containsKey("PictureBookBean")) {
            pictureBookBean = arguments.getParcelable("PictureBookBean");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_picture_book_post_comment_layout, null, false);
        ButterKnife.bind(this, inflate);

        setOnTouchListener();
        rootView.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        updateStarNumber(score);
        return inflate;
    }


    public void setOnTouchListener() {
        // Returning true consumes every event, which keeps the MOVE and UP events coming to this
        // listener after DOWN.
        bookStarLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    if (bookStarLayoutRect == null) {
                        bookStarLayoutRect = DisplayUtil.getViewLocation(bookStarLayout);
                        // The bar is split into five equal stars: a 500 px bar gives 100 px per
                        // star.
                        elementWidth = bookStarLayoutRect.width() * 0.2f;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // The score is the finger's distance from the bar's left edge in star widths,
                    // rounded. For example, 230 px with 100 px stars gives 2.3, which rounds to 2.
                    // Results below 1 become 1 and results above 5 become 5. This relies on the
                    // bounds set on ACTION_DOWN.
                    int sc = Math.round((event.getRawX() - bookStarLayoutRect.left) / elementWidth);
                    if (sc <= 0) {
                        sc = 1;
                    } else if (sc > 5) {
                        sc = 5;
                    }
                    updateStarNumber(sc);
                    break;

                case MotionEvent.ACTION_UP:
                    // Uses the same rounding and 1..5 clamp as ACTION_MOVE, so the release point
                    // sets the final score.
                    int s = Math.round((event.getRawX() - bookStarLayoutRect.left) / elementWidth);
                    if (s <= 0) {
                        s = 1;
                    } else if (s > 5) {
                        s = 5;
                    }
                    updateStarNumber(s);
                    break;
            }
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
                getActivity().onBackPressed();
                break;

            default:
                onViewClcik(v);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (postCommentEntry != null) {
            postCommentEntry.cancelEntry();
        }
    }


    @Override
    protected void onViewClcik(View view) {
        switch (view.getId()) {

            case R.id.commentButton:
                postComment();
                break;
        }
    }

    public void updateStarNumber(int number) {
        score = number;
        // Stores the score that postComment sends and redraws the five star views from it.
        CommentStarUtils.showStar(R.drawable.introduction_book_star_empty_4x3, R.drawable.introduction_book_star_4x3, R.drawable.introduction_book_star_4x3, 1.0f * score, bookStar1, bookStar2, bookStar3, bookStar4, bookStar5);
    }


    public void postComment() {
        RetrofitService mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        String comment = commentInput.getText().toString().trim();
        // The text is trimmed first, so a comment of only spaces is rejected with a toast.
        if (TextUtils.isEmpty(comment)) {
            CommonUtils.showShortToast(getActivity(), "请输入评论内容");
            return;
        }
        if (score == 0) {
            CommonUtils.showShortToast(getActivity(), "请输入分数");
            return;
        }
        // The first tap clears the flag and sends; further taps before a response only show a
        // "please try again later" toast.
        if (canSendClick) {
            canSendClick = false;
        } else {
            ToastUtils.show("请稍候再试");
            return;
        }
        // Sends the user id, book id (as a string), comment, school id and current score.
        mRetrofit.saveUserCommentOrTalk(getUserModule().getUserId(), "" + pictureBookBean.getId(), comment, 0, getUserModule().getSchoolId(), score, null, null).enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewPictureBookBean> response) {
                // The flag is reset before the activity check, so a later post is allowed even if
                // the screen has gone.
                canSendClick = true;
                // Posted before the activity check, so the comment list still reloads if this
                // fragment has detached; what 1 is the value the comment list listens for.
                EventBus.getDefault().post(new IntroductionBookEventMessage(5.0f, 1));
                if (getActivity() == null) {
                    return;
                }
                CommonUtils.showShortToast(getActivity(), "发布成功");
                // After a successful post, the screen closes through the activity's back handling.
                getActivity().onBackPressed();
            }

            @Override
            public void onFailed(int code, String msg) {
                canSendClick = true;
                if (getActivity() == null) {
                    return;
                }
                CommonUtils.showShortToast(getActivity(), msg);
            }
        });


    }

}
