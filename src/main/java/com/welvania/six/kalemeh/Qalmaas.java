/*
 * Shows a menu screen with a banner ad and six buttons, each of which opens its own image screen.
 * The layout is set first, then the banner and the button listeners are wired to views in that
 * layout.
 */
package com.welvania.six.kalemeh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Qalmaas extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features once the
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qalmaa);
		
		///////Admob Banner
		BannerAdmob();
		
		// These ids must exist in the qalmaa layout, or the lookups return null.
		Button btn1=(Button)findViewById(R.id.btnq1);
		Button btn2=(Button)findViewById(R.id.btnq2);
		Button btn3=(Button)findViewById(R.id.btnq3);
		Button btn4=(Button)findViewById(R.id.btnq4);
		Button btn5=(Button)findViewById(R.id.btnq5);
		Button btn6=(Button)findViewById(R.id.btnq6);
		
		// Each listener starts a new activity on top of this one, so pressing back there returns
		// to this menu.
		btn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		 	Intent in=new Intent(Qalmaas.this,Image_View.class);
		 	startActivity(in);
			}
		 });
		
		btn2.setOnClickListener(new OnClickListener() {
			 
			public void onClick(View v) {
		 	Intent in=new Intent(Qalmaas.this,Image_View2.class);
		 	startActivity(in);
			}
		 });
		
		btn3.setOnClickListener(new OnClickListener() {
			 
			public void onClick(View v) {
		 	Intent in=new Intent(Qalmaas.this,Image_View3.class);
		 	startActivity(in);
			}
		 });
		
		btn4.setOnClickListener(new OnClickListener() {
			 
			public void onClick(View v) {
		 	Intent in=new Intent(Qalmaas.this,Image_View4.class);
		 	startActivity(in);
			}
		 });
		
		btn5.setOnClickListener(new OnClickListener() {
			 
			public void onClick(View v) {
		 	Intent in=new Intent(Qalmaas.this,Image_View5.class);
		 	startActivity(in);
			}
		 });
		
		btn6.setOnClickListener(new OnClickListener() {
			 
			public void onClick(View v) {
		 	Intent in=new Intent(Qalmaas.this,Image_View6.class);
		 	startActivity(in);
			}
		 });

	}
	/**
	 * This method depends on setContentView having run first, since the adView is looked up in
	 * that layout; it loads an ad request built with default settings.
	 */
	private void BannerAdmob() 
	{
		AdView av=(AdView)findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		av.loadAd(adRequest);
		
	}
	@Override
	public void onBackPressed() {
	    this.finish();
	    super.onBackPressed();
	}
	
}
