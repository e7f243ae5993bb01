/*
 * Shows a list of agents read from a JSON string saved under "value" in the "key" preferences, and
 * lets the user send a status change for one agent. onCreate shows the session username and
 * password in two text views. It parses allagentlist.agentlist into one map per agent and binds
 * the list to the inner adapter. Tapping a row's button saves that row's status and agent id to
 * the same preferences, then starts the background task. The task reads those values back,
 * together with the two text views, sends a GET request, and shows the reply's agentstatus text as
 * a toast.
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

public class Activeagentpage extends Activity 
{
	Intent vinay_page;
	// Progress Dialog
	private ProgressDialog pDialog;
	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	// url to change an agent's status
	private static String url = "http://agentportal.example/agent/webservice/agent_status_change.php";
	// JSON Node names
	public static final String TAG_SUCCESS = "response";
	// Session Manager Class
	Sessonmgmt session;
	int flag=0;
	JSONObject vinay=null;
	/**
	 * Holds the whole parsed preference string; the agent array is read from inside it.
	 */
	JSONObject jobject=null;
	
	/**
	 * One map per agent with the keys mobile_no, balence, email, agentname, agentid and status;
	 * the adapter reads its size and rows from this field on every call.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	SharedPreferences shf;
	SharedPreferences.Editor edt;
	ListView mylist;
	/**
	 * Written by doInBackground and read by onPostExecute; the toast appears only when
	 * response_msg is non-null.
	 */
	String response_msg,response_status;
	/**
	 * The background task takes the credentials from these views, not from the session, so they
	 * must be filled before any request.
	 */
	TextView susername,spassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activeaget);
		session = new Sessonmgmt(getApplicationContext());
		if(session.checkLogin())
		{
			finish();

		}
		HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		String password = user.get("password");
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		susername.setText(Html.fromHtml("<b>"+username+"</b>"));
		spassword.setText(password);
		mylist = (ListView)findViewById(R.id.mylist);
		responseArray=new ArrayList<HashMap<String,String>>();
		
		// getString returns null when nothing is stored under "value".
		String jsonvalue = getSharedPreferences("key",Context.MODE_PRIVATE).getString("value", null);
		Log.d("Create Response123=", jsonvalue);
		// A JSONException, such as a missing key or a wrong type, stops the loop at that row; rows
		// already added stay in the list, and the adapter is still set below.
		try {
			jobject = new JSONObject(jsonvalue);
			JSONObject js = jobject.getJSONObject("allagentlist");
			JSONArray jsonArray = js.getJSONArray("agentlist");

			// Every row must carry all six JSON keys; for example, a row without "email" throws at
			// that row, and the rows after it are never added.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject row = jsonArray.getJSONObject(i);
				HashMap<String, String> hm = new HashMap<String, String>();
				
				// The map keys differ from the JSON keys (mobile_phone becomes mobile_no,
				// account_balance becomes balence); getView reads only the map keys.
				hm.put("mobile_no",row.getString("mobile_phone"));
				hm.put("balence",row.getString("account_balance"));
			
				hm.put("email",row.getString("email"));
				hm.put("agentname",row.getString("agent_name"));
				hm.put("agentid",row.getString("agent_id"));
				hm.put("status",row.getString("status"));
				responseArray.add(hm);
			}
			// With zero agents the list is already empty, so the replacement still leaves getCount
			// at 0.
			if (jsonArray.length() == 0)
			{
				responseArray = new ArrayList < HashMap<String, String>>();
			}

		} catch (JSONException e1) 
		{
			e1.printStackTrace();
		}
		
		ListAdapterr adpt=new ListAdapterr();
		mylist.setAdapter(adpt);
		
	}
	
	/**
	 * Builds each row from responseArray by position; getItem and getItemId return fixed values,
	 * so the button handler reads from the row's own views instead.
	 */
	class ListAdapterr extends BaseAdapter
	{
		Context context;
		@Override
		public int getCount() {
			return responseArray.size();
		}

		@Override
		public Object getItem(int pos)
		{
			return null;
		}

		@Override
		public long getItemId(int id)
		{
			return 0;
		}
		@Override
		public View getView(int pos, View arg1, ViewGroup parent) {

			// A new row view is inflated on every call; the recycled view in arg1 is not reused.
			LayoutInflater mi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = mi.inflate(R.layout.activeagentlistpage, null);
			final TextView mobile_no = (TextView) v.findViewById(R.id.activemobile);
			final TextView balence = (TextView) v.findViewById(R.id.activebalence);
			final TextView email=(TextView)v.findViewById(R.id.activeemail);
			final TextView agentname=(TextView)v.findViewById(R.id.activeagentname);
			final TextView agentid =(TextView)v.findViewById(R.id.activeagentid);
		    final TextView status =(TextView)v.findViewById(R.id.activeagentstatus);
			final Button activeagent = (Button)v.findViewById(R.id.activebutton);
			

			// The listener is attached before the texts are filled below, but it only runs on a
			// click, by which time the texts are set.
			activeagent.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					// Takes the status and id that this row currently shows.
					String statusagt =status.getText().toString();
					String tappedAgentId  = agentid.getText().toString();
					
					// Passes the values to the task through preferences rather than arguments;
					// commit writes them synchronously, so they are stored before execute runs.
					SharedPreferences sprule=getSharedPreferences("key",Context.MODE_PRIVATE);
					SharedPreferences.Editor ed=sprule.edit();
					 
					ed.putString("statusforagent",statusagt);
					ed.putString("agentidforlist",tappedAgentId);
					ed.commit();
					// A fresh task is needed per click, because an AsyncTask instance can be
					// executed only once.
					new loginAccess().execute();
					
					
				}
			});
			HashMap<String, String> hm = responseArray.get(pos);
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
	 * onPreExecute shows the dialog on the UI thread, doInBackground makes the request, and
	 * onPostExecute dismisses the dialog and reports the result.
	 */
	class loginAccess extends AsyncTask<String, String, String> 
	{
		 @Override
	        protected void onPreExecute() 
		 {
	            super.onPreExecute();
	            // Each run replaces the shared pDialog field with a new dialog.
	            pDialog = new ProgressDialog(Activeagentpage.this);
	            pDialog.setMessage("wait...");
	            pDialog.setIndeterminate(false);
	            pDialog.setCancelable(true);
	            pDialog.show();
	        }
		/**
		 * Sends the selected agent's id and status to the server
		 * */
	        public String doInBackground(String... args) 
	        {
	            // Building Parameters
	            List<NameValuePair> params = new ArrayList<NameValuePair>();
	            
	            
	            String uid =susername.getText().toString();
				String pin =spassword.getText().toString();
				System.out.println ("username"+uid);
				
				// Reads the values committed by the last button click; the result is null if no
				// click has stored them.
				String agentid =getSharedPreferences("key",Context.MODE_PRIVATE).getString("agentidforlist",null);
				System.out.println ("agentid"+agentid);
				String status =getSharedPreferences("key",Context.MODE_PRIVATE).getString("statusforagent",null);
				System.out.println ("status"+status);
	          
	            
	            // Sends four parameters: the session username and password, then the tapped
	            // agent's id and status.
	            params.add(new BasicNameValuePair("username", uid));
	            params.add(new BasicNameValuePair("password", pin));
	            params.add(new BasicNameValuePair("agentid", agentid));
	            params.add(new BasicNameValuePair("status", status));
	            
	            //JSON Request
	            JSONObject json = jsonParser.makeHttpRequest(url,"GET", params);
	            
	            // check log cat fro response
	            Log.d("Create Response", json.toString());
	                
	            	// Cleared before parsing, so a reply that fails to parse leaves no message and
	            	// shows no toast.
	            	response_status=null;
	                response_msg=null;
	                
	    			response_status = null;
	    			
	    			response_status = null;
	    			response_msg=null;
	    		
	    			try {
	    				// Expects a reply like {"getagentstatus":{"agentstatus":...}}; both
	    				// branches copy agentstatus, so the toast shows the status text itself,
	    				// for example "Failed".
	    				JSONObject jsonobject = json.getJSONObject("getagentstatus");
	    				response_status = jsonobject.getString("agentstatus");
	    				if (response_status.equals("Failed"))
	    				{
	    					response_msg = jsonobject.getString("agentstatus");
	    					
	    				} else
	    				{
	    					response_msg = jsonobject.getString("agentstatus");
	    				}

	    			} catch (JSONException e)
	    			{
	    				e.printStackTrace();
	    			}
	            
				return null;
	        }
		/**
		 * After completing background task
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();
			// On a JSONException response_msg stays null, so only the dialog is dismissed.
			if(response_msg!=null)
			{
				
				Toast.makeText(Activeagentpage.this,response_msg, 5).show();
				
				if(response_status.equals("Failed"))
				{
				}else
				{
		            
				}
			}
		}

	}
	
	

}
