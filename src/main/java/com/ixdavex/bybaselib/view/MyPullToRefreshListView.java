/*
 * Pull-to-refresh list whose empty view can show one of four panels: no data, loading, network
 * error or service error. The panel is chosen through setShowContent or its shortcuts. init
 * inflates the empty layout once, caches its child views, installs it as the empty view and
 * enables pulling from both ends. It also registers as touch listener on the inner list, so it can
 * report the scroll offset to an optional OnScrollListener. It reports on each touch event, then
 * polls after the finger lifts until the offset stops changing.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyPullToRefreshListView extends PullToRefreshListView implements View.OnTouchListener{
	/**
	 * Set by init so that repeated calls do not inflate a second empty layout.
	 */
	boolean inited;
	
	protected LinearLayout emptyLayoutData;
	protected ImageView emptyLayoutDataIv;
	protected ImageView empty_iv_network; 
	protected TextView emptyLayoutDataTv;
	protected TextView empty_tv_network;
	protected Button btnEmptyLayoutData;
	protected LinearLayout emptyLayoutLoading;
	protected ProgressBar emptyLayoutLoadingProgress;
	protected TextView emptyLayoutLoadingTv;
	protected LinearLayout emptyLayoutService;
	protected ImageView emptyLayoutServiceiv ;
	protected TextView emptyLayoutServicetv;
	protected LinearLayout emptyLayoutNetwork;
	protected Button emptyLayoutNetworkBtn;
	private OnScrollListener onScrollListener;
	/**
	 * Last offset seen by onTouch or the polling handler; polling stops when a new read equals it.
	 */
	private int lastScrollY;
	
	public MyPullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public MyPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyPullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
		init(context);
	}

	public MyPullToRefreshListView(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
		init(context);
	}
	
	public void init(Context context) {
		if (!inited) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View empty_layout = inflater.inflate(
					R.layout.view_empty_layout, null);
			emptyLayoutData = (LinearLayout) empty_layout
					.findViewById(R.id.empty_layout_data);
			emptyLayoutDataIv = (ImageView) empty_layout
					.findViewById(R.id.empty_layout_data_iv);
			empty_iv_network = (ImageView) empty_layout
					.findViewById(R.id.empty_iv_network);
			emptyLayoutDataTv = (TextView) empty_layout
					.findViewById(R.id.empty_layout_data_tv);
			empty_tv_network = (TextView) empty_layout.findViewById(R.id.empty_tv_network);
			btnEmptyLayoutData = (Button)empty_layout.findViewById(R.id.btn_empty_layout_data);
			emptyLayoutLoading = (LinearLayout) empty_layout
					.findViewById(R.id.empty_layout_loading);
			emptyLayoutLoadingProgress = (ProgressBar) empty_layout
					.findViewById(R.id.empty_layout_loading_progress);
			emptyLayoutLoadingTv = (TextView) empty_layout
					.findViewById(R.id.empty_layout_loading_tv);
			emptyLayoutService = (LinearLayout) empty_layout
					.findViewById(R.id.empty_layout_service);
			emptyLayoutServiceiv = (ImageView) empty_layout
					.findViewById(R.id.empty_layout_service_iv);
			emptyLayoutServicetv = (TextView) empty_layout
					.findViewById(R.id.empty_layout_service_tv);
			emptyLayoutNetwork = (LinearLayout) empty_layout
					.findViewById(R.id.empty_layout_network);
			emptyLayoutNetworkBtn = (Button) empty_layout
					.findViewById(R.id.empty_layout_network_btn);
			setEmptyView(empty_layout);
			setMode(Mode.BOTH);
			inited = true;
			// This registration is what lets onTouch and the polling handler track scrolling.
			lv1.setOnTouchListener(this);
		}
	}
	
	/**
	 * 设置空布局消失
	 */
	public void hideEmptyLayout(){
		// Same result as setShowContent with HIDE_LAYOUT.
		emptyLayoutData.setVisibility(View.GONE);
		emptyLayoutLoading.setVisibility(View.GONE);
		emptyLayoutService.setVisibility(View.GONE);
		emptyLayoutNetwork.setVisibility(View.GONE);
	}
	
	/**
	 * 设置页面数据加载中
	 */
	public void setIsLoading() {
		// A null message and zero image keep the default loading text from resources.
		setShowContent(EmptyModelType.NETWORK_LOADING, null,0);
	}
	
	/**
	 * 设置页面数据加载中
	 * @param loadingMsg 加载中提示的文字信息
	 */
	public void setIsLoading(String loadingMsg) {
		setShowContent(EmptyModelType.NETWORK_LOADING, loadingMsg,0);
	}
	
	/**
	 * 设置无响应数据时的文本提示信息
	 * @param showMessage
	 */
	public void setShowEmptyContent(String showMessage) {
		// Changes only the no-data text; panel visibility is left as it is.
		emptyLayoutDataTv.setText(showMessage);
	}
	
	/**
	 * 根据类型设置页面状态及内容
	 * @param modelType 类型
	 * @param showMessage 页面想要显示的文字信息
	 * @param imageResource 页面想要显示的图片
	 */
	public void setShowContent(EmptyModelType modelType,CharSequence showMessage, int imageResource) {
		// Each case except HIDE_LAYOUT shows exactly one panel and hides the other three. A zero
		// imageResource or null showMessage keeps the image or text the panel already had, so
		// setShowContent(NODATA, null, 0) shows the previous no-data message again.
		switch (modelType) {
		case NODATA:
			emptyLayoutData.setVisibility(View.VISIBLE);
			emptyLayoutLoading.setVisibility(View.GONE);
			emptyLayoutService.setVisibility(View.GONE);
			emptyLayoutNetwork.setVisibility(View.GONE);
			if(imageResource != 0){
				emptyLayoutDataIv.setImageResource(imageResource);
			}
			if(showMessage != null){
				emptyLayoutDataTv.setText(showMessage);
			}
			break;
		case NETWORK_LOADING:
			emptyLayoutData.setVisibility(View.GONE);
			emptyLayoutLoading.setVisibility(View.VISIBLE);
			emptyLayoutService.setVisibility(View.GONE);
			emptyLayoutNetwork.setVisibility(View.GONE);
			// The loading text is reset to the default first, so a custom message from an earlier
			// call does not linger when showMessage is null.
			emptyLayoutLoadingTv.setText(getResources().getString(R.string.error_view_loading));
			if(showMessage != null){
				emptyLayoutLoadingTv.setText(showMessage);
			}
			break;
		case NETWORK_ERROR:
			emptyLayoutData.setVisibility(View.GONE);
			emptyLayoutLoading.setVisibility(View.GONE);
			emptyLayoutService.setVisibility(View.GONE);
			emptyLayoutNetwork.setVisibility(View.VISIBLE);
			if(imageResource != 0){
				empty_iv_network.setImageResource(imageResource);
			}
			if(showMessage != null){
				empty_tv_network.setText(showMessage);
			}
			break;
		case SERVICE_ERROR:
			emptyLayoutData.setVisibility(View.GONE);
			emptyLayoutLoading.setVisibility(View.GONE);
			emptyLayoutService.setVisibility(View.VISIBLE);
			emptyLayoutNetwork.setVisibility(View.GONE);
			if(imageResource != 0){
				emptyLayoutServiceiv.setImageResource(imageResource);
			}
			if(showMessage != null){
				emptyLayoutServicetv.setText(showMessage);
			}
			break;
		case HIDE_LAYOUT:
			emptyLayoutData.setVisibility(View.GONE);
			emptyLayoutLoading.setVisibility(View.GONE);
			emptyLayoutService.setVisibility(View.GONE);
			emptyLayoutNetwork.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置网络错误时的刷新按钮响应事件
	 * @param emptyLayoutNetworkBtnListener
	 */
	public void setBtnAgainFreshListener(View.OnClickListener emptyLayoutNetworkBtnListener) {
		emptyLayoutNetworkBtn.setOnClickListener(emptyLayoutNetworkBtnListener);
	}
	
	/**
	 * 显示无数据时的提示按钮及其响应事件
	 * @param btnText 提示信息
	 * @param emptyLayoutDataBtnListener 按钮监听器
	 */
	public void setBtnNoDataListener(String btnText,View.OnClickListener emptyLayoutDataBtnListener){
		btnEmptyLayoutData.setText(btnText);
		// Nothing in this class hides the button again once it is shown.
		btnEmptyLayoutData.setVisibility(View.VISIBLE);
		btnEmptyLayoutData.setOnClickListener(emptyLayoutDataBtnListener);
	}
	
	/**
	 * 设置滚动监听
	 * @param onScrollListener
	 */
	public void setScrolListener(OnScrollListener onScrollListener){
		this.onScrollListener=onScrollListener;
	}
	
	 /**
	  * Polls the scroll offset: each message reads it, reports it, and schedules another read 5 ms
	  * later only if it differs from lastScrollY. For example, with lastScrollY at 280 from the
	  * touch-up, reads of 300, 340 and 340 report all three and stop after the third, because it
	  * matched.
	  */
	 private final Handler handler=new Handler(){
	        public void handleMessage(Message msg){
	            int scrollY=lv1.getScrollY(); //此时的距顶部距离
	            if(onScrollListener!=null){
	                onScrollListener.onScroll(scrollY);
	            }
	            if(lastScrollY!=scrollY){
	                lastScrollY=scrollY;
	                handler.sendMessageDelayed(handler.obtainMessage(), 5);
	            }
	        }
	    };
	    
	    @Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
	    	if(onScrollListener!=null){
				 // The offset is reported and stored only when a listener is set.
				 int scrollY=view.getScrollY();
				 lastScrollY=scrollY;
				 onScrollListener.onScroll(scrollY);
	        }
			 switch(motionEvent.getAction()){  
			    case MotionEvent.ACTION_UP:
			    	// The first poll runs 20 ms after the finger lifts, catching movement that
			    	// continues after release.
			    	handler.sendMessageDelayed(handler.obtainMessage(), 20); 
			        break;  
			    }  
			// Returning false leaves the event to the list, so scrolling and pull-to-refresh still
			// work.
			return false;
		}
	    
	    
	    // 自定义滚动监听器  
	    public interface OnScrollListener{  
	        /**
	         * Receives the list's vertical scroll offset in pixels, as read by getScrollY.
	         */
	        public void onScroll(int scrollY);   
	    }  
}
