/*
 * Builds a single-choice page whose arguments carry a topic under the "TopicBean" key, adds it to
 * a hosting activity's content view and checks that the title view shows the same text.
 */
package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.zenvetix.activity.topic.AccActivity;
import com.zenvetix.activity.topic.fragment.SingleSelectFragment;
import com.zenvetix.bean.TopicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A topic's single-choice page (nothing in the app opens it yet): it shows the topic it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @Test
    public void theSingleChoicePageShowsItsTopic() {
        TopicBean topic = new TopicBean();
        topic.setTopic("小兔子种下了什么？");
        Bundle args = new Bundle();
        args.putParcelable("TopicBean", topic);
        SingleSelectFragment page = new SingleSelectFragment();
        page.setArguments(args);
        AccActivity host = Robolectric.buildActivity(AccActivity.class).setup().get();
        // commitNow runs the transaction at once, so the page's view exists for the lookup below;
        // a plain commit would leave getView() null at this point.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("小兔子种下了什么？", ((TextView) page.getView().findViewById(R.id.text_title)).getText().toString());
    }
}
