package common.logic.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.cyrevel.wisdom.bean.PeiyinDetailBean;

/**
 * How far a dub has got: its pages and how many of them have a recording.
 */
public class DubProgress {
    private final int pageCount;
    private final int recordedCount;

    public DubProgress(Context context, PeiyinDetailBean detail) {
        int pages = 0;
        int recorded = 0;
        if (detail != null && detail.getRecordContent() != null) {
            pages = detail.getRecordContent().size();
            for (PeiyinDetailBean.RecordContentEntity page : detail.getRecordContent()) {
                if (!TextUtils.isEmpty(page.getRecordUrl())) {
                    recorded++;
                }
            }
        }
        this.pageCount = pages;
        this.recordedCount = recorded;
    }
}
