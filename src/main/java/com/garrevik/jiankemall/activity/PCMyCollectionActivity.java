/*
 * Lists the user's saved items page by page. onResume clears the list and reloads from page one.
 * loadCollections requests the next page while currentPage is below totalCount, and a pull from
 * the end of the list triggers CollectionRefreshListener. Responses go to a listener that is given
 * this activity and shares collections, collectionAdapter, currentPage, totalCount, handler and
 * the empty views with it. removeItem drops an entry and shows the empty view when the list runs
 * out.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.domain.MyCollectionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MyCollectionAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.ApiUrls2;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * 我的收藏
 */
public class PCMyCollectionActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton; // 返回按钮
	private TextView titleView; // 标题
	private ImageView menuButton;
	
	/**
	 * Static, so it holds the container from the most recently created instance of this screen.
	 */
	static LinearLayout emptyContainer;
	/**
	 * Inflated once in initViews with no parent; removeItem adds it to emptyContainer when the
	 * last entry goes.
	 */
	View emptyView;
	PullToRefreshListView listView;
	MyCollectionAdapter collectionAdapter;
	List<MyCollectionInfo> collections;
	
	/**
	 * Starts at 1000 as an upper bound before any reply is known; onResume resets it to 1000.
	 */
	int totalCount = 1000;
	/**
	 * Pages loaded so far; loadCollections asks for currentPage + 1.
	 */
	int currentPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_my_collection);
		
		// 初始化界面
		initViews();
	}
	
	/**
	 *	初始化界面
	 */
	private void initViews(){
		backButton = (ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("我的收藏");
		
		menuButton = (ImageView)findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.collection_list_view);
		// The list stays hidden until something makes it visible.
		listView.setVisibility(View.GONE);
		// PULL_FROM_END allows the pull gesture only at the bottom of the list.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new CollectionRefreshListener(this));
		collections = new ArrayList<MyCollectionInfo>();
		// The adapter gets the same list object, so changes to collections show after
		// notifyDataSetChanged.
		collectionAdapter = new MyCollectionAdapter(PCMyCollectionActivity.this, collections, 
				new CollectionItemListener(this));
		listView.setAdapter(collectionAdapter);

		
		// 长按收藏项
		ListView collectionsView = listView.getRefreshableView();
		collectionsView.setOnItemLongClickListener(new CollectionLongClickListener(this));
		
		emptyContainer = (LinearLayout) findViewById(R.id.collection_empty_container);
		emptyView = LayoutInflater.from(PCMyCollectionActivity.this).inflate(R.layout.empty_view_middle, null);
		Button goShopButton = ((Button)emptyView.findViewById(R.id.empty_action));
		goShopButton.setOnClickListener(new CollectionEmptyClickListener(this));
	}
	
	/**
	 * 加载收藏
	 */
	final void loadCollections(){
		// Example: after onResume, currentPage is 0 and totalCount is 1000, so page 1 is requested
		// with the progress dialog, and later pages skip the dialog. Once currentPage reaches
		// totalCount, no request is sent and message 1 goes to the handler after 50 ms instead.
		if(currentPage < totalCount){
			String url = ApiUrls2.buildCollectionUrl(PCMyCollectionActivity.this, currentPage + 1);
			LogUtil.log("url", "获取收藏url-----" + url);
			if(currentPage < 1){
				progressDialog.show();
			}
			addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createLoadListener(), createDefaultErrorListener()));
		}else{
			handler.sendEmptyMessageDelayed(1, 50);
		}
	}
	
	/**
	 * 加载收藏响应接口
	 */
	private com.android.volley.Response.Listener<JSONObject> createLoadListener(){
		return new CollectionLoadListener(this);
	}
	
	Handler handler = new CollectionHandler(this);
	
	public void removeItem(int position){
		// position must be a valid index, or List.remove throws IndexOutOfBoundsException.
		collections.remove(position);
		
		collectionAdapter.notifyDataSetChanged();
		
		// When the last entry is removed, the empty view goes into the container and the list is
		// hidden.
		if(collections.size() == 0){
			emptyContainer.addView(emptyView);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.menu:
			ImagePreviewHelper.preview(PCMyCollectionActivity.this, menuButton);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing and notifying before the reload keeps stale entries off screen while page 1
		// loads, and the reset counters restart paging from the first page.
		collections.clear();
		collectionAdapter.notifyDataSetChanged();
		
		// 重新开始加载收藏
		totalCount = 1000;
		currentPage = 0;
		
		loadCollections();
	}
}
