/*
 * Shows files as a grid of square thumbnails. A cell whose path is in the checked-path list gets a
 * frame and a check mark. Taps and long presses are forwarded as paths to a listener, which
 * decides on selection and browsing. The caller then hands the checked paths back through
 * setCheckedFilePathList, which redraws the grid.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.FileInfo;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class ImageFileExplorerGridAdapter extends RecycleCommonAdapter<FileInfo> {

    private OnFileExplorerGridListener listener;
    /**
     * Holds the checked paths. Setters replace it by reference, so later edits by the caller show
     * up whenever a cell is next bound.
     */
    private List<String> filePathList = new ArrayList<String>();
    public int limitNumber = 1;
    /**
     * Thumbnail edge in pixels, read from file_grid_size and used for both decode width and
     * height.
     */
    public int size = 0;

    public ImageFileExplorerGridAdapter(Context context, List<FileInfo> dataList) {
        super(context, dataList);
        size = context.getResources().getDimensionPixelOffset(R.dimen.file_grid_size);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_file_grid_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, FileInfo fileInfo) {
        // Selection is matched by path string, so entries with equal paths share one state.
        // INVISIBLE rather than GONE keeps the cell's space in the layout.
        if (filePathList.contains(fileInfo.filePath)) {
            holder.getView(R.id.file_frame_bard).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.file_select_state).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.file_frame_bard).setVisibility(View.INVISIBLE);
            holder.getImageView(R.id.file_select_state).setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadFile(holder.getSimpleDraweeView(R.id.file_image), fileInfo.filePath, size, size);

        // The listener is read at tap time, not at bind time, so one set after binding is still
        // used.
        holder.getSimpleDraweeView(R.id.file_image).setOnClickListener(v -> {
            if (null != listener) {
                listener.onFileItemClick(fileInfo.filePath);
            }
        });

        holder.getSimpleDraweeView(R.id.file_image).setOnLongClickListener(v -> {
            if (null != listener) {
                listener.browseFile(fileInfo.filePath);
            }
            // Returning true consumes the long click, so no click follows on release.
            return true;
        });
    }

    public void setListener(OnFileExplorerGridListener listener) {
        this.listener = listener;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    /**
     * Unlike setCheckedFilePathList, this does not refresh the grid; visible cells change only
     * when they are next bound.
     */
    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    public void setCheckedFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
        notifyDataSetChanged();
    }

    public void setFileList(List<FileInfo> fileList) {
        setData(fileList);
    }

    public interface OnFileExplorerGridListener {
        void onFileItemClick(String filePath);

        void browseFile(String filePath);
    }
}
