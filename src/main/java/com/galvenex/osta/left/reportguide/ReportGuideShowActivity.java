/*
 * Title-bar activity whose initData copies the two intent extras into fields that initBody and
 * reInitTitle then read. Both fields are null until initData runs.
 */
package com.galvenex.osta.left.reportguide;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;

/**
 * Shows a guide page: the title bar takes the "title" extra and the WebView loads the "url" extra.
 */
public class ReportGuideShowActivity extends TitleBarActivity {

	private String title;
	private String url;

	private WebView net_webview;
	private ProgressBar net_pgb_s;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initBody finds its views in this layout, so they exist only after this call.
		setContentView(R.layout.activity_report_guide);
	}

	@Override
	protected void initData() {
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
	}

	@Override
	protected void initBody() {
		// The progress bar and WebView both come from activity_report_guide.
		net_pgb_s = (ProgressBar) findViewById(R.id.net_pgb_s);
		net_webview = (WebView) findViewById(R.id.net_webview);
		net_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100 and is shown as is.
				net_pgb_s.setProgress(newProgress);
				// The bar goes once the page has loaded.
				net_pgb_s.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		net_webview.loadUrl(url);
	}

	@Override
	protected void reInitTitle() {
		// Hides both optional title-bar controls, so only the title text shows.
		showOtherImage(false);
		showOtherText(false);
		setTitleName(title);
	}

}
