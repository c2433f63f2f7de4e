/*
 * Runs a drag-and-drop sorting exercise. Option tags in optionFlowLayout are dragged onto up to
 * four category boxes, and each box lists the options it has collected in its own TagFlowLayout
 * inside an InnerScrollView. setParentScrollView must be called before setTopicBean, because
 * setTopicBean builds the adapters, listeners and slot arrays and hands the parent scroll view to
 * the inner ones. A touch on a pool tag copies the tag into a floating ImageView in the
 * WindowManager and moves it by raw screen coordinates. On release, the drop point is tested
 * against the category rectangles, the option is appended to that category's list, and the
 * matching adapter is refreshed. Dragging and the removal of category tags both happen only while
 * doState is 0.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.BrowseImageFileActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicClassBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;
import com.cyrevel.wisdom.structure.practice.flowlayout.FlowLayout;
import com.cyrevel.wisdom.structure.practice.flowlayout.TagAdapter;
import com.cyrevel.wisdom.structure.practice.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * classList holds one entry per category, and each entry's option list is what the category
 * adapters show and what drops and tag taps change in place.
 */
public class ClassifyViewPresenter extends BasePresenter implements View.OnTouchListener {


    /**
     * ButterKnife binds these in the constructor from rootView. Each numbered set of scroll view,
     * title, drop frame and tag list belongs to one category slot, index 0 to 3.
     */
    @BindView(R.id.scrollview1)
    InnerScrollView scrollview1;
    @BindView(R.id.scrollview2)
    InnerScrollView scrollview2;
    @BindView(R.id.scrollview3)
    InnerScrollView scrollview3;
    @BindView(R.id.scrollview4)
    InnerScrollView scrollview4;
    @BindView(R.id.category_text1)
    TextView categoryText1;
    @BindView(R.id.category_text2)
    TextView categoryText2;
    @BindView(R.id.category_text3)
    TextView categoryText3;
    @BindView(R.id.category_text4)
    TextView categoryText4;
    @BindView(R.id.category_view1)
    FrameLayout categoryView1;
    @BindView(R.id.category_view2)
    FrameLayout categoryView2;
    @BindView(R.id.category_view3)
    FrameLayout categoryView3;
    @BindView(R.id.category_view4)
    FrameLayout categoryView4;
    @BindView(R.id.category_flow_layout1)
    TagFlowLayout flowLayout1;
    @BindView(R.id.category_flow_layout2)
    TagFlowLayout flowLayout2;
    @BindView(R.id.category_flow_layout3)
    TagFlowLayout flowLayout3;
    @BindView(R.id.category_flow_layout4)
    TagFlowLayout flowLayout4;
    /**
     * Pool of candidate options, and the only view whose touches reach onTouch.
     */
    @BindView(R.id.option_flow_layout)
    TagFlowLayout optionFlowLayout;
    /**
     * Hidden when there are one, two or three categories, so it is left visible only for four.
     */
    @BindView(R.id.second_line_view)
    LinearLayout secondLineView;

    private TopicBean topicBean;
    /**
     * Starts empty and is replaced by the bean's option list only when that list is non-null and
     * non-empty; dragPosition indexes into it.
     */
    private List<TopicOptionBean> topicOptionBeanList = new ArrayList<>();
    private List<TopicClassBean> classList = new ArrayList<>();

    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mWindowLayoutParams = null;
    /**
     * moveX and moveY are the last raw screen coordinates of a move. downX and downY are local to
     * optionFlowLayout for finding the touched child, and downRawX and downRawY are screen
     * coordinates used to place the floating image.
     */
    private int moveX = -1;
    private int moveY = -1;
    private int downX = -1;
    private int downY = -1;
    private int downRawX = -1;
    private int downRawY = -1;
    private boolean isDrag = false;
    private Boolean isClick = false;
    private View mStartDragItemView = null;

    /**
     * These four arrays share one index per category slot and are filled at the end of
     * initViewListener. categoryRectFArrays is rebuilt on every drop.
     */
    private TagAdapter[] adapterArray = null;
    private RectF[] categoryRectFArrays = new RectF[4];
    private View[] categoryViews = null;
    private InnerScrollView[] scrollViews = null;

    /**
     * Index into topicOptionBeanList of the tag pressed on ACTION_DOWN, or -1 when the press
     * missed every tag.
     */
    private int dragPosition = -1;
    private TagAdapter<TopicOptionBean> topicOptionAdapter;
    private TagAdapter<TopicOptionBean> adapter1, adapter2, adapter3, adapter4;//显示分类答案的列表

