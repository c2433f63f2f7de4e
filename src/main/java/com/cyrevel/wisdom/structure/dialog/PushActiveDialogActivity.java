/*
 * An activity styled as a popup for a push message: it reads a PushBean from the intent, shows the
 * bean's image with a close button, and opens the screen the push points to when the image is
 * tapped. If the bean is missing, the activity finishes without binding views. If the image URL is
 * empty, it skips the popup and jumps at once. Each jump finishes this activity, whatever the push
 * type.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.PushLinkWebActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

public class PushActiveDialogActivity extends UMengAppCompateActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers must put a Serializable PushBean.
     */
    public static final String STR_PUSH_BEAN = "pushBean";
    private ScaleImageView img;
    private PushBean pushBean;
    private ImageView close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_active);
        getExtra();
        // finish() only schedules the close, so returning here keeps findView and initView from
        // dereferencing a null bean.
        if (pushBean == null) {
            return;
        }
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        pushBean = (PushBean) getIntent().getSerializableExtra(STR_PUSH_BEAN);
        if (pushBean == null) {
            finish();
        }
    }

    private void findView() {
        img = findViewById(R.id.img);
        close = findViewById(R.id.close);
    }

    protected void initView() {
        img.setOnClickListener(this);
        close.setOnClickListener(this);
        Glide.with(this).load(pushBean.getImgUrl()).into(img);
        // The close icon uses the bean's URL when one is given, and falls back to the bundled
        // close drawable while loading and on failure.
        Glide.with(this).load(pushBean.getShutDownUrl())
                .placeholder(R.mipmap.close_dialog_normal)
                .error(R.mipmap.close_dialog_normal)
                .into(close);
    }

    private void initData() {
        // With no popup image there is nothing to tap, so the target opens at once and this
        // activity finishes.
        if (TextUtils.isEmpty(pushBean.getImgUrl())) {
            jumpActivity();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.img:
                jumpActivity();
                break;
        }
    }

    private void jumpActivity() {
        // The book, album and series types parse getPushObject() as JSON into their own bean,
        // while the link type hands the whole PushBean to the web activity. For series, the id is
        // passed as a string, so an id of 42 becomes "42".
        String pushType = pushBean.getPushType();
        switch (pushType) {
            case "book":
                Gson gson = new Gson();
                PictureBookBean bookBean = gson.fromJson(pushBean.getPushObject(), PictureBookBean.class);
                Intent intent = new Intent(this, IntroductionBookActivity.class);
                intent.putExtra("PictureBookBean", bookBean);
                intent.putExtra("HuiBenType", bookBean.getType());
                startActivity(intent);
                break;
            case "album":
                Gson gson2 = new Gson();
                PictureBookAlbumBean albumBean = gson2.fromJson(pushBean.getPushObject(), PictureBookAlbumBean.class);
                PictureBookAlbumActivity.openActivity(this, albumBean);
                break;
            case "link":
                Intent intent1 = new Intent(this, PushLinkWebActivity.class);
                intent1.putExtra("PushBean", pushBean);
                startActivity(intent1);
                break;
            case "series":
                Gson gson4 = new Gson();
                SeriesBean seriesBean = gson4.fromJson(pushBean.getPushObject(), SeriesBean.class);
                Intent intent2 = new Intent(this, HuibenGridShowActivity.class);
                intent2.putExtra("type", seriesBean.getSeriesType());
                intent2.putExtra("isSeries", true);
                intent2.putExtra("seriesId", seriesBean.getId() + "");
                startActivity(intent2);
                break;
        }
        // Runs for every type, including ones that no case matches, so an unknown type just closes
        // the popup.
        finish();
    }
}
