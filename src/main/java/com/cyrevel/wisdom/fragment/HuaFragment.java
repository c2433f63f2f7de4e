/*
 * Drawing screen for a book page: the user sketches on a SketchView with a pen or an eraser in
 * three preset sizes, picks stroke colours from a popup holding a colour wheel and a grid of
 * recent colours, and can undo, redo, save or leave. Every size choice goes through
 * setSeekbarProgress, which turns a progress value into a pixel width scaled from the circle
 * drawable and hands it to the sketch view. Background images arrive through setBackGroung or
 * getBitmap and are stored in bgBitmap. mHandler then applies them on message 1. Back and save are
 * reported to the OnBackClickListener set by the host.
 */
package com.cyrevel.wisdom.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ImageUtils;
import com.cyrevel.ui.CircleImageView;
import com.cyrevel.ui.SketchView;
import com.cyrevel.utils.ChoiceBgimgDialog;
import com.cyrevel.wisdom.adapter.ColorViewAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.im.OnBackClickListener;
import com.cyrevel.wisdom.im.OnClickSetBackGroundListener;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;
import com.cyrevel.wisdom.structure.utils.SystemUtil;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnClickSetBackGroundListener because ChoiceBgimgDialog is built with this fragment
 * and calls back setBackGroung and setBackGroungLocation.
 */
public class HuaFragment extends BaseFragment implements OnClickSetBackGroundListener {
    @BindView(R.id.re_top)
    RelativeLayout reLayout;

    @BindView(R.id.bg_img)
    ImageView bgImg;
    @BindView(R.id.hua_canvas)
    SketchView mSketchView;
    @BindView(R.id.reading_hua_eraser)
    ImageView eraser;
    @BindView(R.id.reading_hua_color)
    CircleImageView readingHuaColor;
    @BindView(R.id.hua_pan_small)
    ImageView huaPanSmall;
    @BindView(R.id.hua_pan_middle)
    ImageView huaPanMiddle;
    @BindView(R.id.hua_pan_big)
    ImageView huaPanBig;
    @BindView(R.id.eraser_small)
    ImageView eraserSmall;
    @BindView(R.id.eraser_middle)
    ImageView eraserMiddle;
    @BindView(R.id.eraser_big)
    ImageView eraserBig;
    @BindView(R.id.back)
    RelativeLayout backImg;
    @BindView(R.id.redo)
    ImageView redo;


    private ColorPicker mColorPicker;
    /**
     * Last progress for each tool, kept so that reopening the popup puts the seek bar back where
     * that tool left it.
     */
    private int seekBarStrokeProgress;// 画笔progress
    private int seekBarEraserProgress;// 橡皮progress
    /**
     * Intrinsic width of the circle drawable, set in onActivityCreated; setSeekbarProgress scales
     * from it, so any call made before it is set gives zero-sized strokes.
     */
    private int size;
    /**
     * Position passed to setBackgroundBitmap with each background; starts at 2 until the dialog
     * reports another one.
     */
    private int bgPosition = 2;

    private View popupLayout;
    private String bookId;
    private ChoiceBgimgDialog bubbleDialog;
    private ImageView strokeImageView;
    /**
     * Picker colour taken when the popup opens; the dismiss listener compares against it to see
     * whether the wheel was used.
     */
    private int oldColor;
    private ColorViewAdapter colorViewAdapter;
    /**
     * Recent colours, newest first, at most six; the same list instance backs colorViewAdapter.
     */
    private List<Integer> intList;
    private RecyclerView rvColor;
    /**
     * Cleared when a grid colour is tapped, so that the next dismiss does not also record the
     * wheel colour; the dismiss restores it to true.
     */
    private boolean choiceColor = true;

    private OnBackClickListener onBackClickListener;
    private ImageView eraserImageView;

