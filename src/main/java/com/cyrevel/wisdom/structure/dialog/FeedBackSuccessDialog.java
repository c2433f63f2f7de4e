/*
 * A dialog that shows an image loaded through Glide and closes when the tv_know view is tapped.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.read.R;

public class FeedBackSuccessDialog extends BaseDialog implements View.OnClickListener {
    public FeedBackSuccessDialog(@NonNull Context context) {
        super(context, R.layout.dialog_image);
        findViewById(R.id.tv_know).setOnClickListener(this);
    }

    /**
     * Loads the given resource id into the img view and returns this dialog, so the call can be
     * chained before show().
     */
    public FeedBackSuccessDialog setImage(int imageId) {
        Glide.with(getContext()).load(imageId).into((ImageView) findViewById(R.id.img));
        return this;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
