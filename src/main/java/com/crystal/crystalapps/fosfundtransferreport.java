/*
 * Displays a fund-transfer report from JSON cached in SharedPreferences file "key" under
 * "fosfund_report". onCreate parses gettransaction.transaction into responseArray once, and
 * ListAdapterr renders each map into a fosfundtransferreportlist row. The menu icon returns to
 * Fospanel and closes this screen. The list is only redrawn from data that was already cached when
 * the activity was created.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fosfundtransferreport extends Activity {
	public static final String TAG_SUCCESS = "response";
	private static String url = "http://agentservices.example/agent/webservice/dist_balance.php";
	private static String urldecline = "http://agentservices.example/agent/webservice/fund_request_responce.php";
	TextView  susername,spassword,balancewalletset;
	ListView mylist;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String,String>> responseArray;
	JSONParser jsonParser = new JSONParser();
	JSONObject jobject = null;
	SharedPreferences shf;
	SharedPreferences.Editor edt;
	int flag=0;
	Sessonmgmt session;
	String  response_status,response_msg,bal;
	JSONObject vinay =null;
	Intent vinay_page;
	ImageView view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.fosfundransferreport);
			view=(ImageView)findViewById(R.id.menu);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(fosfundtransferreport.this,Fospanel.class);
					startActivity(vinay);
					// Finishing here removes this report from the back stack once Fospanel is
					// opened.
					finish();
				}
			});
			
			mylist=(ListView) findViewById(R.id.mylist);
			responseArray = new ArrayList<HashMap<String,String>>();
			SharedPreferences sp=getSharedPreferences("key",MODE_PRIVATE);
			// This screen reads the key "fosfund_report" instead of the "value" key read by
			// Transcationreport.
			String jsonvalue=sp.getString("fosfund_report", null);
			Log.d("Create Response123=", jsonvalue);
			try {
				
				jobject=new JSONObject(jsonvalue);
				// The expected shape is {"gettransaction":{"transaction":[…]}}. Keys are renamed
				// on the way in: agent_name becomes Agentname and status becomes Status, while
				// agent_id, balance and date keep their names with agent_id shortened to agentid.
				JSONArray jsonArray=jobject.getJSONObject("gettransaction").getJSONArray("transaction");
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject row=jsonArray.getJSONObject(i);
					HashMap<String,String> hm=new HashMap<String,String>();
					hm.put("Agentname",row.getString("agent_name"));
					hm.put("agentid",row.getString("agent_id"));
					hm.put("balance",row.getString("balance"));
					hm.put("Status",row.getString("status"));
					hm.put("date",row.getString("date"));
					responseArray.add(hm);
				}
				// An empty array gives an empty list either way; this only replaces it with a new
				// one.
				if (jsonArray.length() == 0) {
					responseArray = new ArrayList<HashMap<String, String>>();
				}
				
			} catch (JSONException e1) {
				// On a missing key, the rows added before the failure stay in the list and the
				// rest are dropped.
				e1.printStackTrace();
			}
			ListAdapterr listAdapter = new ListAdapterr();
			mylist.setAdapter(listAdapter);
		}
	
	
	/**
	 * Maps each entry of responseArray onto one row. getItem returns null and getItemId returns 0,
	 * so only position-based getView access is meaningful.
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
			LayoutInflater inflater = (LayoutInflater)fosfundtransferreport.this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.fosfundtransferreportlist, null);
			final  TextView   agencyname=(TextView)v.findViewById(R.id.fundagencyname);
		    final TextView   agentid=(TextView)v.findViewById(R.id.fundagentid);
		    final TextView   balence=(TextView)v.findViewById(R.id.fundbalance);
		    final TextView   date=(TextView)v.findViewById(R.id.funddate);
		    final TextView   status=(TextView)v.findViewById(R.id.fundstatus);
			
			
			// The lookups must use the same mixed-case keys written in onCreate; for example,
			// "Status" with a capital S.
			HashMap<String,String> hm= responseArray.get(position);	
			agencyname.setText(hm.get("Agentname"));
			agentid.setText(hm.get("agentid"));
			balence.setText(hm.get("balance"));
			date.setText(hm.get("date"));
			status.setText(hm.get("Status"));
	
			
			return v;
		}
		

}
}
