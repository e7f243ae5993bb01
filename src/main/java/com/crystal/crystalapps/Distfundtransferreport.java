/*
 * Shows the distributor's fund transfer report as a list, reading the JSON the dashboard stored
 * under "fund_report" in the "key" preferences instead of fetching it. onCreate wires the menu
 * icon back to the dashboard and turns each entry of gettransaction.transaction into a map in
 * responseArray. It then hands that list to the inner adapter, which reads the same field. The
 * stored string has to be written before this activity starts, which the dashboard's report task
 * does before opening it.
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

public class Distfundtransferreport extends Activity {

	JSONParser jsonParser = new JSONParser();
	JSONObject jobject = null;
	/**
	 * One map per report row, under the keys Agentname, agentid, balance, Status and date; getView
	 * reads them back by these exact spellings, so a renamed key shows an empty field.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	String response_msg;
	String response_status;
	SharedPreferences shf;
	SharedPreferences.Editor edt;
	Sessonmgmt session;
	TextView susername, spassword,balancewalletset;
	Intent vinay_page;
	ListView mylist;
	int flag=0;
	String bal;
	
	private ProgressDialog pDialog;
	ImageView view;
	JSONObject vinay = null;

	public static final String TAG_SUCCESS = "response";

	private static String urldecline = "http://agentportal.example/agent/webservice/fund_request_responce.php";
	private static String url = "http://agentportal.example/agent/webservice/dist_balance.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.distfundransferreport);
		
		
		 view = (ImageView) findViewById(R.id.menu);
		  // Opens the dashboard and finishes this screen, so Back from the dashboard does not
		  // return to the report.
		  view.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		    Intent vinay = new Intent(Distfundtransferreport.this,Distributorpanaladashbord.class);
		    startActivity(vinay);
		    finish();
		   }
		  });
		
		
		mylist = (ListView) findViewById(R.id.mylist);
		responseArray = new ArrayList<HashMap<String, String>>();
		SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
		// The string comes from the dashboard's fund report task, written with commit before it
		// started this activity.
		String jsonvalue = sp.getString("fund_report", null);
		Log.d("Create Response123=", jsonvalue);
		/* ( FOR JSON Parsing )*/
		try {
			// The expected shape is {"gettransaction":{"transaction":[{agent_name, agent_id,
			// balance, status, date}, ...]}}. A missing key throws JSONException, which is
			// printed, and the rows added before it are kept.
			jobject = new JSONObject(jsonvalue);
			JSONArray jsonArray = jobject.getJSONObject("gettransaction").getJSONArray("transaction");
			// Rows keep server order; a three-item array gives three maps at positions 0, 1 and 2.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject row = jsonArray.getJSONObject(i);
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("Agentname", row.getString("agent_name"));
				hm.put("agentid", row.getString("agent_id"));
				hm.put("balance", row.getString("balance"));
				hm.put("Status", row.getString("status"));
				hm.put("date", row.getString("date"));

				responseArray.add(hm);
			}
			/* ( if data is empty )*/
			if (jsonArray.length() == 0) {
				// Reached only for an empty array, when the list is already empty, so the adapter
				// shows zero rows either way.
				responseArray = new ArrayList<HashMap<String, String>>();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Set after parsing so the first getCount call sees the final row count.
		ListAdapterr adpt = new ListAdapterr();
		mylist.setAdapter(adpt);
		
		
		

	}


	/**
	 * getItem and getItemId return null and 0, so the list position passed to getView is the only
	 * link from a row to its map.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and never reuses convertView.
			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(R.layout.distfundtransferreportlist, null);
			TextView agencyname = (TextView) v.findViewById(R.id.fundagencyname);
			TextView agentid = (TextView) v.findViewById(R.id.fundagentid);
			TextView balence = (TextView) v.findViewById(R.id.fundbalance);
			TextView date = (TextView) v.findViewById(R.id.funddate);
			TextView status = (TextView) v.findViewById(R.id.fundstatus);

			
			// The position is below getCount, so it always indexes an existing map.
			HashMap<String, String> hm = responseArray.get(position);
			
			agencyname.setText(hm.get("Agentname"));	
			agentid.setText(hm.get("agentid"));
			balence.setText(hm.get("balance"));	
			date.setText(hm.get("date"));	
			status.setText( hm.get("Status"));	
			
			return v;
		}

	}
	
	
}
