/*
 * Drives a reply box under a circle post. ButterKnife binds the input field and send button from
 * the given root view, and the button sends the trimmed text as a reply to the post chosen last.
 * replayFriendsCircleBlog targets the post itself and clears any reply-to person.
 * replayKeepFriendsCircleBlog targets another user's reply and shows that user's name as the hint.
 * After a successful save the box is emptied, and a CirclePostEvent with the post id and new reply
 * count goes out on the EventBus.
 */
package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.GsonUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.CirclePostEvent;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import org.greenrobot.eventbus.EventBus;

public class CircleReplayPresenter extends BasePresenter {
    @BindView(R.id.replay_content)
    EditText editText;
    @BindView(R.id.replay)
    Button replayButton;
    private BaseEntry replayEntry;
    private RetrofitService retrofit;
    private HuiBenCirclePostReplayBean huiBenCirclePostReplayBean;
    /**
     * Empty until one of the replay methods is called; while it is empty or null, pressing send
     * does nothing.
     */
    private String sendId = "";

    public CircleReplayPresenter(BaseActivity activity, View rootView) {
        super(activity);
        // Binding must run before initBindView, because that method uses replayButton and
        // editText.
        ButterKnife.bind(this, rootView);
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        initBindView();
    }

    private void initBindView() {
        replayButton.setOnClickListener(v -> {
            onEditText(editText.getText().toString().trim());
        });
    }

    public void replayFriendsCircleBlog(int position, String sendId) {
        this.sendId = sendId;
        // Clearing the bean makes the next send go out with empty reply-user and receiver ids.
        this.huiBenCirclePostReplayBean = null;
        editText.setHint("");
    }

    public void replayKeepFriendsCircleBlog(int position, String sendId, HuiBenCirclePostReplayBean huiBenCirclePostReplayBean) {
        this.sendId = sendId;
        this.huiBenCirclePostReplayBean = huiBenCirclePostReplayBean;
        // The bean must be non-null here, since its user name is read for the hint.
        editText.setHint("回复:" + this.huiBenCirclePostReplayBean.getUserName());
    }

    private void onEditText(String message) {
        // The text was trimmed by the caller, so whitespace-only input counts as empty and only
        // shows a prompt toast; text with no target post is dropped without a message.
        if (!TextUtils.isEmpty(message)) {
            if (sendId != null && !sendId.equals("")) {
                String replayUserId = "";
                String receiverId = "";
                if (huiBenCirclePostReplayBean != null) {
                    // The fields cross over: the bean's receiver id is sent as the reply-user id,
                    // and its user id is sent as the receiver.
                    replayUserId = huiBenCirclePostReplayBean.getReceiverId();
                    receiverId = huiBenCirclePostReplayBean.getUserId();
                }
                postReplay(replayUserId, sendId, receiverId, message);
            }
        } else {
            CommonUtils.showShortToast(activity, "说点什么吧...");
        }
    }


    public void postReplay(String replyUserId, final String sendId, String receiverId, String message) {
        // The sender id comes from the inherited userModule.
        retrofit.savaReplyInfo(sendId, message, replyUserId, receiverId, userModule.getUserId()).enqueue(new BaseCallback<NewBaseResponse<Object>>() {
            @Override
            public void onSuccess(NewBaseResponse<Object> simpleResultBaseResponse) {
                editText.setText("");
                // The data is turned into a string and its replyCount node is read as an int; data
                // with replyCount 3 posts an event with count 3.
                String object = simpleResultBaseResponse.getData().toString();
                int replayCount = GsonUtils.parseJsonGetNode(object,"replyCount").getAsInt();
                CirclePostEvent replayEvent = new CirclePostEvent(CirclePostEvent.Replay, sendId, replayCount);
                EventBus.getDefault().post(replayEvent);
            }

            @Override
            public void onFailed(int code, String message) {
                CommonUtils.showShortToast(activity, message);
            }
        });
    }
}
