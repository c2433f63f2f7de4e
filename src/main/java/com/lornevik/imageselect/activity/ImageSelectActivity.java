/*
 * Hosts the selection screen and turns the user's pick into an activity result. onCreate unpacks
 * the options into plain intent extras and adds the fragment, which later calls onImageSelected
 * with the chosen paths. Without compress options those paths are returned directly. With them, a
 * blocking progress dialog stays up while ImageCompressor writes copies, and the copies' paths are
 * returned instead. A failed compression leaves the screen open with a toast so the user can
 * choose again, and onDestroy closes any dialog still showing.
 */
package com.lornevik.imageselect.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornevik.imageselect.R;
import com.lornevik.imageselect.compress.ImageCompressor;
import com.lornevik.imageselect.fragment.ImageSelectFragment;
import com.lornevik.imageselect.options.CompressOptions;
import com.lornevik.imageselect.options.SelectImgOptions;
import com.lornevik.imageselect.utils.FragmentUtils;

import java.util.ArrayList;

/**
 * 图片选择
 * Takes a SelectImgOptions ("options_bean") and optionally a CompressOptions
 * ("options_compress_bean"); returns the chosen images, compressed when asked, as the string
 * list "data" with RESULT_OK.
 */
public class ImageSelectActivity extends AppCompatActivity implements ImageSelectFragment.OnImageSelectListener {
    public static final String OPTIONS = "options_bean";
    public static final String OPTIONS_COMPRESS = "options_compress_bean";
    public static final String RESULT = "data";

    /**
     * Null means the chosen paths are returned as picked; set once in onCreate and read when the
     * fragment reports a selection.
     */
    private CompressOptions compressOptions;
    /**
     * Only created once compression starts, so it may still be null in dismissProgress and
     * onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select_land);
        Intent intent = getIntent();
        SelectImgOptions options = (SelectImgOptions) intent.getSerializableExtra(OPTIONS);
        // An intent without options, such as one not built by ImageSelector, gets the defaults.
        if (options == null) {
            options = new SelectImgOptions();
        }
        compressOptions = (CompressOptions) intent.getSerializableExtra(OPTIONS_COMPRESS);
        // the fragment reads these extras
        intent.putExtra("resultString", RESULT);
        intent.putStringArrayListExtra("searchPaths", options.getSearchPaths());
        intent.putExtra("maxNum", options.getMaxNum());
        intent.putExtra("deep", options.getSearchDeep());
        intent.putExtra("gridNum", options.getGridNum());
        // The extras are already in the intent when the fragment is added; the tag is "port" only
        // for portrait, and any other orientation gets "land".
        boolean port = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        FragmentUtils.serFragment(this, port ? "port" : "land");
    }

    @Override
    public void onImageSelected(final ArrayList<String> paths) {
        if (compressOptions == null) {
            finishWith(paths);
            return;
        }
        String compressPath = compressOptions.getCompressPath();
        // An unset or empty folder falls back to the app's cache directory, so the compressed
        // copies always have a destination.
        if (TextUtils.isEmpty(compressPath)) {
            compressPath = getCacheDir().getAbsolutePath();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("图片压缩中...");
        // Back presses cannot dismiss the dialog while compression runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
        ImageCompressor.newInstance(compressPath, compressOptions, new ImageCompressor.OnCompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<String> copyFilePaths) {
                dismissProgress();
                // The result carries the compressed copies' paths, not the originals that were
                // picked.
                finishWith(copyFilePaths);
            }

            @Override
            public void onCompressFail(String message, ArrayList<String> copyFilePaths) {
                dismissProgress();
                // The activity is not finished here, so no result is set and the user stays on the
                // selection screen to pick again.
                Toast.makeText(ImageSelectActivity.this, "图片压缩失败,请重新选择", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompressProgress(Integer tag, int type) {
            }
        }).compress(paths);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(RESULT, paths);
        // RESULT_OK with the list under "data" is what ImageSelector's callers read in
        // onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window, for example when the
        // activity is destroyed while compression is still running.
        dismissProgress();
        super.onDestroy();
    }
}
