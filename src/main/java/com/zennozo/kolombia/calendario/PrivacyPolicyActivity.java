/*
 * Shows a privacy policy page inside a WebView under a colored status bar and action bar. onCreate
 * inflates the layout, styles the bars, enables JavaScript and installs a client that toasts any
 * load error. It then loads the page, passing the app name from the launching intent as a query
 * parameter.
 */
package com.zennozo.kolombia.calendario;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {
	/**
	 * Must run after setContentView, and needs the theme to supply a support action bar because
	 * getSupportActionBar is dereferenced directly; the system-bar-backgrounds flag is what lets
	 * setStatusBarColor take effect.
	 */
	private void setupToolbar(){		
		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// finally change the color
		window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));		
			
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		// The title is wrapped in an HTML font tag so Html.fromHtml yields white styled text
		// regardless of the theme's title color.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+getResources().getString(R.string.privacy_policy_title)+" </font>"));		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.privacy_policy);
		
		setupToolbar();
		
		WebView wv=findViewById(R.id.webView);
		wv.getSettings().setJavaScriptEnabled(true);
		
		final Activity activity = this;		
		// Both error overloads end in the same toast; on API 23 and later the request-based one
		// runs and passes its code, description and URL on to the older signature.
		wv.setWebViewClient(new WebViewClient(){

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}

			@TargetApi(android.os.Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				// Redirect to deprecated method, so you can use it in all SDK versions
				onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),	request.getUrl().toString());
			}		
		});		
		// Uri.encode escapes the app name so spaces or ampersands stay inside the one query value;
		// if the intent has no appname extra, the concatenation appends the text null.
		wv.loadUrl("https://apps.example/androidapps/upp.html?appname="+Uri.encode(this.getIntent().getStringExtra("appname")));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.privacy_policy, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// This item is consumed with no action; any other item, such as home, falls through to the
		// superclass.
		if (id == R.id.optionsItem) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