    /**
     * The book id travels in the arguments so it survives recreation; onCreate reads it back for
     * the background dialog.
     */
    public static HuaFragment newInstance(String bookId) {
        HuaFragment huaFragment = new HuaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        huaFragment.setArguments(bundle);
        return huaFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Needs arguments set by newInstance; without them getArguments returns null and this line
        // throws.
        bookId = arguments.getString("bookId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_reading_hua, null, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    private void initView() {
        switchModulerState(0);
        getResources();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreate because it needs bookId and the bgImg view bound in
        // onCreateView.
        bubbleDialog = new ChoiceBgimgDialog(getContext(), this, bookId);

        bubbleDialog.setPosition(BubbleDialog.Position.BOTTOM).setClickedView(bgImg);
        readingHuaColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v, 0);
            }
        });
        // Only in portrait, and only when both the brand and the model match, the top bar is
        // pushed down by 60 raw pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //修复某些设备上顶部title位置不对问题
            String[] buildBrandList = {"OPPO", "VIVO"};
            String[] buildModalList = {"PACM00"};
            if (Arrays.asList(buildBrandList).contains(SystemUtil.getDeviceBrand())
                    && Arrays.asList(buildModalList).contains(SystemUtil.getSystemModel()
            )) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(reLayout.getLayoutParams());
                layoutParams.setMargins(0, 60, 0, 0);
                reLayout.setLayoutParams(layoutParams);
            }
        }

        // Inflated once and reused by every popup, so the seek bar, the picker and the colour grid
        // keep their state between openings.
        popupLayout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reading_hua_sketch_stroke, null);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        strokeImageView = (ImageView) popupLayout.findViewById(R.id.stroke_circle);
        rvColor = (RecyclerView) popupLayout.findViewById(R.id.rv_color);
        colorViewAdapter = new ColorViewAdapter(getContext(), R.layout.view_color);
        intList = new ArrayList<>();
        initImgAdapter(rvColor, colorViewAdapter);
        // Handing over the same list lets the dismiss listener change intList directly and then
        // call notifyDataSetChanged.
        colorViewAdapter.setNewData(intList);
        // Must come before the setSeekbarProgress calls below, which divide this width.
        size = getResources().getDrawable(R.drawable.circle).getIntrinsicWidth();
        // Pen starts at progress 30 and eraser at 50; each call also pushes the size into the
        // sketch view.
        setSeekbarProgress(30, 0);
        setSeekbarProgress(50, 1);

        mColorPicker = (ColorPicker) popupLayout.findViewById(R.id.stroke_color_picker);
        mColorPicker.addSVBar((SVBar) popupLayout.findViewById(R.id.svbar));
        mColorPicker.addOpacityBar((OpacityBar) popupLayout.findViewById(R.id.opacitybar));
        // Wheel changes apply at once to the stroke and to the tint of the colour button.
        mColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                mSketchView.setStrokeColor(color);
                readingHuaColor.setColorFilter(color);
            }
        });
        mColorPicker.setColor(mSketchView.getStrokeColor());
        mColorPicker.setOldCenterColor(mSketchView.getStrokeColor());
        // Red is the starting stroke colour for both the sketch view and the button tint.
        mSketchView.setStrokeColor(Color.parseColor("#ff0000"));
        readingHuaColor.setColorFilter(Color.parseColor("#ff0000"));
    }

    private void initImgAdapter(RecyclerView recyclerView, ColorViewAdapter colorViewAdapter) {
        // Three columns, so the six remembered colours fill at most two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(true);// 设置固定大小
        recyclerView.setAdapter(colorViewAdapter);
        colorViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the pick as coming from the grid so that onDismiss skips adding the wheel
                // colour.
                choiceColor = false;
                int item = (int) adapter.getItem(position);
                readingHuaColor.setColorFilter(item);
                mSketchView.setStrokeColor(item);
            }
        });
    }

    @SuppressLint("NewApi")
    void setAlpha(View view, float alpha) {
        // View.setAlpha is missing below API 11, so an AlphaAnimation with fillAfter keeps the
        // final alpha instead.
        if (Build.VERSION.SDK_INT < 11) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, alpha);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        } else {
            view.setAlpha(alpha);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * 显示弹出菜单以选择绘图笔画的颜色
     * 风格。
     */
    private void showPopup(View anchor, final int eraserOrStroke) {
        // 1 selects the eraser's saved progress and size; any other value means the pen.
        boolean eraser = eraserOrStroke == 1;
        oldColor = mColorPicker.getColor();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final PopupWindow popup = new PopupWindow(getActivity());
        popup.setContentView(popupLayout);
        // Fixed width of 400 pixels; the height follows the content.
        popup.setWidth(400);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.dismiss();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A colour taken from the wheel is pushed to the front of the recents, and the
                // list is cut to six. With six entries, the add makes seven and removing index 6
                // drops the oldest.
                if (choiceColor) {
                    if (mColorPicker.getColor() != oldColor) {
                        mColorPicker.setOldCenterColor(mColorPicker.getColor());
                        intList.add(0, mColorPicker.getColor());
                        if (intList.size() > 6) {
                            intList.remove(6);
                        }
                        colorViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    choiceColor = true;
                }
            }
        });
        // A background drawable is needed for touches outside to dismiss the popup on older
        // platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());

        popup.showAsDropDown(anchor);

        // The listener is replaced on each opening so that it writes to whichever tool this popup
        // was opened for.
        SeekBar seekBar = (SeekBar) popupLayout.findViewById(R.id.stroke_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSeekbarProgress(progress, eraserOrStroke);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Restores the tool's saved progress; onProgressChanged fires only if the value differs
        // from the bar's current one.
        seekBar.setProgress(eraser ? seekBarEraserProgress : seekBarStrokeProgress);
    }

    /**
     * 切换画笔或橡皮擦大小
     */

    protected void setSeekbarProgress(int progress, int type) {
        // 动态改变画笔大小
        int dp = Math.round(size / 100f * (progress > 1 ? progress : 1));//四舍五入
        int margin = Math.round((size - dp) / 2);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp, dp);
        lp.setMargins(margin, margin, margin, margin);

        // Only the pen resizes the preview circle; type also tells setSize which tool gets dp.
        if (type == 0) {
            strokeImageView.setLayoutParams(lp);
            seekBarStrokeProgress = progress;
        } else {
            seekBarEraserProgress = progress;
        }
        mSketchView.setSize(dp, type);
    }

    /**
     * Pen preset buttons set mode 0 and eraser preset buttons mode 1; each then applies a fixed
     * progress and highlights its button.
     */
    @OnClick({R.id.save, R.id.back, R.id.redo, R.id.bg_img, R.id.next, R.id.hua_pan_small, R.id.hua_pan_middle, R.id.hua_pan_big,
            R.id.eraser_small, R.id.eraser_middle, R.id.eraser_big})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // With nothing drawn, leaves at once without asking for confirmation.
                if (mSketchView.getPaths().size() == 0) {
                    if (onBackClickListener != null) {
                        onBackClickListener.onBackClick();
                    }
                    return;
                }
                // Leaves only when the positive button is pressed; any other choice just closes
                // the dialog.
                new EnsureDialog2(getContext(), R.layout.dialog_update_txt_center
                        , "提示", "您的作品还未保存，确定离开吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (onBackClickListener != null) {
                                onBackClickListener.onBackClick();
                            }
                        }
                    }
                }).show();
                break;
            case R.id.bg_img:
                bubbleDialog.show();
                break;
            case R.id.save:
                // Saving also needs the application-wide canSave flag.
                if (onBackClickListener != null && WisDomApplication.getInstance().canSave) {
                    onBackClickListener.saveClick();
                }
                break;
            // The view with the redo id steps one stroke back; the view with the next id steps
            // forward again.
            case R.id.redo:
                mSketchView.undo();
                break;
            case R.id.next:
                mSketchView.redo();
                break;
            case R.id.hua_pan_small:
                mSketchView.setMode(0);
                setSeekbarProgress(12, 0);
                switchModulerState(0);
                break;
            case R.id.hua_pan_middle:
                mSketchView.setMode(0);
                setSeekbarProgress(20, 0);
                switchModulerState(1);
                break;
            case R.id.hua_pan_big:
                mSketchView.setMode(0);
                setSeekbarProgress(30, 0);
                switchModulerState(2);
                break;
            case R.id.eraser_small:
                mSketchView.setMode(1);
                setSeekbarProgress(10, 1);
                switchModulerState(3);
                break;
            case R.id.eraser_middle:
                mSketchView.setMode(1);
                setSeekbarProgress(30, 1);
                switchModulerState(4);
                break;
            case R.id.eraser_big:
                mSketchView.setMode(1);
                setSeekbarProgress(50, 1);
                switchModulerState(5);
                break;
        }
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    // 切换状态
    private void switchModulerState(int offset) {
        huaPanSmall.setSelected(false);
        huaPanMiddle.setSelected(false);
        huaPanBig.setSelected(false);

        eraserSmall.setSelected(false);
        eraserMiddle.setSelected(false);
        eraserBig.setSelected(false);
        switch (offset) {
            case 0:
                huaPanSmall.setSelected(true);
                break;
            case 1:
                huaPanMiddle.setSelected(true);
                break;
            case 2:
                huaPanBig.setSelected(true);
                break;
            case 3:
                eraserSmall.setSelected(true);
                break;
            case 4:
                eraserMiddle.setSelected(true);
                break;
            case 5:
                eraserBig.setSelected(true);
                break;
        }
    }

    /**
     * Message 1 applies bgBitmap to the canvas and the preview, or a white background when it is
     * null.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                if (bgBitmap != null) {
                    mSketchView.setBackgroundBitmap(getActivity(), bgBitmap, bgPosition);
                    bgImg.setImageBitmap(bgBitmap);
                } else {
                    mSketchView.setWhiteBg();//变为空，设置白底
                }
            }
            return false;
        }
    });

    private Bitmap bgBitmap;

    /**
     * Writes the drawing as a PNG into the cache directory and returns its path, or an empty
     * string when nothing has been drawn.
     */
    public String getBitmapPath() {
        ArrayList<Pair<Path, Paint>> paths = mSketchView.getPaths();//获取作品
        if (paths != null && paths.size() != 0) {
            Bitmap bitmap = mSketchView.getBitmap();
            String path = FileUtils.getCache(2, 2) + "/" + FileUtils.createFileName(".png");
            ImageUtils.saveBitmap(path, bitmap);
            return path;
        }
        return "";
    }

    @Override
    public void setBackGroung(final String url) {
        // An empty url clears the background, which ends in a white canvas.
        if (TextUtils.isEmpty(url)) {
            bgBitmap = null;
            mHandler.sendEmptyMessage(1);
        } else {
            Glide.with(getContext())
                    .load(url)
                    .asBitmap()
                    .into(target);
        }
    }

    /**
     * Glide hands the decoded bitmap here; it is stored and then applied through message 1.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            bgBitmap = resource;
            mHandler.sendEmptyMessage(1);
        }
    };

    @Override
    public void setBackGroungLocation(int bgPosition) {
        // Re-applies the current bitmap at the new position.
        this.bgPosition = bgPosition;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Blocking network download, so it must run off the main thread. Any failure leaves bitmap
     * null, which turns the canvas white.
     */
    public void getBitmap(String url) {

        Bitmap bitmap = null;
        HttpURLConnection httpConn = null;
        InputStream inputStream = null;
        try {
            URL url1 = new URL(url);
            URLConnection conn = url1.openConnection();
            httpConn = (HttpURLConnection) conn;
            int length = httpConn.getContentLength();
            //建立链接
            conn.connect();
            //获取输入流
            inputStream = conn.getInputStream();
            // The buffer is sized to the content length when the server reports one; otherwise the
            // default size is used.
            BufferedInputStream bufferedInputStream = length > 0
                    ? new BufferedInputStream(inputStream, length) : new BufferedInputStream(inputStream);
            //解析位图
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            //关闭流
            bufferedInputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        // Sent even when the download failed, so the background is always updated.
        Message message = new Message();
        bgBitmap = bitmap;
        message.what = 1;
        mHandler.sendMessage(message);
    }
}
