/*
 * Loads the URL passed under the extra pagina into a WebView, keeps followed links inside that
 * view, and shows a progress bar until a page finishes, with a banner ad below. The back key first
 * walks back through the WebView history; only when there is none does it close with RESULT_OK.
 */
package com.evvizo.ukgayworld;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Web extends Activity {

	private WebView web;
	private ProgressBar progressBar;
		
	private AdView adView;
	private static final String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
				
	@Override
	public void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web);
		
		
		web = (WebView) findViewById(R.id.web);  
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);

	    LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
		
      	adView = new AdView(this);

		adView.setAdUnitId(MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		
		layout.addView(adView);		
			
		final Bundle extras = getIntent().getExtras();
		String pagina = extras.getString("pagina");  
					
		web.setWebChromeClient(new WebChromeClient());
		// myWebClient is what hides the progress bar, so replacing it would leave the bar showing.
		web.setWebViewClient(new myWebClient());
		
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setBuiltInZoomControls(true);
		
		web.loadUrl(pagina);	
		// onPageFinished hides it once a page finishes loading.
		progressBar.setVisibility(ProgressBar.VISIBLE); // make progressbar visible
	 	
		Toast.makeText(this, "Cargando "+ pagina, Toast.LENGTH_LONG).show();
	 	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}

	
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
 	
     // Example: after following two links, two back presses return to the first page and a third
     // falls through to super, which leads to onBackPressed.
     if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
         
    	 web.goBack();
         return true;
         
     }
     
     return super.onKeyDown(keyCode, event);
 
     
 }

 @Override
	public void onBackPressed() {
         
		// Hands the starting intent, with its pagina extra, back as the result.
		setResult(RESULT_OK, getIntent());	
		
		finish();
		
	}
 
 public class myWebClient extends WebViewClient 
 {
 		
 	@Override
     public void onPageStarted(WebView view, String url, Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
         
     }
 	
     @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
        
         // Loading the URL in this view and returning true keeps navigation here instead of
         // handing the link to another app.
         view.loadUrl(url);
                  
         return true;
     }
     
     public void onPageFinished(WebView view, String url) {
         
         super.onPageFinished(view, url);
         
         progressBar.setVisibility(ProgressBar.GONE); // Hide
          
     }
     
 }
 
 public void onResume() {

		super.onResume(); 
		
		adView.loadAd(new AdRequest.Builder().build());
		
	}

	
}
