/*
 * Collects a money-transfer sender's personal details, checks them field by field, and sends them
 * with the logged-in session's credentials to a web service. onCreate points the menu and back
 * buttons at Moneytransferpanel, attaches a date picker to the DOB field, and has the submit
 * button run a chain of checks that starts loginAccess only when every check passes. loginAccess
 * reads the form and the session TextViews and sends them as request parameters. On a non-FAILED
 * status it saves the returned sender id under "senderid" in the "key" preferences and opens
 * Moneytransferotpclass. The fields response_status and response_msg carry the result from the
 * background step to onPostExecute, which shows the message as a toast.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Senderoneytransfer extends Activity {

	/**
	 * These hold the session username and password for display, and loginAccess reads its
	 * credentials back from these views rather than from the session.
	 */
	TextView susername, spassword;

	/**
	 * doInBackground writes these and onPostExecute reads them; both are reset to null before each
	 * request so an earlier message is not shown again.
	 */
	String response_status, response_msg;

	/**
	 * Created and shown in onPreExecute, dismissed in onPostExecute.
	 */
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Endpoint for the sender-registration request; JSONParser is passed the method string "GET".
	 */
	private static String url = "http://moneyagent.example/agent/webservice/money_sender.php";
	EditText mtfname, mtmname, mtlname, mtdob, mtcity, mtstate, mtaddress,
			mtemailid, mtmobileno, mtpincode;
	Button back;
	ImageView menu;
	int flag = 0;
	private int mYear, mMonth, mDay;
	ImageView dobimage;
	Sessonmgmt session;
	Button transfer;

	// JSON Node names
	public static final String TAG_SUCCESS = "response";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sendermoneytransfer);

		// If checkLogin returns true the activity is finished, but finish() does not return, so
		// the rest of onCreate still runs.
		session = new Sessonmgmt(getApplicationContext());
		if (session.checkLogin())
			finish();

		HashMap<String, String> user = session.getUserDetails();

		String username = user.get("username");
		String password = user.get("password");
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		// The username is wrapped in an HTML b tag so it renders bold.
		susername.setText((Html.fromHtml("<b>" + username + "</b>")));
		spassword.setText(password);
		menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent vinay = new Intent(Senderoneytransfer.this,
						Moneytransferpanel.class);
				startActivity(vinay);

			}
		});

		// Back does the same as the menu icon: it starts Moneytransferpanel without finishing this
		// screen.
		back = (Button) findViewById(R.id.dthback);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent vinay = new Intent(Senderoneytransfer.this,
						Moneytransferpanel.class);
				startActivity(vinay);

			}
		});

		mtfname = (EditText) findViewById(R.id.mtfname);
		mtmname = (EditText) findViewById(R.id.mtmname);
		mtlname = (EditText) findViewById(R.id.mtlname);
		mtdob = (EditText) findViewById(R.id.mtdob);
		dobimage = (ImageView) findViewById(R.id.mtimagedob);

		mtcity = (EditText) findViewById(R.id.mtcity);
		mtstate = (EditText) findViewById(R.id.mtstate);
		mtaddress = (EditText) findViewById(R.id.mtaddress);
		mtemailid = (EditText) findViewById(R.id.mtemailaddess);
		mtmobileno = (EditText) findViewById(R.id.mtmobileno);
		mtpincode = (EditText) findViewById(R.id.mtpincode);

		transfer = (Button) findViewById(R.id.moneytransfersubmit);
		// Fields are checked in screen order, and only the first failing one gets an error, which
		// stops the chain; for example first name "Al" passes (length 2) but "A" stops there. The
		// middle name is never checked.
		transfer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String enterFstname = mtfname.getText().toString();
				if (enterFstname.length() < 2) {
					mtfname.setError("Please Enter First Name");
				} else

				{
					String enterLtname = mtlname.getText().toString();
					if (enterLtname.length() < 2) {
						mtlname.setError("Enter Valid last Name");
					}

					else {
						String enterdob = mtdob.getText().toString();
						if (enterdob.length() < 2) {
							mtdob.setError("please Select DOB ");
						} else {
							String entercit = mtcity.getText().toString();
							if (entercit.length() < 2) {
								mtcity.setError("Please Enter City Name");
							} else {
								String enterstate = mtstate.getText()
										.toString();
								if (enterstate.length() < 2) {
									mtstate.setError("Please Enter State Name");
								} else {
									String enteraddress = mtaddress.getText()
											.toString();
									if (enteraddress.length() < 2) {
										mtaddress.setError("Enter Valid Address");
									} else {
										String enterCon = mtmobileno.getText()
												.toString();
										// The mobile number only has to be at least two characters
										// long; no digit check is applied here.
										if (enterCon.length() < 2) {
											mtmobileno
													.setError("Enter valid Mobile Number");
										} else {
											String enterEmail = mtemailid
													.getText().toString();
											if (isValidEmail(enterEmail) == false) {
												mtemailid
														.setError("Enter valid Email");
											} else {
												String enterPin = mtpincode
														.getText().toString();
												// The pincode is checked with isValidname, so it
												// needs more than two characters of any kind: "123"
												// passes and "12" fails.
												if (isValidname(enterPin) == false) {
													mtpincode
															.setError("please Enter valid pincode Number");
												} else {
													// Reached only when all of the checks above pass.
													new loginAccess()
															.execute();

												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		});

		dobimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v == dobimage) {

					// Process to get Current Date
					final Calendar c = Calendar.getInstance();
					// The picker opens on today's date each time, not on the date already in the
					// field.
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

					// Launch Date Picker Dialog
					DatePickerDialog dpd = new DatePickerDialog(
							Senderoneytransfer.this,
							new DatePickerDialog.OnDateSetListener() {

								// DatePicker months are zero-based, hence the +1. Day 9 with
								// monthOfYear 0 in year y is written as "9-1-y", with no zero
								// padding.
								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									// Display Selected date in textbox
									mtdob.setText(dayOfMonth + "-"
											+ (monthOfYear + 1) + "-" + year);

								}

							}, mYear, mMonth, mDay);

					dpd.show();

				}
			}
		});

	}

	// validating email id
	private boolean isValidEmail(String emailid) {

		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(emailid);
		// matches() requires the whole string to fit the pattern, not just a substring.
		return matcher.matches();

	}

	// validating password

	private boolean isValidPassword(String conatctid) {
		return conatctid != null && conatctid.length() >= 10;
	}

	private boolean isValidname(String nameid) {
		// Needs strictly more than two characters, so three is the minimum; null is rejected.
		return nameid != null && nameid.length() > 2;
	}

	/**
	 * Background Async Task to register the sender by making HTTP Request
	 * */
	class loginAccess extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable, but dismissing it does not stop the request, which keeps
			// running.
			pDialog = new ProgressDialog(Senderoneytransfer.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Sends the sender details and stores the returned sender id
		 * */

		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// These credentials come from the TextViews filled in onCreate from the session
			// details.
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			String entrfname = mtfname.getText().toString();
			String entermname = mtmname.getText().toString();
			String enterlname = mtlname.getText().toString();
			String enterAddress = mtaddress.getText().toString();
			String enterdob = mtdob.getText().toString();
			String entercit = mtcity.getText().toString();
			String enterstate = mtstate.getText().toString();
			String enterCon = mtmobileno.getText().toString();
			String enterEmail = mtemailid.getText().toString();
			String enterPin = mtpincode.getText().toString();

			// The parameter names are the keys sent to the service, one per form field plus
			// username and password.
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("sender_firstname", entrfname));
			params.add(new BasicNameValuePair("sender_middlename", entermname));
			params.add(new BasicNameValuePair("sender_lastname", enterlname));
			params.add(new BasicNameValuePair("sender_address", enterAddress));
			params.add(new BasicNameValuePair("sender_dob", enterdob));
			params.add(new BasicNameValuePair("sender_city", entercit));
			params.add(new BasicNameValuePair("sender_state", enterstate));
			params.add(new BasicNameValuePair("sender_mobile", enterCon));
			params.add(new BasicNameValuePair("sender_email", enterEmail));
			params.add(new BasicNameValuePair("sender_pincode", enterPin));

			// getting JSON Object
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);

			// check log cat for response
			Log.d("Create Response123=", json.toString());
			// Cleared before parsing so onPostExecute can tell whether a message was read for this
			// request.
			response_status = null;
			response_msg = null;

			try {

				// The result is nested under "responce", with "status" and "message" and, on
				// success, "senderid". A missing key throws JSONException, which is printed and
				// leaves any fields already set.
				JSONObject j1 = json.getJSONObject("responce");
				response_status = j1.getString("status");
				// Any status other than exactly "FAILED" is handled as success.
				if (!response_status.equals("FAILED")) {
					response_msg = j1.getString("message");

					String sender_id = j1.getString("senderid");

					// The sender id is saved under "senderid" in the "key" preferences file before
					// the OTP screen opens; commit writes synchronously.
					SharedPreferences pref = getSharedPreferences("key",
							MODE_PRIVATE);
					SharedPreferences.Editor ed = pref.edit();
					ed.putString("senderid", sender_id);
					ed.commit();

					Intent vinay = new Intent(Senderoneytransfer.this,
							Moneytransferotpclass.class);
					startActivity(vinay);
				} else {
					response_msg = j1.getString("message");

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The return value carries nothing, because onPostExecute reads the response fields
			// instead.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			// A toast appears only when a message was parsed, so a parse failure before "message"
			// shows nothing.
			if (response_msg != null) {
				Toast toast = Toast.makeText(Senderoneytransfer.this,
						response_msg, Toast.LENGTH_LONG);
				toast.show();
				if (response_status.equals("FAILED")) {
				}
			}

		}

	}

}
