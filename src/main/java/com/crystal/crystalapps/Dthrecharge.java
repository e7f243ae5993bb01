/*
 * Screen for submitting a DTH recharge. The user picks an operator from a spinner, enters a
 * subscriber number twice (or imports it from a contact) and an amount, and loginAccess sends
 * these values with a GET request to a recharge web service. onItemSelected turns the spinner
 * position into an operator code and writes it into the tvoperator text view. onCreate likewise
 * puts the session user name and password into text views. The background task reads all of these
 * views back, so the views are the state shared between the UI and the request. A menu dialog and
 * two buttons lead to the other screens.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also its own spinner listener, so onItemSelected and onNothingSelected below
 * receive the operator spinner's events.
 */
public class Dthrecharge extends Activity implements
	AdapterView.OnItemSelectedListener {
	// initializing All Variables
	EditText amount;
	ImageView menu, menubar;
	Button submit, back;
	EditText contactno, confirmcontact;
	String rowvalue = null;
	TextView tvoperator, tvservice_type, tvcircle, spassword, susername;
	Spinner spoperator3;
	int flag = 0;
	/**
	 * Request code that onActivityResult matches to recognize the result of the contact picker.
	 */
	public static final int PICK_CONTACT = 3;
	ImageView contactimport;
	Sessonmgmt session;
	/**
	 * Set by onItemSelected from the spinner position (18 to 23); it keeps its default of 0 until
	 * that callback runs.
	 */
	int operatorCode;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute on each run of loginAccess.
	 */
	private ProgressDialog pDialog;
	/**
	 * Endpoint handed to JSONParser.makeHttpRequest with the GET method and the parameter list
	 * built in doInBackground.
	 */
	private static String url = "http://recharge.example/agent/webservice/recharge.php";

	// JSON Node names
	public static final String TAG_SUCCESS = "response";
	JSONParser jsonParser = new JSONParser();
	/**
	 * Both fields are written by doInBackground on the worker thread and read in onPostExecute;
	 * they are reset to null before each parse.
	 */
	String response_status;
	String response_msg;

	/**
	 * Kept so the menu dialog's anonymous listener can reach the activity, since inside the
	 * listener this refers to the listener.
	 */
	final Context context = this;

	/**
	 * Rows of the menu dialog, reassigned each time the dialog is built.
	 */
	LinearLayout mn1, mn2, mn3, mn4, mn5, mn6, mn7, mn8, mn9, mn10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dthrecharge);

		// event click for menubar list
		menubar = (ImageView) findViewById(R.id.menubaricon);

		// Each tap builds a fresh dialog from menubarlist. Each row starts its screen and then
		// dismisses the dialog.
		menubar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// custom dialog
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.menubarlist);

				mn1 = (LinearLayout) dialog.findViewById(R.id.menu1);
				mn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent vinn = new Intent(Dthrecharge.this,
								Mobilerecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				// The first show() displays the dialog; the later show() calls find it already
				// showing.
				dialog.show();

				mn2 = (LinearLayout) dialog.findViewById(R.id.menu2);
				mn2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent vinn = new Intent(Dthrecharge.this,
								Postpaidrecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				mn3 = (LinearLayout) dialog.findViewById(R.id.menu3);
				mn3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Menu row 3 starts a new instance of this same screen.
						Intent vinn = new Intent(Dthrecharge.this,
								Dthrecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();

				mn4 = (LinearLayout) dialog.findViewById(R.id.menu4);
				mn4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent vinn = new Intent(Dthrecharge.this,
								Datacardrecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				mn5 = (LinearLayout) dialog.findViewById(R.id.menu5);
				mn5.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent vinn = new Intent(Dthrecharge.this, Gas.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				mn6 = (LinearLayout) dialog.findViewById(R.id.menu6);
				mn6.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent vinn = new Intent(Dthrecharge.this,
								Insurance.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				mn7 = (LinearLayout) dialog.findViewById(R.id.menu7);
				mn7.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent vinn = new Intent(Dthrecharge.this,
								Electricity.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();

				mn8 = (LinearLayout) dialog.findViewById(R.id.menu8);
				mn8.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent vinn = new Intent(Dthrecharge.this, Report.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();

				mn9 = (LinearLayout) dialog.findViewById(R.id.menu9);
				mn9.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent vinn = new Intent(Dthrecharge.this,
								Yourpaymenthistrory.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();

			}
		});
	
		// Layout elements
		contactno = (EditText) findViewById(R.id.dthcontact);
		confirmcontact = (EditText) findViewById(R.id.confirmtdthcontact);
		amount = (EditText) findViewById(R.id.amount);
		tvservice_type = (TextView) findViewById(R.id.tvservicestype);
		tvcircle = (TextView) findViewById(R.id.circle);

		menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent vinay = new Intent(Dthrecharge.this, Rechargehome.class);

				startActivity(vinay);

			}
		});

		submit = (Button) findViewById(R.id.dthsubmit);

		// finish() only schedules the activity to close, so the rest of onCreate still runs in
		// this call.
		session = new Sessonmgmt(getApplicationContext());
		if (session.checkLogin())
			finish();

		// get user data from session
		HashMap<String, String> user = session.getUserDetails();

		String username = user.get("username");
		String password = user.get("password");

		// displaying user data
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);

		// The <b> tags only make the name render bold; toString() on the resulting Spanned drops
		// them, so doInBackground sends the plain name.
		susername.setText(Html.fromHtml("<b>" + username + "</b>"));
		spassword.setText(password);

		// Creating array adapter to show spinner elements
		spoperator3 = (Spinner) findViewById(R.id.autodth);
		// Entries come from the resource array vinay_array2, and their order decides which
		// operator code each position gets in onItemSelected.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.vinay_array2,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator3.setAdapter(adapter);
		spoperator3.setOnItemSelectedListener(this);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure. For example, a contact
				// number of "9" fails here even when the other fields are filled.
				if (contactno.length() < 2) {
					Toast.makeText(Dthrecharge.this,
							"Please Enter correct User contact no:",
							Toast.LENGTH_LONG).show();
				} else if (confirmcontact.length() < 1) {
					Toast.makeText(Dthrecharge.this,
							"Please Enter correct confirm contact no:",
							Toast.LENGTH_LONG).show();

				} else if (amount.length() < 1) {
					Toast.makeText(Dthrecharge.this,
							"Please Enter correct mount", Toast.LENGTH_LONG)
							.show();
				}

				else {

					String number = contactno.getText().toString();

					String confirmedNumber = confirmcontact.getText().toString();
					// compareTo returns 0 only for identical strings, so "98765 " and "98765" do
					// not match and no request is sent.
					if (number.compareTo(confirmedNumber) == 0) {

						// A new task is created on every tap because an AsyncTask instance can be
						// executed only once.
						new loginAccess().execute();

					} else {
						Toast.makeText(
								Dthrecharge.this,
								"Your contact & confirmcontact number do not match",
								Toast.LENGTH_LONG).show();

					}

				}

			}

		});
		back = (Button) findViewById(R.id.dthback);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Dthrecharge.this, Rechargehome.class);

				startActivity(vinay);

			}
		});
		contactimport = (ImageView) findViewById(R.id.dcontact);
		contactimport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system contact picker; its result comes back to onActivityResult under
				// PICK_CONTACT.
				Intent intent = new Intent( Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);
			}
		});
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		switch (reqCode) {
		case (PICK_CONTACT):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				// managedQuery ties this cursor to the activity lifecycle, so c is not closed
				// here, while the phones cursor below is closed explicitly.
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					// HAS_PHONE_NUMBER holds "1" when the contact has at least one phone number.
					if (hasPhone.equalsIgnoreCase("1")) {
						// Fetches the phone rows for this contact id and reads only the first, so
						// a contact with several numbers yields whichever row the provider returns
						// first.
						Cursor phones = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + id, null, null);
						phones.moveToFirst();
						String cNumber = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
						c.getString(c
								.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
						// Only the main field is filled; the confirmation field must still be
						// typed to pass the match check in submit.
						contactno.setText(cNumber);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long arg3) {

		// Position p maps to operator code 18 + p for p from 0 to 5. For example, position 2 gives
		// 20, and any other position keeps the previous code.
		rowvalue = parent.getItemAtPosition(position).toString();
		switch (position) {
		case 0:
			operatorCode = 18;
			System.out.println(operatorCode);
			break;
		case 1:
			operatorCode = 19;
			break;
		case 2:
			operatorCode = 20;
			System.out.println(operatorCode);
			break;
		case 3:
			operatorCode = 21;
			System.out.println(operatorCode);
			break;
		case 4:
			operatorCode = 22;
			System.out.println(operatorCode);
			break;
		case 5:
			operatorCode = 23;
			System.out.println(operatorCode);
			break;

		}
		spoperator3.setSelection(position);
		// The code is stored as text; doInBackground reads it back from this view and sends it as
		// service_provider_id.
		tvoperator = (TextView) findViewById(R.id.tvoperator);
		tvoperator.setText(String.valueOf(operatorCode));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Background task that submits the recharge request and reports the service's message.
	 */
	class loginAccess extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Dthrecharge.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// The parameter names are the keys the service receives. Each value comes from the
			// current text of a view.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);

			 String servises_type =
			 tvservice_type.getText().toString();
			String circle = tvcircle.getText().toString();
			String service_number = contactno.getText().toString();
			String tvamount = amount.getText().toString();
			String getoperator = tvoperator.getText().toString();

			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("mobiletype", servises_type));
			params.add(new BasicNameValuePair("mnumber", service_number));
			params.add(new BasicNameValuePair("circle", circle));
			params.add(new BasicNameValuePair("amount", tvamount));
			params.add(new BasicNameValuePair("service_provider_id", getoperator));

			// The reply is expected to look like {"response": {"status": ..., "message": ...}}.
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			Log.d("Create Response123=", json.toString());
			response_status = null;
			response_msg = null;
			try {
				JSONObject response = json.getJSONObject("response");
				response_status = response.getString("status");
				// Both branches read the same key, so response_msg holds the server's message
				// whatever the status is.
				if (response_status.equals("Failed")) {

					response_msg = response.getString("message");

				} else {

					response_msg = response.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The return value is unused; the results reach onPostExecute through the
			// response_status and response_msg fields.
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, so it can close the dialog and show the
		 * toast.
		 */
		protected void onPostExecute(String file_url) {
			// dismiss the dialog
			pDialog.dismiss();

			if (response_msg != null) {
				Toast.makeText(Dthrecharge.this, response_msg,
						5).show();
				// Starts a fresh copy of this screen and finishes the current one, so the form
				// comes back empty for the next recharge.
				Intent viny = new Intent(Dthrecharge.this, Dthrecharge.class);
				startActivity(viny);
				finish();

				if (response_status.equals("Failed")) {
				}
			}
		}

	}

}
