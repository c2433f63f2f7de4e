/*
 * Shows one exam question, chosen by the index passed to newInstance, from a list held statically
 * by ItemAdapter, with its options in a single-choice list. Each item click broadcasts the checked
 * option id. A receiver registered when the view is built listens for the answer result. When the
 * result's page number matches this fragment's index, it marks the right option, marks the chosen
 * option as wrong if they differ, and then locks the list. The receiver is unregistered in
 * onDestroyView, pairing with its registration in onCreateView.
 */
package com.cyrevel.wisdom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.adapter.ItemAdapter;
import com.cyrevel.wisdom.adapter.OptionsListAdapter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AnswerOptionsBean;
import com.cyrevel.wisdom.bean.ExamListBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class QuestionItemFragment extends Fragment {
	/**
	 * Defaults to 0 when the arguments have no index. It selects both the question shown and which
	 * result broadcasts this fragment reacts to.
	 */
	int index;
	private Intent mIntent;
	List<ExamListBean.ResultEntity> resultList;
	private Typeface typeFace;
	private ListView lv;
	private OptionsListAdapter adapter;
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("answer_check_right")){
				int currentPage=intent.getIntExtra("currentPage",-1);
				// Several question fragments can be registered at once, so each one ignores
				// results meant for another page.
				if(index==currentPage){
					int correct=intent.getIntExtra("correct",-1);
					int selectOption=intent.getIntExtra("selectOption",-1);
					// getChildAt counts only visible rows, so the option position is shifted by
					// the first visible one. With correct 3 and first visible 1, this reads child
					// 2; an off-screen row yields null and is skipped.
					View rightRow=lv.getChildAt(correct-lv.getFirstVisiblePosition());
					if(rightRow!=null){
						ImageView iv_right_answer=(ImageView) rightRow.findViewById(R.id.answer_option_judge);
						iv_right_answer.setVisibility(View.VISIBLE);
						iv_right_answer.setImageResource(R.drawable.answer_right);
					}
					if(correct!=selectOption){
						View selectRow=lv.getChildAt(selectOption-lv.getFirstVisiblePosition());
						if(selectRow!=null){
							ImageView iv_select_answer=(ImageView) selectRow.findViewById(R.id.answer_option_judge);
							iv_select_answer.setVisibility(View.VISIBLE);
							iv_select_answer.setImageResource(R.drawable.answer_wrong);
						}
					}
					// Disabling the list stops further answers to this question once the result is
					// shown.
					lv.setEnabled(false);
					lv.setClickable(false);
				}
			}	
			
		}
	};
	
	public static QuestionItemFragment newInstance(int index){
		QuestionItemFragment fragment = new QuestionItemFragment(); 
        Bundle bundle = new Bundle();  
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment ;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle params = getArguments();
		if(params!=null && params.containsKey("index")){
			index  = params.getInt("index");
		}
		typeFace = WisDomApplication.getInstance().getTypeface();
		// resultList must already hold an entry at index before the view is built, because
		// initView reads it without a check.
		resultList = ItemAdapter.resultList;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_answer_layout, container, false);
		
		initView(view);
		return view;
	}

	private void initView(View view) {
		registerBoradcastReceiver();
		lv = (ListView) view.findViewById(R.id.lv_options);
		TextView tv_timu=(TextView) view.findViewById(R.id.answer_title);
		tv_timu.setTypeface(typeFace);
		tv_timu.setText("题目");
		TextView options=(TextView) view.findViewById(R.id.answer_option_text);
		options.setTypeface(typeFace);
		options.setText("选项");
		TextView timu=(TextView) view.findViewById(R.id.answer_timu_text);
		timu.setText(	resultList.get(index).getTopic());
		List fromJsonArray = GsonUtils.fromJsonArray(resultList.get(index).getOptions(),AnswerOptionsBean.class);
		adapter = new OptionsListAdapter(getActivity(),fromJsonArray,lv, index);
		lv.setAdapter(adapter);
		lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		mIntent = new Intent("answer.option_select_item");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.notifyDataSetChanged();
				// In single-choice mode at most one option is checked. So this sends one broadcast
				// with that option's id as the item extra, or none when nothing is checked.
				long[] ids = lv.getCheckedItemIds();
				for (int i = 0; i < ids.length; i++) {
					long item = ids[i];
					mIntent.putExtra("item", item);
					getActivity().sendBroadcast(mIntent);
				}
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This matches the registration made each time onCreateView runs, so a rebuilt view does
		// not leave an extra receiver behind.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}
	
	/**注册广播*/
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("answer_check_right");
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

}
