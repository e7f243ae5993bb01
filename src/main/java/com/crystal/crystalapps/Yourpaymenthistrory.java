/*
 * Lets the user pick a start and end date and a mobile number, then fetches bill-payment
 * transactions for the agent id stored under "agentId" and lists them. Tapping the view-report
 * text runs loginAccess. Its onPreExecute clears responseArray and detaches the adapter,
 * doInBackground sends the query and fills responseArray from gettransaction.recharge, and
 * onPostExecute attaches a fresh ListAdapterr. The activity itself is the click listener for the
 * two date icons, which write the chosen day-month-year into the matching EditText. responseArray
 * is shared between the task and the adapter, and the adapter is attached only after the list is
 * complete.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yourpaymenthistrory extends Activity implements OnClickListener {
	Spinner spoperator3;
	static TextView getdate,btview;
	EditText dialogmarchantid,edstarttext,edendetext,issue,mobilenumber;
	ImageView satartdate,enddate,view,refresh;
	JSONParser jsonParser = new JSONParser();
	private ProgressDialog pDialog;final Context context = this;
	private static String url = "http://agentservices.example/agent/webservice/android_report.php";
	TextView  susername,spassword,tvcircle,tvoperator,tvdefaultv,tvaccount,tvdob,services,tvservice_type ;
	TextView setalll;
	TextView ref;
	ImageButton logout1;
	String  response_status,response_msg ,rowvalue=null;
	ListView mylist;
	int flag=0;
	  ArrayList<HashMap<String,String>> responseArray;
	    /**
	     * Hold the current date used as the picker's starting date; they are overwritten each time
	     * a date icon is tapped.
	     */
	    private int mYear;
	    private int mMonth;
	    private int mDay;
	    Sessonmgmt session;
	    ImageView menubar;
	    TextView typevalue;
	    private static String urlreport = "http://rechargeportal.example/agent/message_android_webservice.php";
	    AlertDialog alt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.yourpaymenthistory);

			mobilenumber=(EditText) findViewById(R.id.billpaymentmobilenumber);
			
			view=(ImageView) findViewById(R.id.menu);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Opens Rechargehome without finishing this screen.
					Intent vinay=new Intent(Yourpaymenthistrory.this,Rechargehome.class);
					startActivity(vinay);
					
				}
			});
			refresh=(ImageView) findViewById(R.id.refresh);
			refresh.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Starts this same activity again through an intent; the current instance is
					// not finished here.
					Intent vinay=new Intent(Yourpaymenthistrory.this, Yourpaymenthistrory.class);
					startActivity(vinay);
					
					
				}
			});
			
			
			mylist=(ListView) findViewById(R.id.electrivmylist);
			responseArray = new ArrayList<HashMap<String,String>>();
			btview=(TextView) findViewById(R.id.viewreportbillpayment);
			btview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// An AsyncTask instance can execute only once, so each tap creates a new one.
					new loginAccess().execute();
				}
			});						
			satartdate=(ImageView) findViewById(R.id.startdatebill);
			edstarttext=(EditText) findViewById(R.id.starttedtextbill);
			
			enddate=(ImageView) findViewById(R.id.enddatebill);
			edendetext=(EditText) findViewById(R.id.endtextbill);
												
			// Both icons share the activity's onClick, which tells them apart by reference.
			satartdate.setOnClickListener(this);
			enddate.setOnClickListener(this);
			 
	}


	class loginAccess extends AsyncTask<String, String, String> 
	{	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Yourpaymenthistrory.this);
			pDialog.setMessage("Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();	
			// The old rows are dropped and the ListView is detached before the background thread
			// starts adding. This keeps the list from drawing a list that is still being filled.
			responseArray = new ArrayList<HashMap<String,String>>();
			mylist.setAdapter(null);
		}
		
		@Override
		protected String doInBackground(String... urls) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Dates are sent exactly as the EditText holds them, which is day-month-year without
			// zero padding when set through the picker.
			String startdate=edstarttext.getText().toString();
			System.out.println("startdate"+startdate);
			
			String enddate=edendetext.getText().toString();
			System.out.println("enddate"+enddate);
			 SharedPreferences sp=getSharedPreferences("key", MODE_PRIVATE);
				// Agent id written by another screen. It is null if never stored, and that null is
				// still added as the agent_id parameter.
				String agentidvalue=sp.getString("agentId", null);
				System.out.println("agentidvalue"+agentidvalue);
				
				
			String mobileno=mobilenumber.getText().toString();
			String pageaction="androidbill";
			params.add(new BasicNameValuePair("agent_id",agentidvalue));
			params.add(new BasicNameValuePair("start_date",startdate));
			params.add(new BasicNameValuePair("end_date",enddate));
			params.add(new BasicNameValuePair("mobile_no",mobileno));
			params.add(new BasicNameValuePair("PageAction",pageaction));
			
			// GET request with five parameters: agent_id, start_date, end_date, mobile_no and a
			// fixed PageAction of "androidbill".
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			Log.d("Create Response1111", json.toString());
			
				try {
					JSONObject response = json.getJSONObject("gettransaction");
					// Each row's JSON keys are renamed into the map keys that getView reads. For
					// example, account becomes Account, operator becomes operator_name, date
					// becomes date_name, bill_type becomes billtype, and opening_bal and
					// closing_bal become opening and closing.
					JSONArray responsejsonarry = response.getJSONArray("recharge");
					for (int i = 0; i < responsejsonarry.length(); i++) 
					{
						JSONObject responseobject = responsejsonarry.getJSONObject(i);
						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("merchant_id",responseobject.getString("merchant_id"));
						hm.put("amount",responseobject.getString("amount"));
						hm.put("status",responseobject.getString("status"));
						hm.put("Account",responseobject.getString("account"));
						hm.put("operator_name",responseobject.getString("operator"));
						hm.put("date_name",responseobject.getString("date"));
						hm.put("billtype",responseobject.getString("bill_type"));
						hm.put("opening",responseobject.getString("opening_bal"));
						hm.put("closing",responseobject.getString("closing_bal"));
						responseArray.add(hm);
						
						// Each row overwrites "merchant" and "bill" in the same preferences file.
						// After the loop they hold the last row's values, for example those of the
						// third row when three rows arrive.
						String marchentid=responseobject.getString("merchant_id");
						String billtype=responseobject.getString("bill_type");
						SharedPreferences sp1=getSharedPreferences("key", MODE_PRIVATE);
						SharedPreferences.Editor ed=sp1.edit();
						ed.putString("merchant", marchentid);
						ed.putString("bill", billtype);
						ed.commit();
					}
					
				// An empty array still yields an empty list; this only replaces it with a new one.
				if (responsejsonarry.length() == 0) {
						responseArray = new ArrayList<HashMap<String, String>>();
					}
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
		}
		
	@Override
	protected void onPostExecute(String file_url) 
	{
		// dismiss the dialog and show the results
		pDialog.dismiss();
		// Runs on the UI thread after responseArray is complete, so the new adapter sees the whole
		// result.
		ListAdapterr listAdapter = new ListAdapterr();
		mylist.setAdapter(listAdapter);
	}
}
	/**
	 * Renders one map from responseArray into a yourpaymenthistorylist row. Unlike the other
	 * report adapters, getItem returns the map and getItemId returns the position.
	 */
	class ListAdapterr extends BaseAdapter
	{
		@Override
		public int getCount() {
			return responseArray.size();
		}

		@Override
		public Object getItem(int position) {
			return responseArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)Yourpaymenthistrory.this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.yourpaymenthistorylist, null);
			
			final  TextView electrimerchantid=(TextView)v.findViewById(R.id.electricmerchant_id);
			final  TextView accountnumber=(TextView)v.findViewById(R.id.electricaccountnumber);
			final  TextView amount=(TextView)v.findViewById(R.id.electricamount);
			final  TextView operator=(TextView)v.findViewById(R.id.electricoperator);
			final  TextView status=(TextView)v.findViewById(R.id.electricstatus);
			final  TextView date_name=(TextView)v.findViewById(R.id.electricdate_name);
			final  TextView billtype=(TextView)v.findViewById(R.id.electricbill_type);
			final  TextView openbal=(TextView)v.findViewById(R.id.opening);
			final  TextView closebal=(TextView)v.findViewById(R.id.closing);
			
																
			// These keys must match the ones written in doInBackground; a missing key yields null
			// and an empty field.
			HashMap<String,String> hm= responseArray.get(position);
			electrimerchantid.setText(hm.get("merchant_id"));
			accountnumber.setText(hm.get("Account"));
			amount.setText(hm.get("amount"));
			operator.setText(hm.get("operator_name"));
			status.setText(hm.get("status"));
			date_name.setText(hm.get("date_name"));
			
			billtype.setText(hm.get("billtype"));
			openbal.setText(hm.get("opening"));
			closebal.setText(hm.get("closing"));
		return v;
		}
	}
	@Override
	public void onClick(View v) {
		
		// Both checks run, but a given view matches at most one icon.
		if(v==satartdate){
		// Process to get Current Date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		// The picker opens at today's date.
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Launch Date Picker Dialog
		DatePickerDialog dpd = new DatePickerDialog(this,
		new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, 
		int monthOfYear, int dayOfMonth) 
			{
			// Display Selected date in textbox
		edstarttext.setText(dayOfMonth + "-" 
				+ (monthOfYear + 1) + "-" + year);
			}
			}, mYear, mMonth, mDay);
		dpd.show();
		}
		// Same flow as the start date, but it writes into the end-date field.
		if (v==enddate)
		{
		// Process to get Current Date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Launch Date Picker Dialog
		DatePickerDialog dpd = new DatePickerDialog(this,
		new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, 
		int monthOfYear, int dayOfMonth) 
			{
			// Display Selected date in textbox
			edendetext.setText(dayOfMonth + "-" 
				+ (monthOfYear + 1) + "-" + year);
			
			}
			}, mYear, mMonth, mDay);
		dpd.show();
		}
	
	}

}
