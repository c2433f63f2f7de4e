/*
 * Drawing screen where the user sketches on a SketchView with one of three pen sizes or an eraser,
 * picks a stroke colour from a colour wheel, undoes and redoes strokes, and uploads the result as
 * a PNG. A background image and paint type come back from a bubble dialog through the
 * CanvasSelectListener callbacks. Glide loads a URL into loadedBitmap, and every background change
 * posts message 1 to the handler, which calls updateCanvas. Tool state is shared through
 * selectedTool, colorPanelOpen and canSubmit, and initView must run after ButterKnife.bind because
 * it uses the bound views.
 */
package com.zenvetix.activity.yuanchuang;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.base.listener.CanvasSelectListener;
import com.cyrevel.wisdom.structure.utils.zuopin.UploadZuoPinTool;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvetix.view.BaseActivity;
import com.zenvetix.widght.ColorShowView;
import com.zenvetix.widght.DrawView;
import com.zenvetix.widght.SelectColorView;
import com.zenvetix.widght.OnColorIntChangeListener;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ImageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.SketchView;
import com.cyrevel.utils.CanvasSelectDialog;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Registers itself with the canvas for undo/redo counts, with the eraser-size DrawView for size
 * changes, and with the dialog for background choices.
 */
public class DrawPaintActivity extends BaseActivity implements CanvasSelectListener, SketchView.OnDrawChangedListener, DrawView.SizeChangeListener {
    //原创
    @BindView(2131296426)
    ImageView back;
    @BindView(2131296773)
    ImageView drawCavns;
    @BindView(2131296610)
    ImageView choiceCavns;
    @BindView(2131297460)
    ImageView paintOne;
    @BindView(2131297462)
    ImageView paintTwo;
    @BindView(2131297461)
    ImageView paintThree;
    @BindView(2131297105)
    ImageView imgRubber;
    /**
     * Eraser-size control whose size callback switches the canvas into eraser mode; dragging is
     * allowed only while the eraser tool is selected.
     */
    @BindView(2131296619)
    DrawView choiceRubberSize;
    @BindView(2131297766)
    RelativeLayout rlRubber;
    /**
     * Colour wheel; it is scaled to 0.35 while collapsed and to 1 while expanded.
     */
    @BindView(2131296611)
    ColorShowView choiceColor;
    @BindView(2131296675)
    SelectColorView colorPaint;
    @BindView(2131297006)
    SketchView huaCanvas;
    @BindView(2131297081)
    ImageView imgLast;
    @BindView(2131297092)
    ImageView imgNext;
    @BindView(2131297106)
    ImageView imgSave;
    /**
     * Built once in initView and shown when drawCavns is clicked, so clicks before initView would
     * find it null.
     */
    private CanvasSelectDialog tipPopup;
    private String bookId;
    private String bookName;

    /**
     * Static handler with only a weak reference, so a queued message does not keep a destroyed
     * activity reachable; messages arriving after collection are dropped.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    private static class ActivityHandler extends Handler {
        private final WeakReference<DrawPaintActivity> activityRef;

        private ActivityHandler(DrawPaintActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DrawPaintActivity activity = activityRef.get();
            if (activity != null) {
                // Only message 1 is handled; any other what value is ignored.
                if (msg.what == 1) {
                    activity.updateCanvas();
                }
            }
        }
    }

    /**
     * View currently shifted 30dp to the right; null until setDefaultPaint selects paintOne.
     */
    private View selectedTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        // Binding must precede initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private Bitmap loadedBitmap;
    /**
     * True while the wheel is at 0.35 scale, which is the state initView leaves it in; each
     * colorPaint click flips it.
     */
    private boolean colorPanelOpen = true;

    private void initView() {
        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        // Moves the wheel instantly by -(A - B/2) px on X and (A - C/2 + 16) px on Y from three
        // dimension resources; with A=200, B=100 the X offset is -150.
        animateTranslation(choiceColor, 0, -(getResources().getDimensionPixelSize(2131165892)
                - getResources().getDimensionPixelSize(2131165866) / 2), "translationX");
        animateTranslation(choiceColor, 0, getResources().getDimensionPixelSize(2131165892)
                - getResources().getDimensionPixelSize(2131165873) / 2 + 16, "translationY");
        // One colour choice updates both the preview view and the canvas stroke colour, keeping
        // them in step.
        choiceColor.setColorIntListen(new OnColorIntChangeListener() {
            @Override
            public void onColorChange(int color) {
                colorPaint.setColor(color);
                huaCanvas.setStrokeColor(color);
            }
        });
        // Zero-duration shrink so the wheel starts collapsed, matching colorPanelOpen = true.
        animateScale(1.0f, 0.35f, 0);
        // Runs after bookId is read because the dialog is constructed with it.
        showTip();
        setDefaultPaint();
        huaCanvas.setOnDrawChangedListener(this);
        choiceRubberSize.setOnSizeChangeListener(this);
    }

