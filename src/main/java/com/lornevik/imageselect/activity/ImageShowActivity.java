/*
 * Shows one image full screen in a black FrameLayout built in code, holding a single fragment made
 * from the first entry of the IMGS list; a tap anywhere on the root finishes the activity. The
 * root's view id is generated once and saved in the instance state, so after recreation the
 * fragment manager can put the restored fragment back into a container with the same id. The
 * fragment is added only on a fresh start.
 */
package com.lornevik.imageselect.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrevel.wisdom.structure.normal.ImageViewFragment;

import java.util.ArrayList;

/**
 * 显示单张图片
 * Shows the first image of the IMGS extra (a local path or a URL) full screen on black; a tap
 * closes it. The land and port subclasses only differ in their screen orientation.
 */
public class ImageShowActivity extends AppCompatActivity {
    public static final String IMGS = "imgs";
    private static final String ROOT_ID = "root_id";
    private int rootId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // Restored fragments find their container by id, so a newly generated id here would leave
        // the restored fragment with no container.
        rootId = savedInstanceState != null && savedInstanceState.containsKey(ROOT_ID)
                ? savedInstanceState.getInt(ROOT_ID) : ViewCompat.generateViewId();
        root.setId(rootId);
        root.setBackgroundColor(Color.BLACK);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
        ArrayList<String> imgs = getIntent().getStringArrayListExtra(IMGS);
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another would stack a second copy; a null or empty list leaves just the black root.
        if (savedInstanceState == null && imgs != null && !imgs.isEmpty()) {
            getSupportFragmentManager().beginTransaction()
                    .add(root.getId(), newImageFragment(imgs.get(0)))
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ROOT_ID, rootId);
    }

    static ImageViewFragment newImageFragment(String img) {
        if (img.startsWith("http://") || img.startsWith("https://")) {
            return ImageViewFragment.newInstance().setImgUrl(img);
        }
        return ImageViewFragment.newInstance().setImgPath(img);
    }
}
