/*
 * Lets the user pick images from a square-celled grid, with the whole screen built in code.
 * onCreateView reads the arguments, builds a bar (back, title, a "完成(n/max)" button) and the grid,
 * then starts loadImages. A worker thread gathers gallery paths newest first, adds image files
 * found by scan, drops paths under ignored prefixes and posts the list to the main thread, which
 * replaces images and refreshes the grid. selected holds the ticked paths in the order they were
 * tapped. toggle changes it, updateOk mirrors it in the button, and deliver hands a copy to the
 * host.
 */
package com.lornevik.imageselect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择
 * A grid of the device's images (the gallery, plus image files found up to "deep" folder levels
 * under "searchPaths", minus those under "ignorePaths"), of which up to "maxNum" can be ticked.
 * "完成" hands the paths to the host when it is an OnImageSelectListener, else sets them as the
 * host's result under the "resultString" key and finishes it. "gridNum" gives the columns.
 */
public class ImageSelectFragment extends Fragment {
    /**
     * Names are lower-cased before comparison, so "IMG_1.JPG" also matches.
     */
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * Grid contents, read by the adapter and replaced as a whole only on the main thread.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Ticked paths in tap order; this is also the order in which they are delivered.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageAdapter adapter;
    private TextView okView;
    /**
     * Set in onCreateView before any tap, because toggle and updateOk read it.
     */
    private int maxNum;

    public interface OnImageSelectListener {
        void onImageSelected(ArrayList<String> paths);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Missing arguments give 9 images and 3 columns.
        maxNum = args.getInt("maxNum", 9);
        int gridNum = args.getInt("gridNum", 3);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        // 12 dp in pixels; at density 2 that is 24 px of padding on each side.
        int pad = (int) (12 * density);
        TextView back = barText("返回", pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView title = barText("选择图片", pad);
        title.setGravity(Gravity.CENTER);
        // Left blank here; updateOk fills it in once the grid exists.
        okView = barText("", pad);
        okView.setTextColor(Color.rgb(0x28, 0xa8, 0x86));
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver();
            }
        });
        bar.addView(back);
        // Zero width with weight 1 gives the title all the space left between the back text and
        // the button.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(okView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(gridNum);
        int spacing = (int) (2 * density);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the tapped cell and the
                // toggled path always match.
                toggle(images.get(position));
            }
        });
        // Zero height with weight 1 lets the grid fill everything below the bar.
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateOk();
        // The folder depth defaults to 3; null search or ignore lists are handled inside
        // loadImages.
        loadImages(args.getStringArrayList("searchPaths"), args.getStringArrayList("ignorePaths"), args.getInt("deep", 3));
        return root;
    }

    private TextView barText(String text, int pad) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    private void toggle(String path) {
        // An already ticked path can always be unticked, even at the limit; the limit check
        // applies only to new ticks, which show a toast and change nothing. A maxNum of 0 or less
        // refuses every tick.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxNum) {
            Toast.makeText(getContext(), "最多选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateOk();
    }

    private void updateOk() {
        okView.setText("完成(" + selected.size() + "/" + maxNum + ")");
        // With nothing ticked the button is disabled and dimmed; deliver checks for an empty
        // selection again.
        okView.setEnabled(!selected.isEmpty());
        okView.setAlpha(selected.isEmpty() ? 0.5f : 1f);
    }

    private void deliver() {
        Activity activity = getActivity();
        if (activity == null || selected.isEmpty()) {
            return;
        }
        // A copy, so later taps do not change the list the host received.
        ArrayList<String> paths = new ArrayList<>(selected);
        // A listener host receives the paths and stays open; only the result path below finishes
        // the activity.
        if (activity instanceof OnImageSelectListener) {
            ((OnImageSelectListener) activity).onImageSelected(paths);
            return;
        }
        String key = getArguments() != null ? getArguments().getString("resultString") : null;
        Intent data = new Intent();
        // A missing or empty key falls back to "data".
        data.putStringArrayListExtra(TextUtils.isEmpty(key) ? "data" : key, paths);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private void loadImages(final List<String> searchPaths, final List<String> ignorePaths, final int deep) {
        // The application context is taken here, while the fragment is attached, so the worker
        // holds no activity.
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Insertion order keeps gallery images newest first, followed by scanned files. A
                // file whose path string is identical in both sources appears once.
                final LinkedHashSet<String> found = new LinkedHashSet<>();
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Gallery rows whose file no longer exists are skipped.
                        if (path != null && new File(path).isFile()) {
                            found.add(path);
                        }
                    }
                } catch (RuntimeException e) {
                    // no gallery access: the searched folders still count
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (searchPaths != null) {
                    for (String dir : searchPaths) {
                        scan(new File(dir), deep, found);
                    }
                }
                final ArrayList<String> result = new ArrayList<>();
                for (String path : found) {
                    // Ignored prefixes filter both the gallery and the scanned folders.
                    if (!isIgnored(path, ignorePaths)) {
                        result.add(path);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment was removed during the scan, the result is dropped
                        // instead of updating a detached grid.
                        if (isAdded()) {
                            images.clear();
                            images.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, "ImageSelect").start();
    }

    private static void scan(File dir, int deep, LinkedHashSet<String> found) {
        File[] files = dir.listFiles();
        // deep counts folder levels: 1 takes only the files directly in dir, and 3 goes down to
        // the grandchild folders. A depth of 0 or less, or a path that cannot be listed, adds
        // nothing.
        if (files == null || deep <= 0) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, deep - 1, found);
            } else if (isImage(file.getName())) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isIgnored(String path, List<String> ignorePaths) {
        if (ignorePaths != null) {
            for (String ignore : ignorePaths) {
                // A plain string prefix, so "/sdcard/a" also hides "/sdcard/abc/x.jpg". Empty
                // entries are skipped because they would match every path.
                if (!TextUtils.isEmpty(ignore) && path.startsWith(ignore)) {
                    return true;
                }
            }
        }
        return false;
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells keep the image at child 0 and the check box at child 1; the lookups
            // below rely on that order.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new SquareFrame(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.DKGRAY);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox checkBox = new CheckBox(parent.getContext());
                // The box is display-only; taps fall through to the grid's item click, which does
                // the toggling.
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            String path = images.get(position);
            ImageView imageView = (ImageView) cell.getChildAt(0);
            // Tied to the fragment's lifecycle; loading into a reused ImageView replaces that
            // view's earlier request.
            Glide.with(ImageSelectFragment.this).load(new File(path)).centerCrop().into(imageView);
            ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(path));
            return cell;
        }
    }

    /**
     * A grid cell as tall as it is wide.
     */
    private static class SquareFrame extends FrameLayout {
        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height measures the cell as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
