/*
 * Shows a list of past transactions read from a JSON string saved under "transvalue" in the "key"
 * preferences file. onCreate checks the session, shows the session username and password in bold,
 * and parses gettransaction.transaction into one map per transaction. It then hands that list to
 * ListAdapterr. The adapter reads responseArray directly, so the list is filled before setAdapter
 * is called.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transactinrepothistory extends Activity {
	JSONParser jsonParser = new JSONParser();
	JSONObject jobject = null;
	

	
	int flag = 0;
	ListView mylist;

	/**
	 * Holds one map per transaction, keyed by display names such as "transaction_number" and
	 * "amount" rather than by the JSON field names.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	String response_msg;
	String response_status;

	TextView susername, spassword;
	Sessonmgmt session;
	private ProgressDialog pDialog;
	JSONObject vinay = null;

	public static final String TAG_SUCCESS = "response";

	Intent vinay_page;

	SharedPreferences shf;
	SharedPreferences.Editor edt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transcatonreporthistory);

		session = new Sessonmgmt(getApplicationContext());
		
		if (session.checkLogin())
			finish();

		HashMap<String, String> user = session.getUserDetails();

		String username = user.get("username");
		String password = user.get("password");

	
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		susername.setText((Html.fromHtml("<b>" + username + "</b>")));
		spassword.setText((Html.fromHtml("<b>" + password + "</b>")));

		
		mylist = (ListView) findViewById(R.id.mylist);
		responseArray = new ArrayList<HashMap<String, String>>();

		// This is null when nothing was saved under "transvalue".
		String jsonvalue = getSharedPreferences("key", MODE_PRIVATE)
				.getString("transvalue", null);

		Log.d("Create Response123=", jsonvalue);

		try {
			jobject = new JSONObject(jsonvalue);

			// The expected shape is {"gettransaction":{"transaction":[...]}}. Each element needs
			// all eight fields read below, or getString throws and the loop stops, keeping the
			// rows added so far.
			JSONArray transactionjsonarry = jobject.getJSONObject(
					"gettransaction").getJSONArray("transaction");

			for (int i = 0; i < transactionjsonarry.length(); i++) {
				JSONObject transactionobject = transactionjsonarry
						.getJSONObject(i);

				HashMap<String, String> hm = new HashMap<String, String>();

				// Fields are renamed on copy: for example tran_id becomes transaction_number and
				// opr_nm becomes operator_name.
				hm.put("transaction_number",
						transactionobject.getString("tran_id"));
				hm.put("amount", transactionobject.getString("tran_value"));
				hm.put("status",
						transactionobject.getString("rech_status_name"));
				hm.put("mobile_number",
						transactionobject.getString("rech_cust_mobile"));
				hm.put("operator_name", transactionobject.getString("opr_nm"));
				hm.put("date", transactionobject.getString("date"));
				hm.put("opening", transactionobject.getString("opening_bal"));
				hm.put("closing", transactionobject.getString("closing_bal"));

				responseArray.add(hm);
				
			}

			// With an empty array the list is replaced by a new empty one, so the adapter reports
			// zero rows.
			if (transactionjsonarry.length() == 0) {
				
				responseArray = new ArrayList<HashMap<String, String>>();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The adapter is set even after a parse failure and shows whatever rows were parsed before
		// it.
		ListAdapterr adpt = new ListAdapterr();
		mylist.setAdapter(adpt);
		

	}

	/**
	 * The row count comes from responseArray. getItem and getItemId return fixed values (null and
	 * 0), so rows are reached only through getView's position.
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

			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call and filled from the map at position.
			View v = li.inflate(R.layout.transcationreporthistorylist, null);

			TextView transaction_no = (TextView) v
					.findViewById(R.id.transaction_no);
			TextView amount = (TextView) v.findViewById(R.id.amount);
			TextView status = (TextView) v.findViewById(R.id.status);
			TextView mobile_no = (TextView) v.findViewById(R.id.mobile_no);
			TextView operator_name = (TextView) v
					.findViewById(R.id.operator_name);
		
			TextView date_name = (TextView) v.findViewById(R.id.date_name);
			TextView openbal = (TextView) v.findViewById(R.id.opening);
			TextView closebal = (TextView) v.findViewById(R.id.closing);

			

			// position runs from 0 to getCount()-1, matching the indices of responseArray.
			HashMap<String, String> hm = responseArray.get(position);

			transaction_no.setText(hm.get("transaction_number"));
			amount.setText(hm.get("amount"));
			status.setText(hm.get("status"));
			mobile_no.setText(hm.get("mobile_number"));
			operator_name.setText(hm.get("operator_name"));
			date_name.setText(hm.get("date"));
			closebal.setText(hm.get("closing"));
			openbal.setText(hm.get("opening"));

			
			return v;
		}

	}

}
