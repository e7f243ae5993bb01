/*
 * Distributor dashboard. After the session check, it puts the stored username and password into
 * two text views and starts the wallet balance request. Each tile starts an AsyncTask that reads
 * those credentials back from the views and sends a GET request through JSONParser. The task
 * stores the raw JSON in the "key" preferences and then opens the screen that reads that entry.
 * All tasks share pDialog, response_status and response_msg; the text views must be filled before
 * any task runs, which onCreate does before starting the balance task. Logout ends the session and
 * clears the task stack.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Distributorpanaladashbord extends Activity {

	JSONParser jsonParser = new JSONParser();
	RelativeLayout fos, fundtransfer, fundtransferreport, logout, activeagent,
			deactiveagent, transcationreport;

	Button login;
	final Context context = this;
	String response_msg;
	String response_status;
	SharedPreferences shf;
	SharedPreferences.Editor edt;
	Sessonmgmt session;
	TextView susername, spassword, balancewalletset;
	Intent vinay_page;
	int flag = 0;
	String bal;
	ImageView menubar;
	/**
	 * Each task's onPreExecute puts a new dialog in this single field, and its onPostExecute
	 * dismisses whatever the field holds at that moment.
	 */
	private ProgressDialog pDialog;
	JSONObject vinay = null;

	/**
	 * Name of the object inside each response that carries status, message or balance.
	 */
	public static final String TAG_SUCCESS = "response";

	private static String urlbalance = "http://agentportal.example/agent/webservice/dist_balance.php";
	private static String funtransreport = "http://agentportal.example/agent/webservice/fund_report.php";
	/**
	 * Both url and urldeactive hold the same endpoint. The active and deactive agent tasks differ
	 * only in the status parameter, "yes" or "no", and in the preference key they write.
	 */
	private static String url = "http://agentportal.example/agent/webservice/All_active_agent.php";
	private static String urlfund = "http://agentportal.example/agent/webservice/fund_request.php";
	private static String urldeactive = "http://agentportal.example/agent/webservice/All_active_agent.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.distributordashbord);
		/* (  Session Subroup )*/
		session = new Sessonmgmt(getApplicationContext());
		// When checkLogin returns true, the activity finishes and returns before any view is bound
		// or request sent.
		if (session.checkLogin()) {
			finish();
			return;
		}
		/* (  Get User Data )*/
		HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		String password = user.get("password");
		susername = (TextView) findViewById(R.id.sessionusername);
		// These views also hold the credentials for the tasks: every doInBackground reads the
		// username and password from them.
		spassword = (TextView) findViewById(R.id.sessionpassword);
		susername.setText(Html.fromHtml("<b>" + username + "</b>"));
		spassword.setText(password);
		// balancewalletset is assigned only on the next lines. This still works because
		// onPostExecute runs on the main thread, which cannot reach it until onCreate has
		// returned.
		new loginAccessbalance().execute();
		/* ( wallet balence  )*/
		balancewalletset = (TextView) findViewById(R.id.distbalencesettowallet);
		/* ( Button And RelativeLayout() )*/
		logout = (RelativeLayout) findViewById(R.id.transcationlogout);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				session.logoutUser();
				Intent vinay_page = new Intent(
						Distributorpanaladashbord.this, loginjava.class);
				// Clearing the task means Back from the login screen cannot return to this
				// dashboard.
				vinay_page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(vinay_page);
				finish();
			}
		});

		fos = (RelativeLayout) findViewById(R.id.fospanel);
		fos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dashboard is not finished here, so Back from that panel returns to it.
				Intent vinay_page = new Intent(
						Distributorpanaladashbord.this, Fospanel.class);
				startActivity(vinay_page);
			}
		});

		fundtransferreport = (RelativeLayout) findViewById(R.id.fundtransferreport);
		fundtransferreport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fund transfer report: loginAccess4 fetches the report and then opens
				// Distfundtransferreport.
				new loginAccess4().execute();
			}
		});
		/* ( fundtransfer  )*/
		fundtransfer = (RelativeLayout) findViewById(R.id.fundtransfer);
		fundtransfer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fund transfer: loginAccess3 stores the response under "fundvalue" and then opens
				// Fundtransfer.
				new loginAccess3().execute();
			}
		});

		activeagent = (RelativeLayout) findViewById(R.id.activeagent);
		activeagent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Active agents: loginAccess sends status "yes" and stores the result under
				// "value".
				new loginAccess().execute();

			}
		});
		/* ( DeactiveAccess )*/
		deactiveagent = (RelativeLayout) findViewById(R.id.deactiveagent);
		deactiveagent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Deactivated agents: loginAccess1 sends status "no" and stores the result under
				// "value1".
				new loginAccess1().execute();

			}
		});
		transcationreport = (RelativeLayout) findViewById(R.id.transcationreport);
		transcationreport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Transaction report: loginAccess2 sends the same request as the active agent task
				// and writes the same "value" key, so each overwrites the other's stored result.
				new loginAccess2().execute();

			}
		});
	}

	/**
	 * Active agent task: show a dialog, fetch and store the list, then open Activeagentpage.
	 */
	class loginAccess extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Distributorpanaladashbord.this);
			pDialog.setMessage("wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		public String doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			/* (  FOR GET USERNAME AND PASSWORD )*/
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			String svinay = "yes";
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("status", svinay));
			JSONObject json = jsonParser
					.makeHttpRequest(url, "GET", params);
			Log.d("Create Response", json.toString());
			response_status = null;
			response_msg = null;
			/* (  FOR SHARED PREFRENCES )*/
			SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			// commit writes synchronously, so the entry is on disk before onPostExecute starts the
			// screen that reads it.
			ed.putString("value", json.toString());
			ed.commit();
			try {
				// response_status is only recorded; nothing in this class checks it before moving
				// on.
				JSONObject response = json.getJSONObject(TAG_SUCCESS);
				response_status = response.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// The next screen opens whatever the status was; it works from the stored JSON alone.
			pDialog.dismiss();
			Intent vinay_page = new Intent(
					Distributorpanaladashbord.this, Activeagentpage.class);
			startActivity(vinay_page);
		}
	}

	/* ( DeactiveAccess )*/
	class loginAccess1 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Distributorpanaladashbord.this);
			pDialog.setMessage("Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Same flow as loginAccess, apart from the status value, the preference key and the
		 * message read below.
		 */
		@Override
		public String doInBackground(String... args) {

			/* ( DeactiveAccess )*/
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			/* (  FOR GET USERNAME AND PASSWORD )*/
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			String svinay = "no";
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("status", svinay));
			JSONObject json = jsonParser.makeHttpRequest(urldeactive,
					"GET", params);
			Log.d("Create Response", json.toString());
			response_status = null;
			response_msg = null;
			/* (  FOR SHARED PREFRENCES )*/
			SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("value1", json.toString());
			ed.commit();
			try {
				JSONObject response = json.getJSONObject(TAG_SUCCESS);
				response_status = response.getString("status");
				// Both branches read "message", so response_msg is set whether or not the status
				// is "Failed". A missing field throws JSONException and leaves it null.
				if (!(response_status.equals("Failed"))) {

					response_msg = response.getString("message");

				} else {
					response_msg = response.getString("message");	
				}
			} catch (JSONException e) {
			
				e.printStackTrace();
			}
			return null;
		}

		@Override
		/* ( DeactiveAccess )*/
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			Intent vinay_page = new Intent(
					Distributorpanaladashbord.this, Deactiveagentpage.class);
			startActivity(vinay_page);
		}
	}

	/**
	 * Transaction report task; its request and stored key match loginAccess exactly, and only the
	 * screen opened at the end differs.
	 */
	class loginAccess2 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Distributorpanaladashbord.this);
			pDialog.setMessage("wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		public String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			/* (  FOR GET USERNAME AND PASSWORD )*/
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			String svinay = "yes";
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("status", svinay));
			JSONObject json = jsonParser
					.makeHttpRequest(url, "GET", params);
			Log.d("Create Response", json.toString());
			response_status = null;
			response_msg = null;
			/* (  FOR SHARED PREFRENCES )*/
			SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			// Transcationreport is expected to read this "value" entry after it opens.
			ed.putString("value", json.toString());
			ed.commit();
			try {
				JSONObject response = json.getJSONObject(TAG_SUCCESS);
				response_status = response.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			Intent vinay_page = new Intent(
					Distributorpanaladashbord.this, Transcationreport.class);
			startActivity(vinay_page);
		}
	}

	/**
	 * Fund transfer task; it sends only the credentials, with no status parameter.
	 */
	class loginAccess3 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Distributorpanaladashbord.this);
			pDialog.setMessage("wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		public String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			/* (  FOR GET USERNAME AND PASSWORD )*/
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			JSONObject json = jsonParser
					.makeHttpRequest(urlfund, "GET", params);
			Log.d("Create Response", json.toString());
			response_status = null;
			response_msg = null;
			/* ( FOR SHARED PREFRENCES )*/
			SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			// "fundvalue" is the entry the Fundtransfer screen is opened to use.
			ed.putString("fundvalue", json.toString());
			ed.commit();
			try {
				JSONObject response = json.getJSONObject(TAG_SUCCESS);
				response_status = response.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			Intent vinay_page = new Intent(
					Distributorpanaladashbord.this, Fundtransfer.class);
			startActivity(vinay_page);
		}
	}

	/**
	 * Fund report task; it feeds Distfundtransferreport, which parses the "fund_report" entry in
	 * its onCreate.
	 */
	class loginAccess4 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Distributorpanaladashbord.this);
			pDialog.setMessage("wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		public String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			/* (  FOR GET USERNAME AND PASSWORD )*/
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			JSONObject json = jsonParser.makeHttpRequest(
					funtransreport, "GET", params);
			Log.d("Create Response", json.toString());
			response_status = null;
			response_msg = null;
			/* ( FOR SHARED PREFRENCES )*/
			SharedPreferences spfund = getSharedPreferences("key", MODE_PRIVATE);
			SharedPreferences.Editor ed = spfund.edit();
			// Must match the key Distfundtransferreport reads, and must be committed before
			// onPostExecute starts that activity.
			ed.putString("fund_report", json.toString());
			ed.commit();
			try {
				JSONObject response = json.getJSONObject(TAG_SUCCESS);
				response_status = response.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			Intent vinay_page = new Intent(
					Distributorpanaladashbord.this,
					Distfundtransferreport.class);
			startActivity(vinay_page);
		}
	}

	/**
	 * Balance task started from onCreate; the balance passes through preferences before it reaches
	 * the screen.
	 */
	class loginAccessbalance extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Distributorpanaladashbord.this);
			pDialog.setMessage("Wait");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			/* ( balence )*/
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();

			System.out.println("userid" + uid);
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			JSONObject json = jsonParser.makeHttpRequest(urlbalance,
					"GET", params);

			Log.d("Create Response1111", json.toString());
			try {
				JSONObject response = json.getJSONObject(TAG_SUCCESS);

				// For {"response":{"balance":"1500"}} this stores "1500". If balance is missing,
				// the catch skips the write and the previous saved value stays.
				bal = response.getString("balance");

				SharedPreferences sprule = getSharedPreferences("key",
						MODE_PRIVATE);
				SharedPreferences.Editor ed = sprule.edit();
				ed.putString("vinaybalance", bal);
				ed.commit();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// The dialog is dismissed before the balance is read back and shown.
			pDialog.dismiss();
			/* (  balence )*/
			SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
			// Reads from preferences rather than from bal, so after a failed fetch the view shows
			// the balance saved on an earlier run, or null if none was ever saved.
			String jsonvalue = sp.getString("vinaybalance", null);
			balancewalletset.setText(jsonvalue);

		}
	}
}
