/*
 * Lets a logged-in user pick a date range and an optional mobile number, then fetches the matching
 * recharge transactions from a web service and lists them. onCreate wires two calendar icons to
 * date pickers that fill the from and to fields. It also copies the session's username and
 * password into on-screen text views and starts loginAccess when the view button is pressed.
 * loginAccess reads those views, sends a GET request through JSONParser and turns each returned
 * transaction into a string map in responseArray. ListAdapterr then renders responseArray by
 * position, so the keys written in doInBackground must match the keys read in getView.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report extends Activity {
	/**
	 * Date a picker opens on. Both icon handlers overwrite these with today's date just before
	 * showing a dialog, so they are shared scratch values, not the chosen range.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	AlertDialog alt;
	DatePicker choosedate;
	Sessonmgmt session;
	TextView susername, spassword;
	EditText ed1, ed2, mobilen;
	ListView mylist;
	LinearLayout mn1, mn2, mn3, mn4, mn5, mn6, mn7, mn10,mn9,mn8;
	ImageView im1, im2, view, menubar, refresh;
	Button viewreport;
	int flag = 0;
	String rowvalue = null;
	public static final String TAG_SUCCESS = "response";
	/**
	 * Endpoint queried with GET by loginAccess, with username, password, start_date, end_date and
	 * mobile as parameters.
	 */
	private static String url = "http://recharge.example/agent/webservice/view_report.php";
	JSONParser jsonParser = new JSONParser();
	/**
	 * Rows for the list, one map per transaction. loginAccess replaces it before each request and
	 * fills it in the background, and ListAdapterr reads it on every getCount and getView.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	private ProgressDialog pDialog;
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requestWindowFeature throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yourrechargehistory);

		ed1 = (EditText) findViewById(R.id.reportfrnted1);
		im1 = (ImageView) findViewById(R.id.reportfrntim1);
		im1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == im1) {
					// Process to get Current Date
					final Calendar c = Calendar.getInstance();
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

					// Launch Date Picker Dialog
					DatePickerDialog dpd = new DatePickerDialog(Report.this,
							new DatePickerDialog.OnDateSetListener() {
								// DatePicker months are zero-based, hence the +1. The text is
								// day-month-year with no zero padding, so day 7 of monthOfYear 0
								// becomes "7-1-" followed by the year, and it is sent unchanged as
								// start_date.
								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									// Display Selected date in textbox
									ed1.setText(dayOfMonth + "-"
											+ (monthOfYear + 1) + "-" + year);

								}
							}, mYear, mMonth, mDay);
					dpd.show();
				}

			}
		});

		ed2 = (EditText) findViewById(R.id.reportfrnted2);
		im2 = (ImageView) findViewById(R.id.reportfrntim2);
		im2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == im2) {
					// Process to get Current Date
					final Calendar c = Calendar.getInstance();
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

					// Launch Date Picker Dialog
					DatePickerDialog dpd = new DatePickerDialog(Report.this,
							new DatePickerDialog.OnDateSetListener() {
								// Same as the from-date picker, but fills the field sent as
								// end_date.
								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									// Display Selected date in textbox
									ed2.setText(dayOfMonth + "-"
											+ (monthOfYear + 1) + "-" + year);

								}
							}, mYear, mMonth, mDay);
					dpd.show();
				}

			}
		});

		mobilen = (EditText) findViewById(R.id.reportmobilenumber);
		

		view = (ImageView) findViewById(R.id.menu);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Opens Rechargehome on top of this screen without finishing it.
				Intent vinay = new Intent(Report.this, Rechargehome.class);
				startActivity(vinay);

			}
		});
		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starts a new Report instance, whose onCreate begins with empty fields and an
				// empty list; the current instance stays on the back stack.
				Intent vinay = new Intent(Report.this, Report.class);
				startActivity(vinay);
			}
		});
		mylist = (ListView) findViewById(R.id.mylist);
		responseArray = new ArrayList<HashMap<String, String>>();
		choosedate = new DatePicker(this);

		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);

		session = new Sessonmgmt(getApplicationContext()); // calling sessionclass
		// finish() only schedules the activity to close. onCreate keeps running, so the session
		// details below are still read and shown.
		if (session.checkLogin()) { // validattin
			finish();
		}
		HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		String password = user.get("password");

		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);

		// These two views are also where the request gets its credentials: doInBackground reads
		// their text back, and toString drops the bold markup, so it sends the plain username.
		susername.setText(Html.fromHtml("<b>" + username + "</b>"));
		spassword.setText(password);

		viewreport = (Button) findViewById(R.id.viewreport);
		viewreport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each press creates a new AsyncTask instance, since a single instance can be
				// executed only once.
				new loginAccess().execute();
			}
		});
	}

	/**
	 * Adapter over responseArray. The row count is its size, while getItem and getItemId return
	 * placeholders, so row data is reached only by position inside getView.
	 */
	class ListAdapterr extends BaseAdapter {
		public int getCount() {
			return responseArray.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new rechargelist row on every call without using convertView, then fills its
		 * text views from the map at this position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(R.layout.rechargelist, null);

			final TextView transaction_no = (TextView) v
					.findViewById(R.id.transaction_no);
			final TextView amount = (TextView) v.findViewById(R.id.amount);
			final TextView status = (TextView) v.findViewById(R.id.status);
			final TextView mobile_no = (TextView) v.findViewById(R.id.mobile_no);
			final TextView operator_name = (TextView) v.findViewById(R.id.operator_name);
			final TextView date_name = (TextView) v.findViewById(R.id.date_name);
			final TextView openbal = (TextView) v.findViewById(R.id.opening);
			final TextView closebal = (TextView) v.findViewById(R.id.closing);
			final TextView listbtd = (TextView) v.findViewById(R.id.senddialog);
			listbtd.setTag(closebal.getText().toString());

			// Each call replaces the ListView's single item-click listener. After any row is
			// clicked, the senddialog view of the row built by this call gets a handler that
			// toasts that row's closing-balance text as it reads at click time.
			mylist.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
							listbtd.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
									String text = closebal.getText().toString();
										Toast.makeText(Report.this, text, Toast.LENGTH_SHORT).show();
								
											
											 
									}
						   });
						}
		  
	      });

			// Keys must match those put in doInBackground. A missing key yields null, which a
			// TextView shows as empty text.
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

	/**
	 * Runs one report request: onPreExecute clears the list on the UI thread, doInBackground
	 * fetches and parses on a worker thread, and onPostExecute attaches a fresh adapter. The
	 * String parameters and result are unused.
	 */
	class loginAccess extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelling only closes this dialog; the task keeps running, and onPostExecute still
			// dismisses it and fills the list.
			pDialog = new ProgressDialog(Report.this);
			pDialog.setMessage("Wait");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
			// Replacing the rows and detaching the adapter empties the screen while the request
			// runs.
			responseArray = new ArrayList<HashMap<String, String>>();
			mylist.setAdapter(null);
		}

		@Override
		protected String doInBackground(String... strings) {

			// Fields are sent as typed, so empty date or mobile fields go out as empty strings.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String userid = susername.getText().toString();
			String password = spassword.getText().toString();
			System.out.println("userid" + userid);
			String mobileno = ((mobilen.getText().toString()));
			String fromdate = ((ed1.getText().toString()));
			String todate = ((ed2.getText().toString()));
			System.out.println("" + mobileno   + fromdate + todate);
			params.add(new BasicNameValuePair("username", userid));
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("start_date", fromdate));
			params.add(new BasicNameValuePair("end_date", todate));
			params.add(new BasicNameValuePair("mobile", mobileno));
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			Log.d("Create Response1111", json.toString());

			try {

				// The expected shape is gettransaction holding a transaction array. A missing
				// object, a missing array or any missing field throws JSONException, which is
				// logged and leaves the rows parsed so far in responseArray.
				JSONObject getjsonArry = json.getJSONObject("gettransaction");
				JSONArray transactionjsonarry = getjsonArry
						.getJSONArray("transaction");

				for (int i = 0; i < transactionjsonarry.length(); i++) {
					JSONObject transactionobject = transactionjsonarry
							.getJSONObject(i);
					// Server field names are renamed to the adapter's keys; for example, tran_id
					// becomes transaction_number and closing_bal becomes closing.
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("transaction_number",
							transactionobject.getString("tran_id"));
					hm.put("amount",
							transactionobject.getString("tran_value"));
					hm.put("status",
							transactionobject.getString("rech_status_name"));
					hm.put("mobile_number",
							transactionobject.getString("rech_cust_mobile"));
					hm.put("operator_name",
							transactionobject.getString("opr_nm"));
					hm.put("date",transactionobject.getString("date"));
					hm.put("opening",transactionobject.getString("opening_bal"));
					hm.put("closing",transactionobject.getString("closing_bal"));
					responseArray.add(hm);

				}
				// With zero transactions the list is swapped for a new empty one, so the adapter
				// shows no rows.
				if (transactionjsonarry.length() == 0) {
					responseArray = new ArrayList<HashMap<String, String>>();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is unused; rows reach the UI only through responseArray.
			return null;

		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// A new adapter is built each time so the ListView reads the responseArray this
			// request filled.
			ListAdapterr adpt = new ListAdapterr();
			mylist.setAdapter(adpt);

		}
	}
	public static final OnClickListener listbtdClickListener = null;
}
