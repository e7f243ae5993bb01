/*
 * Runs an insurance bill-payment screen: the agent picks an insurer from a spinner, enters
 * account, amount, mobile number and a date, and submits. The spinner listener turns the chosen
 * row into a numeric code and writes it into the operator TextView. The submit handler checks the
 * fields and starts the loginAccess task. That task reads the screen, adds the agent id that the
 * login screen saved in shared preferences, and sends everything as a GET request through
 * JSONParser. Once the reply is parsed it shows the server's message and reopens this screen,
 * which clears the form.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own spinner listener, so onItemSelected below is where the operator code used in the
 * request is set.
 */
public class Insurance extends Activity implements OnItemSelectedListener {
	TextView tvservice_type, tvsendpageaction, tvoperator;
	ImageView calender;
	private int mYear, mMonth, mDay;
	// Spinner Operator
	Spinner spoperator3;
	/**
	 * Code for the chosen insurer, set only by onItemSelected. It stays 0 until a row is selected
	 * and is sent to the server as text through tvoperator.
	 */
	int operatorCode;

	// Edit Text
	EditText edcaledder, edamount, edaccount, edconfrmaccount, edmobileno;
	// Button
	Button back, submit;
	// For Seesion
	Sessonmgmt session;
	// For Progress Dialog
	private ProgressDialog pDialog;
	int flag = 0;
	/**
	 * Label of the last selected spinner row. It is stored here but not sent with the request.
	 */
	String rowvalue = null;
	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	// JSON Node Names
	public static final String TAG_SUCCESS = "response";
	private static String url = "http://billing-service.example/agent/webservice/android_billsubmit.php";
	final Context context = this;
	ImageView menu,menubar;
	LinearLayout mn1, mn2 ,mn3 ,mn4 ,mn5 ,mn6 ,mn7 ,mn8 ,mn9, mn10;
	/**
	 * Written by loginAccess.doInBackground on the worker thread and read by onPostExecute on the
	 * UI thread. Both are reset to null before each parse.
	 */
	String response_msg, response_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insurance);

		
		
		// The menu bar icon opens a dialog of shortcuts to the other service screens. Each entry
		// starts its screen and then dismisses the dialog.
		menubar = (ImageView) findViewById(R.id.menubaricon);
		menubar.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View arg0) {
				// A new dialog is built on every click, so the listeners attached below belong
				// only to this dialog instance.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.menubarlist);
				//Category 1
				mn1 = (LinearLayout) dialog.findViewById(R.id.menu1);
				mn1.setOnClickListener(new OnClickListener() {

					

					
					public void onClick(View arg0) {
						Intent vinn = new Intent(Insurance.this, Mobilerecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				//Category 2
								mn2 = (LinearLayout) dialog.findViewById(R.id.menu2);
								mn2.setOnClickListener(new OnClickListener() {

									public void onClick(View arg0) {
										Intent vinn = new Intent(Insurance.this, Postpaidrecharge.class);
										startActivity(vinn);
										dialog.dismiss();
									}
								});
								dialog.show();
								//Category 3
								mn3 = (LinearLayout) dialog.findViewById(R.id.menu3);
								mn3.setOnClickListener(new OnClickListener() {

									public void onClick(View arg0) {
										Intent vinn = new Intent(Insurance.this, Dthrecharge.class);
										startActivity(vinn);
										dialog.dismiss();
									}
								});
								dialog.show();
								//Category 4
								mn4 = (LinearLayout) dialog.findViewById(R.id.menu4);
								mn4.setOnClickListener(new OnClickListener() {

									public void onClick(View arg0) {
										Intent vinn = new Intent(Insurance.this, Datacardrecharge.class);
										startActivity(vinn);
										dialog.dismiss();
									}
								});
								dialog.show();
								//Category 5
								mn5 = (LinearLayout) dialog.findViewById(R.id.menu5);
								mn5.setOnClickListener(new OnClickListener() {

									public void onClick(View arg0) {
										Intent vinn = new Intent(Insurance.this, Gas.class);
										startActivity(vinn);
										dialog.dismiss();
									}
								});
								dialog.show();
								//Category 6
								mn6 = (LinearLayout) dialog.findViewById(R.id.menu6);
								mn6.setOnClickListener(new OnClickListener() {

									public void onClick(View arg0) {
										// This entry opens a fresh copy of this same screen on top
										// of the current one.
										Intent vinn = new Intent(Insurance.this, Insurance.class);
										startActivity(vinn);
										dialog.dismiss();
									}
								});
								dialog.show();
								//Category 7
								mn7 = (LinearLayout) dialog.findViewById(R.id.menu7);
								mn7.setOnClickListener(new OnClickListener() {

									public void onClick(View arg0) {
										Intent vinn = new Intent(Insurance.this, Electricity.class);
										startActivity(vinn);
										dialog.dismiss();
									}
								});
								dialog.show();
								//Category 8
								mn8 = (LinearLayout) dialog.findViewById(R.id.menu8);
								mn8.setOnClickListener(new OnClickListener() {

									public void onClick(View arg0) {
										Intent vinn = new Intent(Insurance.this, Report.class);
										startActivity(vinn);
										dialog.dismiss();
									}
								});
								dialog.show();
								//Category 9
								mn9 = (LinearLayout) dialog.findViewById(R.id.menu9);
								mn9.setOnClickListener(new OnClickListener() {

									public void onClick(View arg0) {
										Intent vinn = new Intent(Insurance.this, Yourpaymenthistrory.class);
										startActivity(vinn);
										dialog.dismiss();
									}
								});
								dialog.show();
				
			}
		});
		
		
		
		
		edcaledder = (EditText) findViewById(R.id.calenderedit);
		edamount = (EditText) findViewById(R.id.insuranceamount);
		edaccount = (EditText) findViewById(R.id.insuranceaccount);
		edconfrmaccount = (EditText) findViewById(R.id.insuranceconfrmaccount);
		edmobileno = (EditText) findViewById(R.id.insurancemobileno);
		tvservice_type = (TextView) findViewById(R.id.services_type);
		tvsendpageaction = (TextView) findViewById(R.id.pageaction);
		calender = (ImageView) findViewById(R.id.insurancecalender);
		menu = (ImageView) findViewById(R.id.menu);
		// Both the menu icon and the back button start Rechargehome as a new activity without
		// finishing this one, so this screen stays on the back stack.
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Insurance.this, Rechargehome.class);
				startActivity(vinay);

			}
		});
		// For back Button
		back = (Button) findViewById(R.id.insuranceback);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Insurance.this, Rechargehome.class);
				startActivity(vinay);

			}
		});
		// For Calender
		calender.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is attached only to calender, so this check always passes here.
				if (v == calender) {

					// Process to get Current Date
					final Calendar c = Calendar.getInstance();
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

					// Launch Date Picker Dialog
					DatePickerDialog dpd = new DatePickerDialog(Insurance.this,
							new DatePickerDialog.OnDateSetListener() {

						
								public void onDateSet(
										DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									// Display Selected date in Edit Text
									edcaledder.setText(dayOfMonth + "-" + (monthOfYear + 1)
											+ "-" + year);

								}
							}, mYear, mMonth, mDay);

					dpd.show();

				}

			}
		});

		spoperator3 = (Spinner) findViewById(R.id.autoinsurance);
		// Rows come from the vinay_insurancebill string array. Their order fixes which operator
		// code each row gets in onItemSelected.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, R.array.vinay_insurancebill,
				android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator3.setAdapter(adapter1);
		spoperator3.setOnItemSelectedListener(this);

		submit = (Button) findViewById(R.id.insurancesubmit);
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String account = null, confrmaccount = null;
				// Checks run in order and only the first failure is reported. Mobile number and
				// date are not checked, so they may be sent empty.
				if (edaccount.length() < 1) {
					Toast.makeText(Insurance.this,
							"Please Enter Correct Account No:", Toast.LENGTH_LONG)
							.show();
				} else if (edconfrmaccount.length() < 1) {
					Toast.makeText(Insurance.this,
							"Please Enter Correct Confirm Account No:", Toast.LENGTH_LONG)
							.show();
				}  else if (edamount.length() < 1) {
					Toast.makeText(Insurance.this,
							"Please Enter Correct Amount:", Toast.LENGTH_LONG)
							.show();
				} else {
					
					account = edaccount.getText().toString();

					confrmaccount = edconfrmaccount.getText().toString();

					
					// compareTo returns 0 only for identical strings, so the match is exact and
					// case-sensitive. For example, "AB12" and "ab12" are rejected.
					if (account.compareTo(confrmaccount) == 0) {
						// A new task object is needed for each submit, because an AsyncTask
						// instance can only be executed once.
						new loginAccess().execute();
					} else {
						Toast.makeText(Insurance.this,
								"Your Account & Confirm Acccount Number Do Not Match",
								Toast.LENGTH_LONG).show();
					}
				
			}

		}	});
	}

	@SuppressWarnings("unused")
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		rowvalue = parent.getItemAtPosition(position).toString();		   
		// Row position maps to 125 plus the position. Row 0 gives 125 and row 11 gives 136.
		switch (position) {
		case 0:

			operatorCode = 125;
			System.out.println(operatorCode);
			break;
		case 1:

			operatorCode = 126;
			break;
		case 2:

			operatorCode = 127;
			System.out.println(operatorCode);
			break;
		case 3:

			operatorCode = 128;
			System.out.println(operatorCode);
			break;			
		case 4:

			operatorCode = 129;
			System.out.println(operatorCode);
			break;
		case 5:

			operatorCode = 130;
			System.out.println(operatorCode);
			break;
		case 6:

			operatorCode = 131;
			System.out.println(operatorCode);
			break;
		case 7:

			operatorCode = 132;
			System.out.println(operatorCode);
			break;
		case 8:

			operatorCode = 133;
			System.out.println(operatorCode);
			break;
		case 9:

			operatorCode = 134;
			System.out.println(operatorCode);
			break;
		case 10:

			operatorCode = 135;
			System.out.println(operatorCode);
			break;
		case 11:

			operatorCode = 136;
			System.out.println(operatorCode);
			break;
		
		
		

		// Any position past 11 leaves operatorCode at its previous value, or 0 if nothing was
		// chosen before.
		default:

		}

		spoperator3.setSelection(position);

		String selState = "Selected cl : "
				+ parent.getItemAtPosition(position).toString();
		// The code is stored as TextView text because doInBackground reads the operator parameter
		// back from this view rather than from operatorCode.
		tvoperator = (TextView) findViewById(R.id.operator);
		tvoperator.setText(String.valueOf(operatorCode));
		String text_operator = tvoperator.getText().toString();

	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	class loginAccess extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created in onPreExecute, which runs on the UI thread before
			// doInBackground. Because it is cancelable, the user can hide it while the request
			// continues.
			pDialog = new ProgressDialog(Insurance.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		
		protected String doInBackground(String... arg0) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Every field is read from the views at request time, so edits made after submitting
			// can still change what is sent.
			String getoperator = tvoperator.getText().toString();
			System.out.println("operator" + getoperator);
			String servises_type = tvservice_type.getText().toString();
			System.out.println("servises_type" + servises_type);
			String pageaction = tvsendpageaction.getText().toString();
			System.out.println("pageaction" + pageaction);
			String account_number = edaccount.getText().toString();
			System.out.println("account_number" + account_number);
			String amount = edamount.getText().toString();
			System.out.println("amount" + amount);
			String mobile = edmobileno.getText().toString();
			System.out.println("mobile" + mobile);
			String dob = edcaledder.getText().toString();
			System.out.println("dob" + dob);
			
			// agentId is written under the "key" preferences by MainActivity after a successful
			// login. If it is missing, null is sent as agent_id.
			SharedPreferences sharepref2 = getSharedPreferences("key",MODE_PRIVATE);
			String agentidvalue = sharepref2.getString("agentId", null);
			System.out.println("agentidvalue" + agentidvalue);

			params.add(new BasicNameValuePair("agent_id", agentidvalue));
			params.add(new BasicNameValuePair("bill_opr_type", servises_type));
			params.add(new BasicNameValuePair("account", account_number));
			
			params.add(new BasicNameValuePair("PageAction", pageaction));
			params.add(new BasicNameValuePair("amount", amount));
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("operator", getoperator));
			params.add(new BasicNameValuePair("dob", dob));
			
			// Getting JSON Object
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);

			// Check log cat for JSON response
			Log.d("Create Response123=", json.toString());
			response_status = null;
			response_msg = null;
			try {
				// The reply must hold a nested object under "response". Both branches below read
				// its "message" field, so response_msg ends up equal to response_status whenever
				// parsing succeeds.
				JSONObject response = json.getJSONObject(TAG_SUCCESS);
				response_status = response.getString("message");
				if (!response_status.equals("Failed")) {
					response_msg = response.getString("message");
				} else {
					response_msg = response.getString("message");
				}

			} catch (JSONException e) {
				// On a parse error both values stay null, so onPostExecute only closes the dialog
				// and the form is kept.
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

			// Runs on the UI thread after doInBackground. The message is shown whether the server
			// reported success or failure.
			if (response_msg != null) {
				Toast.makeText(Insurance.this, response_msg, Toast.LENGTH_LONG).show();
				// Starting a new instance and finishing this one shows an empty form for the next
				// payment.
				Intent vin = new Intent(Insurance.this, Insurance.class);
				startActivity(vin);
				finish();
				if (response_status.equals("FAILURE")) {
				}
			}

		}
	}



}
