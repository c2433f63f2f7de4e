/*
 * Forwards commit requests to a WoDeCommitEntry created once in the constructor, with this
 * presenter as its listener. When the entry reports success, a fixed toast is shown; a failure
 * report produces no visible reaction.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.entry.WoDeCommitEntry;

public class WoDeCommitPresenter extends BasePresenter implements WoDeCommitEntry.UploadCommitListener {

    private final WoDeCommitEntry woDeCommitEntry;

    public WoDeCommitPresenter(BaseActivity activity) {
        super(activity);
        // The field is final, so this single entry serves every commit call.
        woDeCommitEntry = new WoDeCommitEntry(activity, this);
    }

    public void commit(String bookId, String workName, String bookName, String workUrl, String coverUrl, String description) {
        woDeCommitEntry.commit(bookId, workName, bookName, workUrl, coverUrl, description);
    }

    @Override
    public void onScuess(String code, String message) {
        CommonUtils.showShortToast(activity, "上传成功");
    }

    @Override
    public void onfault(String code, String message) {

    }
}
