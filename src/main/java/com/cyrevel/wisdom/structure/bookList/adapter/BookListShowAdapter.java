/*
 * Renders a list of reading tasks in either a teacher or a student layout, fixed by the mode given
 * at construction. For each row, onBindViewHolder reads one TaskTeacherBean and fills in the time
 * text, a status badge (teacher) or a reading state and progress (student), a book count, and a
 * cover area that shows one large cover, a 4-cell grid or a 9-cell grid depending on how many
 * books the task has. The item click listener is read when a click happens, but the long-click
 * listener is attached during binding, so rows bound before it is set keep the old one until they
 * are rebound. The holder looks up ids from both layouts, and findViewById leaves a field null
 * when the inflated layout lacks that id.
 */
package com.cyrevel.wisdom.structure.bookList.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean.BookListBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.widget.BookListStudentReadProgress;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class BookListShowAdapter extends RecyclerView.Adapter<BookListShowAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<TaskTeacherBean> list;

    /**
     * 教师端展示的背景
     */
    private int stateStyleSend;         //未发布
    private int stateStyleCompleted;     //已完成
    private int stateStyleGoing;         //进行中
    /**
     * Ids of the cover cells inside the grids, in display order: cell i shows book i of the task's
     * book list.
     */
    private int[] bookImgIds = new int[]{R.id.book_img_1, R.id.book_img_2, R.id.book_img_3, R.id.book_img_4, R.id.book_img_5, R.id.book_img_6,
            R.id.book_img_7, R.id.book_img_8, R.id.book_img_9};
    /**
     * Set only in the constructor. It picks the layout in onCreateViewHolder and the binding
     * branch in onBindViewHolder, so one adapter never mixes the two modes.
     */
    private boolean isTeacher;
    private OnLongClickListener onLongClickListener;
    /**
     * Read at click time, not bind time, so setting it later still affects rows that are already
     * bound.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference and read on every bind, so callers that change it (directly or
     * through getDataList) must notify the adapter.
     */
    public BookListShowAdapter(Context context, ArrayList<TaskTeacherBean> list, boolean isTeacher) {
        this.mContext = context;
        this.list = list;
        this.isTeacher = isTeacher;
        stateStyleSend = R.drawable.style_bg_book_list_not_send;
        stateStyleCompleted = R.drawable.style_bg_book_list_completed;
        stateStyleGoing = R.drawable.style_bg_book_list_going;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the whole adapter is in a single mode.
        int resId = isTeacher ? R.layout.item_book_teacher_list : R.layout.item_book_student_list;
        View view = LayoutInflater.from(mContext).inflate(resId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskTeacherBean bean = list.get(position);
        // The tag is rewritten on every bind, so a recycled view always carries the position it
        // was last bound to.
        holder.mRootView.setTag(position);
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up from the tag when the click happens instead of reusing the
                // bean captured in this bind.
                int position = (int) v.getTag();
                TaskTeacherBean bean = list.get(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        int bookNum = bean.getBookNum();
        String createTime = bean.getCreateDate();
        String updateTime = bean.getUpdateDate();
        // Only a value of 1 counts as ended; any other value is treated as still running.
        boolean taskIsOver = bean.getTimeOver() == 1;    //是否已经结束

        if (isTeacher) {    //教师端显示
            int taskState = bean.getTaskStatus();    //获取任务状态
            // An empty create date leaves the label blank. Status 0 (unpublished) shows the create
            // date; any other status shows the update date as the publish time, e.g. status 1 with
            // create A and update B shows the publish label with B.
            holder.mCreateTime.setText(TextUtils.isEmpty(createTime) ? "" : taskState == 0 ? "创建时间:" + createTime : "发布时间:" + updateTime);
            if (!TextUtils.isEmpty(createTime) && taskState != 0) {    //已发布的任务从发布时间开始计算
                createTime = updateTime;
            }
            holder.mCompleteNum.setText(bean.getFinishNum() + "人完成");
            holder.mUnCompleteNum.setText(bean.getUnFinishNum() + "人未完成");
            // With no create date the range has no start and no "~", so only the end time is
            // shown.
            String startTime = TextUtils.isEmpty(createTime) ? "" : createTime + "~";
            holder.mBottomBar.setBackgroundResource(taskIsOver ? R.mipmap.book_list_item_bottom_bar_disenable : R.mipmap.book_list_item_bottom_bar_enable);
            // E.g. a published, ended task updated at B and ending at E reads "B~E" plus the ended
            // suffix.
            holder.mDurationTime.setText(startTime + bean.getEndTime() + (taskIsOver ? "(已结束)" : ""));
            if (taskIsOver) {
                holder.mDurationTime.setTextColor(Color.parseColor("#888888"));
            } else {
                holder.mDurationTime.setTextColor(Color.parseColor("#47a5c2"));

            }

            // Only an in-progress task that has ended is shown as not completed;
            // published-complete, unpublished and deleted tasks keep their own label even after
            // the end time.
            if (taskIsOver && taskState == 1) {        //若结束了
                taskState = 3;
            }
            switch (taskState) {
                case -1:    //已删除
                    holder.mTVState.setText("已删除");
                    holder.mTVState.setBackgroundResource(R.drawable.style_bg_book_list_delete);
                    break;
                case 2:    //已完成
                    holder.mTVState.setText("已完成");
                    holder.mTVState.setBackgroundResource(R.drawable.style_bg_book_list_completed);
                    break;
                case 1:        //进行中
                    holder.mTVState.setText("进行中");
                    holder.mTVState.setBackgroundResource(R.drawable.style_bg_book_list_going);
                    break;
                case 0:    //未发布
                    holder.mTVState.setText("未发布");
                    holder.mTVState.setBackgroundResource(R.drawable.style_bg_book_list_not_send);
                    break;
                case 3:        //未完成
                    holder.mTVState.setText("未完成");
                    holder.mTVState.setBackgroundResource(R.drawable.style_bg_book_list_delete);
                    break;
            }
            // Long press is wired only in teacher mode.
            holder.mRootView.setOnLongClickListener(onLongClickListener);
        } else {        //学生端显示
            // Hidden first because recycled views may still show it; it is shown again only for
            // unfinished multi-book tasks.
            holder.mTVStudentState2.setVisibility(View.GONE);
            // Publisher name, then the date if there is one, then a full-width space, then the
            // remaining time, which is dropped once the task has ended.
            holder.mCreateTime.setText(bean.getUserName() + "发布" + (TextUtils.isEmpty(createTime) ? "" : "于" + createTime) + "　" + (taskIsOver ? "" : bean.getRestTime()));
            // Progress is forced to 0 for ended tasks, whatever value the bean holds.
            holder.mProgress.setProgress(taskIsOver ? 0 : bean.getProgress());
            // Reset on every bind; shown again only when the student has not finished and the task
            // has ended.
            holder.mTVFinish.setVisibility(View.GONE);
            // Single-book and multi-book tasks differ only in the extra badge that gives the
            // unread count.
            if (bookNum == 1) {
                if (bean.getIsFinish() == 1) {
                    holder.mTVStudentState.setText("已完成");
                    holder.mTVStudentState.setBackgroundResource(R.drawable.style_bg_book_list_completed);
                } else {
                    holder.mTVStudentState.setText("去阅读");
                    holder.mTVStudentState.setBackgroundResource(R.drawable.style_bg_book_list_going);
                    if (taskIsOver) {
                        holder.mTVFinish.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (bean.getIsFinish() == 1) {
                    holder.mTVStudentState.setText("已完成");
                    holder.mTVStudentState.setBackgroundResource(R.drawable.style_bg_book_list_completed);
                } else {
                    holder.mTVStudentState.setText("去阅读");
                    holder.mTVStudentState2.setVisibility(View.VISIBLE);
                    // E.g. 5 books with 2 read gives an unread count of 3.
                    holder.mTVStudentState2.setText("未读" + (bookNum - bean.getReadNum()) + "本");
                    holder.mTVStudentState.setBackgroundResource(R.drawable.style_bg_book_list_going);
                    if (taskIsOver) {
                        holder.mTVFinish.setVisibility(View.VISIBLE);
                    }
                }
            }
            holder.mLeaseTime.setVisibility(View.GONE);
        }
        holder.mTitle.setText(bean.getTaskName());
        // For a single book, students get the single-book tag, and teachers get type and name
        // instead of a plain count when the name is not empty.
        if (bookNum == 1) {
            if (!isTeacher) {
                holder.mTVBookTag.setVisibility(View.VISIBLE);
            }
            ArrayList<BookListBean> bookList = bean.getBookList();
            if (bookList != null) {
                // Assumes a bookNum of 1 means the list holds at least one entry; an empty list
                // here throws IndexOutOfBoundsException.
                BookListBean bookListBean = bookList.get(0);
                String bookName = bookListBean.getCatalogName();
                // E.g. type "T" and name "N" give "T-N".
                String typeName = bookListBean.getTypeString() + "-" + bookName;
                if (isTeacher) {
                    holder.mTVBookNum.setText(TextUtils.isEmpty(bookName) ? "共1本书" : typeName);
                } else {
                    holder.mTVIntroduce.setText(typeName);
                    holder.mTVBookNum.setText("共1本书");
                }
            } else {
                holder.mTVBookNum.setText("共1本书");
            }
        } else {
            if (!isTeacher) {
                holder.mTVBookTag.setVisibility(View.GONE);
            }
            // E.g. a bookNum of 3 gives the "3 books in total" text.
            holder.mTVBookNum.setText("共" + bean.getBookNum() + "本书");
        }
        holder.mTVIntroduce.setText(bean.getTaskDesc());
        List<BookListBean> bookBeenList = bean.getBookList();

        // Read from the global user model on every bind, so a change in validity shows up only as
        // rows are rebound.
        int isValid = UserModelManger.getInstance().getUserModel().getIsValid();
        if (bookBeenList == null || (!isTeacher && isValid != 1)) {          //书单为空，或者学生端没有有效期，就设置掩层
            // The overlay state overrides what the student branch set: the unread badge is hidden
            // and the state text is replaced.
            holder.mIVFrontView.setVisibility(View.VISIBLE);
            holder.mTVStudentState2.setVisibility(View.GONE);
            holder.mTVStudentState.setText("查看书单");
        } else {
            holder.mIVFrontView.setVisibility(View.GONE);
            int size = bookBeenList.size();
            // One cover uses the large single image and hides both grids.
            if (size == 1) {
                holder.mBookImg1.setVisibility(View.VISIBLE);
                holder.mBookImgLin4.setVisibility(View.GONE);
                holder.mBookImgLin9.setVisibility(View.GONE);
                Glide.with(mContext).load(bookBeenList.get(0).getBookIcon()).placeholder(R.drawable.default_book_image)
                        .error(R.drawable.default_book_image).into(holder.mBookImg1);
            } else {
                // INVISIBLE rather than GONE keeps the single-cover slot's space in the layout.
                holder.mBookImg1.setVisibility(View.INVISIBLE);
                LinearLayout linearLayout = null;
                // 2–4 covers use the 4-cell grid and more than 4 use the 9-cell grid. A size of 0
                // also falls into the 4-cell grid, with every cell hidden.
                if (size <= 4) {
                    holder.mBookImgLin9.setVisibility(View.GONE);
                    holder.mBookImgLin4.setVisibility(View.VISIBLE);
                    linearLayout = holder.mBookImgLin4;
                } else if (size > 4) {
                    holder.mBookImgLin9.setVisibility(View.VISIBLE);
                    holder.mBookImgLin4.setVisibility(View.GONE);
                    linearLayout = holder.mBookImgLin9;
                }
                // Cells are taken in id order and the loop stops at the first id not found in the
                // chosen grid, so each grid must hold a leading run of these ids. E.g. with 6
                // books, the 9-cell grid loads cells 0–5 and hides 6–8. Books past the ninth are
                // not shown.
                for (int i = 0; i < bookImgIds.length; i++) {
                    // The search is limited to the chosen grid, so ids that belong only to the
                    // other grid return null here.
                    ScaleImageView bookImg = linearLayout.findViewById(bookImgIds[i]);
                    if (bookImg != null) {
                        if (i < size) {
                            bookImg.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(bookBeenList.get(i).getBookIcon()).placeholder(R.drawable.default_book_image)
                                    .error(R.drawable.default_book_image)
                                    .into(bookImg);
                        } else {
                            bookImg.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mRootView;
        private TextView mTitle;    //标题
        private TextView mTVBookNum;    //书的数量
        private TextView mCreateTime;    //创建日期
        private TextView mDurationTime; //持续时间
        private TextView mCompleteNum;  //完成人数
        private TextView mUnCompleteNum;    //未完成人数
        private TextView mTVState;  //状态
        private ScaleImageView mBookImg1;
        private LinearLayout mBookImgLin4;
        private LinearLayout mBookImgLin9;
        private ImageView mIVFrontView; //服务设置的掩层
        private TextView mTVBookTag;

        private RelativeLayout mBottomBar;

        private TextView mTVIntroduce;
        private BookListStudentReadProgress mProgress;
        private TextView mTVFinish;
        private TextView mTVStudentState;
        private TextView mTVStudentState2;
        private TextView mLeaseTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.root_view);
            mTitle = itemView.findViewById(R.id.title);
            mTVBookNum = itemView.findViewById(R.id.book_num);
            mCreateTime = itemView.findViewById(R.id.create_time);
            mDurationTime = itemView.findViewById(R.id.duration_time);
            mCompleteNum = itemView.findViewById(R.id.complete_num);
            mUnCompleteNum = itemView.findViewById(R.id.un_complete_num);
            mTVState = itemView.findViewById(R.id.tv_state);
            mBookImg1 = itemView.findViewById(R.id.single_book);
            mBookImgLin4 = itemView.findViewById(R.id.book_list_item_book_img_4);
            mBookImgLin9 = itemView.findViewById(R.id.book_list_item_book_img_9);
            mIVFrontView = itemView.findViewById(R.id.front_img);
            mTVBookTag = itemView.findViewById(R.id.book_tag);
            // Layouts without a book_num view write the book count into the book_tag view instead.
            if (mTVBookNum == null) {
                mTVBookNum = mTVBookTag;
            }
            mTVIntroduce = itemView.findViewById(R.id.book_introduce);
            mBottomBar = itemView.findViewById(R.id.bottom_rel);
            mProgress = itemView.findViewById(R.id.progress);
            mTVFinish = itemView.findViewById(R.id.tv_finish);
            mTVStudentState = itemView.findViewById(R.id.student_state);
            mTVStudentState2 = itemView.findViewById(R.id.student_state_2);
            mLeaseTime = itemView.findViewById(R.id.lease_time);

            initView();
        }

        /**
         * Runs once per created holder, not per bind. Only layouts that have the state badge get
         * its font, white text and centring.
         */
        private void initView() {
            if (mTVState != null) {
                FontUtils.setFontType(mTVState);
                mTVState.setTextColor(Color.WHITE);
                mTVState.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Returns the adapter's own list instance, not a copy.
     */
    public ArrayList<TaskTeacherBean> getDataList() {
        return list;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TaskTeacherBean taskBean);
    }
}
