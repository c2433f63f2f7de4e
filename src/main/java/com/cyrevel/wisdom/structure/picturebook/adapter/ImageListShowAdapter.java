/*
 * Shows a list of image URLs, one per row, loading each into the row's ImageView with Glide; a
 * null list counts as empty.
 */
package com.cyrevel.wisdom.structure.picturebook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class ImageListShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "imgListShowAdater";
    private List<String> imgUrls;
    private Context context;

    public ImageListShowAdapter(Context context, List<String> imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of the inflated item_image layout is later cast to ImageView in
        // onBindViewHolder, so that root must be an ImageView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView img = (ImageView) holder.itemView;
        // Glide loads each URL into the recycled view, replacing the image the previous row left
        // there.
        Glide.with(context).load(imgUrls.get(position)).into(img);
    }

    @Override
    public int getItemCount() {
        return imgUrls == null ? 0 : imgUrls.size();
    }
}
