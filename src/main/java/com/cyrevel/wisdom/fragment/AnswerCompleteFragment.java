/*
 * Shows the quiz result page: it waits for a local broadcast named "answer_complete_result" that
 * carries a list of AnswerResultBean, then draws one numbered marker per answer, a five-star score
 * and a summary line, and sends the same answers to the server as a JSON array through saveExam.
 * The receiver is registered in onCreateView and unregistered in onDestroyView, so results are
 * only handled while the view exists. ButterKnife binds the views in onCreateView, and initView
 * writes to those views when a result arrives. setBookId has to be called before that broadcast,
 * because bookId goes into the request.
 */
package com.cyrevel.wisdom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommentStarUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AnswerResultBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerCompleteFragment extends Fragment {

    @BindView(R.id.answer_image)
    ImageView answerImage;
    @BindView(R.id.answer_star_layout)
    LinearLayout answerStarLayout;
    @BindView(R.id.answer_list_layout)
    LinearLayout answerListLayout;
    @BindView(R.id.answer_complete_text)
    TextView answerCompleteText;

    @BindView(R.id.answer_star_1)
    ImageView answerStar1;
    @BindView(R.id.answer_star_2)
    ImageView answerStar2;
    @BindView(R.id.answer_star_3)
    ImageView answerStar3;
    @BindView(R.id.answer_star_4)
    ImageView answerStar4;
    @BindView(R.id.answer_star_5)
    ImageView answerStar5;

    /**
     * Sent as the book id in saveExam; it stays null unless setBookId is called first.
     */
    private String bookId;


    /**
     * Drawable ids for a full, an empty and a half star, left at -1 until initView assigns them;
     * showStar receives them in the order empty, full, half.
     */
    private int introductionBookLeafs = -1;
    private int introductionBookLeafn = -1;
    private int introductionBookLeafh = -1;


    /**
     * The arguments bundle is empty, so this fragment gets no start-up data; the answers reach it
     * only through the broadcast.
     */
    public static AnswerCompleteFragment newInstance() {
        AnswerCompleteFragment answerCompleteFragment = new AnswerCompleteFragment();
        Bundle args = new Bundle();
        answerCompleteFragment.setArguments(args);
        return answerCompleteFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver is registered every time a view is created, and onDestroyView unregisters
        // it.
        registerBoradcastReceiver();
        View view = inflater.inflate(R.layout.fragment_answer_complete_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Adds one square TextView per answer to answerListLayout and counts the right answers. Each
     * side is three times the text size of answerCompleteText, with a right margin of one text
     * size. The count then drives both the stars and the summary text.
     */
    private void initView(ArrayList<AnswerResultBean> answerResultList) {
        introductionBookLeafs = R.drawable.introduction_book_star_4x3;
        introductionBookLeafn = R.drawable.introduction_book_star_empty_4x3;
        introductionBookLeafh = R.drawable.introduction_book_half_star_4x3;
        int rightCount = 0;
        for (int i = 0, size = answerResultList.size(); i < size; i++) {

            AnswerResultBean answerResultBean = answerResultList.get(i);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) answerCompleteText.getTextSize() * 3, (int) answerCompleteText.getTextSize() * 3);
            layoutParams.setMargins(0, 0, (int) answerCompleteText.getTextSize(), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            // Integer addition happens before the string join, so index 0 shows "1".
            textView.setText(i + 1 + "");
            // The right and wrong backgrounds are picked per answer, and only right answers raise
            // rightCount.
            if (answerResultBean.isright()) {
                textView.setBackgroundResource(R.drawable.answer_right_4x3);
                rightCount++;
            } else {
                textView.setBackgroundResource(R.drawable.answer_wrong_4x3);
            }
            answerListLayout.addView(textView);

        }
        // Scales the share of right answers to five stars: 3 right out of 4 gives 15 / 4 = 3.75.
        // An empty list gives 0f / 0, which is NaN.
        float star = (rightCount * 5f) / answerResultList.size();
        CommentStarUtils.showStar(introductionBookLeafn,introductionBookLeafs,introductionBookLeafh,star,answerStar1, answerStar2, answerStar3, answerStar4, answerStar5);

        //字体
        Typeface tf = WisDomApplication.getInstance().getTypeface();
        answerCompleteText.setTypeface(tf);

        // The summary reads "已做N题，正确M题" and uses the application typeface that is set just above.
        answerCompleteText.setText("已做" + answerResultList.size() + "题，正确" + rightCount + "题");
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context arg0, Intent intent) {
            // Only this action is handled. The same list is drawn first and then submitted.
            if (intent.getAction().equals("answer_complete_result")) {
                ArrayList<AnswerResultBean> answerResultList = intent.getParcelableArrayListExtra("answerResultList");
                initView(answerResultList);
                submitAnswer(answerResultList);
            }
        }
    };

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // Registered with LocalBroadcastManager, so only broadcasts sent through the local manager
        // inside this process reach it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("answer_complete_result");
        // 注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void submitAnswer(ArrayList<AnswerResultBean> answerResultList){
        // A null or empty list sends nothing.
        if(answerResultList != null && answerResultList.size() > 0){

            JSONArray jsonArray = new JSONArray();

            for(int i=0;i<answerResultList.size();i++){
                AnswerResultBean answerResultBean = answerResultList.get(i);
                // Each answer becomes {"id", "answer", "isRight": 1 or 0}. If a put throws, that
                // answer's object is not added to the array.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id",answerResultBean.getId());
                    jsonObject.put("answer",answerResultBean.getItem());
                    jsonObject.put("isRight",(answerResultBean.isright() ? 1 : 0));
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // For example, one right answer to option 2 serializes as
            // [{"id":…,"answer":2,"isRight":1}].
            String examResult =  jsonArray.toString();
            String userId = UserModelManger.getInstance().getUserModel().getUserId();
            String schoolId = WisDomApplication.getInstance().getUserModule().getSchoolId();
            // The request is queued and runs asynchronously. Both callbacks are empty, so success
            // and failure are ignored here.
            RetrofitRequest.getInstance().getTestRetrofit().saveExam(userId, schoolId, bookId, examResult).enqueue(new BaseCallback<BaseResponse>(false) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {

                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so the receiver does not outlive the view it
        // writes to.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