    /**
     * Defaults to 3 and becomes the class list size when the bean has classes. It sets the layout
     * rows and how many slots a drop is tested against.
     */
    private int categoryNum = 3;

    /**
     * Only 0 enables dragging and tag removal. With any other value, onTouch consumes events
     * without acting and tag clicks do nothing.
     */
    public void setDoState(int doState) {
        this.doState = doState;
    }

    private int doState = -1;

    /**
     * Timestamps of press and release, used to tell a short tap from a drag.
     */
    private long startTime = 0, endTime = 0;

    private View rootView;
    private ScrollView parentScrollView;
    private LayoutInflater inflater;

    /**
     * Only binds views and stores state. Adapters and listeners are not created until setTopicBean
     * is called.
     */
    public ClassifyViewPresenter(BaseActivity activity, View rootView, int doState) {
        super(activity);
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.activity = activity;
        this.doState = doState;
        inflater = LayoutInflater.from(activity);

    }

    /**
     * Each call rebuilds every adapter and listener from the new bean.
     */
    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
        initViewListener();
    }

    /**
     * The value is read only inside setTopicBean, so a later call does not reach the inner scroll
     * views.
     */
    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    private void initViewListener() {

        //下面的候选文字列表
        if (topicBean.getOptionList() != null && topicBean.getOptionList().size() != 0) {
            topicOptionBeanList = topicBean.getOptionList();
        }

        // With a null or empty class list, classList stays empty and categoryNum stays 3. The size
        // guard in the three-category branch is what stops that default case from indexing an
        // empty list.
        if (topicBean.getClassList() != null && topicBean.getClassList().size() != 0) {
            classList = topicBean.getClassList();
            categoryNum = classList.size();
        }

        //类型总数决定了显示布局的行数
        if (categoryNum == 1) {
            secondLineView.setVisibility(View.GONE);
            categoryView2.setVisibility(View.INVISIBLE);
            categoryView3.setVisibility(View.INVISIBLE);
            categoryText1.setText(topicBean.getClassList().get(0).getClassName());
        } else if (categoryNum == 2) {
            secondLineView.setVisibility(View.GONE);
            categoryView3.setVisibility(View.INVISIBLE);
            categoryText1.setText(topicBean.getClassList().get(0).getClassName());
            categoryText2.setText(topicBean.getClassList().get(1).getClassName());
        } else if (categoryNum == 3) {
            secondLineView.setVisibility(View.GONE);
            if (classList.size() >= 3) {
                categoryText1.setText(topicBean.getClassList().get(0).getClassName());
                categoryText2.setText(topicBean.getClassList().get(1).getClassName());
                categoryText3.setText(topicBean.getClassList().get(2).getClassName());
            }
        } else if (categoryNum == 4) {
            categoryText1.setText(topicBean.getClassList().get(0).getClassName());
            categoryText2.setText(topicBean.getClassList().get(1).getClassName());
            categoryText3.setText(topicBean.getClassList().get(2).getClassName());
            categoryText4.setText(topicBean.getClassList().get(3).getClassName());
        }

        // Pool tags are numbered from 1, so the third option shows "3". A non-empty optionUrl
        // shows the image and hides the text, and otherwise the option content is shown as text.
        topicOptionAdapter = new TagAdapter<TopicOptionBean>() {
            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean t) {
                View convertView = inflater.inflate(R.layout.adapter_database_flow_layout_option_item, optionFlowLayout, false);
                TextView optionNumber = convertView.findViewById(R.id.option_number);
                TextView optionText = convertView.findViewById(R.id.option_text);
                optionNumber.setVisibility(View.VISIBLE);
                optionNumber.setText((position + 1) + "");

                SimpleDraweeView optionAttach = convertView.findViewById(R.id.option_attach);
                if (!TextUtils.isEmpty(t.getOptionUrl())) {
                    optionAttach.setVisibility(View.VISIBLE);
                    //是图片
                    optionText.setVisibility(View.GONE);
                    ImageLoader.loadImage(optionAttach, t.getOptionUrl());
                } else {
                    optionAttach.setVisibility(View.GONE);
                    optionText.setVisibility(View.VISIBLE);
                    optionText.setText(t.getOptionContent());
                }
                return convertView;
            }
        };
        optionFlowLayout.setAdapter(topicOptionAdapter);

        // The list is handed over after setAdapter, so the pool renders from topicOptionBeanList.
        topicOptionAdapter.setStringList(topicOptionBeanList);


        // The whole pool shares one touch listener, and onTouch finds the touched tag itself with
        // findChild.
        optionFlowLayout.setOnTouchListener(this);

        // Category tags render like pool tags but without a number. Each adapter is fed only when
        // classList has an entry for its slot, so the adapters of unused slots stay empty.
        adapter1 = new TagAdapter<TopicOptionBean>() {
            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean t) {
                View convertView = inflater.inflate(R.layout.adapter_database_flow_layout_option_item, flowLayout1, false);

                TextView optionText = convertView.findViewById(R.id.option_text);
                SimpleDraweeView optionAttach = convertView.findViewById(R.id.option_attach);
                if (!TextUtils.isEmpty(t.getOptionUrl())) {
                    optionAttach.setVisibility(View.VISIBLE);
                    //是图片
                    optionText.setVisibility(View.GONE);
                    ImageLoader.loadImage(optionAttach, t.getOptionUrl());
                } else {
                    optionAttach.setVisibility(View.GONE);
                    optionText.setVisibility(View.VISIBLE);
                    optionText.setText(t.getOptionContent());
                }
                return convertView;
            }
        };
        flowLayout1.setAdapter(adapter1);
        if (classList.size() >= 1) {
            adapter1.setStringList(classList.get(0).getOptionList());
        }

        adapter2 = new TagAdapter<TopicOptionBean>() {
            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean t) {
                View convertView = inflater.inflate(R.layout.adapter_database_flow_layout_option_item, flowLayout2, false);
                TextView optionText = convertView.findViewById(R.id.option_text);
                SimpleDraweeView optionAttach = convertView.findViewById(R.id.option_attach);
                if (!TextUtils.isEmpty(t.getOptionUrl())) {
                    optionAttach.setVisibility(View.VISIBLE);
                    //是图片
                    optionText.setVisibility(View.GONE);
                    ImageLoader.loadImage(optionAttach, t.getOptionUrl());
                } else {
                    optionAttach.setVisibility(View.GONE);
                    optionText.setVisibility(View.VISIBLE);
                    optionText.setText(t.getOptionContent());
                }
                return convertView;
            }
        };
        flowLayout2.setAdapter(adapter2);
        if (classList.size() >= 2) {
            adapter2.setStringList(classList.get(1).getOptionList());
        }

        adapter3 = new TagAdapter<TopicOptionBean>() {
            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean t) {
                View convertView = inflater.inflate(R.layout.adapter_database_flow_layout_option_item, flowLayout3, false);
                TextView optionText = convertView.findViewById(R.id.option_text);
                SimpleDraweeView optionAttach = convertView.findViewById(R.id.option_attach);
                if (!TextUtils.isEmpty(t.getOptionUrl())) {
                    optionAttach.setVisibility(View.VISIBLE);
                    //是图片
                    optionText.setVisibility(View.GONE);
                    ImageLoader.loadImage(optionAttach, t.getOptionUrl());
                } else {
                    optionAttach.setVisibility(View.GONE);
                    optionText.setVisibility(View.VISIBLE);
                    optionText.setText(t.getOptionContent());
                }
                return convertView;
            }
        };
        flowLayout3.setAdapter(adapter3);
        if (classList.size() >= 3) {
            adapter3.setStringList(classList.get(2).getOptionList());
        }


        adapter4 = new TagAdapter<TopicOptionBean>() {
            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean t) {
                View convertView = inflater.inflate(R.layout.adapter_database_flow_layout_option_item, flowLayout4, false);
                TextView optionText = convertView.findViewById(R.id.option_text);
                SimpleDraweeView optionAttach = convertView.findViewById(R.id.option_attach);
                if (!TextUtils.isEmpty(t.getOptionUrl())) {
                    optionAttach.setVisibility(View.VISIBLE);
                    //是图片
                    optionText.setVisibility(View.GONE);
                    ImageLoader.loadImage(optionAttach, t.getOptionUrl());
                } else {
                    optionAttach.setVisibility(View.GONE);
                    optionText.setVisibility(View.VISIBLE);
                    optionText.setText(t.getOptionContent());
                }
                return convertView;
            }
        };
        flowLayout4.setAdapter(adapter4);
        if (classList.size() >= 4) {
            adapter4.setStringList(classList.get(3).getOptionList());
        }

        // Tapping a category tag removes it from that category's list by position and rebinds the
        // slot's adapter. For example, tapping the second tag in slot 0 removes index 1. Returning
        // true marks the click as consumed.
        flowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (doState == 0) {
                    classList.get(0).getOptionList().remove(position);
                    adapterArray[0].setStringList(classList.get(0).getOptionList());
                }
                return true;
            }
        });

        flowLayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (doState == 0) {
                    classList.get(1).getOptionList().remove(position);
                    adapterArray[1].setStringList(classList.get(1).getOptionList());
                }
                return true;
            }
        });

        flowLayout3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (doState == 0) {
                    classList.get(2).getOptionList().remove(position);
                    adapterArray[2].setStringList(classList.get(2).getOptionList());
                }
                return true;
            }
        });

        flowLayout4.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (doState == 0) {
                    classList.get(3).getOptionList().remove(position);
                    adapterArray[3].setStringList(classList.get(3).getOptionList());
                }
                return true;
            }
        });

        // Passed on unchanged, so it is null if setParentScrollView was not called first.
        scrollview1.setParentScrollView(parentScrollView);
        scrollview2.setParentScrollView(parentScrollView);
        scrollview3.setParentScrollView(parentScrollView);
        scrollview4.setParentScrollView(parentScrollView);
        // Built last. The tag-click handlers and onStopDrag read adapterArray, categoryViews and
        // scrollViews by slot index and rely on this step having run.
        categoryViews = new View[]{categoryView1, categoryView2,
                categoryView3, categoryView4};
        adapterArray = new TagAdapter[]{adapter1, adapter2,
                adapter3, adapter4};
        scrollViews = new InnerScrollView[]{scrollview1, scrollview2,
                scrollview3, scrollview4};
    }


    /**
     * Always returns true so the pool keeps receiving the rest of the gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (doState != 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to optionFlowLayout, which matches findChild. The raw
                // values are screen coordinates, which match the window layout params and
                // getLocationOnScreen.
                downX = (int) event.getX();
                downY = (int) event.getY();
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                mStartDragItemView = optionFlowLayout.findChild(downX, downY);
                isClick = false;
                startTime = System.currentTimeMillis();
                if (mStartDragItemView == null) {
                    isDrag = false;
                    dragPosition = -1;
                } else {
                    isDrag = true;
                    // Stops ancestors, such as the outer scroll view, from taking over the move
                    // events while a tag is being dragged.
                    rootView.getParent().requestDisallowInterceptTouchEvent(true);
                    // The snapshot of the tag is read from its drawing cache before the cache is
                    // destroyed, then shown as the floating image.
                    mStartDragItemView.setDrawingCacheEnabled(true);
                    dragBitmap = Bitmap.createBitmap(mStartDragItemView.getDrawingCache());
                    mStartDragItemView.destroyDrawingCache();
                    createDragImage(dragBitmap, downRawX, downRawY);
                    // The original tag is hidden so it looks lifted. It is made visible again in
                    // onStopDrag or on ACTION_CANCEL.
                    mStartDragItemView.setVisibility(View.INVISIBLE);
                    dragPosition = optionFlowLayout.findPosByView(mStartDragItemView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrag) {
                    moveX = (int) event.getRawX();
                    moveY = (int) event.getRawY();
                    onDragItem(moveX, moveY);
                }

                break;
            // A release under 100 ms after a press on a tag counts as a tap. For example, a press
            // at 1000 ms and a release at 1080 ms gives 80, which is below 100. A tapped option of
            // type "image" opens in the image browser.
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                if ((endTime - startTime) < 100 && dragPosition != -1) {
                    isClick = true;
                    TopicOptionBean topicOptionBean = topicOptionBeanList.get(dragPosition);
                    if (topicOptionBean.getOptionType().equals("image")) {
                        AttachBean attachBean = new AttachBean();
                        attachBean.setUrl(topicOptionBean.getOptionUrl());
                        attachBean.setFileType("image");
                        openBrowseImageActivity(attachBean);
                    }
                } else {
                    isClick = false;
                }

                // The drop is still processed after a tap, since isDrag was set whenever the press
                // hit a tag.
                if (isDrag) {
                    isDrag = false;
                    onStopDrag(event.getRawX(), event.getRawY());
                    rootView.getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
            // A cancelled gesture discards the floating image and restores the tag without adding
            // it to any category.
            case MotionEvent.ACTION_CANCEL:
                if (isDrag) {
                    isDrag = false;
                    removeDragImage();
                    mStartDragItemView.setVisibility(View.VISIBLE);
                    rootView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return true;
    }

    private Bitmap dragBitmap;

    // 准备拖动，初始化拖动项的图像
    private void createDragImage(Bitmap bitmap, int x, int y) {
        int startDragItemWidth = (int) Math.round(mStartDragItemView.getWidth());
        int startDragItemHeigh = (int) Math.round(mStartDragItemView.getHeight());
        if (mWindowLayoutParams == null) {
            mWindowLayoutParams = new WindowManager.LayoutParams();
            mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
            mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            mWindowLayoutParams.alpha = 1.0f;
            mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        mWindowLayoutParams.width = startDragItemWidth;
        mWindowLayoutParams.height = startDragItemHeigh;
        mWindowLayoutParams.x = (int) (x - startDragItemWidth / 2.0f);
        mWindowLayoutParams.y = (int) (y - startDragItemHeigh / 2.0f);

        mDragImageView = new ImageView(activity);
        mDragImageView.setImageBitmap(bitmap);
        if (mWindowManager == null) {
            // "window" is the string value of Context.WINDOW_SERVICE.
            mWindowManager = (WindowManager) activity.getSystemService("window");
        }
        mWindowManager.addView(mDragImageView, mWindowLayoutParams);
    }

    private ImageView mDragImageView;

    // 清除拖动项的图像
    private void removeDragImage() {
        if (mDragImageView != null) {
            mWindowManager.removeView(mDragImageView);
            mDragImageView = null;
        }
    }

    /**
     * Re-centres the floating image on the finger with the same half-width and half-height offsets
     * as createDragImage.
     */
    private void onDragItem(int x, int y) {
        int startDragItemWidth = (int) Math.round(mStartDragItemView.getWidth());
        int startDragItemHeigh = (int) Math.round(mStartDragItemView.getHeight());
        mWindowLayoutParams.x = (int) (x - startDragItemWidth / 2.0f);
        mWindowLayoutParams.y = (int) (y - startDragItemHeigh / 2.0f);
        mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams);
    }

    // 停止拖动，还原状态
    private void onStopDrag(float rawX, float rawY) {
        removeDragImage();
        mStartDragItemView.setVisibility(View.VISIBLE);
        getCategoryRectFArrays();
        int index = -1;
        for (int i = 0; i < categoryNum; i++) {
            if (categoryRectFArrays[i].contains(rawX, rawY)) {//bingo 将此数据项添加到指定的分类中去
                index = i;
                break;
            }
        }
        // The index < classList.size() check covers the default categoryNum of 3 with an empty
        // class list, where rectangles exist but there is no list to add to.
        if (index != -1 && dragPosition != -1 && index < classList.size()) {
            classList.get(index).getOptionList().add(topicOptionBeanList.get(dragPosition));
            adapterArray[index].setStringList(classList.get(index).getOptionList());
            // Scrolls the slot so that the tag just added is visible.
            setScrollviewToBottom(scrollViews[index]);
        }
    }

    /**
     * Rebuilt on each drop, so scrolling since the last drop is accounted for. The width comes
     * from the slot view, but the height is a fixed AutoUtils.transformValue(400). For example, a
     * slot at screen (40, 600) that is 300 wide gives left 40, top 600, right 340 and bottom 600
     * plus that height.
     */
    public void getCategoryRectFArrays() {
        for (int i = 0; i < categoryNum; i++) {
            int[] temp = new int[2];
            categoryViews[i].getLocationOnScreen(temp);
            int x = temp[0];
            int y = temp[1];
            categoryRectFArrays[i] = new RectF(x, y, x + categoryViews[i].getWidth(), y
                    + AutoUtils.transformValue(400));
            Log.v("test", categoryRectFArrays[i].toString());
        }
    }

    /**
     * Posted to the view's queue so fullScroll runs after the current event has finished and the
     * adapter's new tags can be laid out first.
     */
    public void setScrollviewToBottom(final InnerScrollView scrollView) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }


    /**
     * Opens BrowseImageFileActivity with a one-item list under "filePathList", starting at index
     * 0.
     */
    public void openBrowseImageActivity(AttachBean attachBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("initImageBrowsePosition", 0);
        ArrayList<AttachBean> data = new ArrayList<>();
        data.add(attachBean);
        bundle.putSerializable("filePathList", data);
        Intent bu = new Intent(activity, BrowseImageFileActivity.class);
        bu.putExtras(bundle);
        activity.startActivity(bu);
    }
}
