/*
 * Runs the quiz. In onCreate it copies the right and wrong sounds from the assets into cache
 * files. It asks AnswerPresenter for the exam list and receives it through EventBus in
 * onExamListEvent, which sets up a pager with swiping turned off, one question per page. An
 * activity broadcast "answer.option_select_item" records the chosen option. One button then steps
 * through "提交" (check), "下一题" (next) and, on the last question, "完成" (finish). Each check sends
 * "answer_check_right" with the correct and chosen options, and "完成" sends the collected answers
 * as a local "answer_complete_result" broadcast to the result page.
 */
package com.cyrevel.wisdom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.AssetsUtils;
import com.cyrevel.media.MediaManger;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.adapter.ItemAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AnswerResultBean;
import com.cyrevel.wisdom.bean.ExamListBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.presenter.AnswerPresenter;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFragment extends BaseFragment{

    /**
     * Static, so it is shared by every instance; onExamListEvent replaces it with the latest list.
     */
    public static List<ExamListBean.ResultEntity> questionlist = new ArrayList<ExamListBean.ResultEntity>();
    @BindView(R.id.answer_close)
    ImageView answerClose;
    @BindView(R.id.answer_vp)
    NoScrollViewPager vp;
    @BindView(R.id.answer_button)
    Button answerButton;
    @BindView(R.id.reading_yu)
    ImageView readingYu;
    @BindView(R.id.answer_count)
    TextView answerCount;


    /**
     * The 0-based index of the question shown. The button handler and onPageSelected both update
     * it.
     */
    private int currentPage = 0;
    private int rightCount = 0;
    /**
     * -1 means no option is chosen yet. The receiver sets it, and "下一题" resets it so the next
     * question needs a new choice.
     */
    private int selectOption = -1;
    private int examCount;
    private String bookId;
    ImageBookConfigBean imageBookConfigBean;
    /**
     * Both intents are created once in initView and reused, so each send overwrites the extras of
     * the one before.
     */
    private Intent mIntent;//用来广播发送每次答题结果
    private Intent intent;

    private ItemAdapter pagerAdapter;
    private com.cyrevel.wisdom.fragment.HaveAChatFragment.ReadingBookFragmentListener listener;
    private AnswerPresenter answerPresenter;
    private ArrayList<AnswerResultBean> answerResultList = new ArrayList<>();

    private MediaManger mediaManger;
    private String mRootPath;
    /**
     * These start as asset file names, and getFile replaces them with the paths of the cached
     * copies.
     */
    private String mAudioRight = "answer_right.mp3";
    private String mAudioError = "answer_error.mp3";

    public static AnswerFragment newInstance(ImageBookConfigBean imageBookConfigBean) {
        AnswerFragment ansowerFragment = new AnswerFragment();
        Bundle args = new Bundle();
        args.putParcelable("imageBookConfigBean",imageBookConfigBean);
        ansowerFragment.setArguments(args);
        return ansowerFragment;
    }

    public void setReadingBookFragmentListener(com.cyrevel.wisdom.fragment.HaveAChatFragment.ReadingBookFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // If there are no arguments, imageBookConfigBean stays null and bookId stays unset.
        if(data != null && data.containsKey("imageBookConfigBean")){
            imageBookConfigBean = data.getParcelable("imageBookConfigBean");
            bookId = imageBookConfigBean.getId();
        }

        mediaManger = MediaManger.getInstance();
        // Runs in onCreate so the sound files exist before the first check can play them.
        getFile();
    }

    /**
     * Each cache path is root/cache/ plus the MD5 of the file name. The asset path is built from
     * the plain name before the field is overwritten with the cache path, so the order of these
     * lines matters.
     */
    private void getFile(){
        mRootPath = WisDomApplication.getInstance().getSDFileManager().getRootPath() + File.separator + "cache" + File.separator;

        String assetPath = "audio/" + mAudioRight;
        mAudioRight = mRootPath + MD5Util.getMD5Code(mAudioRight);
        copyFile(assetPath,mAudioRight);

        assetPath = "audio/" + mAudioError;
        mAudioError = mRootPath + MD5Util.getMD5Code(mAudioError);
        copyFile(assetPath,mAudioError);
    }

    private void copyFile(String assetsPath,String desPath){
        File newFile = new File(desPath);
        // Copies only when the destination file is missing, so later instances reuse the cached
        // file.
        if(!newFile.exists()){
            AssetsUtils.copyFile(getActivity(),assetsPath,desPath);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_answer, null, false);
        ButterKnife.bind(this, view);
        // initView starts the exam query, and registration on the next line lets onExamListEvent
        // receive the result; onDestroyView unregisters it.
        initView();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregisters the activity receiver that initView registered.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    private void initView() {
        //字体
        Typeface tf = WisDomApplication.getInstance().getTypeface();
        answerButton.setTypeface(tf);
        answerCount.setTypeface(tf);
        answerButton.setText("提交");
        // The presenter is created once per fragment instance and kept if the view is created
        // again.
        if(answerPresenter == null){
            answerPresenter = new AnswerPresenter(getActivity(),imageBookConfigBean);
        }
        answerPresenter.queryExamList();
        registerBoradcastReceiver();
        mIntent = new Intent("answer_check_right");
        intent = new Intent("answer_complete_result");
    }

    /**
     * Delivered on the main thread because the handler changes views and the pager.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void onExamListEvent(final List<ExamListBean.ResultEntity> resultList) {
        // A null or empty list only shows a toast. The button listener is never set, so the button
        // does nothing.
        if (resultList == null || resultList.size() == 0) {
            CommonUtils.showShortToast(getContext(),"没有数据");
            return;
        }
        questionlist = resultList;
        examCount = resultList.size();
        answerCount.setText("第1题 / 共" + examCount + "题");
        // With swiping off, pages change only through setCurrentItem calls from the button.
        vp.setNoScroll(true);
        vp.setCurrentItem(0);
        pagerAdapter = new ItemAdapter(getActivity().getSupportFragmentManager(), resultList,bookId);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Position equal to the question count is the page that "完成" moves to; the counter is
            // hidden there.
            @Override
            public void onPageSelected(int position) {
                if (position == resultList.size()){
                    answerCount.setVisibility(View.INVISIBLE);
                }
                answerCount.setText("第" + (position + 1) + "题 / 共" + resultList.size() + "题");
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any press with no option chosen shows "请选择答案" instead of acting.
                if (selectOption != -1) {
                    String button = (String) answerButton.getText();
                    if (TextUtils.equals(button, "提交") || TextUtils.equals(button, "完成")) {
                        ExamListBean.ResultEntity resultEntity = resultList.get(currentPage);
                        // getCorrect is a 1-based number in a string and selectOption is 0-based,
                        // so "3" becomes 2 before comparing. A non-numeric value makes parseInt
                        // throw.
                        int correctOption = Integer.parseInt(resultEntity.getCorrect()) - 1;
                        mIntent.putExtra("correct",correctOption);
                        mIntent.putExtra("selectOption",selectOption);
                        mIntent.putExtra("currentPage",currentPage);
                        // Sent through the activity to all apps' receivers, unlike the local
                        // result broadcast, and carries the correct option, the chosen option and
                        // the page.
                        getActivity().sendBroadcast(mIntent);
                        AnswerResultBean answerResultBean;
                        if (correctOption == selectOption) {
                            answerResultBean = new AnswerResultBean(correctOption,true,examCount,resultEntity.getId());
                            // The count and the sound go only with "提交". "完成" re-checks the
                            // question already checked by "提交" on the last page.
                            if(TextUtils.equals(button,"提交")){
                                rightCount++;
                                play(mAudioRight);
                            }
                        } else {
                            answerResultBean = new AnswerResultBean(correctOption,false,examCount,resultEntity.getId());
                            if(TextUtils.equals(button,"提交")){
                                play(mAudioError);
                            }
                        }
                        // Computed before currentPage changes: with 5 questions, page 4 is the
                        // last one.
                        boolean lastPage = (currentPage == examCount - 1);
                        // A bean is added on every "提交" and "完成" press. "完成" repeats the last
                        // page's check, and its extra bean is removed below.
                        answerResultList.add(answerResultBean);

                        // "完成" hides the button, moves to page examCount and sends the totals and
                        // the list through LocalBroadcastManager, where AnswerCompleteFragment
                        // listens.
                        if(TextUtils.equals(button,"完成")){
                            answerButton.setVisibility(View.GONE);
                            currentPage = currentPage + 1;
                            vp.setCurrentItem(currentPage);
                            intent.putExtra("right",rightCount);
                            intent.putExtra("total",examCount);
                            System.out.println("answerResultList.size()=="+answerResultList.size());
                            // With 3 questions, the three "提交" presses add three beans and "完成"
                            // adds a fourth; removing it leaves one bean per question.
                            answerResultList.remove(answerResultList.size()-1);
                            intent.putParcelableArrayListExtra("answerResultList",answerResultList);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                        // After "提交" on the last page the button reads "完成". After "完成", lastPage
                        // is still true, so the text is set again on a button that is already
                        // hidden.
                        if (lastPage) {
                            answerButton.setText("完成");
                            return;
                        } else {
                            answerButton.setText("下一题");
                            return;
                        }
                    }

                    // Moves to the next question and returns the button to "提交".
                    if (TextUtils.equals(button, "下一题")) {
                        currentPage = currentPage + 1;
                        vp.setCurrentItem(currentPage);
                        answerButton.setText("提交");
                        selectOption = -1;
                        return;
                    }
                } else {
                    CommonUtils.showShortToast(getContext(),"请选择答案");
                }
            }
        });
    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("answer.option_select_item");
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context arg0, Intent intent) {
            if (intent.getAction().equals("answer.option_select_item")) {
                // The option arrives as a long; when it is missing, the default -1 maps back to
                // "nothing chosen".
                long option = intent.getLongExtra("item",-1);
                selectOption = (int) option;
            }
        }
    };

    @OnClick({R.id.answer_close, R.id.reading_yu})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Tells the listener first, then removes this fragment.
            case R.id.answer_close:
                if (listener != null) {
                    listener.onFragmentClose();
                }
                closeAnswerFragment();
                break;
        }
    }

    /**
     * Stops any playing sound and removes this fragment through its own fragment manager.
     */
    private void closeAnswerFragment(){
        mediaManger.release();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    /**
     * Releasing first stops any sound that is still playing before the new one starts.
     */
    private void play(String audioPath){
        mediaManger.release();
        mediaManger.playMp3(audioPath);
    }
}
