/*
 * Only shows the submitdispute layout, with no handlers or network calls of its own.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.os.Bundle;

public class Checkstatusofdispute extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.submitdispute);
		
		
	}

}
