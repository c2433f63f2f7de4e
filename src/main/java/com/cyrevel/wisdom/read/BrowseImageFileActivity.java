/*
 * Shows a list of AttachBean images in a swipeable pager with an "n/total" indicator, starting at
 * a position given by the intent. When the intent allows deletion, a delete button removes the
 * current image, rebuilds the adapter and picks a neighbouring page. The back key, a click passed
 * from the zoomable image view, or deleting the last image all return the deleted items as
 * RESULT_OK under deletefilePathList and close the screen. getBundleExtras must run before
 * initView because the view setup reads the list, flag and position it fills.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.ui.ZoomableDraweeView;
import com.cyrevel.wisdom.adapter.ViewPageImageAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;

import java.util.ArrayList;

/**
 * 图片查看activity
 */
public class BrowseImageFileActivity extends BaseActivity implements
        ZoomableDraweeView.OnClickListener {
    private TextView mIndicationPoint;
    private ViewPager mViewpager;

    public static final int ActivityResult = 18;

    /**
     * Keys for the intent extras read in getBundleExtras and the result extra written in
     * setActivityResult.
     */
    public static final String filePathList = "filePathList";
    public static final String deletefilePathList = "deletefilePathList";
    public static final String fileCanDelete = "fileCanDelete";
    public static final String initImageBrowsePosition = "initImageBrowsePosition";

    /**
     * Collects every removed image so the caller can learn which ones were deleted; it is empty if
     * nothing was removed.
     */
    private ArrayList<AttachBean> deleteFilePathLists = new ArrayList<>();
    private ArrayList<AttachBean> filePathLists = new ArrayList<>();

    private boolean candelete = false;
    private int initPosition = 0;

    private RelativeLayout pictureDeleteView;
    private ImageView pictureDelete;

    private ViewPageImageAdapter mViewPageImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_image_file);
        getBundleExtras();
        initView();
    }

    private void initView() {
        pictureDeleteView = (RelativeLayout) findViewById(R.id.picturetitle);
        pictureDelete = (ImageView) findViewById(R.id.deleteImage);
        // The listener reads mViewpager, which is assigned further down; this is valid because the
        // click only runs after initView has finished.
        if (candelete) {
            pictureDeleteView.setVisibility(View.VISIBLE);
            pictureDelete.setOnClickListener(v -> {
                int position = mViewpager.getCurrentItem();
                deleteFilePathLists.add(filePathLists.get(position));
                filePathLists.remove(position);
                // Removing the last image ends browsing immediately with the deleted list.
                if (filePathLists.size() == 0) {
                    setActivityResult();
                } else {
                    mViewPageImageAdapter = new ViewPageImageAdapter(
                            BrowseImageFileActivity.this, filePathLists,
                            getDisplayMetrics(), BrowseImageFileActivity.this);

                    mViewpager.setAdapter(mViewPageImageAdapter);

                    //删除元素后，将要显示的view的下标
                    int afterPostion = position;
                    // Prefers the same index, which now holds the next image. With three images,
                    // deleting index 2 leaves two, so index 2 no longer exists; position - 1 is 1,
                    // which is greater than 0, so page 1 is shown.
                    if (filePathLists.size() > afterPostion) {
                        mViewpager.setCurrentItem(afterPostion);
                    } else if ((position - 1) > 0) {
                        //将要显示的view的下标
                        mViewpager.setCurrentItem(position - 1);
                    } else {
                        mViewpager.setCurrentItem(0);
                    }
                    mIndicationPoint.setText(mViewpager.getCurrentItem() + 1 + "/"
                            + filePathLists.size());
                }

            });
        } else {
            pictureDeleteView.setVisibility(View.GONE);
        }

        mIndicationPoint = (TextView) findViewById(R.id.indication);
        mViewpager = (ViewPager) findViewById(R.id.image_viepager);
        mViewPageImageAdapter = new ViewPageImageAdapter(this, filePathLists, getDisplayMetrics(), this);
        mViewpager.setAdapter(mViewPageImageAdapter);
        mViewpager.setCurrentItem(initPosition);
        // Pages are zero-based, so a start position of 0 with four images shows "1/4".
        mIndicationPoint.setText(initPosition + 1 + "/" + filePathLists.size());

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mIndicationPoint.setText(position + 1 + "/" + filePathLists.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getBundleExtras() {
        Bundle fileUrlPathBundle = getIntent().getExtras();
        // Without the list key, the defaults stay: an empty list, no delete button and position 0.
        if (fileUrlPathBundle != null
                && fileUrlPathBundle.containsKey(filePathList)) {
            candelete = fileUrlPathBundle.getBoolean(fileCanDelete);
            filePathLists = (ArrayList<AttachBean>)
                    fileUrlPathBundle.getSerializable(filePathList);
            initPosition = fileUrlPathBundle
                    .getInt(initImageBrowsePosition);
        }
    }

    private void setActivityResult() {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(deletefilePathList, deleteFilePathLists);
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always returns a result, even an empty deleted list, instead of the default
            // back behaviour.
            setActivityResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick() {
        setActivityResult();
    }

}