    /**
     * Same settings as a paintOne click: drawing mode 0, the first pen size, and a locked eraser
     * slider.
     */
    private void setDefaultPaint() {
        huaCanvas.setMode(0);
        huaCanvas.setSize(getResources().getDimensionPixelSize(2131165865), 0);
        choiceRubberSize.setCanMove(false);
        selectTool(paintOne);
    }

    /**
     * Blocks repeat uploads; it is reset on dialog cancel or when there is nothing to upload, and
     * the activity finishes after a successful commit.
     */
    private boolean canSubmit = true;
    /**
     * Created lazily on the first upload and reused afterwards, so the cancel listener is attached
     * once.
     */
    UploadZuoPinTool uploadDialog;

    private void uploadWork() {
        if (!canSubmit) return;
        canSubmit = false;
        if (uploadDialog == null) {
            uploadDialog = new UploadZuoPinTool();
            uploadDialog.setOnCancelListener(new UploadZuoPinTool.OnCancelListener() {
                @Override
                public void onCancel() {
                    canSubmit = true;
                }
            });
        }
        // An empty path means no strokes were drawn; the exists() check also rejects a path whose
        // bitmap was not written.
        String path = saveDrawingToFile();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // On success the caller receives RESULT_OK and this screen closes; an unsuccessful
            // commit leaves the screen open.
            uploadDialog.uploadMedia(this, true, false,
                    WisDomApplication.getInstance().getUserModule().getUserId(), path, bookId, bookName, "image", null, new UploadZuoPinTool.OnCommitListener() {
                        @Override
                        public void onCommit(boolean success, String msg) {
                            if (success) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    });
        } else {
            // Nothing was saved, so the toast is shown and submission is re-enabled.
            ToastUtils.show("\u6ca1\u6709\u4f5c\u54c1\u53ef\u4ee5\u4e0a\u4f20!");
            canSubmit = true;
        }
    }

    private void showTip() {
        // Passing this as the listener routes the dialog's choices to onPaintTypeSelected and
        // onBackgroundSelected.
        tipPopup = new CanvasSelectDialog(getActivityContext(), this, bookId);
        tipPopup.setPosition(com.xujiaji.happybubble.BubbleDialog.Position.RIGHT);
        tipPopup.setClickedView(drawCavns);
    }

