/*
 * A web view fragment configured from an Intent before its views are built. setIntentData reads
 * the mode, title, user-agent id, APK-delegation flag, URL plugin classes and close option.
 * onCreatedWebViewLayout applies the user agent, download handling and listeners; getHeadView adds
 * a title bar only when a title exists, and getTailView adds the mini toolbar in MINI_TOOLBAR
 * mode. URL loads are offered to plugins first. Page start and finish refresh the toolbar history
 * buttons and the progress bar. The toolbar's close button reaches mCloseHandler, which finishes
 * the activity.
 */
package com.nhn.android.minibrowser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nhn.android.inappwebview.fragment.InAppWebViewFragment;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.searchserviceapi.R;
import com.nhn.webkit.DownloadListener;
import com.nhn.webkit.WebServicePlugin;
import com.nhn.webkit.WebView;

import java.lang.reflect.Constructor;
import java.util.Vector;

public class MiniWebViewFragment extends InAppWebViewFragment
                                 implements OnProgessChangedListener, OnNaverLoginRequestHandler {
    
    public static final int CLOSE_BACKKEY = 0;	// 그냥 백키로 닫을때 
    public static final int CLOSE_NOHISTORY = 1;
    public static final int CLOSE_LOGOUT = 2;	// 로그아웃해서 돌아올때

    /**
     * Activity result codes; within this class only RESULT_CLOSE_BUTTON is ever set.
     */
    public static final int RESULT_CLOSE_BUTTON = 1000;
    public static final int RESULT_BACK_BUTTON = 1001;
    public static final int RESULT_LOGOUT = 1002;

    /**
     * Values for mMode, read from the "mode" extra with 0 (MINI_TOOLBAR) as default.
     */
    public static final int MINI_TOOLBAR = 0;
    public static final int FULL_SCREEN = 1;
    public static final int MINI_TITLE = 2;
    public static final int MINI_TITLE_GREEN = 3;
    
	public static final String EXTRA_URL_PLUGINS = "url_plugins";
	public static final String EXTRA_CLOSE_OPTION = "close_option";	

	/**
	 * Local broadcast carrying the APK URL in a "url" extra, sent when APK downloads are
	 * delegated.
	 */
	public static final String ACTION_REQUEST_APK_DOWNLOAD = "com.nhn.android.minibrowser.ACTION_APK_DOWNLOAD";
    
	ViewGroup mTitleView=null;
    public ViewGroup mMiniToolbar=null;
    public int mMode =0;
    public String mTitle=null;
    public String mAppID=null;
    /**
     * True when the Intent holds any non-null "EXTRA_SERVICE" string.
     */
    boolean bDelegateApkDown=false;
    int mRequestCode=0;
    
    int mCloseOption=0;
    
    // url 판단 plugins
    protected Vector<WebServicePlugin> mPluginList = new Vector<WebServicePlugin>();

    /**
     * Assigned from outside; the page and progress callbacks use it directly, so it must be set
     * before the first page event.
     */
    public ProgressBar mProgressBar=null;
    
    /**
     * Must run before the views are built, because the layout and view callbacks read these
     * fields. Each plugin name must name a class with a public constructor taking
     * IWebServicePlugin, and this fragment is passed in. One bad name ends the loop: earlier
     * plugins stay added and later ones are skipped.
     */
    public void setIntentData(Intent intent){
    	
        mMode = intent.getIntExtra( "mode", 0);
        if(intent.getStringExtra("EXTRA_SERVICE")!=null)
            bDelegateApkDown=true;
        mTitle = intent.getStringExtra("title");
        mAppID = intent.getStringExtra("appID");
        // url별로 로직 처리
        String[] arrClsPlugins = intent.getStringArrayExtra(EXTRA_URL_PLUGINS);
        if(arrClsPlugins!=null){
            try{
	            for(String clsPlugin : arrClsPlugins){
	                Class<?> cls = Class.forName(clsPlugin);
	                @SuppressWarnings("unchecked")
	                Constructor<WebServicePlugin> constructor = (Constructor<WebServicePlugin>) cls.getConstructor(WebServicePlugin.IWebServicePlugin.class);
	                WebServicePlugin webServicePlugin = constructor.newInstance(this);
	                mPluginList.add(webServicePlugin);	                
	            }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        
        mCloseOption = intent.getIntExtra(EXTRA_CLOSE_OPTION, 0);
    }
    
    public void onCreatedWebViewLayout(ViewGroup v, WebView webView) {
    	super.onCreatedWebViewLayout(v, webView);
    	
    	if(mAppID!=null)
    		webView.setDefaultUserAgent(mAppID);
    	
    	webView.setDownloadListener(new DownloadListener() {
    		
    		@Override
    		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
    				long contentLength) {
    			
				// An APK with delegation on goes out as a local broadcast. sendBroadcast returns
				// false when no receiver matched.
				if (mimetype != null && mimetype.indexOf("application/vnd.android.package-archive") >= 0
						&& bDelegateApkDown) {

					Intent intent = new Intent();
					intent.setAction(ACTION_REQUEST_APK_DOWNLOAD);
					intent.putExtra("url", url);
					try {
						boolean result = LocalBroadcastManager.getInstance(
								getActivity()).sendBroadcast(intent);
						if(!result)
							Log.d("MiniWeb","failed to download");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Other downloads open in a viewer for the URL and MIME type. If that fails,
					// setData clears the type and the URL alone is retried, and a second failure
					// is ignored.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), mimetype);
					try {
						startActivity(intent);
					} catch (Throwable e) {
						e.printStackTrace();
						try {
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} catch (Exception e1) {
						}
					}
				}
    		}
    	});
    	
    	webView.setOnProgressChangedListener(this);
    	webView.setOnNaverLoginRequestHandler(this);
    }
    private void setTitleView(){
    	// Relies on mTitleView already being inflated, which getHeadView does just before calling
    	// this.
    	if(mTitle!=null){
        	TextView textv = (TextView)mTitleView.findViewById(R.id.title);
        	textv.setText(mTitle);
        }
    }
    
    @Override
	public View getHeadView(View v) {
        if(mTitle!=null){
			// MINI_TITLE_GREEN picks the green bar and every other mode the common layout; with no
			// title there is no head view.
			if(mMode == MINI_TITLE_GREEN){
				mTitleView = (ViewGroup) LayoutInflater.from(v.getContext()).inflate(
					R.layout.naver_notice_top_green_bar, null);        
			}else{
				mTitleView = (ViewGroup) LayoutInflater.from(v.getContext()).inflate(
					R.layout.naver_notice_top_option_common, null);
			}
            setTitleView();
            return mTitleView;
        }
        return null;
	}
	@Override
	public View getTailView(View v) {
        // mWebView must already be set here because updateHistory reads it at once.
        if(mMode==MINI_TOOLBAR){
			// Kept in mMiniToolbar so the page callbacks can refresh its history buttons.
			MiniWebBrowserToolBar tb = new MiniWebBrowserToolBar(v.getContext());
			tb.mWebView = mWebView;
			tb.mCanOpenBrowser = true;
			tb.updateHistory();
			tb.mHandler = mCloseHandler;
			mMiniToolbar = tb;
            return mMiniToolbar;
        }
		return super.getTailView(v);
	}
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // url별로 로직 처리
        for(int i=0; i < mPluginList.size(); i++){
            // The first matching plugin consumes the URL and true stops the WebView loading it. If
            // two plugins both match, only the first runs.
            if(mPluginList.get(i).isMatchedURL(url)){
                mPluginList.get(i).processURL(view, url, null);
                return true;
            }
        }
        
        return super.shouldOverrideUrlLoading(view, url);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	super.onPageStarted(view, url, favicon);
        // Mode 0 is MINI_TOOLBAR, the only mode in which mMiniToolbar is set to a toolbar.
        if(mMode==0)
			((MiniWebBrowserToolBar)mMiniToolbar).updateHistory();
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    	super.onPageFinished(view, url);
        if(mMode==0)
        	((MiniWebBrowserToolBar)mMiniToolbar).updateHistory();
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The progress value is passed through unscaled.
        mProgressBar.setProgress(progress);        
    }
	@Override
	public boolean onRequestLogin(String url, boolean goBackOnCancel) {
		// Both login callbacks return false without acting on the request.
		return false;
	}
	@Override
	public boolean onRequestLogout(String url) {
		return false;
	}
    
	/**
	 * Built at field initialization, so it uses the looper of the thread creating the fragment. It
	 * ignores msg.what and treats every message as a close.
	 */
	final Handler mCloseHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			getActivity().setResult(RESULT_CLOSE_BUTTON);
	        getActivity().finish();
			return true;
		}
	});
	
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
