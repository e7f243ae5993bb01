/*
 * Splash screen that shows the splase layout, then after Delay milliseconds (5000) finishes itself
 * and starts Selectloginpanal.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class Splace extends Activity {
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
	                   setContentView(R.layout.splase);
	   
	                   Timer RunSplash = new Timer();
	               
	                   TimerTask ShowSplash = new TimerTask() {
	                       @Override
	                       
	                       public void run() {
	       
	                    	   finish();
	                    	   Intent myIntent = new Intent(Splace.this, Selectloginpanal.class);
	                           startActivity(myIntent);
	                       }
	                   };

	                   // Delay is an instance field set before onCreate runs. The task runs on the
	                   // Timer's own thread, not the UI thread.
	                   RunSplash.schedule(ShowSplash, Delay);
	 }

	              
	    long Delay = 5000;
	}
