/*
 * Shows the transactions that Fosfunddetail stored under "funddetail" in the "key" preferences as
 * a list. onCreate parses gettransaction.transaction into responseArray, one map per row.
 * ListAdapterr then draws each map into its own inflated row view. The menu icon goes back to the
 * date-range screen.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fosfunddetailone extends Activity {
	/**
	 * Row maps keyed by the names getView reads; filled once in onCreate and not changed
	 * afterwards.
	 */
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
		String response_msg;
	    String response_status;
	    Button submit;
	    Button back;
	    EditText agent,amount;
	    EditText remark;
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.fosfunddetailone);
			// Returns to the date-range screen so a new range can be requested.
			view=(ImageView)findViewById(R.id.menu);
			view.setOnClickListener(new View.OnClickListener() 
	    	
	        {	
				@Override
				public void onClick(View arg0) 
				{
	    		Intent vinay=new Intent(Fosfunddetailone.this,Fosfunddetail.class);
                 startActivity(vinay);    
				
				}
			});
	    	
	    	 session = new Sessonmgmt(getApplicationContext());       
			 
		        // finish() does not stop onCreate, so the list is still built when checkLogin
		        // returns true.
		        if (session.checkLogin()) 
		             finish();
		 
		        HashMap<String, String> user = session.getUserDetails();
		 
		        String username = user.get("username");
		       String password = user.get("password");
		 
		        susername = (TextView) findViewById(R.id.sessionusername);
		       spassword = (TextView) findViewById(R.id.sessionpassword);
		      
		        susername.setText(Html.fromHtml("<b>"+username+"</b>"));
		        spassword.setText(Html.fromHtml("<b>"+password+"</b>"));
		        
			
			
			mylist = (ListView) findViewById(R.id.mylist);
			responseArray = new ArrayList<HashMap<String,String>>();
		 SharedPreferences sp=getSharedPreferences("key",MODE_PRIVATE);
		 // Yields null if the previous screen never stored a reply under this key.
		 String jsonvalue = sp.getString("funddetail", null);
		Log.d("Create Response123=", jsonvalue);
			try 
			{
				jobject= new JSONObject(jsonvalue);
				// Expects {"gettransaction":{"transaction":[...]}}; any missing level throws and
				// jumps to the catch below.
				JSONObject response=jobject.getJSONObject("gettransaction");
				JSONArray jsonArray=response.getJSONArray("transaction");
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject row=jsonArray.getJSONObject(i);
				
					HashMap<String,String> hm = new HashMap<String, String>();
					// The keys reuse display names: "agencyname" holds the row's id and "balance"
					// holds payment_date, and getView reads them back by these same keys.
					hm.put("agencyname", row.getString("id"));
					hm.put("agentid", row.getString("agent_id"));
					hm.put("balance", row.getString("payment_date"));
					
					hm.put("afterbalance", row.getString("after_bal"));
					
					hm.put("beforebalance", row.getString("before_bal"));
					
					hm.put("status", row.getString("status"));
					responseArray.add(hm);
				
				}
				// With a zero-length array no rows were added, so this gives the same empty list.
				if(jsonArray.length()==0)
				{	
				responseArray=new ArrayList<HashMap<String,String>>();
				}
			
			}
			catch (JSONException e1)
			{	
			e1.printStackTrace();
			}
			// The adapter reads responseArray when it draws, so whatever parsing left there is
			// what the list shows.
			ListAdapterr adpt = new ListAdapterr();
			mylist.setAdapter(adpt);
		}
		/**
		 * Minimal adapter: only getCount and getView carry data, while getItem and getItemId
		 * return placeholders.
		 */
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
				// A fresh row is inflated on every call and convertView is not reused.
				View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fosfundfunddetailonelist,null);
				TextView agencyname=(TextView)v.findViewById(R.id.fundagencyname);
				TextView agentid=(TextView)v.findViewById(R.id.fundagentid);
				TextView balence=(TextView)v.findViewById(R.id.fundbalance);
				TextView afbalence=(TextView)v.findViewById(R.id.fundbalance1);
				TextView bebalence=(TextView)v.findViewById(R.id.fundbalance2);
				TextView status=(TextView)v.findViewById(R.id.status);
				
			
			
			// position runs from 0 to getCount()-1, so it always indexes an existing map.
			HashMap<String,String> hm = responseArray.get(position);
			agencyname.setText(hm.get("agencyname"));
			agentid.setText(hm.get("agentid"));
			balence.setText(hm.get("balance"));
			
			afbalence.setText(hm.get("afterbalance"));
			
			bebalence.setText(hm.get("beforebalance"));
			
			status.setText(hm.get("status"));
		
			return v;
			}
		}

}
