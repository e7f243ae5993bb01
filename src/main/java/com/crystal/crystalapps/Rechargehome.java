/*
 * Home menu for the logged-in agent. onCreate shows the session credentials in two text views,
 * wires each tile to start its screen, and starts a task that fetches the agent's wallet balance.
 * The task saves the balance under "balance" in the "key" preferences and shows it in
 * balancewalletset. The flight, bus and hotel tiles all open Flight. Logout clears the session and
 * restarts MainActivity as a fresh task.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Rechargehome extends Activity{
	AlertDialog alt;
	String rowvalue=null;
	LinearLayout prepaid,postpaid,dth,datacard,gassbill,electricity,insurance,report,hotel, changepassword, moneytranfr, flight, bus,ereport,logout;
	public static final String TAG_SUCCESS = "response";
	private ProgressDialog pDialog;	
	JSONParser jsonParser = new JSONParser();
	int flag=0;
	final Context context = this;
	TextView spassword,susername,viewreport,balancewalletset;
	/**
	 * Balance endpoint, queried with the session username and password as GET parameters.
	 */
	private static String url = "http://agentportal.example/agent/webservice/agent_balance.php";
	/**
	 * Set on the background thread and read in onPostExecute. It stays null if parsing fails, and
	 * TextView treats a null text as empty.
	 */
	String bal;
	Sessonmgmt session;
	ImageView menubar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rechargehome);
		///get username and password
		session= new Sessonmgmt(getApplicationContext());
		// finish() does not stop onCreate; the tiles and the balance task below are still set up.
		if(session.checkLogin())
		{
			finish();
		}
		HashMap<String, String> user=session.getUserDetails();
		String username =user.get("username");
		String password=user.get("password");
		susername=(TextView)findViewById(R.id.sessionusername);
		spassword=(TextView)findViewById(R.id.sessionpassword);
		// The balance task reads the credentials back from these two views.
		susername.setText(username);
		spassword.setText(password);
		moneytranfr = (LinearLayout) findViewById(R.id.moneytransfer);
		moneytranfr.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Moneytransferpanel.class);
				startActivity(vinay);
			}
		});
		prepaid = (LinearLayout) findViewById(R.id.prepaid);
		prepaid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Mobilerecharge.class);
				startActivity(vinay);
			}
		});
		postpaid = (LinearLayout) findViewById(R.id.postpaid);
		postpaid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Postpaidrecharge.class);
				startActivity(vinay);
			}
		});
		dth = (LinearLayout) findViewById(R.id.dth);
		dth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Dthrecharge.class);
				startActivity(vinay);
			}
		});	
		datacard = (LinearLayout) findViewById(R.id.datacard);
		datacard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Datacardrecharge.class);
				startActivity(vinay);
			}
		});
		gassbill = (LinearLayout) findViewById(R.id.gasbill);
		gassbill.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Gas.class);
				startActivity(vinay);
			}
		});
		
		electricity = (LinearLayout) findViewById(R.id.electricity);
		electricity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Electricity.class);
				startActivity(vinay);
			}
		});
		
		insurance = (LinearLayout) findViewById(R.id.insurance);
		insurance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Insurance.class);
				startActivity(vinay);
			}
		});
		
		report = (LinearLayout) findViewById(R.id.report);
		report.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Report.class);
				startActivity(vinay);
			}
		});
		
		ereport = (LinearLayout) findViewById(R.id.billapaymentreport);
		ereport.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Rechargehome.this,Yourpaymenthistrory.class);
				startActivity(vinay);
			}
		});
		// The tile's view id is redcelvinaylogout; it clears the session and returns to the start
		// screen.
		logout = (LinearLayout) findViewById(R.id.redcelvinaylogout);
		logout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				session.logoutUser();
				Intent postpaid = new Intent(Rechargehome.this,MainActivity.class);
				// Together these flags empty the task's back stack, so Back from MainActivity
				// cannot return to this menu or the screens opened from it.
				postpaid.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(postpaid);
				finish();
			}
		});
		// The flight, bus and hotel tiles below all start the same Flight activity.
		flight = (LinearLayout) findViewById(R.id.flightpost);
		flight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent postpaid = new Intent(Rechargehome.this,Flight.class);
				startActivity(postpaid);
			}
		});
		bus = (LinearLayout) findViewById(R.id.buspost);
		bus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent postpaid = new Intent(Rechargehome.this,Flight.class);
				startActivity(postpaid);
			}
		});
		hotel = (LinearLayout) findViewById(R.id.hotelvinaypost);
		hotel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent postpaid = new Intent(Rechargehome.this,Flight.class);
				startActivity(postpaid);		
			}
		});
		// The field is named changepassword but is bound to the balancecheck view, and it opens
		// Changepassword.
		changepassword= (LinearLayout) findViewById(R.id.balancecheck);
		changepassword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			Intent vinay = new Intent(Rechargehome.this,Changepassword.class);
			startActivity(vinay);
			}
		});
		// The task is started before balancewalletset is assigned. This works because
		// onPostExecute is posted to the main thread, which is busy running onCreate, so it cannot
		// run until the assignment below has happened.
		new loginAccess().execute();
		balancewalletset=(TextView)findViewById(R.id.balencesettowallet);
	}
	/**
	 * Fetches the wallet balance, caches it in preferences and shows it on the home screen.
	 */
	class loginAccess extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 // Each run replaces the shared pDialog field, and onPostExecute dismisses that same
			 // instance.
			 pDialog = new ProgressDialog(Rechargehome.this);
			 pDialog.setMessage("Wait");
			 pDialog.setIndeterminate(false);
			 pDialog.setCancelable(true);
			 pDialog.show();
		}
			@Override
			protected String doInBackground(String... args) {
				
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			//get string for username and password.
			String uid=susername.getText().toString();
			String pin=spassword.getText().toString();
			System.out.println("userid"+uid);
			//add data for getwebserviceapi
			params.add(new BasicNameValuePair("username",uid));
			params.add(new BasicNameValuePair("password",pin));
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			Log.d("Create Response1111", json.toString());
			try {
				// Expects a reply such as {"response":{"balance":"250.00"}}, which sets bal to
				// "250.00"; a missing key throws and leaves bal unchanged.
				JSONObject  rs = json.getJSONObject("response");
				bal=rs.getString("balance");
				// Stored in the same "key" preferences file that other screens use, such as
				// Receivermoneytransfer for sender_id, so the last fetched balance is available
				// without another request.
				SharedPreferences sprule = getSharedPreferences("key",
						MODE_PRIVATE);
							SharedPreferences.Editor ed = sprule.edit();
							ed.putString("balance", bal);
							ed.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
			@Override
			protected void onPostExecute(String vinay) {
				pDialog.dismiss();
				// Runs on the UI thread after the fetch, so updating the view here is allowed.
				balancewalletset.setText(bal);
			}
	}
}
