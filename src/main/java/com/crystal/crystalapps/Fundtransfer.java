/*
 * Shows the signed-in distributor's wallet balance and a list of agents, and lets the user pick an
 * agent to send funds to. onCreate copies the session credentials into two TextViews, starts
 * loginAccess to fetch the balance, then parses the agent list cached in SharedPreferences under
 * "fundvalue". That list feeds both the ListView, through ListAdapterr, and the
 * AutoCompleteTextView, through the parallel agentname and agentid lists. Either a suggestion tap
 * or a row's button opens Fundtransferone with the chosen agent id.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fundtransfer extends Activity {
	TextView susername,spassword,balancewalletset;
	/**
	 * Shared by both AsyncTask classes: each onPreExecute replaces it and the matching
	 * onPostExecute dismisses it.
	 */
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Written by loginAccess.doInBackground and shown on screen by its onPostExecute.
	 */
	String bal;
	JSONObject jobject=null;
	JSONObject vinay=null;
	SharedPreferences   shf; 
	SharedPreferences.Editor edt;
	private static String urldecline ="http://agentportal.example/agent/webservice/fund_request_responce.php";
	private static String url ="http://agentportal.example/agent/webservice/dist_balance.php";
	AutoCompleteTextView autocom;
	/**
	 * Kept in step with agentid: index i of both lists comes from the same JSON row, so a name's
	 * index finds its id.
	 */
	List<String> agentname = new ArrayList<String>();
	List<String> agentid= new ArrayList<String>();
	
	ImageView view;
	int flag=0;
	Intent vinay_page;
	
	Sessonmgmt session;
	
	ListView mylist;
	
	/**
	 * Holds one map per agent row, with the keys agencyname, agentid and balance, and is the data
	 * behind ListAdapterr.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.fundransfer);
		 
		 
		 session = new Sessonmgmt(getApplicationContext());
			
		
		 // finish() only schedules the close, so the rest of onCreate still runs after it.
		 if(session.checkLogin())
				finish();
		 
		 
	        // get user data from session
	        HashMap<String, String> user = session.getUserDetails();
	        
	        
	        
	        // name
	        String username = user.get("username");

	        String password = user.get("password");
	        
	        // These hidden-value TextViews hold the session credentials that the background tasks
	        // later read back with getText.
	        susername=(TextView)this.findViewById(R.id.sessionusername);
	        spassword=(TextView)this.findViewById(R.id.sessionpassword);
	        
		 
		 susername.setText(Html.fromHtml("<b>"+username+"</b>"));
		 spassword.setText(password);
		 
		 
		 
		 // The task reads susername and spassword, so they must be filled before this call.
		 // Assigning balancewalletset afterwards still works, because onPostExecute runs on the
		 // main thread only after onCreate returns.
		 new loginAccess().execute();
		 
		 balancewalletset=(TextView)this.findViewById(R.id.disbalencesettowallet);
		 
		 autocom =(AutoCompleteTextView)this.findViewById(R.id.autocomplitefudtransfer);
		 autocom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// position refers to the filtered suggestions, so look the agent up by name
					String selectedName = parent.getItemAtPosition(position).toString();
					// indexOf returns the first match, so if two agencies share a name, the id of
					// the first one in the list is used.
					String vin1= agentid.get(agentname.indexOf(selectedName)).toString();
					
					SharedPreferences spvinayddid = getSharedPreferences("key", Context.MODE_PRIVATE);
					SharedPreferences.Editor ed =spvinayddid.edit();
					// Fundtransferone reads this "agent_id" key when it is started without extras,
					// which is the case for this path.
					ed.putString("agent_id", vin1);
					
					ed.commit();
				
					
					 Intent vin= new Intent(Fundtransfer.this,Fundtransferone.class);
		    			startActivity(vin);
		    			// Closing this screen means Back from Fundtransferone does not come back
		    			// here.
		    			finish();
					
				}
			});
		 mylist=(ListView)this.findViewById(R.id.mylist);
		 
		 responseArray = new ArrayList<HashMap<String, String>>();
			
			SharedPreferences sp = getSharedPreferences("key",
					Context.MODE_PRIVATE);
			
			// Expects JSON shaped like
			// {"allagentinfo":{"agentinfo":[{"agency_name":…,"agent_id":…,"account_balance":…}]}}.
			String jsonvalue = sp.getString("fundvalue", null);

			Log.d("Create Response123=", jsonvalue);

			try {
				
				jobject = new JSONObject(jsonvalue);
			
				JSONObject response1 = jobject.getJSONObject("allagentinfo");

				JSONArray jsonArray = response1.getJSONArray("agentinfo");

				// For example, the row {"agency_name":"A","agent_id":"7","account_balance":"100"}
				// adds a map {agencyname=A, agentid=7, balance=100}, appends "A" to agentname and
				// appends "7" to agentid.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject row = jsonArray.getJSONObject(i);
					
					
					HashMap<String, String> hm = new HashMap<String, String>();
					

					hm.put("agencyname", row.getString("agency_name"));
					hm.put("agentid", row.getString("agent_id"));
					hm.put("balance", row.getString("account_balance"));
					
					
					

					responseArray.add(hm);
					
					
					String agentnm = row.getString("agency_name");
					String agent_id = row.getString("agent_id");
					
					 agentname.add(agentnm);
			         agentid.add(agent_id);
					
					
				}

				if (jsonArray.length() == 0) {

					// The list is replaced before the adapter is created, so this happens in time
					// for the ListView to show an empty list.
					responseArray = new ArrayList<HashMap<String, String>>();
				}

			} catch (JSONException e) {
				// Rows parsed before a failing row stay in all three lists, so the screen shows a
				// partial list rather than none.
				e.printStackTrace();
			}
		 
			ListAdapterr adpt = new ListAdapterr();
			mylist.setAdapter(adpt);
		
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,agentname);
			// A threshold of 1 makes suggestions appear as soon as one character is typed.
			autocom.setThreshold(1);
			autocom.setAdapter(adapter);
			autocom.setTextColor(Color.RED);
		 
	}
	
	
	/**
	 * Each row shows one entry of responseArray and a button that opens Fundtransferone for that
	 * row's agent.
	 */
	class ListAdapterr extends BaseAdapter {
		Context context;

		@Override
		public int getCount() {
			return responseArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call, and convertView is not reused.
			View v = inflater.inflate(R.layout.fundtransferlist, null);
			
			
			
			final TextView agencyname = (TextView)v.findViewById(R.id.fundagencyname);
			final TextView agentid=(TextView)v.findViewById(R.id.fundagentid);
			TextView balence=(TextView)v.findViewById(R.id.fundbalance);
			Button decline=(Button)v.findViewById(R.id.fundbutton1);
			decline.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
				
			        // This text was set from the row's map further down in getView, so it is the
			        // agent id of the tapped row.
			        final String tappedAgentId = agentid.getText().toString();
			        
			        Intent gaurab = new Intent(Fundtransfer.this,Fundtransferone.class);
			        
			        // Fundtransferone prefers this "agentid" extra over the stored "agent_id"
			        // preference.
			        gaurab.putExtra("agentid", tappedAgentId);
					startActivity(gaurab);
					
				
					
					
				}
			});
			
			
		
			
			HashMap<String, String> hm = responseArray.get(position);
			
			agencyname.setText(hm.get("agencyname"));
			agentid.setText(hm.get("agentid"));
			balence.setText(hm.get("balance"));
			
			
			return v;
		}

	}
	
	
	/**
	 * Fetches the distributor balance. It sends the session username and password and reads
	 * response.balance from the JSON reply.
	 */
	class loginAccess extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Fundtransfer.this);
			pDialog.setMessage("Wait");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... strings) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();

			System.out.println("userid" + uid);

			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));

			// Runs on the background thread, so the network call stays off the UI thread.
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			Log.d("Create Response1111", json.toString());
			

			try {

				JSONObject response = json.getJSONObject("response");
				bal =response.getString("balance");
				
				SharedPreferences sprule = getSharedPreferences("key", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed =sprule.edit();
				// The balance is also saved under "balance" in the shared "key" preferences,
				// alongside the on-screen value.
				ed.putString("balance", bal);
				ed.commit();
				
		
			} catch (JSONException e) {
				e.printStackTrace();
			}

			
			
			return null;
		}
		protected void onPostExecute(String file_url) {
			
			pDialog.dismiss();
		
			// If the reply had no response.balance, bal stays as it was before, null on first
			// load.
			balancewalletset.setText(bal);
		
			
		}
	}
	
	
	/**
	 * Sends a "declined" answer for a fund request. The deposit id, amount and agent id come from
	 * the "id", "amount" and "agentid" preferences.
	 */
	class loginAccess1 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Fundtransfer.this);
			pDialog.setMessage("wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		public String doInBackground(String... strings) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			
			SharedPreferences sp = getSharedPreferences("key", Context.MODE_PRIVATE);
			
			String agentid = sp.getString("agentid", null);
			String id = sp.getString("id", null);
			System.out.println("id" + id);

			String amount = sp.getString("amount", null);

			System.out.println("amount" + amount);

			String status = "declined";

			System.out.println("status" + status);
			
			
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("deposit_id", id));
			params.add(new BasicNameValuePair("amount", amount));
			params.add(new BasicNameValuePair("status", status));
			params.add(new BasicNameValuePair("agent_id", agentid));
			JSONObject json = jsonParser.makeHttpRequest(urldecline, "GET",
					params);

			Log.d("Create Response", json.toString());

			response_status = null;
			response_msg = null;

			response_status = null;
			response_msg = null;

			try {

				// The reply is expected as {"gettransaction":{"transaction":…}}, and that one
				// value becomes both the status and the message.
				JSONObject response = json.getJSONObject("gettransaction");

				response_status = response.getString("transaction");
				if (!response_status.equals("Failed")) {

					response_msg = response.getString("transaction");

				} else {

					response_msg = response.getString("transaction");

				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();

			// response_msg stays null when the request or parsing failed, so no toast is shown
			// then.
			if (response_msg != null) {

				Toast.makeText(Fundtransfer.this, response_msg, 5).show();
				
				

				if (response_status.equals("Failed")) {

					
				}
			}

		}

	}

	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
	 */
	String response_status, response_msg;
	public static final String TAG_SUCCESS = "response";

}
