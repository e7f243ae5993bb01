/*
 * Lists agents from a JSON snapshot cached in SharedPreferences and lets the user change one
 * agent's status through a web service. onCreate parses the value1 preference into one map per
 * agent, and ListAdapterr renders each map as an inflated row. A row's button saves that row's
 * shown status and agent id into the same preferences file. loginAccess then reads them back,
 * together with the session credentials held in the TextViews, sends them and toasts the returned
 * agentstatus.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Deactiveagentpage extends Activity {

	ListView mylist;

	JSONParser jsonParser = new JSONParser();
	/**
	 * Status-change endpoint; loginAccess sends the parameters to it with GET through JSONParser.
	 */
	private static String url = "http://recharge-portal.example/agent/webservice/agent_status_change.php";

	JSONObject jobject = null;
	/**
	 * Holds one map per agent with keys mobile_no, balence, email, agentname, agentid and status;
	 * filled in onCreate and read by position in ListAdapterr.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	SharedPreferences shf;
	SharedPreferences.Editor edt;

	int flag = 0;
	private ProgressDialog pDialog;
	Intent vinay_page;
	String response_status;
	JSONObject vinay = null;

	Sessonmgmt session;
	TextView susername;
	TextView spassword;
	String response_msg;

	public static final String TAG_SUCCESS = "response";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.deactivdat);
	
		session = new Sessonmgmt(getApplicationContext());
		if (session.checkLogin()) {
			
			finish();
		}
		
		HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		String password = user.get("password");
		
		// The credentials go into these views because loginAccess.doInBackground reads username
		// and password back from them.
		susername=(TextView) findViewById(R.id.sessionusername);
		spassword= (TextView) findViewById(R.id.sessionpassword);

		susername.setText(Html.fromHtml("<b>" + username + "</b>"));
		spassword.setText(password);
		
		mylist=(ListView) findViewById(R.id.mylist);
		responseArray = new ArrayList<HashMap<String, String>>();
		// The agent list is not fetched here; it is read from the value1 entry of the "key"
		// preferences file and must contain allagentlist.agentlist.
		SharedPreferences shref = getSharedPreferences("key", Context.MODE_PRIVATE);
		String jsonvalue = shref.getString("value1", null);
		Log.d("Create Response123=", jsonvalue);
		try {
			jobject = new JSONObject(jsonvalue);
			
			
			JSONArray jsonArray= jobject.getJSONObject("allagentlist").getJSONArray("agentlist");
			
         // Each array element becomes one map. A JSONException stops the loop but keeps the rows
         // already added; for example, a bad element at index 2 leaves two rows.
         for (int i = 0; i < jsonArray.length(); i++) {
				
				JSONObject row = jsonArray.getJSONObject(i);
   				HashMap<String, String> hm=new HashMap<String, String>();
     			hm.put("mobile_no",row.getString("mobile_phone"));
     			hm.put("balence",row.getString("account_balance"));
     			hm.put("email",row.getString("email"));
     			hm.put("agentname",row.getString("agent_name"));
     			hm.put("agentid",row.getString("agent_id"));
     			hm.put("status",row.getString("status"));
     			responseArray.add(hm);
     			
				
			}
         if (jsonArray.length()==0) {
         	responseArray = new ArrayList<HashMap<String, String>>();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ListAdapterr adpt=new ListAdapterr();
		mylist.setAdapter(adpt);

		
	}
	
   /**
    * getCount follows responseArray, while getItem and getItemId return fixed placeholders, so
    * only getView and position decide what each row shows.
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and filled from the map at this position.
		final View v =  inflater.inflate(R.layout.deactiveagentlistpage, null);
		final TextView mobile_no = (TextView)	v.findViewById(R.id.deactivemobile);
		final TextView balence = (TextView)v.findViewById(R.id.deactivebalence);
		final TextView email = (TextView)v.findViewById(R.id.deactiveemail);
		final TextView agentname = (TextView)v.findViewById(R.id.deactiveagentname);
		final TextView agentid = (TextView)v.findViewById(R.id.deactiveagentid);
		final TextView status = (TextView)v.findViewById(R.id.deactiveagentstatus);
		Button activeagent=(Button) v.findViewById(R.id.deactivebutton);
				
		activeagent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  // This row's status and id are read from its TextViews at click time and handed to
			  // loginAccess through the key preferences. commit writes synchronously, so the
			  // values are stored before the task starts.
			  String text=status.getText().toString();
			  String tappedAgentId=agentid.getText().toString();
			SharedPreferences sprule = getSharedPreferences("key", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sprule.edit();
			ed.putString("statusforagent", text);
			ed.putString("agentidforlist", tappedAgentId);
			ed.commit();
			
			new loginAccess().execute();
			
			}
		});
		
		HashMap<String, String> hm = responseArray.get(position);			
		mobile_no.setText(hm.get("mobile_no"));
		balence.setText(hm.get("balence"));
		email.setText(hm.get("email"));
		agentname.setText(hm.get("agentname"));
		agentid.setText(hm.get("agentid"));
		status.setText(hm.get("status"));
		return v;	
	}

 }
   
   /**
    * Same three-step AsyncTask flow as the recharge screen, but for one agent's status change.
    */
   class loginAccess extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Deactiveagentpage.this);
			pDialog.setMessage("wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		
		public String doInBackground(String... strings) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			SharedPreferences shref = getSharedPreferences("key", Context.MODE_PRIVATE);
			// These are the values stored by the most recently tapped row; a missing key yields
			// null.
			String agentid= shref.getString("agentidforlist", null);
			System.out.println("agentid"+agentid);
			SharedPreferences shref1 = getSharedPreferences("key", Context.MODE_PRIVATE);
			String status= shref1.getString("statusforagent", null);
			
			System.out.println("status"+status);
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("agentid", agentid));
			params.add(new BasicNameValuePair("status", status));
		

			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			Log.d("Create Response", json.toString());

			response_status = null;
			response_msg = null;

			response_status = null;
			response_msg = null;
			try {
				
				// The reply must hold getagentstatus.agentstatus, and that one value serves as
				// both status and message, so the toast shows the agentstatus text.
				JSONObject response=json.getJSONObject("getagentstatus");
				
				response_status =response.getString("agentstatus");
				if (!response_status.equals("Failed")){
					response_msg =response.getString("agentstatus");}
				else{
					response_msg =response.getString("agentstatus");}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}
		




		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();
			// The list is not rebuilt after the call, so the rows keep the status from the cached
			// snapshot.
			if (response_msg != null) {
				Toast.makeText(Deactiveagentpage.this, response_msg, 5).show();
				if ( response_status.equals("Failed")) {
					
				} else {
					
				}

			}

		}
	}
   
 }
