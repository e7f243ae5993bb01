/*
 * Shows a menu of login and registration choices and starts the matching activity when one is
 * tapped. The registration button opens Addagentpage and finishes this screen, so Back does not
 * return here. The FOS, distributor, agent and offline panels each start their own activity and
 * leave this screen on the back stack.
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

public class Selectloginpanal extends Activity{
Button userregistraton;
RelativeLayout dristibutor,agent,fos,offlinelogin;
ImageView menu;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must come before setContentView, or requestWindowFeature throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.selectloginpage);
	
	
	
	/***********************************Creating User Account**/
	
	userregistraton=(Button)findViewById(R.id.userregistrationgotoagentpage);
	userregistraton.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			
			Intent registration=new Intent(Selectloginpanal.this,Addagentpage.class);
			startActivity(registration);
			// Removing this menu from the back stack here makes registration the only choice that
			// does not return to it.
			finish();
			
		}
	});
	
	/***********************************Going to FOS page**/
	
	fos=(RelativeLayout)findViewById(R.id.fospaneltogo);
	fos.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent vinay= new Intent(Selectloginpanal.this,Foslogin.class);
			startActivity(vinay);
			
		}
	});
	
	
	/***********************************Going to Distributor **/
	
	dristibutor=(RelativeLayout)findViewById(R.id.distributorlogin);
	dristibutor.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent vinay= new Intent(Selectloginpanal.this,loginjava.class);
			startActivity(vinay);
		}
	});
	
	/***********************************Going to Agent**/
	
	agent=(RelativeLayout)findViewById(R.id.agentloginpanal);
	agent.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The agent panel opens MainActivity.
			Intent vinay= new Intent(Selectloginpanal.this,MainActivity.class);
			startActivity(vinay);
			
		}
	});
	
	/***********************************Going to Offline**/
	
	offlinelogin=(RelativeLayout)findViewById(R.id.offlineselectpage);
	offlinelogin.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent vinay= new Intent(Selectloginpanal.this,Offlinemodepanal.class);
			startActivity(vinay);
		}
	});
}
}
