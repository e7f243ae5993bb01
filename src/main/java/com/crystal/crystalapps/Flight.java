/*
 * Shows the coming-soon layout without a title bar; its only action is the menu icon, which opens
 * Rechargehome.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

public class Flight extends Activity{

	ImageView view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comingsoonpage);
		
		view=(ImageView)findViewById(R.id.menu);
		// The current screen is not finished, so pressing back from Rechargehome returns here.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay=new Intent(Flight.this,Rechargehome.class);
				startActivity(vinay);
			}
		});
		}
}
