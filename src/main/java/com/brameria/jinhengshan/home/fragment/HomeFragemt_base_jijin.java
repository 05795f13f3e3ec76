/*
 * Shows a paged, pull-to-refresh list of items fetched by page number alone; sort, set by setType,
 * only picks the header height. findViews builds the list and requests page 1, and onResume
 * requests page 1 again each time the fragment resumes, so on first display page 1 is asked for
 * from both. Pull-down reloads page 1, pull-up asks for the next page, and each response replaces
 * or extends the adapter's list. Tapping a row opens the detail screen for a result whose bean's
 * quantity is copied into the matching row, and list and header scrolling are relayed to
 * scrollTabHolder with this fragment's id.
 */
package com.brameria.jinhengshan.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseFragment;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.activity.GongYiJiJinDetailActivity;
import com.brameria.jinhengshan.home.adapter.GongyijijinAdapter;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;
import com.brameria.jinhengshan.home.fragment.mypackage.ScrollTabHolderFragment;
import com.brameria.jinhengshan.home.fragment.mypackage.reflash.PullToRefreshBase;
import com.brameria.jinhengshan.home.fragment.mypackage.reflash.PullToRefreshListView;
import com.brameria.jinhengshan.home.response.GongYiJiJinResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeFragemt_base_jijin extends ScrollTabHolderFragment {

	private PullToRefreshListView listView;
	private View placeHolderView;
	GongyijijinAdapter adapter;
	List<GongyijijinBean>beans;
	/**
	 * Last page requested: pull-down and onResume set it to 1, pull-up raises it before sending,
	 * and a failed later page lowers it again.
	 */
	int pageNum=1;
	String type="";
	int pos=-1;
	int sort;
	/**
	 * sort is read by listViewAddHeader while the view is built, so this must run before
	 * onCreateView.
	 */
	public void setType(String type,int sort){
		this.type=type;
		this.sort=sort;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_tab_fragment_layout, container, false);
		findViews(view);
		return view;
	}

	@SuppressLint("InflateParams")
	private void findViews(View view) {
		adapter=new GongyijijinAdapter(getActivity());
		beans=new ArrayList<GongyijijinBean>();
		listView = (PullToRefreshListView) view.findViewById(R.id.page_tab_listview);

		adapter.setList(beans);
		listView.setAdapter(adapter);
		setListViewListener();
		listViewAddHeader();
		// Sent after the adapter, listeners and header are attached, so the response finds the
		// list fully set up.
		getData(pageNum);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Positions include the placeholder header row, so the item comes from the
				// parent's adapter; a header position gives null and is ignored.
				GongyijijinBean objectAt = (GongyijijinBean) parent.getAdapter().getItem(position);
				if(objectAt!=null){
					Intent intent=new Intent();
					intent.setClass(getActivity(), GongYiJiJinDetailActivity.class);
					intent.putExtra("bean", objectAt);
					startActivityForResult(intent, 12);
					pos=position;
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page 1 (a later page would be appended again), including the
		// return from the detail screen.
		pageNum=1;
		getData(pageNum);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("-------------111-------------");
		// 12 matches the request code used for the detail screen.
		if(resultCode==Activity.RESULT_OK&&requestCode==12){
			try {
				// Matching uses contains and indexOf, so only a bean equal to a listed one updates
				// its row; a null data Intent throws inside the try and is just printed.
				GongyijijinBean detail=(GongyijijinBean) data.getSerializableExtra("bean");
				System.out.println("-----------detail-----------"+detail);
				if(adapter.getList().contains(detail)){
					int position=adapter.getList().indexOf(detail);
					adapter.getList().get(position).quantity=detail.quantity;
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void getData(final int pageNum){
		// Only page 1 calls showProgressDialog; later pages show only the list's refresh
		// indicator.
		if(pageNum == 1){
			showProgressDialog();
		}
		Request request=RequestMaker.getInstance().getGongYiJiJinList(pageNum);

		getNetWorkDate(request, new BaseFragment.OnNetWorkComplete<GongYiJiJinResponse>() {
			@Override
			public void onComplete(GongYiJiJinResponse t, String result) {
				listView.onRefreshComplete();
				if (pageNum==1) {
					// Page 1 replaces the whole list, dropping rows loaded from earlier pages.
					adapter.setList(t.datalist);
					adapter.notifyDataSetChanged();
				} else {
					// Later pages are appended when the response list is non-null; an empty list
					// adds nothing but the view is still refreshed.
					if(t.datalist != null)
						adapter.getList().addAll(t.datalist);
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onNetError(String errorMsg) {
				// The refresh indicator is reset on error too, and a page that failed is asked for
				// again on the next pull-up.
				listView.onRefreshComplete();
				// For example, a failed pull-up for page 4 sets pageNum back to 3, so the next
				// pull-up requests 4 again; the captured page, not the field, decides this.
				if (pageNum > 1) HomeFragemt_base_jijin.this.pageNum = pageNum - 1;
			}
		});

	}

	private void setListViewListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum=1;
				getData(pageNum);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				getData(pageNum);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Each scroll is forwarded with getFragmentId so the holder knows which tab moved;
				// nothing is sent before a holder is set.
				if (scrollTabHolder != null)
					scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, getFragmentId());
			}
		});
		listView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener()
		{
			@Override
			public void onHeaderScroll(boolean isRefreashing, boolean istop,int value) {
				// Header pull offsets are relayed only while the list sits at its top.
				if (scrollTabHolder != null&&istop) {
					scrollTabHolder.onHeaderScroll(isRefreashing, value,getFragmentId());
				}
			}
		});
	}
	@SuppressLint("ResourceAsColor")
	private void listViewAddHeader() {
		placeHolderView = new LinearLayout(getActivity());
		int h=0;
		System.out.println("-------------sort---------->"+sort);
		// Sorts moRenSort to fenXianSort reserve max_header_height. Other values reserve rg_hight.
		if(sort>=HomeMainFragemt.moRenSort&&sort<=HomeMainFragemt.fenXianSort){
			h =  getResources().getDimensionPixelSize(R.dimen.max_header_height);
		}else{
			h=getResources().getDimensionPixelSize(R.dimen.rg_hight);
		}
		AbsListView.LayoutParams  params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
		placeHolderView.setLayoutParams(params);
		// The reserved header row is given a transparent background, so it paints nothing over the
		// space it holds.
		placeHolderView.setBackgroundColor(getResources().getColor(R.color.transparent));
		listView.getRefreshableView().addHeaderView(placeHolderView);
	}
	// methods from ScrollTabHolderFragment
	@Override
	public void adjustScroll(int scrollHeight) {
		// With a zero offset the list stays put once position 2 or later is first visible;
		// otherwise position 2 is set scrollHeight pixels from the top.
		if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
			return;
		}
		listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
	}
	/**
	 * Derives the scrolled distance from the first visible child: position 0 gives -top, position
	 * 1 the raw top, and later positions add the first child's height per row past position 2 plus
	 * a fixed 683. For example, position 3 with top -10 and height 120 gives 10 + 120 + 683 = 813.
	 * With no child laid out it returns 0.
	 */
	public int getScrollY(AbsListView view) {
		int top = 0;
		View c = view.getChildAt(0);
		if (c != null) {
			top = c.getTop();
			int firstVisiblePosition = view.getFirstVisiblePosition();
			if(firstVisiblePosition == 0){
				top=-top;
			}else if(firstVisiblePosition != 1){
				top=-top+(firstVisiblePosition-2)*c.getHeight() + 683;
			}
		}
		return top;
	}
}
