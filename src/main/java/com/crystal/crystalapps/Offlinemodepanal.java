/*
 * Works as a menu of five tappable rows, each starting a different screen: Offlinemobile,
 * Offlinepostpaid, Offlinebillpayment, Offlinedth and Offlinedatacard. The menu icon starts
 * Selectloginpanal instead. Each handler builds a new explicit Intent and starts it without
 * finishing this activity, so every tap puts another screen on top of the back stack.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Offlinemodepanal extends Activity {
	/**
	 * Each layout is looked up by id and is used only to attach a click listener.
	 */
	RelativeLayout ofmobile, ofbill, ofdth, ofdatacard,postpaid;
	ImageView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offlinemodepanal);
		menu = (ImageView) findViewById(R.id.menu);

		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Here the menu icon leads out of this panel to the login selection screen; the
				// inner screens' menu icons lead back to this panel.
				Intent vinay = new Intent(Offlinemodepanal.this, Selectloginpanal.class);
				startActivity(vinay);
			}
		});
		ofmobile = (RelativeLayout) findViewById(R.id.oflinemobile);

		ofmobile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vinay = new Intent(Offlinemodepanal.this, Offlinemobile.class);
				startActivity(vinay);
			}
		});
		postpaid = (RelativeLayout) findViewById(R.id.oflinepostpaid);
		postpaid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vinay = new Intent(Offlinemodepanal.this, Offlinepostpaid.class);
				startActivity(vinay);
			}
		});
		
		ofbill = (RelativeLayout) findViewById(R.id.offlinebill);
		ofbill.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vinay = new Intent(Offlinemodepanal.this, Offlinebillpayment.class);
				startActivity(vinay);
			}
		});

		ofdth = (RelativeLayout) findViewById(R.id.offlinedth);
		ofdth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vinay = new Intent(Offlinemodepanal.this, Offlinedth.class);
				startActivity(vinay);
			}
		});
		ofdatacard = (RelativeLayout) findViewById(R.id.offlinedatacard);
		ofdatacard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vinay = new Intent(Offlinemodepanal.this, Offlinedatacard.class);
				startActivity(vinay);
			}
		});
	}
}
