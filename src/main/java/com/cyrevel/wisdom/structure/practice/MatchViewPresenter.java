/*
 * Drives a matching question: options are split into a left and a right column of item presenters,
 * and a LinkView overlay draws lines between linked pairs. setTopicBean builds the columns. Once
 * layout has run, setMatchViewParams equalizes row heights and sizes the overlay, then either
 * fills links from the correct or student answers or draws the links already stored. Link state
 * lives in each option bean's linkId and is set on both ends of a pair. onItemClick edits it
 * through a pending selection held in lastId and lastPosition, and translateToLinkLineBeanList
 * turns the mutual links into line coordinates.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.bean.LinkViewBean;
import com.zenvetix.bean.topic.MatchCorrectBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;

import java.util.ArrayList;
import java.util.List;

//连线题
public class MatchViewPresenter extends BasePresenter implements MatchItemPresenter.OnMatchItemListener {

    private TopicBean topicBean;
    /**
     * Options of the current topic; link ids and correctness are written into these beans, and the
     * by-id lookups search this list.
     */
    private ArrayList<TopicOptionBean> topicOptionBeanList = new ArrayList<>();

    @ViewInject(R.id.left_view)
    private LinearLayout leftLayout;

    @ViewInject(R.id.right_view)
    private LinearLayout rightLayout;

    @ViewInject(R.id.match_link_view)
    private LinkView linkView;

    @ViewInject(R.id.match_item_view)
    private RelativeLayout matchView;

    /**
     * Item presenters in row order; index i of both lists forms row i, so the geometry methods
     * need the right list to have at least as many entries as the left.
     */
    private ArrayList<MatchItemPresenter> leftItemList = new ArrayList<>();
    private ArrayList<MatchItemPresenter> rightItemList = new ArrayList<>();


    /**
     * Pending selection for onItemClick: the option id and side ("1" left, "2" right) of the item
     * picked first; both empty means nothing is pending.
     */
    private String lastId = "";
    private String lastPosition = "";
    /**
     * Overlay width, read in setMatchViewParams; lines built before that call end at x 0.
     */
    private int linkViewWidth = 0;
    /**
     * Only 0 lets onItemClick change links; 2 and 3 make setMatchViewParams show answers instead
     * of the stored links.
     */
    private int doState = -1;
    private boolean showStudentAnswer = false;

    public MatchViewPresenter(BaseActivity activity, View view, int doState) {
        super(activity);
        ViewUtils.inject(this, view);
        this.activity = activity;
        this.doState = doState;
    }

    /**
     * Drops the old rows and presenters before rebuilding, so calling it again for another topic
     * does not stack items.
     */
    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
        leftLayout.removeAllViews();
        rightLayout.removeAllViews();
        leftItemList.clear();
        rightItemList.clear();
        initViewListener();
    }

    public void setShowStudentAnswer(boolean showStudentAnswer) {
        this.showStudentAnswer = showStudentAnswer;
    }

    /**
     * Always rebuilds links from the student answers, whatever showStudentAnswer holds.
     */
    public void setDoState(int doState) {
        this.doState = doState;
        initAnswers(true);
    }

    private void initViewListener() {
        // A null or empty option list leaves both columns empty.
        if (topicBean.getOptionList() == null || topicBean.getOptionList().size() == 0) {
            return;
        }
        topicOptionBeanList = topicBean.getOptionList();
        for (TopicOptionBean topicOptionBean : topicOptionBeanList) {
            // Position "1" options go to the left column and "2" options to the right; any other
            // position is skipped.
            if (topicOptionBean.getPosition().equals("1")) {
                leftLayout.addView(creatLeftView(topicOptionBean));
            } else if (topicOptionBean.getPosition().equals("2")) {
                rightLayout.addView(creatRightView(topicOptionBean));
            }

        }

    }

    //view绘制完毕后重设各view高度
    public void setMatchViewParams() {
        // Must run after layout, since it reads measured heights. Each row takes the taller of its
        // two items, e.g. left 100 px and right 120 px both become 120 px, so the columns line up
        // row by row.
        for (int i = 0; i < leftItemList.size(); i++) {
            MatchItemPresenter leftItem = leftItemList.get(i);
            MatchItemPresenter rightItem = rightItemList.get(i);
            int leftItemHeight = leftItem.rootView.getHeight();
            int rightItemHeight = rightItem.rootView.getHeight();
            int itemHeight = leftItemHeight > rightItemHeight ? leftItemHeight : rightItemHeight;

            ViewGroup.LayoutParams leftItemLayoutParams = leftItem.rootView.getLayoutParams();
            leftItemLayoutParams.height = itemHeight;

            ViewGroup.LayoutParams rightItemLayoutParams = rightItem.rootView.getLayoutParams();
            rightItemLayoutParams.height = itemHeight;
            leftItem.rootView.setLayoutParams(leftItemLayoutParams);
            rightItem.rootView.setLayoutParams(rightItemLayoutParams);
        }
        // The overlay is sized after the rows so that lines can span the whole match area.
        linkViewWidth = linkView.getWidth();
        initLinkViewHeight();
        //状态为2或3时直接显示答案
        if (doState == 2 || doState == 3) {
            initAnswers(showStudentAnswer);
        } else {
            translateToLinkLineBeanList();
        }
    }

    //初始化连线View的高度
    public void initLinkViewHeight() {
        // The cast requires the overlay to sit in a RelativeLayout; matching its height to
        // matchView keeps the lines for every row inside it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linkView.getLayoutParams();
        layoutParams.height = matchView.getHeight();
        linkView.setLayoutParams(layoutParams);
    }

    /**
     * Copies each pair from the student or correct answer list into linkId on both option beans of
     * the pair, then redraws. Options not named in the list keep their current linkId, and
     * isCorrect is copied only when the answer carries a non-empty value.
     */
    public void initAnswers(boolean showStudentAnswer) {
        List<MatchCorrectBean> answerList = new ArrayList<>();
        //连线题需要两个数据源，topicOptionBeanList和topicBean.matchCorrectBeanList
        //将连线题的正误信息、连线关系信息保存到topicOptionBeanList中
        if (showStudentAnswer) {
            // Must run before the student list is read, because it fills isCorrect on those
            // entries.
            judgeStudentAnswer();
            answerList = topicBean.getMatchStudentAnswerList();
        } else {
            answerList = topicBean.getMatchCorrectBeanList();
        }

        for (MatchCorrectBean matchCorrectBean : answerList) {
            // Sources are looked up among left options and targets among right ones; an id with no
            // matching option is skipped on that side.
            TopicOptionBean sourceItem = getDataBaseTopicOptionBeanById(matchCorrectBean.getSource(), "1");
            if (sourceItem != null) {
                sourceItem.setLinkId(matchCorrectBean.getTarget());
            }
            TopicOptionBean targetItem = getDataBaseTopicOptionBeanById(matchCorrectBean.getTarget(), "2");
            if (targetItem != null) {
                targetItem.setLinkId(matchCorrectBean.getSource());
            }
            if (matchCorrectBean.getIsCorrect() != null && !TextUtils.isEmpty(matchCorrectBean.getIsCorrect())) {
                if (sourceItem != null) {
                    sourceItem.setIsCorrect(matchCorrectBean.getIsCorrect());
                }
                if (targetItem != null) {
                    targetItem.setIsCorrect(matchCorrectBean.getIsCorrect());
                }
            }
        }
        translateToLinkLineBeanList();
    }

    //学生作答后，需要对照正确答案为其正误赋值
    private void judgeStudentAnswer() {
        // For each student pair, the correct pair with the same source decides: the same target
        // gives "1", otherwise "0". Example: student a→c against correct a→b gives "0". A student
        // source absent from the correct list leaves isCorrect unchanged.
        List<MatchCorrectBean> studentAnswerList = topicBean.getMatchStudentAnswerList();
        List<MatchCorrectBean> correctAnswerList = topicBean.getMatchCorrectBeanList();
        for (int i = 0; i < studentAnswerList.size(); i++) {
            MatchCorrectBean studentAnswer = studentAnswerList.get(i);
            for (int j = 0; j < correctAnswerList.size(); j++) {
                MatchCorrectBean correctAnswer = correctAnswerList.get(j);
                if (studentAnswer.getSource().equals(correctAnswer.getSource())) {
                    if (studentAnswer.getTarget().equals(correctAnswer.getTarget())) {
                        studentAnswer.setIsCorrect("1");
                    } else {
                        studentAnswer.setIsCorrect("0");
                    }
                }
            }
        }
    }

    public View creatLeftView(TopicOptionBean topicOptionBean) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //先进行inflate
        View view = inflater.inflate(R.layout.adapter_do_match_option_left_item, null);
        // Each item presenter gets this presenter as its click listener and the doState in force
        // when the row is built.
        MatchItemPresenter matchItemPresenter = new MatchItemPresenter(activity, view, doState, this);
        matchItemPresenter.setTopicData(topicOptionBean);
        // Items are added in option order, which fixes the row index used by the geometry methods.
        leftItemList.add(matchItemPresenter);
        return view;

    }

    public View creatRightView(TopicOptionBean topicOptionBean) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //先进行inflate
        View view = inflater.inflate(R.layout.adapter_do_match_option_right_item, null);
        MatchItemPresenter matchItemPresenter = new MatchItemPresenter(activity, view, doState, this);
        matchItemPresenter.setTopicData(topicOptionBean);
        rightItemList.add(matchItemPresenter);
        return view;
    }

    @Override
    public void onItemClick(TopicOptionBean topicOptionBean) {
        // Links can be edited only when doState is 0.
        if (doState != 0) {
            return;
        }
        // With nothing pending, a linked item is unlinked and an unlinked item becomes the pending
        // selection.
        if (TextUtils.isEmpty(lastId) && TextUtils.isEmpty(lastPosition)) {//未记录上一个操作节点
            lastId = topicOptionBean.getOptionId();
            lastPosition = topicOptionBean.getPosition();

            // Unlinking clears linkId on the partner option (looked up on the other side) and on
            // the clicked one, resets both items to the unselected look and redraws; nothing stays
            // pending.
            if (!TextUtils.isEmpty(topicOptionBean.getLinkId())) {//点击选项已经连过线了，取消连线
                lastId = "";
                lastPosition = "";
                if (topicOptionBean.getPosition().equals("1")) {
                    getDataBaseTopicOptionBeanById(topicOptionBean.getLinkId(), "2").setLinkId("");
                    getMatchItemById(topicOptionBean.getLinkId(), "2").itemView.setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
                    getMatchItemById(topicOptionBean.getLinkId(), "2").itemSign.setImageResource(R.drawable.do_match_option_sign_unselect);
                    getMatchItemById(topicOptionBean.getOptionId(), "1").itemView.setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
                    getMatchItemById(topicOptionBean.getOptionId(), "1").itemSign.setImageResource(R.drawable.do_match_option_sign_unselect);
                } else {
                    getDataBaseTopicOptionBeanById(topicOptionBean.getLinkId(), "1").setLinkId("");
                    getMatchItemById(topicOptionBean.getLinkId(), "1").itemView.setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
                    getMatchItemById(topicOptionBean.getLinkId(), "1").itemSign.setImageResource(R.drawable.do_match_option_sign_unselect);
                    getMatchItemById(topicOptionBean.getOptionId(), "2").itemView.setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
                    getMatchItemById(topicOptionBean.getOptionId(), "2").itemSign.setImageResource(R.drawable.do_match_option_sign_unselect);
                }
                topicOptionBean.setLinkId("");
                translateToLinkLineBeanList();
            } else {//点击选项没有连过线，选择当前点击选项
                // The clicked item is now pending and is drawn selected.
                getMatchItemById(lastId, lastPosition).itemView.setBackgroundResource(R.drawable.practice_choice_option_text_select_bg);
                getMatchItemById(lastId, lastPosition).itemSign.setImageResource(R.drawable.do_match_option_sign_select);
            }

        } else {//有记录的上一个操作节点
            // Pending item on the same side: clicking it again deselects it, and clicking another
            // unlinked item moves the selection there; clicking a linked item does nothing and
            // keeps the pending one.
            if (lastPosition.equals(topicOptionBean.getPosition())) {//两次操作点在同一边
                if (TextUtils.isEmpty(topicOptionBean.getLinkId())) {//两次操作点都没有连过线
                    if (topicOptionBean.getOptionId().equals(lastId)) {//两次操作在同一个选项上，取消选择
                        getMatchItemById(lastId, lastPosition).itemView.setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
                        getMatchItemById(lastId, lastPosition).itemSign.setImageResource(R.drawable.do_match_option_sign_unselect);
                        lastId = "";
                        lastPosition = "";
                    } else {
                        //两次操作在同一边的不同选项上，记录当前操作节点
                        getMatchItemById(lastId, lastPosition).itemView.setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
                        getMatchItemById(lastId, lastPosition).itemSign.setImageResource(R.drawable.do_match_option_sign_unselect);
                        lastId = topicOptionBean.getOptionId();
                        lastPosition = topicOptionBean.getPosition();
                        getMatchItemById(lastId, lastPosition).itemView.setBackgroundResource(R.drawable.practice_choice_option_text_select_bg);
                        getMatchItemById(lastId, lastPosition).itemSign.setImageResource(R.drawable.do_match_option_sign_select);
                    }
                }
            } else {//两次操作点在不同边
                // Opposite side with a free clicked item: both beans are made to point at each
                // other, and the clicked item is drawn selected (the pending one already is). The
                // selection then clears and the lines are redrawn. Clicking an item that is
                // already linked does nothing.
                if (TextUtils.isEmpty(topicOptionBean.getLinkId())) {//两点未在连线情况下连线
                    String oralId = topicOptionBean.getOptionId();
                    getDataBaseTopicOptionBeanById(lastId, lastPosition).setLinkId(oralId);
                    topicOptionBean.setLinkId(lastId);

                    getMatchItemById(oralId, getOtherPosition(lastPosition)).itemView.setBackgroundResource(R.drawable.practice_choice_option_text_select_bg);
                    getMatchItemById(oralId, getOtherPosition(lastPosition)).itemSign.setImageResource(R.drawable.do_match_option_sign_select);

                    lastId = "";
                    lastPosition = "";
                    translateToLinkLineBeanList();
                }
            }
        }

    }

    //将TopicOptionBeanList中保存的连线题的连线关系转化到linkView可识别的数据结构中
    public void translateToLinkLineBeanList() {
        // Builds one line per mutual link, meaning a left option whose linkId names a right option
        // that points back. The line runs from x 0 at the left row's center to linkViewWidth at
        // the right row's center. It is marked wrong only when the left option's isCorrect is "0".
        ArrayList<LinkViewBean> linkViewBeanArrayList = new ArrayList<>();
        for (int i = 0; i < leftItemList.size(); i++) {
            MatchItemPresenter leftItem = leftItemList.get(i);
            if (!TextUtils.isEmpty(leftItem.topicOptionBean.getLinkId())) {
                String linkId = leftItem.topicOptionBean.getLinkId();
                for (int k = 0; k < rightItemList.size(); k++) {
                    MatchItemPresenter rightItem = rightItemList.get(k);
                    if (linkId.equals(rightItem.topicOptionBean.getOptionId()) && rightItem.topicOptionBean.getLinkId().equals(leftItem.topicOptionBean.getOptionId())) {
                        LinkViewBean linkViewBean = new LinkViewBean(0, getLocationY(i), linkViewWidth, getLocationY(k));
                        if (leftItem.topicOptionBean.getIsCorrect().equals("0")) {
                            linkViewBean.setCorrect(false);
                        } else {
                            linkViewBean.setCorrect(true);
                        }
                        linkViewBeanArrayList.add(linkViewBean);
                    }
                }
            }
        }
        // The overlay receives doState along with the lines.
        linkView.setLinkLineBeanList(linkViewBeanArrayList, doState);

    }

    //获取第positionNumber行中心的纵坐标
    public float getLocationY(int positionNumber) {
        // Both columns share each row, so the row height is the taller item, which matches the
        // heights set in setMatchViewParams. Example: rows of 120 and 80 px put the center of row
        // 1 at 120 + 40 = 160.
        MatchItemPresenter leftItem = leftItemList.get(positionNumber);
        MatchItemPresenter rightItem = rightItemList.get(positionNumber);
        int height = leftItem.rootView.getHeight() >= rightItem.rootView.getHeight() ? leftItem.rootView.getHeight() : rightItem.rootView.getHeight();
        return getMaxTopByPosition(positionNumber) + height * 0.5f;
    }

    /**
     * Sums the row heights of every row above position; the first row gets 0.
     */
    public float getMaxTopByPosition(int position) {
        float max = 0;
        for (int i = 0; i < position; i++) {
            MatchItemPresenter leftItem = leftItemList.get(i);
            MatchItemPresenter rightItem = rightItemList.get(i);
            max += leftItem.rootView.getHeight() >= rightItem.rootView.getHeight() ? leftItem.rootView.getHeight() : rightItem.rootView.getHeight();
        }
        return max;
    }

    /**
     * Matches id and side together; returns null when no option matches.
     */
    public TopicOptionBean getDataBaseTopicOptionBeanById(String id, String position) {
        for (int i = 0; i < topicOptionBeanList.size(); i++) {
            if (topicOptionBeanList.get(i).getOptionId().equals(id) && topicOptionBeanList.get(i).getPosition().equals(position)) {
                return topicOptionBeanList.get(i);
            }
        }
        return null;
    }

    /**
     * Searches only the column named by position; returns null for an unknown position or id, so
     * the chained calls in onItemClick need the id to be present.
     */
    public MatchItemPresenter getMatchItemById(String id, String position) {
        if ("1".equals(position)) {
            for (int i = 0; i < leftItemList.size(); i++) {
                if (id.equals(leftItemList.get(i).topicOptionBean.getOptionId())) {
                    return leftItemList.get(i);
                }
            }
        } else if ("2".equals(position)) {
            for (int i = 0; i < rightItemList.size(); i++) {
                if (id.equals(rightItemList.get(i).topicOptionBean.getOptionId())) {
                    return rightItemList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Maps "1" to "2" and back; any other value yields "".
     */
    public String getOtherPosition(String position) {
        if ("1".equals(position)) {
            return "2";
        } else if ("2".equals(position)) {
            return "1";
        }
        return "";
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }


}
