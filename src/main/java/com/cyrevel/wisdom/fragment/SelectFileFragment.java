/*
 * Lets the user pick up to a limit of media files found on the device, shown in a grid with a live
 * "selected/limit" counter on the confirm button. onCreate reads the limit, category and
 * preselected paths from the arguments. onCreateView wires the grid and starts a scan: a worker
 * thread collects files from four fixed folders on primary and external storage, sorts them, and
 * hands the list to handleMessage on the handler's thread. Grid clicks toggle paths in
 * selectFilePathList. Confirm returns that list to the hosting activity as its result. A broadcast
 * receiver, alive from onCreateView to onDestroyView, rescans after media events.
 */
package com.cyrevel.wisdom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lornevik.utils.SDMemoryUtils;
import com.cyrevel.ui.LoadingCommonView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.adapter.ImageFileExplorerGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.FileInfo;
import com.cyrevel.wisdom.comparator.FileTimeComparator;
import com.cyrevel.wisdom.read.BrowseImageFileActivity;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own grid listener, handler callback and click listener, so selection changes, scan
 * results and both header buttons all arrive in this object's methods.
 */
public class SelectFileFragment extends BaseFragment implements ImageFileExplorerGridAdapter.OnFileExplorerGridListener, Handler.Callback, View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static final String LimitNumber = "LimitNumber";
    public static final String FileCategoryType = "FileCategoryType";
    public static final String FilePathList = "FilePathList";

    @ViewInject(R.id.loadingcommon)
    private LoadingCommonView mLoadingCommonView;
    @ViewInject(R.id.filegridview)
    private RecyclerView fileGridView;
    @ViewInject(R.id.titleName)
    private TextView titleName;
    @ViewInject(R.id.confirmButton)
    private Button confirmButton;
    @ViewInject(R.id.back)
    private TextView closeFragmentButton;
    private ImageFileExplorerGridAdapter fileGridAdapter;
    protected DisplayMetrics displayMetrics;
    /**
     * Ticked paths in click order; onFileItemClick adds a path only when it is absent, so the list
     * holds no duplicates. This list object is what goes to the adapter, the result Intent and
     * getSelectFilePathList.
     */
    private ArrayList<String> selectFilePathList = new ArrayList<>();
    private int mLimitNumber;
    private int mFileCategoryType;

    /**
     * Category codes for newInstance's first argument; the value reaches FileUtils.getFileInfoList
     * unchanged.
     */
    public static final int Picture = 1;
    public static final int Audio = 2;
    public static final int Video = 3;

    private GridLayoutManager gridLayoutManager;

    public static SelectFileFragment newInstance(int fileCategoryType, int limitNumber, ArrayList<String> filePathList) {
        SelectFileFragment fragment = new SelectFileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LimitNumber, limitNumber);
        bundle.putInt(FileCategoryType, fileCategoryType);
        bundle.putStringArrayList(FilePathList, filePathList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults when keys are missing: limit 1, category 0, and the selection starts empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(LimitNumber)) {
                mLimitNumber = bundle.getInt(LimitNumber);
            } else {
                mLimitNumber = 1;
            }
            if (bundle.containsKey(FileCategoryType)) {
                mFileCategoryType = bundle.getInt(FileCategoryType);
            }
            if (bundle.containsKey(FilePathList)) {
                ArrayList<String> filePathList = bundle.getStringArrayList(FilePathList);
                selectFilePathList.clear();
                selectFilePathList.addAll(filePathList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_fileexplorer_grid, container, false);
        registerScannerReceiver();
        ViewUtils.inject(this, fragmentView);
        initViewListener();
        // The first scan must follow inject and initViewListener, because getFileList touches
        // fileGridView and mLoadingCommonView, and handleMessage later uses fileGridAdapter.
        setFileCategoryType(mFileCategoryType);
        return fragmentView;
    }

    private void initViewListener() {
        displayMetrics = getDisplayMetrics();
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.file_grid_size);
        // Integer division drops the remainder: a 1080 px wide screen with 250 px cells gives 4
        // columns.
        int columns = displayMetrics.widthPixels / dimensionPixelOffset;
        gridLayoutManager = new GridLayoutManager(getContext(), columns);
        fileGridView.setLayoutManager(gridLayoutManager);
        fileGridAdapter = new ImageFileExplorerGridAdapter(getActivity(), new ArrayList<FileInfo>());
        fileGridAdapter.setListener(this);
        fileGridAdapter.setLimitNumber(mLimitNumber);
        fileGridView.setAdapter(fileGridAdapter);
        confirmButton.setOnClickListener(this);
        closeFragmentButton.setOnClickListener(this);

        closeFragmentButton.setText("取消");
        // Two preselected paths with a limit of 9 show "(2/9)".
        confirmButton.setText("确认" + "(" + selectFilePathList.size() + "/" + mLimitNumber + ")");
        titleName.setText("选择文件");
    }

    public void registerScannerReceiver() {
        mScannerReceiver = new ScannerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // The media intents carry file: URIs, and a filter with no data scheme would not match
        // intents that have data, so these actions would never arrive.
        intentFilter.addDataScheme("file");
        getActivity().registerReceiver(mScannerReceiver, intentFilter);
    }

    public void unregisterScannerReceiver() {
        getActivity().unregisterReceiver(mScannerReceiver);
    }

    public void setFileCategoryType(int fileCategoryType) {
        // Every call rescans from the primary storage root, whatever was loaded before, and the
        // new list replaces the old one when its message is handled.
        getFileList(SDCardPath, fileCategoryType);
    }

    private List<FileInfo> mFileList = new ArrayList<>();
    /**
     * Resolved when the fragment is constructed, before onCreateView first uses it.
     */
    private String SDCardPath = Environment.getExternalStorageDirectory()
            .toString();
    private ScannerReceiver mScannerReceiver;

    @Override
    public void browseFile(String filePath) {
        // The path is lowercased so "IMG.JPG" also previews. Files other than jpg, png and jpeg
        // are not opened.
        String s = filePath.toLowerCase();
        if (s.endsWith("jpg") || s.endsWith("png") || s.endsWith("jpeg")) {
            Bundle bundle = new Bundle();
            ArrayList<String> filePathList = new ArrayList<>();
            filePathList.add(filePath);
            // The preview activity receives a one-element list under "filePathList".
            bundle.putSerializable("filePathList", filePathList);
            openActivity(BrowseImageFileActivity.class, bundle);
        }
    }

    @Override
    public void onFileItemClick(String filePath) {
        // With a limit of 3 and 3 already ticked, clicking a new path adds it (size 4), then the
        // check below shows a toast and removes it again. Clicking a ticked path only removes it.
        if (selectFilePathList.contains(filePath)) {
            selectFilePathList.remove(filePath);
        } else {
            selectFilePathList.add(filePath);
        }
        if (selectFilePathList.size() > mLimitNumber) {
            CommonUtils.showShortToast(getActivity(), "您只能选择" + mLimitNumber + "张图片");
            selectFilePathList.remove(filePath);
        }
        fileGridAdapter.setCheckedFilePathList(selectFilePathList);
        confirmButton.setText("确认" + "(" + selectFilePathList.size() + "/" + mLimitNumber + ")");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterScannerReceiver();
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, so
     * messages sent from the scan thread run handleMessage on that thread.
     */
    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // obj is the sorted list built by getFileList's worker; the message's what value is not
        // checked.
        mFileList = (List<FileInfo>) msg.obj;
        if (mFileList.size() == 0) {
            fileGridView.setVisibility(View.GONE);
            mLoadingCommonView.setNodataState(-1, "存储卡没有你要选择的资源");
            // Returning false also lets the Handler's own handleMessage run, which adds nothing
            // here.
            return false;
        } else {
            fileGridView.setVisibility(View.VISIBLE);
            mLoadingCommonView.setVisibility(View.GONE);
        }
        fileGridAdapter.setFileList(mFileList);
        fileGridAdapter.setCheckedFilePathList(selectFilePathList);
        return false;
    }

    /**
     * 获取文件夹与文件列表
     */
    private void getFileList(final String filePath, final int fileCategoryType) {
        // The grid stays hidden behind the loading view until handleMessage decides between the
        // grid and the no-data state.
        fileGridView.setVisibility(View.GONE);
        mLoadingCommonView.setLoadingState("正在加载文件...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FileInfo> fileList = new ArrayList<FileInfo>();
                // Primary storage is scanned first in the order DCIM, Pictures, Screenshots,
                // Download. The same four folders follow under each external card path.
                fileList.addAll(FileUtils.getFileInfoList(filePath + "/DCIM", fileCategoryType, 0));
                fileList.addAll(FileUtils.getFileInfoList(filePath + "/Pictures", fileCategoryType, 0));
                fileList.addAll(FileUtils.getFileInfoList(filePath + "/Screenshots", fileCategoryType, 0));
                fileList.addAll(FileUtils.getFileInfoList(filePath + "/Download", fileCategoryType, 0));
                List<String> extSDCardPath = SDMemoryUtils.getExtSDCardPath();
                for (int i = 0; i < extSDCardPath.size(); i++) {
                    String sPath = extSDCardPath.get(i);
                    String dcim = sPath + "/DCIM";
                    String pictures = sPath + "/Pictures";
                    String screenshots = sPath + "/Screenshots";
                    String download = sPath + "/Download";
                    fileList.addAll(FileUtils.getFileInfoList(dcim, fileCategoryType, 0));
                    fileList.addAll(FileUtils.getFileInfoList(pictures, fileCategoryType, 0));
                    fileList.addAll(FileUtils.getFileInfoList(screenshots, fileCategoryType, 0));
                    fileList.addAll(FileUtils.getFileInfoList(download, fileCategoryType, 0));
                }
                // Sorting happens on the worker, so the UI thread only swaps the list into the
                // adapter.
                Collections.sort(fileList, new FileTimeComparator(false));
                // The list reaches handleMessage 100 ms later on the handler's thread.
                handler.sendMessageDelayed(handler.obtainMessage(1, fileList), 100);
            }
        }).start();
    }

    public ArrayList<String> getSelectFilePathList() {
        // Returns the live list, so changes made by the caller are seen by this fragment.
        return selectFilePathList;
    }

    /**
     * 媒体扫描完成或存储卡挂载/卸载时重新加载文件
     */
    private class ScannerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED) || action.equals(Intent.ACTION_MEDIA_MOUNTED) || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                // Any of the three media events triggers a full rescan with the current category.
                setFileCategoryType(mFileCategoryType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmButton:
                Intent resultIntent = new Intent();
                Bundle resultBundle = new Bundle();
                // The caller reads the selected paths under "result" with RESULT_OK.
                resultBundle.putStringArrayList("result", selectFilePathList);
                resultIntent.putExtras(resultBundle);
                getActivity().setResult(getActivity().RESULT_OK, resultIntent);
                getActivity().finish();
                break;
            case R.id.back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                getActivity().finish();
                break;
        }
    }
}
