/*
 * Shows a paged, pull-to-refresh list of items for one category, picked by sort, which setType
 * must set before the view is created. onCreateView builds the list and requests page 1. Pull-down
 * reloads page 1, pull-up asks for the next page, and each response either replaces or extends the
 * adapter's list. Tapping a row opens the detail screen for a result, and the returned bean's
 * aggregate and remaining are copied into the matching row. List and header scrolling are passed
 * to scrollTabHolder with this fragment's id, while adjustScroll and getScrollY convert between
 * list positions and pixel offsets.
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
import com.brameria.jinhengshan.home.activity.HomeItemDetailActivity;
import com.brameria.jinhengshan.home.adapter.HomeAdapter;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.bean.HomeItemDetailBean;
import com.brameria.jinhengshan.home.fragment.mypackage.ScrollTabHolderFragment;
import com.brameria.jinhengshan.home.fragment.mypackage.reflash.PullToRefreshBase;
import com.brameria.jinhengshan.home.fragment.mypackage.reflash.PullToRefreshListView;
import com.brameria.jinhengshan.home.response.SanBiaoResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeFragemt_base extends ScrollTabHolderFragment 
{
	private PullToRefreshListView listView;
	private View placeHolderView;
	HomeAdapter adapter;
	String type="";
	int pos=-1;
	/**
	 * Last page requested: pull-down sets it to 1, pull-up raises it before sending, and a failed
	 * later page lowers it again.
	 */
	int pageNum=1;
	List<HomeItemBean> homeItemBeans;
	HomeItemDetailBean homeItemDetailBean;
	int sort;
	
	/**
	 * sort is read in onCreateView and findViews for the first request, the adapter row type and
	 * the header height, so this must run before the view is created.
	 */
	public void setType(String type,int sort){
		this.type=type;
		this.sort=sort;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_tab_fragment_layout, container, false);
		findViews(view);
	    // pageNum is still 1 here, so the first request loads page 1 behind the progress dialog.
	    getHomeData(sort+"", pageNum);
		return view;
	}

	@SuppressLint("InflateParams")
	private void findViews(View view) {
		adapter=new HomeAdapter(getActivity());
		// Only zhuanrangSort uses adapter row type 1. Every other category uses type 0.
		if(sort==HomeMainFragemt.zhuanrangSort){
			adapter.setType(1);
		}else{
			adapter.setType(0);
		}
		homeItemBeans=new ArrayList<HomeItemBean>();
		listView = (PullToRefreshListView) view.findViewById(R.id.page_tab_listview);
		adapter.setList(homeItemBeans);
		listView.setAdapter(adapter);
		setListViewListener();
		listViewAddHeader();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				 // Positions here count the placeholder header row, so the item is read through
				 // the parent's adapter rather than adapter itself; a header position yields null
				 // and is skipped.
				 HomeItemBean objectAt = (HomeItemBean) parent.getAdapter().getItem(position);
				 if(objectAt!=null){
					 Intent intent=new Intent();
					 intent.setClass(getActivity(), HomeItemDetailActivity.class);
				 	 intent.putExtra("bean", objectAt);
				 	 intent.putExtra("flag", sort);
				 	 startActivityForResult(intent, 12);
					 pos=position;
				 }
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("-----------22222222-----------");
		// 12 matches the request code used when opening the detail screen.
		if(resultCode==Activity.RESULT_OK&&requestCode==12){
			try {
				// The row is found with contains and indexOf, so it is updated only if the
				// returned bean equals one already in the list; a missing data Intent throws
				// inside the try and is only printed.
				HomeItemBean bean=(HomeItemBean) data.getSerializableExtra("bean");
				System.out.println("----------HomeItemBean-"+bean);
				if(adapter.getList().contains(bean)){
					int position=adapter.getList().indexOf(bean);
					adapter.getList().get(position).aggregate=bean.aggregate;
					adapter.getList().get(position).remaining=bean.remaining;
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void getHomeData(String  sort,final int pageNum)
	{
		// Only the first page shows the progress dialog; later pages rely on the list's refresh
		// indicator.
		if(pageNum == 1){
			showProgressDialog();
		}
		Request request=RequestMaker.getInstance().getSanBiaoDataRequest(sort,pageNum+"");
		getNetWorkDate(request, new BaseFragment.OnNetWorkComplete<SanBiaoResponse>()
		{
			@Override
			public void onComplete(SanBiaoResponse t, String result) {
				// The dialog and the refresh state are both cleared on every response, whichever
				// page it was for.
				dismissProgressDialog();
				listView.onRefreshComplete();
				if (pageNum==1) {
					// Page 1 replaces the whole list, so rows from earlier pages are dropped;
					// later pages are appended only when the response holds items.
					adapter.setList(t.homeItemBean);
					adapter.notifyDataSetChanged();
				} else {
					if(t.homeItemBean != null && t.homeItemBean.size() != 0)
						adapter.getList().addAll(t.homeItemBean);
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onNetError(String errorMsg) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				// A page that failed is asked for again on the next pull-up.
				if (pageNum > 1) HomeFragemt_base.this.pageNum = pageNum - 1;
			}
		});
	}
	private void setListViewListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum=1;
				getHomeData(sort+"", pageNum);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				getHomeData(sort+"", pageNum);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Every scroll is forwarded with getFragmentId so the holder can tell which tab
				// moved; nothing is sent until a holder is set.
				if (scrollTabHolder != null)
					scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, getFragmentId());
			}
		});
		listView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener()
		{
			@Override
			public void onHeaderScroll(boolean isRefreashing, boolean istop,int value) 
			{
				// Header pull offsets are passed on only while the list is at its top.
				if (scrollTabHolder != null&&istop) 
					scrollTabHolder.onHeaderScroll(isRefreashing, value,getFragmentId());
			}
		});
	}
	@SuppressLint("ResourceAsColor")
	private void listViewAddHeader() {
		placeHolderView = new LinearLayout(getActivity());
		int h=0;
		// Categories moRenSort to fenXianSort reserve max_header_height. All others reserve rg_hight.
		if(sort>=HomeMainFragemt.moRenSort&&sort<=HomeMainFragemt.fenXianSort){
			h =  getResources().getDimensionPixelSize(R.dimen.max_header_height);
		}else{
			h=getResources().getDimensionPixelSize(R.dimen.rg_hight);
		}
		// The empty header row spans the list width with height h, reserving that space above the
		// first item.
		AbsListView.LayoutParams  params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
		placeHolderView.setLayoutParams(params);
		listView.getRefreshableView().addHeaderView(placeHolderView);
	}
	// methods from ScrollTabHolderFragment
	@Override
	public void adjustScroll(int scrollHeight) {
		// A zero offset leaves the list alone once position 2 or later is first visible; otherwise
		// position 2 is placed scrollHeight pixels from the top.
		if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
			return;
		}
		listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
	}
	/**
	 * Estimates the scrolled distance from the first visible child: position 0 gives -top,
	 * position 1 gives the raw top, and later positions add the first child's height for each row
	 * past position 2 plus a fixed 683. For example, position 4 with top -20 and height 100 gives
	 * 20 + 200 + 683 = 903. Returns 0 when no child is laid out.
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
