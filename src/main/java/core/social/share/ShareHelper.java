package core.social.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.dialog.ConfirmDialog;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.manger.ShareManger;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;

import core.lib.base.share.ShareCallback;

/**
 * Sharing for the newer screens. An instance shares a link to QQ through ShareManger and reports
 * to its ShareCallback; the static methods open the share screen for a work (through ShareTool)
 * or delete a work.
 */
public class ShareHelper {
    private final Activity activity;
    private final ShareCallback callback;
    private boolean qqStarted;

    public ShareHelper(Activity activity, ShareCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A QQ share of a web page: title, summary, link and the picture's URL.
     */
    public void share(String title, String desc, String url, String imageUrl) {
        shareQq(title, desc, url, imageUrl, "");
    }

    /**
     * A QQ share of a web page with a local picture.
     */
    public void shareToQq(String title, String desc, String url, String imagePath) {
        shareQq(title, desc, url, "", imagePath);
    }

    private void shareQq(String title, String desc, String url, String imageUrl, String imagePath) {
        qqStarted = true;
        ShareManger.getInstance().shareQQ(activity, ShareManger.QQ_TYPE_FRIEND, title, desc, url, imageUrl, imagePath, -1, "",
                new ShareTool.ShareListener() {
                    @Override
                    public void onShare(boolean successful) {
                        if (callback == null) {
                            return;
                        }
                        if (successful) {
                            callback.onShareSuccess();
                        } else {
                            callback.onShareCancel("qq");
                        }
                    }
                });
    }

    /**
     * To be called from the activity's onActivityResult, so QQ's answer reaches the callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqStarted) {
            ShareManger.getInstance().onQQResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the share screen for one work of a book; modeType is the work's kind ("text",
     * "audio", "image", "video", "photo") and content its text or file URL.
     */
    public static void share(Activity activity, String bookId, String bookName, String bookIcon, String title, String modeType, String content) {
        ShareBean shareBean = new ShareBean();
        shareBean.setBookId(bookId);
        shareBean.setBookName(bookName);
        shareBean.setBookIcon(bookIcon);
        shareBean.setShareText(title);
        shareBean.setType(ShareBean.TYPE_SHARE_ZUO_PIN);
        shareBean.setFileType(modeType);
        shareBean.setContent(content);
        shareBean.setFileUrl(content);
        new ShareTool().share(activity, true, shareBean, null);
    }

    public static void deleteWork(MyZuoPinBean work, Activity activity) {
        delete(work, activity);
    }

    /**
     * Asks, then deletes the work on the server; on success the activity closes with RESULT_OK
     * and the work under "myZuoPinBean".
     */
    public static void delete(final MyZuoPinBean work, final Activity activity) {
        if (work == null) {
            return;
        }
        new ConfirmDialog(activity, "是否删除此作品?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                String userId = WisDomApplication.getInstance().getUserModule().getUserId();
                HttpClientManager.getInstance().getApi().deleteZuoPin(work.getId(), work.getBookId(), userId, work.getModeType())
                        .enqueue(new JsonCallback<NewBaseResponse>() {
                            @Override
                            public void onFailed(int code, String error) {
                                ToastUtils.show(activity, "删除失败");
                            }

                            @Override
                            public void onSuccess(NewBaseResponse response) {
                                Intent intent = new Intent();
                                intent.putExtra("myZuoPinBean", work);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        });
            }
        }).show();
    }
}
