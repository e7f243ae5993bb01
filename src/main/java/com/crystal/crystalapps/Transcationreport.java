/*
 * Shows a list of agents parsed from JSON cached in SharedPreferences file "key" under "value",
 * each row with a button. Tapping a row's button commits that row's agent id under
 * "agentidforlist" and runs loginAccess. loginAccess sends the username and password held in the
 * two session TextViews plus that agent id, caches the raw reply under "transvalue", and then
 * opens Transactinrepothistory. onCreate builds responseArray once and the adapter reads that
 * field directly. The agent id must be committed before the task starts, because doInBackground
 * reads it back from preferences rather than receiving it as an argument.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transcationreport extends Activity {
	public static final String TAG_SUCCESS = "response";
	private static String url = "http://agentservices.example/agent/webservice/agent_view_report.php";
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	JSONObject jobject = null;
	SharedPreferences shf;
	SharedPreferences.Editor edt;
	int flag=0;
	JSONObject vinay =null;
	TextView  susername,spassword;
	Sessonmgmt session;
	String  response_status,response_msg ;
	ListView mylist;
	ArrayList<HashMap<String,String>> responseArray;
	Intent vinay_page;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.transcatonreport);
			
			session = new Sessonmgmt(getApplicationContext());
			if(session.checkLogin())
				finish();
			// get user data from session
			
			HashMap<String, String> user = session.getUserDetails();

			String username = user.get("username");

			String password = user.get("password");
			
			// These two views double as the credential source for loginAccess, which reads their
			// text back in doInBackground. Html.fromHtml returns a Spanned, so
			// getText().toString() later yields the username without the bold markup.
			susername=(TextView) findViewById(R.id.sessionusername);
			spassword=(TextView) findViewById(R.id.sessionpassword);
			susername.setText(Html.fromHtml("<b>"+username+"</b>"));
			spassword.setText(password);
		
			mylist=(ListView) findViewById(R.id.mylist);
			responseArray = new ArrayList<HashMap<String,String>>();
			SharedPreferences sp=getSharedPreferences("key",MODE_PRIVATE);
			// The cached JSON is expected as
			// {"allagentlist":{"agentlist":[{"agent_name":…,"agent_id":…},…]}}.
			String jsonvalue=sp.getString("value", null);
			Log.d("Create Response123=", jsonvalue);
			try {
				
				jobject=new JSONObject(jsonvalue);
				// If either key is missing, the JSONException is caught below and the list stays
				// empty. If one row lacks a field, the rows added before it are kept and the rest
				// are skipped.
				JSONArray jsonArray=jobject.getJSONObject("allagentlist").getJSONArray("agentlist");
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject row=jsonArray.getJSONObject(i);
					HashMap<String,String> hm=new HashMap<String,String>();
					hm.put("agentname",row.getString("agent_name"));
					hm.put("agentid",row.getString("agent_id"));
					responseArray.add(hm);
				}
				// An empty array leaves the list empty either way, so this only swaps in a new
				// empty list.
				if (jsonArray.length() == 0) {
					responseArray = new ArrayList<HashMap<String, String>>();
				}
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The adapter reads the responseArray field at draw time rather than holding its own
			// copy.
			ListAdapterr listAdapter = new ListAdapterr();
			mylist.setAdapter(listAdapter);
		}
	
	
	/**
	 * Turns each map in responseArray into a transcationreportlist row. getItem and getItemId
	 * return fixed values, so rows are addressed only by position through getView.
	 */
	class ListAdapterr extends BaseAdapter
	{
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
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)Transcationreport.this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.transcationreportlist, null);
			 final  TextView   agentname=(TextView)v.findViewById(R.id.transagentname);
		     final TextView   agentid=(TextView)v.findViewById(R.id.tranagentid);
		     Button activeagent=(Button) v.findViewById(R.id.transcationreportbutton);
			   activeagent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					    // The id comes from the row's own TextView, filled at the bottom of
					    // getView, so each button sends the agent id of its own row.
					    String tappedAgentId = agentid.getText().toString();
					    
					    SharedPreferences sprule= getSharedPreferences("key",MODE_PRIVATE);
					    SharedPreferences.Editor ed=sprule.edit();
					    ed.putString("agentidforlist", tappedAgentId);
					    // commit() writes synchronously, so the value is in place before the task
					    // reads it on its background thread.
					    ed.commit();
					    new loginAccess().execute();
				}
			});
			
			
			HashMap<String,String> hm= responseArray.get(position);	
			agentname.setText(hm.get("agentname"));
			agentid.setText(hm.get("agentid"));
			
			return v;
		}
		

}
		/**
		 * Runs the agent request off the UI thread, shows a progress dialog while it runs and
		 * opens the history screen when it finishes.
		 */
		class loginAccess extends AsyncTask<String, String, String> 
		{	
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(Transcationreport.this);
				pDialog.setMessage("wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();	
			}
			
			@Override
			public String doInBackground(String... urls)
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Credentials are taken from the views filled in onCreate, not from the session
				// object.
				String uid =susername.getText().toString();
				String pin=spassword.getText().toString();
				
				System.out.println("username"+uid);
				
				SharedPreferences sp=getSharedPreferences("key", MODE_PRIVATE);
				String agentid=sp.getString("agentidforlist", null);
				
				System.out.println("agentid"+agentid);
				
				params.add(new BasicNameValuePair("username",uid));
				params.add(new BasicNameValuePair("password",pin));
				params.add(new BasicNameValuePair("agentid",agentid));

				// GET request carrying three parameters: username, password and agentid.
				JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
				Log.d("Create Response", json.toString());

				SharedPreferences sp1 = getSharedPreferences("key", MODE_PRIVATE);
				SharedPreferences.Editor ed = sp1.edit();
				// The whole reply is stored as a string, whether or not the parse below succeeds.
				ed.putString("transvalue", json.toString());
				ed.commit();
				
				response_status = null;
				response_msg = null;
				
				response_status=null;
				response_msg=null;
				try {
					// Reads getagentstatus.agentstatus into response_status. If either key is
					// missing, the exception is printed and the field stays null. The method
					// always returns null, so onPostExecute receives null.
					JSONObject response = json.getJSONObject("getagentstatus");
					response_status = response.getString("agentstatus");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
			
		@Override
		protected void onPostExecute(String file_url) 
		{
			// dismiss the dialog and open the report history
			pDialog.dismiss();
			// The history screen is started after every run, whatever the reply contained.
			Intent vinay_page=new Intent(Transcationreport.this,Transactinrepothistory.class);
			startActivity(vinay_page);
		}

}
	}
