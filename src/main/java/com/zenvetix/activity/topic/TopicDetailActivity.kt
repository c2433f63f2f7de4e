/*
 * Declares an activity built on BaseActivity that adds nothing yet.
 */
package com.zenvetix.activity.topic

import com.zenvetix.view.BaseActivity

class TopicDetailActivity : BaseActivity() {

}
