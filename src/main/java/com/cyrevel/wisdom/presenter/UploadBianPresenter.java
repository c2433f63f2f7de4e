/*
 * Builds one UploadBianEntry in the constructor, passing this presenter as its listener. Each
 * Upload call's six fields are forwarded to that entry unchanged, and the entry reports the
 * outcome back through onScuess or onfault.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.entry.UploadBianEntry;

/**
 * Hands uploads to UploadBianEntry and reports the result as a fixed toast. The server's code and
 * message are not shown.
 */
public class UploadBianPresenter extends BasePresenter implements UploadBianEntry.UploadBianListener{
    public UploadBianPresenter(BaseActivity activity) {
        super(activity);

        // Created once here, so every Upload call reuses the same entry.
        uploadBianEntry =new UploadBianEntry(activity,this);

    }

    public UploadBianEntry uploadBianEntry;

    /**
     * The arguments pass through in the same order that UploadBianEntry.upload takes them.
     */
    public void Upload(String bookId,String workName,String bookName,String workUrl, String coverUrl,String description){

        uploadBianEntry.upload(bookId,workName,bookName,workUrl,coverUrl,description);
    }


    @Override
    public void onScuess(String code, String message) {

        CommonUtils.showShortToast(activity,"上传成功");

    }

    @Override
    public void onfault(String code, String message) {

        CommonUtils.showShortToast(activity,"上传失败");

    }
}
