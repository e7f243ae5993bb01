/*
 * Shows the offline bill screen without a title bar and keeps a reference to its spinner. onCreate
 * sets no adapter or listener on that spinner, so it shows only what the offlinebill layout itself
 * defines.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Offlinebillpayment  extends Activity{
	String response_msg;
	String response_status;
	JSONParser jsonParser=new JSONParser();
	JSONObject jobject=null;
	private static String url="http://recharge-portal.example/agent/webservice/fund_request_responce.php";
	ArrayList<HashMap<String,String>>responseArray;
	private ProgressDialog pDialog;
	public static final String TAG_SUCCESS="response";
	Spinner offlinebillsp;
	int flag=0;
	Intent vinay_page;
	Sessonmgmt session;
	ListView mylist;
	JSONObject vinay=null;
	TextView susername,spassword;
	SharedPreferences.Editor edt;
	SharedPreferences shf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws if a
		// window feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offlinebill);
		offlinebillsp=(Spinner)findViewById(R.id.offlinebill);
	
}
}
