/*
 * Builds the guide screen from an intent with title and url extras, then checks that the title bar
 * shows the title and the web view was asked to load the url. The Home tiles and the drawer put
 * these same two extras on their intents.
 */
package com.galvenex.osta.left.reportguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvenex.osta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportGuideShowActivityTest {

	@Test
	public void showsTheGivenTitleAndLoadsTheGivenUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportGuideShowActivity.class);
		intent.putExtra("title", "考试须知");
		intent.putExtra("url", "http://www.guide.example/kqxz/index.html");
		ReportGuideShowActivity a = Robolectric.buildActivity(ReportGuideShowActivity.class, intent).setup().get();

		assertEquals("考试须知", ((TextView) a.findViewById(R.id.titlebar_title)).getText().toString());
		WebView web = (WebView) a.findViewById(R.id.net_webview);
		// getLastLoadedUrl returns the URL the WebView shadow recorded from the load call.
		assertEquals("http://www.guide.example/kqxz/index.html", shadowOf(web).getLastLoadedUrl());
	}
}
