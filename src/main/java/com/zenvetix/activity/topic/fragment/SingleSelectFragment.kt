/*
 * Displays one topic that is passed in the fragment arguments. After the layout is inflated,
 * onViewCreated binds the ButterKnife views and then fills the title from the TopicBean.
 * onDestroyView releases that binding so that the view references are not used after the view is
 * gone.
 */
package com.zenvetix.activity.topic.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.arch.lifecycle.ViewModel
import android.support.v7.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.zenvetix.bean.TopicBean
import com.zenvetix.view.BaseFragment
import com.zenvetix.widght.FontTextView
import com.cyrevel.wisdom.read.R

class SingleSelectFragment : BaseFragment() {
    @JvmField
    @BindView(R.id.text_title)
    var textTitle: FontTextView? = null

    @JvmField
    @BindView(R.id.topic_content)
    var topicContent: TextView? = null

    @JvmField
    @BindView(R.id.rcv_photo)
    var rcvPhoto: RecyclerView? = null

    @JvmField
    @BindView(R.id.rcv_option)
    var rcvOption: RecyclerView? = null

    private var topicBean: TopicBean? = null

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_single_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        bindTopic()
    }

    override fun createLifecycleComponent(): ViewModel? = null

    private fun bindTopic() {
        // Requires the arguments to hold a TopicBean under the key TopicBean, and a missing bundle
        // or value throws here. The title view shows the bean's topic field, not its title field.
        topicBean = arguments!!.getParcelable("TopicBean")
        textTitle!!.text = topicBean!!.topic
        if (!TextUtils.isEmpty(topicBean!!.attachUrl)) {
            topicBean!!.attchList
        }
    }

    private fun initView(view: View) {
        unbinder = ButterKnife.bind(this, view)
    }

    override fun onDestroyView() {
        // Unbinding before calling super and clearing the field lets a later onViewCreated bind
        // fresh views.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }
}
