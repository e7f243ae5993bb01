/*
 * Hub screen for money transfers: five tappable views each start a different activity (history,
 * home, add sender, add receiver, make a transfer) and hold no state or data of their own.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Moneytransferpanel extends Activity {
/*REFRANCE AREA*/
	RelativeLayout moneysender,moneytransfer,moneyrecever;
	ImageView menu ;
	Button moneytrr;
	TextView viny;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moneytransferpanel);
		
		 moneytrr =(Button)findViewById(R.id.view_money_transfer_history);
		 moneytrr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent vin = new Intent(Moneytransferpanel.this,MoneytrHistory.class);
		    	startActivity(vin);
			}
		});
		menu =(ImageView)findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The menu icon here leads to Rechargehome, whereas the menu on Moneytransfer
				// returns to this panel.
				Intent vinay = new Intent(Moneytransferpanel.this,Rechargehome.class);
				startActivity(vinay);
			}
		});
		moneysender = (RelativeLayout)findViewById(R.id.addsender);
		moneysender.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				Intent vinay = new Intent(Moneytransferpanel.this,Senderoneytransfer.class);
				startActivity(vinay);
			}
		});
		moneyrecever = (RelativeLayout)findViewById(R.id.Addreceiver);
		moneyrecever.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent vinay = new Intent(Moneytransferpanel.this,Receivermoneytransfer.class);
				startActivity(vinay);
			}
		});
		moneytransfer = (RelativeLayout)findViewById(R.id.moneytransferrelativel);
		moneytransfer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Opens the transfer form, which loads the sender list as soon as it is created.
				Intent vinay = new Intent(Moneytransferpanel.this,Moneytransfer.class);
				startActivity(vinay);
				
			}
		});
	}
}
