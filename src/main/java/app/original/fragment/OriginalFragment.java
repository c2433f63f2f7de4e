/*
 * Shows one kind of a user's works for one book in a four-column grid with pull to refresh, and
 * starts the screens that make or show them. The book and the kind come from the arguments set by
 * newInstance and read in onCreateView. type then picks the server modeType, the screen opened by
 * the add button, the viewer opened by a tap, and the cell picture. loadWorks refills the list on
 * first view, on pull, after an upload reports success, and after an opened screen returns
 * RESULT_OK. Videos and photos are uploaded from here through UploadZuoPinTool; text, audio and
 * painting works are made in the screens this fragment opens.
 */
package app.original.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.videorecord.VideoRecordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvetix.activity.yuanchuang.AudioActivity;
import com.zenvetix.activity.yuanchuang.DrawPaintActivity;
import com.zenvetix.activity.yuanchuang.ShowImgActivity;
import com.zenvetix.activity.yuanchuang.TextActivity;
import com.zenvetix.activity.yuanchuang.VideoPlayerActivity;
import com.zenvetix.view.BaseFragment;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.user.bean.NewMyZuoPinBean;
import com.cyrevel.wisdom.structure.utils.zuopin.UploadZuoPinTool;

import java.util.ArrayList;

/**
 * One kind of the user's original works for a book: 1 text, 2 audio, 3 painting, 4 video,
 * 5 photo. Lists them (a tap shows one), and the add button makes a new one: the text, audio and
 * painting editors, or a recorded video or an album photo that is uploaded here. A work added or
 * deleted on another screen reloads the list.
 */
public class OriginalFragment extends BaseFragment implements OnRefreshListener, RichMediaToolsUtils.OnGetPhotoListener {
    /**
     * Request code for every editor and viewer this fragment starts; a RESULT_OK answer reloads
     * the list.
     */
    private static final int REQUEST_WORK = 201;
    /**
     * Request code for VideoRecordActivity; its RESULT_OK answer carries the recorded file to
     * upload.
     */
    private static final int REQUEST_VIDEO = 202;

    private SmartRefreshLayout refreshLayout;
    private WorkAdapter adapter;
    /**
     * Built on the first photo add and kept, because onActivityResult must hand it the results of
     * the requests it started.
     */
    private RichMediaToolsUtils photoPicker;
    private String bookId;
    private String bookName;
    private String bookIcon;
    /**
     * Kind of work, 1 to 5; other values make the add button do nothing and modeType empty.
     */
    private int type;

