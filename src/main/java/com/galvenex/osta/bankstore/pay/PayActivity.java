/*
 * Runs a book purchase through Alipay with two server round trips. Tapping the pay button sends
 * the book id and price, and the reply supplies a signed order string and an order id, which
 * PayTask handles on a worker thread. The outcome is posted to mHandler, which reports the status
 * and order id to the server for every status except 8000. A successful report stores a download
 * URL, and leaving the screen returns that URL with result code 200.
 */
package com.galvenex.osta.bankstore.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.garvolix.get.model.AbsBaseRefreshUiRunnable;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.R;
import com.galvenex.osta.bankstore.BankStoreDetailActivity;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.http.AlipayCmd;
import com.galvenex.osta.http.AlipayStatusCmd;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.entity.AlipayEntity;
import com.galvenex.osta.http.entity.AlipayStatusEntity;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.DialogUtil;
import com.galvenex.osta.util.ToastUtil;

public class PayActivity extends TitleBarActivity{
	private Button pay_btn; 
	private Dialog mDialog;
	/**
	 * Read from the launching intent in initBody and sent in both requests.
	 */
	private String bookid,bookprice;
	//支付宝使用
	private String orderId,loadurl;
	/**
	 * mHandler sets this before calling updateAlipayInfoCmd, so the report always carries the
	 * status just received.
	 */
	private String resultStatus;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载对话框
		mDialog = DialogUtil.showLoading(PayActivity.this);
		setContentView(R.layout.activity_pay);
	}
	
	protected void reInitTitle() {
		// 设置标题
		setTitleName(getString(R.string.pay_title));
		showOtherImage(false);
	}

	protected void initData() {			
	}

	protected void initBody() {
		Intent intent = getIntent();
		// getExtras() must be non-null or this throws; a missing key yields a null id or price.
		bookid = intent.getExtras().getString("id");
		bookprice = intent.getExtras().getString("price");
		pay_btn = (Button) findViewById(R.id.pay_btn); 
		pay_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				requestHttpGetAlipayInfoCmd();//发送支付信息给服务器
			}
		});
	}
	/**
	 * 服务器返回信息，提交到支付宝。
	 * @param data
	 */
	private void alipayInfo(AlipayEntity data){
		// Stored before paying because the later status report must name the same order.
		orderId = data.getOrderId();
		 pay(data.getRsaOrderInfo());
	}
	/**
	 * 服务器返回支付状态，保存下载地址。
	 * @param data
	 */
	private void updateAlipayInfo(AlipayStatusEntity data){
		loadurl = data.getDownloadUr();
	}
	/**
	 * 支付宝支付
	 */
	private void pay(final String rsaOrderInfo) {   
		  // The Alipay call must not run on the main thread, so it runs on a new thread and passes
		  // its result string to mHandler instead of touching the UI.
		  Runnable payRunnable = new Runnable() {  
		   @Override  
		   public void run() {  
		    // 构造PayTask 对象  
		    PayTask alipay = new PayTask(PayActivity.this);  
		    // 调用支付接口，获取支付结果  
		    String result = alipay.pay(rsaOrderInfo);  
		    // 构造Message  
		    Message msg = new Message();   
		    // 将result设置到msg中  
		    msg.obj = result;  
		    // 在主线程上执行Message 中的内容  
		    mHandler.sendMessage(msg);  
		   }  
		  };  
		  // 必须异步调用  
		  Thread payThread = new Thread(payRunnable);  
		  payThread.start();  
		 }  
	 /**  
	  * 支付宝支付结果   
	  */    
	  @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){  
	   public void handleMessage(Message msg) {  
	    PayResult payResult = new PayResult((String) msg.obj);
		       resultStatus = payResult.getResultStatus();
		       // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档  
		       if (TextUtils.equals(resultStatus, "9000")) {
		    	   updateAlipayInfoCmd(); //发送支付结果给服务器，方便后台处理
		    	   ToastUtil.show(PayActivity.this, getString(R.string.pay_success));
		       } else if(TextUtils.equals(resultStatus, "8000")){
		        	ToastUtil.show(PayActivity.this, getString(R.string.pay_confrim));
		       }else{  
		    	   updateAlipayInfoCmd(); //发送支付结果给服务器，方便后台处理
		    	   ToastUtil.show(PayActivity.this, getString(R.string.pay_fail));
		       }  
	        }  
	};
	protected void backBtnFunc() {
		// 返回按钮事件
		if (!mDialog.isShowing()) { //避免交互时退出
			Intent intent = new Intent();
			intent.setClass(PayActivity.this, BankStoreDetailActivity.class);
			// loadurl is null here unless a status report succeeded, so down_url may be missing.
			intent.putExtra("down_url", loadurl);
			setResult(200, intent);
			super.backBtnFunc();
		}
	}
	public void onBackPressed() {
		backBtnFunc();
	}
	/**
	 * 支付宝交互线程，发送信息给服务器
	 */
	private void requestHttpGetAlipayInfoCmd() {
		// Dismissed by SuccessGetAlipayInfoRunnable or FailedRunnable once the reply arrives.
		mDialog.show();
		HttpCommand http = GetAlipayInfoRequest();
		http.execute();
	}
	/**
	 * 交互参数
	 * @return
	 */
	private JsonRequestParameters getCategoryContentListParams() {
		// Despite its name, this builds the order request body: the book id as libraryId, plus the
		// price.
		JsonRequestParameters params = new JsonRequestParameters();
		params.put("libraryId", bookid);
		params.put("price", bookprice);
		return params;
	}
	/**
	 * 服务器交互
	 * @return
	 */
	private HttpCommand GetAlipayInfoRequest() {

		// http接收的版本
		String version = HttpConfig.newInstance().getCurrentVersion();
		// The user's token is set on HttpConfig before the command is created; the status request
		// does the same.
		HttpConfig.newInstance().setAccessToken(UserInfoHelp.getInstance(this).getToken()); //用户令牌放入交互head中
		// 获得参数
		JsonRequestParameters params = getCategoryContentListParams();//服务器交互参数
		HttpCommand httpCmd = AlipayCmd.create(this, version, params); //要传递的参数和服务器交互
		ICompleteListener completeListener = new AlipayComplete(this,
				new Handler(), new SuccessGetAlipayInfoRunnable(),
				new FailedRunnable());
		httpCmd.setCompleteListener(completeListener); //交互初始化
		return httpCmd; //返回交互
	}
	/**
	 * 服务器成功显示
	 *
	 */
	private class SuccessGetAlipayInfoRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<AlipayEntity, ?>> {

		@Override
		public void run() {
			mDialog.dismiss();
			// 获取绑定数据
			IModelBinding<?, ?> modelBinding = getBinding();
			// 刷新UI
			AlipayEntity data = (AlipayEntity) modelBinding.getDisplayData();
			alipayInfo(data);
		}
	}
	/**
	 * 服务器请求失败提示
	 *
	 */
	private class FailedRunnable extends
	AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {
		@Override
		public void run() {
			mDialog.dismiss();
			// 获取绑定数据
			IModelBinding<?, ?> modelBinding = getBinding();
			String desc = (String)modelBinding.getDisplayData();
			ToastUtil.show(PayActivity.this, desc);
		}
	}
	/**
	 * 支付宝支付状态发送服务器
	 */
	private void updateAlipayInfoCmd() {
		// The dialog is reopened for the status sync, and the toast warns the user not to leave.
		mDialog.show();
		ToastUtil.show(PayActivity.this, "正在和服务器同步，请勿退出");
		HttpCommand http = GetUpdateAlipayInfoRequest();
		http.execute();
	}
	/**
	 * 服务器交互参数
	 * @return
	 */
	private JsonRequestParameters getCategoryContentsListParams() {
		// Ties the report to the first reply through its order id, along with the book id and the
		// raw Alipay status sent as alipayCode.
		JsonRequestParameters params = new JsonRequestParameters();
		params.put("orderId", orderId); //返回的订单号
		params.put("libraryId", bookid);
		params.put("alipayCode", resultStatus); //支付结果
		return params;
	}
	/**
	 * 服务器交互
	 * @return
	 */
	private HttpCommand GetUpdateAlipayInfoRequest() {

		// http接收的版本
		String version = HttpConfig.newInstance().getCurrentVersion();
		HttpConfig.newInstance().setAccessToken(UserInfoHelp.getInstance(this).getToken()); //用户令牌放入交互head中
		// 获得参数
		JsonRequestParameters params = getCategoryContentsListParams();//服务器交互参数
		HttpCommand httpCmd = AlipayStatusCmd.create(this, version, params); //要传递的参数和服务器交互
		ICompleteListener completeListener = new AlipayStatusComplete(this,
				new Handler(), new SuccessUpdateAlipayRunnable(),
				new FailedUpdateRunnable());
		httpCmd.setCompleteListener(completeListener); //交互初始化
		return httpCmd; //返回交互
	}
	/**
	 * 服务器成功显示
	 *
	 */
	private class SuccessUpdateAlipayRunnable extends
	AbsBaseRefreshUiRunnable<IModelBinding<AlipayEntity, ?>> {

		@Override
		public void run() {
			mDialog.dismiss();
			// 获取绑定数据
			IModelBinding<?, ?> modelBinding = getBinding();
			// 刷新UI
			AlipayStatusEntity data = (AlipayStatusEntity) modelBinding.getDisplayData();
			// Stores the download URL that backBtnFunc later returns to the caller.
			updateAlipayInfo(data);
		}
	}
	/**
	 * 服务器请求失败提示
	 *
	 */
	private class FailedUpdateRunnable extends
	AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {
		@Override
		public void run() {
			// On failure loadurl keeps its earlier value, so leaving returns null unless an
			// earlier report succeeded.
			mDialog.dismiss();
			// 获取绑定数据
			IModelBinding<?, ?> modelBinding = getBinding();
			String desc = (String)modelBinding.getDisplayData();
			ToastUtil.show(PayActivity.this, desc);
		}
	}
}
