/*
 * Lists the agents from the JSON stored under "fundvalue" in the "key" preferences and shows the
 * logged-in user's balance. onCreate parses allagentlist.agentlist into responseArray for the list
 * and into two parallel name/id lists for the autocomplete box. Picking a name in the box or
 * tapping a row's button stores that agent's id under "agentid" and opens Fosfundtransferone.
 * Meanwhile loginAccess fetches the balance in the background, saves it to the same preferences,
 * then reads it back into balancewalletset.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fosfundtransfer extends Activity {
	ArrayList<HashMap<String,String>> responseArray;
	 JSONParser jsonParser = new JSONParser();
		JSONObject jobject = null;
		ImageView view;
		ListView mylist;
		TextView susername,spassword;
		int flag=0;
		SharedPreferences shf;
		SharedPreferences.Editor edt;
		
		JSONObject vinay=null;
		Intent vinay_page;
		Sessonmgmt session;
		private ProgressDialog pDialog;
		/**
		 * Shows the balance; set only in onPostExecute.
		 */
		TextView balancewalletset;
		 String response_msg;
		    String response_status;
		    /**
		     * Written by doInBackground and then stored to preferences; onPostExecute reads the
		     * stored copy, not this field.
		     */
		    String bal;
		    AutoCompleteTextView autocomvv;
		    private static String url ="http://portal.example/agent/webservice/fos_balance.php";
		    public static final String TAG_SUCCESS="response";
		    /**
		     * agentname1 and agentid1 are filled in the same loop step, so index i of one matches
		     * index i of the other.
		     */
		    List<String> agentname1 = new ArrayList<String>();
		    List<String> agentid1 = new ArrayList<String>();
		    private static String urldecline ="http://portal.example/agent/webservice/fund_request_responce.php";
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.fosfundransfer);
			
			// Session class instance
	        session = new Sessonmgmt(getApplicationContext());       
			 
	        /** Check user login
	         * If User is not logged in, finishes current activity
	         * */
	        if(session.checkLogin())
	            finish();
	     
	        /** Fetch user name and password
	         * which is stored in session
	         * */
	        HashMap<String, String> user = session.getUserDetails();
	 
	        // User name
	        String username = user.get("username");
	       String password = user.get("password");
	 
	        susername = (TextView) findViewById(R.id.sessionusername);
	       spassword = (TextView) findViewById(R.id.sessionpassword);
	      
	        susername.setText(Html.fromHtml("<b>"+username+"</b>"));
	        spassword.setText(password);
	        
	        
	        // Started before balancewalletset is looked up; this works because onPostExecute runs
	        // on the UI thread only after onCreate has returned.
	        new loginAccess().execute();
	        balancewalletset = (TextView) findViewById(R.id.fosbalencesettowallet);
			
			autocomvv=(AutoCompleteTextView)findViewById(R.id.autocomplitefudtransfer);
			autocomvv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					
					
					// The chosen text is mapped back to its id by position in agentname1, and
					// indexOf takes the first match: names [A, B, A] with ids [1, 2, 3] give id 1
					// for either A.
					String vin1=agentid1.get(agentname1.indexOf(parent.getItemAtPosition(position).toString())).toString();
					SharedPreferences spvinayid = getSharedPreferences("key",MODE_PRIVATE);
					SharedPreferences.Editor ed = spvinayid.edit(); 
					ed.putString("agentid", vin1);
					// commit() writes synchronously, so the id is stored before the next screen
					// starts.
					ed.commit();
					Intent vin=new Intent(Fosfundtransfer.this,Fosfundtransferone.class);
		             startActivity(vin);
		             // This path closes the list screen, but the row button below leaves it on the
		             // back stack.
		             finish();
					
				}
			});
			
			
			
			mylist = (ListView) findViewById(R.id.mylist);
			responseArray = new ArrayList<HashMap<String,String>>();
			 SharedPreferences sp=getSharedPreferences("key",MODE_PRIVATE);
			 // Yields null if no agent list was stored under this key.
			 String jsonvalue = sp.getString("fundvalue", null);
			Log.d("Create Response123=", jsonvalue);
				try 
				{
					jobject= new JSONObject(jsonvalue);
					// Expects {"allagentlist":{"agentlist":[...]}} with agent_name, agent_id and
					// account_balance in each row.
					JSONObject response=jobject.getJSONObject("allagentlist");
					JSONArray jsonArray=response.getJSONArray("agentlist");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject row=jsonArray.getJSONObject(i);
					
						HashMap<String,String> hm = new HashMap<String, String>();
						hm.put("agencyname", row.getString("agent_name"));
						hm.put("agentid", row.getString("agent_id"));
						hm.put("balance", row.getString("account_balance"));
						responseArray.add(hm);
						String agentnm = row.getString("agent_name");
						String agent_id = row.getString("agent_id");
						// Kept next to the list maps so the autocomplete box can map a name back
						// to its id.
						agentname1.add(agentnm);
						agentid1.add(agent_id);
					}
					if(jsonArray.length()==0)
					{	
					responseArray=new ArrayList<HashMap<String,String>>();
					}
				
				}
				catch (JSONException e1)
				{	
				// Rows and names added before a bad row are kept, so the list and the autocomplete
				// box show the agents parsed up to that point.
				e1.printStackTrace();
				}
				ListAdapterr adpt = new ListAdapterr();
				mylist.setAdapter(adpt);
			
			// Built after parsing so the autocomplete box offers every parsed name.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Fosfundtransfer.this,android.R.layout.simple_dropdown_item_1line,agentname1 );
			// Suggestions appear after the first typed character.
			autocomvv.setThreshold(1);
			autocomvv.setAdapter(adapter);
			autocomvv.setTextColor(Color.RED);
			
			
		}
		class ListAdapterr extends BaseAdapter
		{

			Context context; 
			public ListAdapterr()
			{
			}
			@Override
			public int getCount()
			{
			
			return responseArray.size();
			}

			@Override
			public Object getItem(int position)
			{
				return null;
			}

			@Override
			public long getItemId(int position) 
			{
				return 0;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Inflated anew for every row, so every row gets its own button and listener.
				View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fosfundtransferlist,null);
				final TextView agencyname=(TextView)v.findViewById(R.id.fundagencyname);
				final TextView agentid=(TextView)v.findViewById(R.id.fundagentid);
				TextView balence=(TextView)v.findViewById(R.id.fundbalance);
				// The button stores the row's agent id and opens the transfer screen.
				Button decline=(Button)v.findViewById(R.id.fundbutton1);
				
				decline.setOnClickListener(new View.OnClickListener()
				
				{	
					@Override
					public void onClick(View v) 
					{
				
					// Read from the row's TextView, which setText below fills before the row can
					// be tapped, so it holds this row's id.
					String tappedAgentId = agentid.getText().toString();
					SharedPreferences sprule=getSharedPreferences("key",MODE_PRIVATE);
					SharedPreferences.Editor ed = sprule.edit();
					ed.putString("agentid", tappedAgentId);
					ed.commit();
					
					
			    	Intent gaurab=new Intent(Fosfundtransfer.this,Fosfundtransferone.class);
				     startActivity(gaurab); 
					
				
					}
				});
			
			
			HashMap<String,String> hm = responseArray.get(position);
			agencyname.setText(hm.get("agencyname"));
			agentid.setText(hm.get("agentid"));
			balence.setText(hm.get("balance"));
			
			return v;
			}
		}

	

		
		 /**
		  * Fetches the balance: onPreExecute shows the dialog, doInBackground makes the request
		  * and stores the result, and onPostExecute puts it on screen.
		  */
		 class loginAccess extends AsyncTask<String,String,String>
			{
				@Override
					protected void onPreExecute() 
					{
						super.onPreExecute();
						
						pDialog = new ProgressDialog(Fosfundtransfer.this);
						pDialog.setMessage("Wait");
						pDialog.setIndeterminate(false);
						pDialog.setCancelable(true);
						pDialog.show();
					}

				@Override
				protected String doInBackground(String... urls) 
				{
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					
					String uid=susername.getText().toString();
					String pin=spassword.getText().toString();
					System.out.println("userid"+uid);
				
						
						params.add(new BasicNameValuePair("username", uid));
						params.add(new BasicNameValuePair("password", pin));
						// Blocking GET with the session username and password, run off the UI
						// thread.
						JSONObject json = jsonParser.makeHttpRequest
						(
								url, "GET", params);
						
						Log.d("Create Response1111", json.toString());
					try 
					{
						// Expects {"response":{"balance":...}}; if either key is missing, nothing
						// is stored on this run.
						JSONObject response=json.getJSONObject(TAG_SUCCESS);
						bal = response.getString("balance");
						
						// Saved so that onPostExecute reads it back from preferences.
						SharedPreferences sprule=getSharedPreferences("key",MODE_PRIVATE);
						SharedPreferences.Editor ed = sprule.edit();
						ed.putString("vinaybalance", bal);
						ed.commit();
						
						
					}
					
					catch (JSONException e) 
				{
					e.printStackTrace();
				}
					
				
				return null;
				}
			
			protected void onPostExecute(String file_url)
			{
				pDialog.dismiss();
				// If parsing failed on this run, this shows whatever an earlier run stored, or
				// null if nothing was ever stored.
				String jsonvalue = getSharedPreferences("key",MODE_PRIVATE).getString("vinaybalance", null);
				balancewalletset.setText(jsonvalue);
				
			}

			}
	
}