    /**
     * Values go into the argument Bundle so that onCreateView can read them back, including when
     * the system recreates the fragment.
     */
    public static OriginalFragment newInstance(String bookId, String bookName, String bookIcon, int type) {
        OriginalFragment fragment = new OriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("bookName", bookName);
        bundle.putString("bookIcon", bookIcon);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ViewModel createLifecycleComponent() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the fields keep their defaults: null book values and type 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("bookId");
            bookName = bundle.getString("bookName");
            bookIcon = bundle.getString("bookIcon");
            type = bundle.getInt("type");
        }
        View view = inflater.inflate(R.layout.fragment_original, container, false);
        refreshLayout = view.findViewById(R.id.srl_original);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_original);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new WorkAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                showWork(adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_original_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWork();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here, after onCreateView has set the adapter and refresh layout that
        // the callbacks use.
        loadWorks();
    }

    /**
     * The modeType the server files this kind of work under.
     */
    private String modeType() {
        // Example: type 3, a painting, is filed as "image"; any number outside 1 to 5 gives an
        // empty string.
        switch (type) {
            case 1:
                return "text";
            case 2:
                return "audio";
            case 3:
                return "image";
            case 4:
                return "video";
            case 5:
                return "photo";
            default:
                return "";
        }
    }

    private void loadWorks() {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        // Asks for page 1 with 20 works of this book and kind for the current user; each answer
        // replaces the whole list instead of appending to it.
        RetrofitRequest.getInstance().getTestRetrofit().queryDataList(userId, bookId, modeType(), 1, 20)
                .enqueue(new BaseCallback<BaseResponse<NewMyZuoPinBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<NewMyZuoPinBean> response) {
                        // Returns without touching any views while refreshLayout is unset.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        // A response without data clears the list, just as a failure does.
                        adapter.setNewData(response.getData() == null ? null : response.getData().getList());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        adapter.setNewData(null);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadWorks();
    }

    private void addWork() {
        Intent intent;
        // Text, audio and painting open an editor with the book. Video and photo first record or
        // pick a file and upload it in this class, so they return before the editor start below.
        switch (type) {
            case 1:
                intent = new Intent(getActivity(), TextActivity.class);
                break;
            case 2:
                intent = new Intent(getActivity(), AudioActivity.class);
                break;
            case 3:
                intent = new Intent(getActivity(), DrawPaintActivity.class);
                break;
            case 4:
                recordVideo();
                return;
            case 5:
                if (photoPicker == null) {
                    photoPicker = new RichMediaToolsUtils(getActivity());
                    photoPicker.setOnGetPhotoListener(this);
                }
                // The picked paths come back through onPhoto after onActivityResult passes the
                // result to the picker.
                photoPicker.getPhoto(this, 1, new ArrayList<String>());
                return;
            default:
                return;
        }
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("bookIcon", bookIcon);
        startActivityForResult(intent, REQUEST_WORK);
    }

    private void recordVideo() {
        Activity activity = getActivity();
        // Both checks must return true; && skips the camera check when the audio one fails, and
        // then a toast is shown and nothing is recorded.
        if (PermissionUtils.requestPermission(activity, PermissionUtils.CODE_RECORD_AUDIO)
                && PermissionUtils.requestPermission(activity, PermissionUtils.CODE_CAMERA)) {
            Intent intent = new Intent(activity, VideoRecordActivity.class);
            intent.putExtra("record_video_quality", 4);
            intent.putExtra("record_video_duration", 60);
            // The recording is aimed at a new .mp4 name in a FileUtils cache folder;
            // onActivityResult reads the final path from the videoPath extra, not from this one.
            intent.putExtra("record_video_path", FileUtils.getCache(3, 2) + "/" + FileUtils.createFileName(".mp4"));
            startActivityForResult(intent, REQUEST_VIDEO);
        } else {
            ToastUtils.show("请开启拍照与录音权限");
        }
    }

    private void showWork(MyZuoPinBean work) {
        if (work == null) {
            return;
        }
        Intent intent;
        // Text opens in show mode, and audio gets its file from contentTrans. Paintings, photos
        // and any other type fall through to ShowImgActivity. Every case receives the work and the
        // book.
        switch (type) {
            case 1:
                intent = new Intent(getActivity(), TextActivity.class);
                intent.putExtra("isShow", true);
                break;
            case 2:
                intent = new Intent(getActivity(), AudioActivity.class);
                intent.putExtra("audioFilePath", work.getContentTrans());
                break;
            case 4:
                intent = new Intent(getActivity(), VideoPlayerActivity.class);
                break;
            default:
                intent = new Intent(getActivity(), ShowImgActivity.class);
                break;
        }
        intent.putExtra("MyZuoPinBean", work);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("bookIcon", bookIcon);
        startActivityForResult(intent, REQUEST_WORK);
    }

    @Override
    public void onPhoto(ArrayList<String> paths) {
        // Only the first path is uploaded; a null or empty list is ignored.
        if (paths != null && !paths.isEmpty()) {
            upload(paths.get(0));
        }
    }

    private void upload(String path) {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        // Hands the file with the user, book and modeType to UploadZuoPinTool; the list reloads
        // only when it reports success.
        new UploadZuoPinTool().uploadMedia(getActivity(), false, userId, path, bookId, bookName, modeType(), new UploadZuoPinTool.OnCommitListener() {
            @Override
            public void onCommit(boolean isSuccess, String fileType) {
                if (isSuccess) {
                    loadWorks();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result does nothing, and this also holds for the photo picker's
        // requests.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_WORK) {
            loadWorks();
        } else if (requestCode == REQUEST_VIDEO) {
            String path = data == null ? null : data.getStringExtra("videoPath");
            if (!TextUtils.isEmpty(path)) {
                upload(path);
            }
        } else if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A cell per work: its picture for paintings and photos, and its title.
     */
    private class WorkAdapter extends BaseQuickAdapter<MyZuoPinBean, BaseViewHolder> {
        WorkAdapter() {
            super(R.layout.item_original_work);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyZuoPinBean item) {
            ImageView picture = helper.getView(R.id.img_original_work);
            // Paintings and photos show the work's own picture from contentTrans; every other kind
            // shows the book cover.
            if (type == 3 || type == 5) {
                Glide.with(OriginalFragment.this).load(item.getContentTrans()).into(picture);
            } else {
                Glide.with(OriginalFragment.this).load(item.getBookIcon()).into(picture);
            }
            helper.setText(R.id.tv_original_title, item.getTitle());
        }
    }
}