    /**
     * Rounds to the nearest pixel: 30dp at density 2.75 gives 82.5 + 0.5 = 83.
     */
    public int dp2px(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Runs only from handler message 1. A loaded bitmap becomes the canvas background using the
     * current paintType and is also shown on drawCavns; otherwise the background is cleared.
     */
    public void updateCanvas() {
        if (loadedBitmap != null) {
            huaCanvas.setCanvasBitmap(this, loadedBitmap, paintType);
            drawCavns.setImageBitmap(loadedBitmap);
        } else {
            huaCanvas.clearCanvasBitmap();
        }
    }

    /**
     * Returns "" when no stroke paths exist, which uploadWork treats as nothing to upload;
     * otherwise it writes the canvas bitmap to a uniquely named PNG in the cache directory.
     */
    public String saveDrawingToFile() {
        ArrayList<Pair<Path, Paint>> paths = huaCanvas.getPaths();
        if (paths == null || paths.size() == 0)
            return "";
        Bitmap bitmap = huaCanvas.getBitmap();
        String filePath = FileUtils.getCache(2, 2) + "/" + FileUtils.createFileName(".png");
        ImageUtils.saveBitmap(filePath, bitmap);
        return filePath;
    }

    /**
     * Paint type handed to setCanvasBitmap; it stays 2 until the dialog reports another value.
     */
    private int paintType = 2;

    // 选择的原创底板背景图
    @Override
    public void onPaintTypeSelected(int type) {
        // Only the type changes; the refresh reuses whatever loadedBitmap holds, so with no
        // background it clears the canvas.
        paintType = type;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onBackgroundSelected(String url) {
        // A null or empty URL removes the background; any other URL loads asynchronously and
        // refreshes from bitmapTarget.
        if (TextUtils.isEmpty(url)) {
            loadedBitmap = null;
            handler.sendEmptyMessage(1);
        } else {
            Glide.with(getActivityContext())
                    .load(url)
                    .asBitmap()
                    .into(bitmapTarget);
        }
    }

    /**
     * Moving the slider also forces eraser mode at the new size, but selectedTool is not changed.
     */
    @Override
    public void onSizeChange(int size) {
        huaCanvas.setMode(1);
        huaCanvas.setSize(size, 1);
    }

    /**
     * Single shared Glide target; each delivered bitmap replaces loadedBitmap and triggers a
     * refresh.
     */
    private SimpleTarget bitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                arg1) {
            loadedBitmap = resource;
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Views without an id here, such as choiceColor, choiceCavns and imgRubber, never reach this
     * method.
     */
    @OnClick({2131296426, 2131297081, 2131297092, 2131297106, 2131296773,
            2131297460, 2131297462, 2131297461,
            2131297766, 2131296675})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296426:
                finish();
                break;
            case 2131297081:
                huaCanvas.undo();
                break;
            case 2131297092:
                huaCanvas.redo();
                break;
            case 2131297106:
                uploadWork();
                break;
            case 2131296773:
                tipPopup.show();
                break;
            // The three pen cases differ only in the dimension resource used for the stroke size.
            case 2131297460:
                huaCanvas.setMode(0);
                huaCanvas.setSize(getResources().getDimensionPixelSize(2131165865), 0);
                choiceRubberSize.setCanMove(false);
                selectTool(paintOne);
                break;
            case 2131297462:
                huaCanvas.setMode(0);
                huaCanvas.setSize(getResources().getDimensionPixelSize(2131165550), 0);
                choiceRubberSize.setCanMove(false);
                selectTool(paintTwo);
                break;
            case 2131297461:
                huaCanvas.setMode(0);
                huaCanvas.setSize(getResources().getDimensionPixelSize(2131165605), 0);
                choiceRubberSize.setCanMove(false);
                selectTool(paintThree);
                break;
            // Eraser starts at a fixed size of 20 and unlocks the slider so onSizeChange can
            // adjust it.
            case 2131297766:
                huaCanvas.setMode(1);
                huaCanvas.setSize(20, 1);
                choiceRubberSize.setCanMove(true);
                selectTool(rlRubber);
                break;
            // Toggles the wheel over 500ms: collapsed grows to full size, shows the paint and
            // allows rotation, and expanded does the reverse.
            case 2131296675:
                if (colorPanelOpen) {
                    colorPanelOpen = false;
                    animateScale(0.35f, 1f, 500);
                    colorPaint.setPaintShow(true);
                    choiceColor.setCanRotate(true);
                } else {
                    colorPanelOpen = true;
                    animateScale(1f, 0.35f, 500);
                    colorPaint.setPaintShow(false);
                    choiceColor.setCanRotate(false);
                }
                break;
        }
    }

    @Override
    public void onDrawChanged(int canBack, int canNext) {
        Log.i("DrawPAint", "onDrawChanged: " + canBack + " " + canNext);
        // Icons turn active only when a count is 2 or more; for example canBack 1 still shows the
        // inactive undo icon.
        updateUndoRedoIcons(canBack >= 2, canNext >= 2);
    }

    /**
     * delay is used as the duration in milliseconds, so 0 applies the scale at once; X and Y scale
     * together.
     */
    private void animateScale(float from, float to, int delay) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator hideScaleXAnim = ObjectAnimator.ofFloat(choiceColor, "scaleX", from, to);
        ObjectAnimator hideScaleYAnim = ObjectAnimator.ofFloat(choiceColor, "scaleY", from, to);
        animatorSet.setDuration(delay);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(hideScaleXAnim).with(hideScaleYAnim);
        animatorSet.start();
    }

    /**
     * Reselecting the current tool returns early, so it is not shifted a second time; otherwise
     * the new tool slides 30dp right and the previous one returns to 0.
     */
    private void selectTool(View tool) {
        if (selectedTool == tool) return;
        animateTranslation(tool, 0, dp2px(30f), "translationX");
        if (selectedTool != null)
            animateTranslation(selectedTool, dp2px(30f), 0, "translationX");
        selectedTool = tool;
    }

    /**
     * Duration 0 makes the move immediate; start and end are pixel values.
     */
    private void animateTranslation(View tool, int start, int end, String property) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(tool, property, start, end);
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Picks the active or inactive drawable for undo and redo independently.
     */
    private void updateUndoRedoIcons(boolean canUndo, boolean canRedo) {
        if (canUndo) {
            imgLast.setImageResource(2131231048);
        } else {
            imgLast.setImageResource(2131231049);
        }
        if (canRedo) {
            imgNext.setImageResource(2131231050);
        } else {
            imgNext.setImageResource(2131231051);
        }
    }
}
