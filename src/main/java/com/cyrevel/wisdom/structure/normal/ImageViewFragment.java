/*
 * Shows one image in a fragment whose whole view is a bare ImageView, loading it with Glide. The
 * source comes from the arguments bundle written by the chained setters. At view creation the
 * sources are tried in order: a nonzero resource id, then a non-empty URL, then a non-empty file
 * path. A URL that comes with a save path is also run through a caching transformation that passes
 * the bitmap on for saving.
 */
package com.cyrevel.wisdom.structure.normal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.CacheImgTransformation;
import com.lornevik.utils.ImageUtils;

import java.io.File;

public class ImageViewFragment extends Fragment {

    private ImageView imageView;
    /**
     * Bundle keys shared by the setters, which write them, and onViewCreated, which reads them;
     * renaming one side breaks the other.
     */
    private final String IMG_SAVE_PATH = "savePath";
    private final String IMG_RES = "imgRes";
    private final String IMG_URL = "imgUrl";
    private final String IMG_PATH = "imgPath";

    public static ImageViewFragment newInstance() {
        return new ImageViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onViewCreated casts this view back to ImageView, so replacing it with a layout would
        // need both methods changed together.
        return new ImageView(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.imageView = (ImageView) view;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 for a missing key, so 0 means "no resource" and control falls
            // through to the URL branch.
            int imgRes = arguments.getInt(IMG_RES);
            if (imgRes != 0) {
                Glide.with(getActivity())
                        .load(imgRes)
                        .into(imageView);
            } else {
                String imgUrl = arguments.getString(IMG_URL, "");
                if (!TextUtils.isEmpty(imgUrl)) {
                    // setImgUrl(url) stores a null save path. getString with a default returns ""
                    // for that, so it takes the plain-load branch.
                    String savePath = arguments.getString(IMG_SAVE_PATH, "");
                    if (TextUtils.isEmpty(savePath)) {
                        Glide.with(getActivity())
                                .load(imgUrl)
                                .into(imageView);
                    } else {
                        // The listener receives the save path and the bitmap and hands both to
                        // ImageUtils.saveBitmap.
                        Glide.with(getActivity())
                                .load(imgUrl)
                                .transform(new CacheImgTransformation(getActivity(), savePath, new CacheImgTransformation.OnGetBitmapWithSavePathListener() {
                                    @Override
                                    public void onGetBitmap(String path, Bitmap bitmap) {
                                        ImageUtils.saveBitmap(path, bitmap);
                                    }
                                }))
                                .into(imageView);
                    }
                } else {
                    // Reached only with no resource id and an empty URL. An empty path loads
                    // nothing, leaving the view blank.
                    String imgPath = arguments.getString(IMG_PATH, "");
                    if (!TextUtils.isEmpty(imgPath)) {
                        Glide.with(getActivity())
                                .load(new File(imgPath))
                                .into(imageView);
                    }
                }

            }
        }
    }


    /**
     * Each setter replaces the whole arguments bundle. For example, setImgRes(r).setImgUrl(u)
     * keeps only the URL, so only the last call counts.
     */
    public ImageViewFragment setImgRes(int res) {
        Bundle bundle = new Bundle();
        bundle.putInt(IMG_RES, res);
        setArguments(bundle);
        return this;
    }

    public ImageViewFragment setImgPath(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(IMG_PATH, path);
        setArguments(bundle);
        return this;
    }

    public ImageViewFragment setImgUrl(String url) {
        // The null save path means the image is loaded without the caching transformation.
        return setImgUrl(url, null);
    }

    public ImageViewFragment setImgUrl(String url, String savePath) {
        Bundle bundle = new Bundle();
        bundle.putString(IMG_URL, url);
        bundle.putString(IMG_SAVE_PATH, savePath);
        setArguments(bundle);
        return this;
    }
}
