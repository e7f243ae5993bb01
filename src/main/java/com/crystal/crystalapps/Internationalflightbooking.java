/*
 * Builds an international flight search form and sends its choices to a server in a background GET
 * request. onCreate wires navigation buttons, shows the session's username and password, and sets
 * up a date picker and seven spinners. Each spinner listener turns the chosen position into a code
 * or count and writes it into its own TextView. When the search button is pressed, a new
 * loginAccess task reads those TextViews, the date field, the credentials and a stored agent id,
 * and passes them as query parameters. Because the task reads views rather than fields, each
 * TextView holds the value its spinner last chose.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

/**
 * Fields here are shared between the listeners built in onCreate and the loginAccess task, so
 * setting a field in one listener changes what the others see.
 */
public class Internationalflightbooking extends Activity {
	Button domestic, international, search;
	/**
	 * Created in onCreate with the application context; its checkLogin result decides whether the
	 * activity finishes, and getUserDetails supplies the "username" and "password" values.
	 */
	Sessonmgmt session;
	/**
	 * These two TextViews both display the session credentials and act as their store:
	 * doInBackground reads their text back as the UserName and Password parameters.
	 */
	TextView susername, spassword;
	/**
	 * One parser instance per activity, used by every loginAccess task started from it.
	 */
	JSONParser jsonParser = new JSONParser();
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so each search replaces the dialog
	 * reference the previous search left behind.
	 */
	private ProgressDialog pDialog;
	/**
	 * Assigned only by doInBackground, and only when the returned array is empty; otherwise it
	 * keeps its earlier value, which starts as null.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	ListView mylist;
	ImageView view, cl;
	/**
	 * mYear, mMonth and mDay are refreshed from the current date on every calendar click and only
	 * seed the picker's initial position.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Holds the travel date as day-month-year text written by the picker callback; its text
	 * becomes the "date" parameter.
	 */
	EditText ed1;
	/**
	 * selectedCode is written by four spinner listeners and passengerCount by three, so each field
	 * keeps whichever listener ran last; each listener copies the value into its own TextView
	 * straight away.
	 */
	String selectedCode, passengerCount;
	/**
	 * tvoperator1 to tvoperator7 stay null until their spinner's listener first runs, and
	 * doInBackground dereferences all seven, so a search relies on every listener having run at
	 * least once.
	 */
	TextView tvoperator1, tvoperator2, tvoperator3, tvoperator4, tvoperator5,
			tvoperator6, tvoperator7;
	/**
	 * spinner1 and spinner2 are departure and arrival, spinner3 cabin, spinner4 airline, and
	 * spinner5 to spinner7 adult, child and infant counts.
	 */
	Spinner spinner1, spinner2, spinner3, spinner4, spinner5, spinner6,
			spinner7;
	public static final String TAG_SUCCESS = "response";
	TextView btview;
	/**
	 * Overwritten with the label of the chosen row by every spinner listener, so it holds the text
	 * of whichever spinner changed last.
	 */
	String rowvalue = null;
	// Server url

	private static String url = "http://apps-host.example/AppRequest.aspx";

	/**
	 * Sets the layout, then attaches every listener; nothing is sent to the server until the
	 * search button is pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById call, since the views are looked up in this layout.
		setContentView(R.layout.international);

		domestic = (Button) findViewById(R.id.domestic);

		// Opens the domestic booking screen on top of this one; this activity is not finished.
		domestic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Internationalflightbooking.this,
						Flightbooking.class);
				startActivity(vinay);
			}
		});

		international = (Button) findViewById(R.id.international);

		// Starts a fresh instance of this same activity, so the form resets and the old instance
		// stays on the back stack.
		international.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Internationalflightbooking.this,
						Internationalflightbooking.class);
				startActivity(vinay);
			}
		});

		search = (Button) findViewById(R.id.searctflight);

		// Each press creates a new task instance, because an AsyncTask can be executed only once;
		// repeated presses run overlapping requests.
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new loginAccess().execute();
			}
		});

		// Uses the application context so the session helper does not hold a reference to this
		// activity.
		session = new Sessonmgmt(getApplicationContext());
		// Check login status
		if (session.checkLogin()) {
			// finish() does not return from onCreate, so the rest of the setup below still runs
			// before the activity closes.
			finish();
		}

		// get user data from Sessonmgmt
		HashMap<String, String> user = session.getUserDetails();
		// user name
		String username = user.get("username");
		// password
		String password = user.get("password");

		// displaying user data
		susername = (TextView) findViewById(R.id.sessionusername);
		// The password view is filled here because doInBackground later reads it as the Password
		// parameter.
		spassword = (TextView) findViewById(R.id.sessionpassword);

		// The username is wrapped in bold tags and parsed by Html.fromHtml; a missing value is
		// concatenated as the text null.
		susername
				.setText(Html.fromHtml("<b>" + username + "</b>"));
		// Plain text with no HTML parsing; a null password clears the view, so an empty string
		// would be sent.
		spassword
				.setText(password);

		/* HOME PAGE DISPATCHING PART */

		view = (ImageView) findViewById(R.id.menu);

		// The menu image opens the recharge home screen without finishing this one.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Internationalflightbooking.this,
						Rechargehome.class);
				startActivity(vinay);
			}
		});

		// DATE PICKER PART

		ed1 = (EditText) findViewById(R.id.edflight1);
		cl = (ImageView) findViewById(R.id.clflight1);

		// The calendar icon opens a date picker whose result fills ed1.
		cl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The listener is attached only to cl, so this comparison always holds here.
				if (v == cl) {
					// start the picker at the current date
					final Calendar c = Calendar.getInstance();
					// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects,
					// so mMonth is passed unchanged.
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

					// Launch Date Picker Dialog
					DatePickerDialog dpd = new DatePickerDialog(
							Internationalflightbooking.this,
							new DatePickerDialog.OnDateSetListener() {

								// monthOfYear is zero-based, so one is added for display; for
								// example day 7 with monthOfYear 0 becomes "7-1-" followed by the
								// year, with no zero padding.
								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									// Display Selected date in textbox
									ed1.setText(dayOfMonth + "-"
											+ (monthOfYear + 1) + "-" + year);

								}
							}, mYear, mMonth, mDay);
					// show() does not block; ed1 changes only later, inside onDateSet, and stays
					// as it was if the dialog is dismissed.
					dpd.show();
				}
			}
		});

		// FROM SPINNER PART

		// Application of the Array to the Spinner
		spinner1 = (Spinner) findViewById(R.id.fromspinner);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.vinay_aircity,
						android.R.layout.simple_spinner_item);

		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner1.setAdapter(adapter);

		// Spinner click listener
		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Maps the departure row to a three-letter code and shows it in tv1, which the search
			// task sends as "from".
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Reads the label text of the chosen row from the adapter; the code itself comes
				// from the position table below.
				rowvalue = parent.getItemAtPosition(position)
						.toString();

				// Positions 0 to 86 each map to a fixed code, so this table must stay in the same
				// order as the city array resource; for example position 2 yields "DEL". A
				// position beyond 86 leaves selectedCode as the last value any of the four code
				// spinners set.
				switch (position) {
				case 0:
					selectedCode = "BLR";
					System.out.println(selectedCode);
					break;
				case 1:
					selectedCode = "MAA";
					System.out.println(selectedCode);
					break;
				case 2:
					selectedCode = "DEL";
					System.out.println(selectedCode);
					break;
				case 3:
					selectedCode = "GOI";
					System.out.println(selectedCode);
					break;

				case 4:
					selectedCode = "HYD";
					System.out.println(selectedCode);
					break;
				case 5:
					selectedCode = "CCU";
					System.out.println(selectedCode);
					break;
				case 6:
					selectedCode = "BOM";
					System.out.println(selectedCode);
					break;

				case 7:
					selectedCode = "PNQ";
					System.out.println(selectedCode);

					break;

				case 8:
					selectedCode = "IXA";
					System.out.println(selectedCode);
					break;
				case 9:
					selectedCode = "AGR";
					System.out.println(selectedCode);
					break;
				case 10:
					selectedCode = "AGX";
					System.out.println(selectedCode);
					break;

				case 11:
					selectedCode = "AMD";
					System.out.println(selectedCode);
					break;
				case 12:
					selectedCode = "AJL";
					System.out.println(selectedCode);
					break;
				case 13:
					selectedCode = "IXD";
					System.out.println(selectedCode);
					break;

				case 14:
					selectedCode = "ATQ";
					System.out.println(selectedCode);

					break;

				case 15:
					selectedCode = "IXU";
					System.out.println(selectedCode);
					break;
				case 16:
					selectedCode = "IXB";
					System.out.println(selectedCode);
					break;
				case 17:
					selectedCode = "IXG";
					System.out.println(selectedCode);
					break;

				case 18:
					selectedCode = "BEP";
					System.out.println(selectedCode);

					break;

				case 19:
					selectedCode = "BHU";
					System.out.println(selectedCode);
					break;
				case 20:
					selectedCode = "BHO";
					System.out.println(selectedCode);
					break;
				case 21:
					selectedCode = "BBI";
					System.out.println(selectedCode);
					break;

				case 22:
					selectedCode = "BHJ";
					System.out.println(selectedCode);

					break;

				case 23:
					selectedCode = "CCJ";
					System.out.println(selectedCode);
					break;
				case 24:
					selectedCode = "IXC";
					System.out.println(selectedCode);
					break;
				case 25:
					selectedCode = "COK";
					System.out.println(selectedCode);
					break;

				case 26:
					selectedCode = "CJB";
					System.out.println(selectedCode);

					break;

				case 27:
					selectedCode = "DED";
					System.out.println(selectedCode);
					break;
				case 28:
					selectedCode = "DHM";
					System.out.println(selectedCode);
					break;
				case 29:
					selectedCode = "DIB";
					System.out.println(selectedCode);
					break;

				case 30:
					selectedCode = "DMU";
					System.out.println(selectedCode);

					break;

				case 31:
					selectedCode = "Diu";
					System.out.println(selectedCode);
					break;
				case 32:
					selectedCode = "GAY";
					System.out.println(selectedCode);
					break;
				case 33:
					selectedCode = "GOP";
					System.out.println(selectedCode);
					break;

				case 34:
					selectedCode = "GAU";
					System.out.println(selectedCode);

					break;

				case 35:
					selectedCode = "GWL";
					System.out.println(selectedCode);
					break;
				case 36:
					selectedCode = "HBX";
					System.out.println(selectedCode);
					break;
				case 37:
					selectedCode = "IMF";
					System.out.println(selectedCode);
					break;

				case 38:
					selectedCode = "IDR";
					System.out.println(selectedCode);

					break;

				case 39:
					selectedCode = "JLR";
					System.out.println(selectedCode);
					break;
				case 40:
					selectedCode = "JAI";
					System.out.println(selectedCode);
					break;
				case 41:
					selectedCode = "IXW";
					System.out.println(selectedCode);
					break;

				case 42:
					selectedCode = "IXJ";
					System.out.println(selectedCode);

					break;

				case 43:
					selectedCode = "JGA";
					System.out.println(selectedCode);
					break;
				case 44:
					selectedCode = "JDH";
					System.out.println(selectedCode);
					break;
				case 45:
					selectedCode = "JRH";
					System.out.println(selectedCode);
					break;

				case 46:
					selectedCode = "IXY";
					System.out.println(selectedCode);

					break;

				case 47:
					selectedCode = "KNU";
					System.out.println(selectedCode);
					break;
				case 48:
					selectedCode = "HJR";
					System.out.println(selectedCode);
					break;
				case 49:
					selectedCode = "KLH";
					System.out.println(selectedCode);
					break;

				case 50:
					selectedCode = "KUU";
					System.out.println(selectedCode);

					break;

				case 51:
					selectedCode = "LTU";
					System.out.println(selectedCode);
					break;
				case 52:
					selectedCode = "IXL";
					System.out.println(selectedCode);
					break;
				case 53:
					selectedCode = "IXI";
					System.out.println(selectedCode);
					break;

				case 54:
					selectedCode = "LKO";
					System.out.println(selectedCode);

					break;

				case 55:
					selectedCode = "LUH";
					System.out.println(selectedCode);
					break;
				case 56:
					selectedCode = "IXM";
					System.out.println(selectedCode);
					break;
				case 57:
					selectedCode = "IXE";
					System.out.println(selectedCode);
					break;

				case 58:
					selectedCode = "NAG";
					System.out.println(selectedCode);

					break;

				case 59:
					selectedCode = "ISK";
					System.out.println(selectedCode);
					break;
				case 60:
					selectedCode = "NDC";
					System.out.println(selectedCode);
					break;
				case 61:
					selectedCode = "PGH";
					System.out.println(selectedCode);
					break;

				case 62:
					selectedCode = "IXP";
					System.out.println(selectedCode);

					break;

				case 63:
					selectedCode = "PAT";
					System.out.println(selectedCode);
					break;
				case 64:
					selectedCode = "PBD";
					System.out.println(selectedCode);
					break;
				case 65:
					selectedCode = "IXZ";
					System.out.println(selectedCode);
					break;

				case 66:
					selectedCode = "RPR";
					System.out.println(selectedCode);

					break;

				case 67:
					selectedCode = "RJA";
					System.out.println(selectedCode);
					break;
				case 68:
					selectedCode = "RAJ";
					System.out.println(selectedCode);
					break;
				case 69:
					selectedCode = "IXR";
					System.out.println(selectedCode);
					break;

				case 70:
					selectedCode = "SXV";
					System.out.println(selectedCode);

					break;

				case 71:
					selectedCode = "SHL";
					System.out.println(selectedCode);
					break;
				case 72:
					selectedCode = "SSE";
					System.out.println(selectedCode);
					break;
				case 73:
					selectedCode = "SLV";
					System.out.println(selectedCode);
					break;

				case 74:
					selectedCode = "IXS";
					System.out.println(selectedCode);

					break;

				case 75:
					selectedCode = "SXR";
					System.out.println(selectedCode);
					break;
				case 76:
					selectedCode = "STV";
					System.out.println(selectedCode);
					break;
				case 77:
					selectedCode = "TEZ";
					System.out.println(selectedCode);
					break;

				case 78:
					selectedCode = "TRZ";
					System.out.println(selectedCode);

					break;

				case 79:
					selectedCode = "TIR";
					System.out.println(selectedCode);
					break;
				case 80:
					selectedCode = "TRV";
					System.out.println(selectedCode);
					break;
				case 81:
					selectedCode = "TCR";
					System.out.println(selectedCode);
					break;

				case 82:
					selectedCode = "UDR";
					System.out.println(selectedCode);

					break;

				case 83:
					selectedCode = "BDQ";
					System.out.println(selectedCode);
					break;
				case 84:
					selectedCode = "VNS";
					System.out.println(selectedCode);
					break;
				case 85:
					selectedCode = "VGA";
					System.out.println(selectedCode);
					break;

				case 86:
					selectedCode = "VTZ";
					System.out.println(selectedCode);

					break;
				}
				// Selects the position that is already selected, so the spinner's state does not
				// change.
				spinner1.setSelection(position);

				// Looked up on every selection; the field is first assigned here, which is what
				// makes it non-null for the search task.
				tvoperator1 = (TextView) findViewById(R.id.tv1);

				// String.valueOf turns a null code into the text null, which would then be sent as
				// the parameter.
				tvoperator1.setText(String.valueOf(selectedCode));


			}

			// With nothing selected, tv1 keeps whatever code it last showed.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// TO SPINNER PART

		spinner2 = (Spinner) findViewById(R.id.tospinner);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(this, R.array.vinay_aircity,
						android.R.layout.simple_spinner_item);

		// Specify the layout to use when the list of choices appears
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner2.setAdapter(adapter1);

		// Spinner click listener
		spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Same mapping as the departure spinner, over the same city array, but writing to tv2,
			// which is sent as "to".
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Overwrites the shared rowvalue, so after this runs it no longer holds the
				// departure label.
				rowvalue = parent.getItemAtPosition(position)
						.toString();

				// This table duplicates the departure table entry for entry; a change to the city
				// array must be made in both, or the two spinners would give different codes for
				// the same row.
				switch (position) {
				case 0:
					selectedCode = "BLR";
					System.out.println(selectedCode);
					break;
				case 1:
					selectedCode = "MAA";
					System.out.println(selectedCode);
					break;
				case 2:
					selectedCode = "DEL";
					System.out.println(selectedCode);
					break;
				case 3:
					selectedCode = "GOI";
					System.out.println(selectedCode);
					break;

				case 4:
					selectedCode = "HYD";
					System.out.println(selectedCode);
					break;
				case 5:
					selectedCode = "CCU";
					System.out.println(selectedCode);
					break;
				case 6:
					selectedCode = "BOM";
					System.out.println(selectedCode);
					break;

				case 7:
					selectedCode = "PNQ";
					System.out.println(selectedCode);

					break;

				case 8:
					selectedCode = "IXA";
					System.out.println(selectedCode);
					break;
				case 9:
					selectedCode = "AGR";
					System.out.println(selectedCode);
					break;
				case 10:
					selectedCode = "AGX";
					System.out.println(selectedCode);
					break;

				case 11:
					selectedCode = "AMD";
					System.out.println(selectedCode);
					break;
				case 12:
					selectedCode = "AJL";
					System.out.println(selectedCode);
					break;
				case 13:
					selectedCode = "IXD";
					System.out.println(selectedCode);
					break;

				case 14:
					selectedCode = "ATQ";
					System.out.println(selectedCode);

					break;

				case 15:
					selectedCode = "IXU";
					System.out.println(selectedCode);
					break;
				case 16:
					selectedCode = "IXB";
					System.out.println(selectedCode);
					break;
				case 17:
					selectedCode = "IXG";
					System.out.println(selectedCode);
					break;

				case 18:
					selectedCode = "BEP";
					System.out.println(selectedCode);

					break;

				case 19:
					selectedCode = "BHU";
					System.out.println(selectedCode);
					break;
				case 20:
					selectedCode = "BHO";
					System.out.println(selectedCode);
					break;
				case 21:
					selectedCode = "BBI";
					System.out.println(selectedCode);
					break;

				case 22:
					selectedCode = "BHJ";
					System.out.println(selectedCode);

					break;

				case 23:
					selectedCode = "CCJ";
					System.out.println(selectedCode);
					break;
				case 24:
					selectedCode = "IXC";
					System.out.println(selectedCode);
					break;
				case 25:
					selectedCode = "COK";
					System.out.println(selectedCode);
					break;

				case 26:
					selectedCode = "CJB";
					System.out.println(selectedCode);

					break;

				case 27:
					selectedCode = "DED";
					System.out.println(selectedCode);
					break;
				case 28:
					selectedCode = "DHM";
					System.out.println(selectedCode);
					break;
				case 29:
					selectedCode = "DIB";
					System.out.println(selectedCode);
					break;

				case 30:
					selectedCode = "DMU";
					System.out.println(selectedCode);

					break;

				case 31:
					selectedCode = "Diu";
					System.out.println(selectedCode);
					break;
				case 32:
					selectedCode = "GAY";
					System.out.println(selectedCode);
					break;
				case 33:
					selectedCode = "GOP";
					System.out.println(selectedCode);
					break;

				case 34:
					selectedCode = "GAU";
					System.out.println(selectedCode);

					break;

				case 35:
					selectedCode = "GWL";
					System.out.println(selectedCode);
					break;
				case 36:
					selectedCode = "HBX";
					System.out.println(selectedCode);
					break;
				case 37:
					selectedCode = "IMF";
					System.out.println(selectedCode);
					break;

				case 38:
					selectedCode = "IDR";
					System.out.println(selectedCode);

					break;

				case 39:
					selectedCode = "JLR";
					System.out.println(selectedCode);
					break;
				case 40:
					selectedCode = "JAI";
					System.out.println(selectedCode);
					break;
				case 41:
					selectedCode = "IXW";
					System.out.println(selectedCode);
					break;

				case 42:
					selectedCode = "IXJ";
					System.out.println(selectedCode);

					break;

				case 43:
					selectedCode = "JGA";
					System.out.println(selectedCode);
					break;
				case 44:
					selectedCode = "JDH";
					System.out.println(selectedCode);
					break;
				case 45:
					selectedCode = "JRH";
					System.out.println(selectedCode);
					break;

				case 46:
					selectedCode = "IXY";
					System.out.println(selectedCode);

					break;

				case 47:
					selectedCode = "KNU";
					System.out.println(selectedCode);
					break;
				case 48:
					selectedCode = "HJR";
					System.out.println(selectedCode);
					break;
				case 49:
					selectedCode = "KLH";
					System.out.println(selectedCode);
					break;

				case 50:
					selectedCode = "KUU";
					System.out.println(selectedCode);

					break;

				case 51:
					selectedCode = "LTU";
					System.out.println(selectedCode);
					break;
				case 52:
					selectedCode = "IXL";
					System.out.println(selectedCode);
					break;
				case 53:
					selectedCode = "IXI";
					System.out.println(selectedCode);
					break;

				case 54:
					selectedCode = "LKO";
					System.out.println(selectedCode);

					break;

				case 55:
					selectedCode = "LUH";
					System.out.println(selectedCode);
					break;
				case 56:
					selectedCode = "IXM";
					System.out.println(selectedCode);
					break;
				case 57:
					selectedCode = "IXE";
					System.out.println(selectedCode);
					break;

				case 58:
					selectedCode = "NAG";
					System.out.println(selectedCode);

					break;

				case 59:
					selectedCode = "ISK";
					System.out.println(selectedCode);
					break;
				case 60:
					selectedCode = "NDC";
					System.out.println(selectedCode);
					break;
				case 61:
					selectedCode = "PGH";
					System.out.println(selectedCode);
					break;

				case 62:
					selectedCode = "IXP";
					System.out.println(selectedCode);

					break;

				case 63:
					selectedCode = "PAT";
					System.out.println(selectedCode);
					break;
				case 64:
					selectedCode = "PBD";
					System.out.println(selectedCode);
					break;
				case 65:
					selectedCode = "IXZ";
					System.out.println(selectedCode);
					break;

				case 66:
					selectedCode = "RPR";
					System.out.println(selectedCode);

					break;

				case 67:
					selectedCode = "RJA";
					System.out.println(selectedCode);
					break;
				case 68:
					selectedCode = "RAJ";
					System.out.println(selectedCode);
					break;
				case 69:
					selectedCode = "IXR";
					System.out.println(selectedCode);
					break;

				case 70:
					selectedCode = "SXV";
					System.out.println(selectedCode);

					break;

				case 71:
					selectedCode = "SHL";
					System.out.println(selectedCode);
					break;
				case 72:
					selectedCode = "SSE";
					System.out.println(selectedCode);
					break;
				case 73:
					selectedCode = "SLV";
					System.out.println(selectedCode);
					break;

				case 74:
					selectedCode = "IXS";
					System.out.println(selectedCode);

					break;

				case 75:
					selectedCode = "SXR";
					System.out.println(selectedCode);
					break;
				case 76:
					selectedCode = "STV";
					System.out.println(selectedCode);
					break;
				case 77:
					selectedCode = "TEZ";
					System.out.println(selectedCode);
					break;

				case 78:
					selectedCode = "TRZ";
					System.out.println(selectedCode);

					break;

				case 79:
					selectedCode = "TIR";
					System.out.println(selectedCode);
					break;
				case 80:
					selectedCode = "TRV";
					System.out.println(selectedCode);
					break;
				case 81:
					selectedCode = "TCR";
					System.out.println(selectedCode);
					break;

				case 82:
					selectedCode = "UDR";
					System.out.println(selectedCode);

					break;

				case 83:
					selectedCode = "BDQ";
					System.out.println(selectedCode);
					break;
				case 84:
					selectedCode = "VNS";
					System.out.println(selectedCode);
					break;
				case 85:
					selectedCode = "VGA";
					System.out.println(selectedCode);
					break;

				case 86:
					selectedCode = "VTZ";
					System.out.println(selectedCode);

					break;
				}
				// Selects the position already chosen, leaving the spinner unchanged.
				spinner2.setSelection(position);
				// Assigned on first selection; doInBackground reads tv2 directly.
				tvoperator2 = (TextView) findViewById(R.id.tv2);
				// Copies the shared selectedCode at once, before another listener can overwrite
				// it.
				tvoperator2.setText(String.valueOf(selectedCode));

			}

			// tv2 keeps its previous code when nothing is selected.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// CABIN SPINNER PART

		spinner3 = (Spinner) findViewById(R.id.cabinspinner);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
				.createFromResource(this, R.array.vinay_cabin,
						android.R.layout.simple_spinner_item);

		// Specify the layout to use when the list of choices appears
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner3.setAdapter(adapter2);

		// Spinner click listener
		spinner3.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Maps the cabin row to a one-letter code in tv3, sent as "cabin".
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				// Only positions 0 and 1 are handled, giving "E" and "B"; any other position
				// leaves selectedCode, and so tv3, at the last code set by another spinner.
				switch (position) {
				case 0:
					selectedCode = "E";
					System.out.println(selectedCode);
					break;
				case 1:
					selectedCode = "B";
					System.out.println(selectedCode);
					break;

				}
				// Reselects the current row, so the selection stays the same.
				spinner3.setSelection(position);
				// The field gets its value here, which the search task depends on.
				tvoperator3 = (TextView) findViewById(R.id.tv3);
				// Written straight after the switch, so tv3 holds the cabin code even though
				// selectedCode is shared.
				tvoperator3.setText(String.valueOf(selectedCode));

			}

			// Leaves tv3 with its previous code.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// PREFERRED AIRLINE SPINNER PART

		spinner4 = (Spinner) findViewById(R.id.prefrspinner);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter
				.createFromResource(this,
						R.array.vinay_PreferredAirlines,
						android.R.layout.simple_spinner_item);

		// Specify the layout to use when the list of choices appears
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner4.setAdapter(adapter3);

		// Spinner click listener
		spinner4.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Maps the preferred-airline row to a two-character code in tv4, sent as
			// "prefrairline".
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				// Positions 0 to 6 map in order to the codes below; for example position 3 yields
				// "6E". Later positions keep the previous shared code.
				switch (position) {
				case 0:
					selectedCode = "AI";
					System.out.println(selectedCode);
					break;
				case 1:
					selectedCode = "G8";
					System.out.println(selectedCode);
					break;
				case 2:
					selectedCode = "IC";
					System.out.println(selectedCode);
					break;
				case 3:
					selectedCode = "6E";
					System.out.println(selectedCode);
					break;

				case 4:
					selectedCode = "9W";
					System.out.println(selectedCode);
					break;
				case 5:
					selectedCode = "S2";
					System.out.println(selectedCode);
					break;
				case 6:
					selectedCode = "IT";
					System.out.println(selectedCode);
					break;

				}
				// Reselects the current row without changing it.
				spinner4.setSelection(position);
				tvoperator4 = (TextView) findViewById(R.id.tv4);
				// Copies the airline code into tv4 at once, so a later city or cabin selection
				// cannot change it.
				tvoperator4.setText(String.valueOf(selectedCode));

			}

			// tv4 keeps its previous code when nothing is selected.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// ADULT SPINNER PART

		spinner5 = (Spinner) findViewById(R.id.adultspinner);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter4 = ArrayAdapter
				.createFromResource(this, R.array.vinay_airAdults,
						android.R.layout.simple_spinner_item);

		// Specify the layout to use when the list of choices appears
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner5.setAdapter(adapter4);

		// Spinner click listener
		spinner5.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Turns the adult row into a count string in tv5, sent as "adult".
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				// The count is the position plus one, so positions 0 to 6 give "1" to "7"; for
				// example position 2 gives "3". Other positions keep the shared passengerCount as
				// it was.
				switch (position) {
				case 0:
					passengerCount = "1";
					System.out.println(passengerCount);
					break;
				case 1:
					passengerCount = "2";
					break;
				case 2:
					passengerCount = "3";
					System.out.println(passengerCount);
					break;

				case 3:
					passengerCount = "4";
					System.out.println(passengerCount);
					break;

				case 4:
					passengerCount = "5";
					System.out.println(passengerCount);
					break;
				case 5:
					passengerCount = "6";
					System.out.println(passengerCount);
					break;
				case 6:
					passengerCount = "7";
					System.out.println(passengerCount);
					break;
				}
				// Reselects the current row without changing it.
				spinner5.setSelection(position);
				tvoperator5 = (TextView) findViewById(R.id.tv5);
				// Writes the count straight away, because the child and infant listeners reuse
				// passengerCount.
				tvoperator5.setText(String.valueOf(passengerCount));

			}

			// tv5 keeps its previous count.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// CHILDREN SPINNER PART

		spinner6 = (Spinner) findViewById(R.id.childspinner);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter5 = ArrayAdapter
				.createFromResource(this,
						R.array.vinay_airChildren,
						android.R.layout.simple_spinner_item);

		// Specify the layout to use when the list of choices appears
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner6.setAdapter(adapter5);

		// Spinner click listener
		spinner6.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Turns the child row into a count string in tv6, sent as "child".
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				// Here the count equals the position, so positions 0 to 7 give "0" to "7"; for
				// example position 3 gives "3". Unlisted positions keep the shared value.
				switch (position) {
				case 0:
					passengerCount = "0";
					System.out.println(passengerCount);
					break;
				case 1:
					passengerCount = "1";
					break;
				case 2:
					passengerCount = "2";
					System.out.println(passengerCount);
					break;

				case 3:
					passengerCount = "3";
					System.out.println(passengerCount);
					break;

				case 4:
					passengerCount = "4";
					System.out.println(passengerCount);
					break;
				case 5:
					passengerCount = "5";
					System.out.println(passengerCount);
					break;
				case 6:
					passengerCount = "6";
					System.out.println(passengerCount);
					break;

				case 7:
					passengerCount = "7";
					System.out.println(passengerCount);
					break;

				}
				// Reselects the current row without changing it.
				spinner6.setSelection(position);
				tvoperator6 = (TextView) findViewById(R.id.tv6);
				// tv6 captures the child count before the adult or infant listener can overwrite
				// passengerCount.
				tvoperator6.setText(String.valueOf(passengerCount));

			}

			// tv6 keeps its previous count.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// INFANT SPINNER PART

		spinner7 = (Spinner) findViewById(R.id.infantspinner);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter6 = ArrayAdapter
				.createFromResource(this,
						R.array.vinay_airInfants,
						android.R.layout.simple_spinner_item);

		// Specify the layout to use when the list of choices appears
		adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner7.setAdapter(adapter6);

		// Spinner click listener
		spinner7.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Turns the infant row into a count string in tv7, sent as "infants".
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				// As with children, the count equals the position for 0 to 7; for example position
				// 0 gives "0". Other positions keep the shared value.
				switch (position) {
				case 0:
					passengerCount = "0";
					System.out.println(passengerCount);
					break;
				case 1:
					passengerCount = "1";
					break;
				case 2:
					passengerCount = "2";
					System.out.println(passengerCount);
					break;

				case 3:
					passengerCount = "3";
					System.out.println(passengerCount);
					break;

				case 4:
					passengerCount = "4";
					System.out.println(passengerCount);
					break;
				case 5:
					passengerCount = "5";
					System.out.println(passengerCount);
					break;
				case 6:
					passengerCount = "6";
					System.out.println(passengerCount);
					break;

				case 7:
					passengerCount = "7";
					System.out.println(passengerCount);
					break;

				}
				// Reselects the current row without changing it.
				spinner7.setSelection(position);
				tvoperator7 = (TextView) findViewById(R.id.tv7);
				// tv7 captures the infant count at once, since passengerCount is shared with the
				// adult and child listeners.
				tvoperator7.setText(String.valueOf(passengerCount));

			}

			// tv7 keeps its previous count.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	/**
	 * Runs one search: onPreExecute shows a dialog on the UI thread, doInBackground builds and
	 * sends the request off that thread, and onPostExecute closes the dialog when the work ends.
	 */
	class loginAccess extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {

			// Calls the base implementation before creating the dialog that onPostExecute later
			// dismisses.
			super.onPreExecute();

			// Stored in the activity field so onPostExecute can reach the same dialog.
			pDialog = new ProgressDialog(Internationalflightbooking.this);

			pDialog.setMessage("Wait");

			pDialog.setIndeterminate(false);

			// Cancelling only closes the dialog; no cancel listener is set, so the request keeps
			// running.
			pDialog.setCancelable(true);

			// Shown before doInBackground starts, so the user sees it for the whole request.
			pDialog.show();

		}

		/**
		 * Sends the flight search request to the server
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Parameters are added in a fixed order below; each value is taken from a view or from
			// stored preferences when the task runs.
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// Reads the username back from the TextView that onCreate filled from the session.
			String uid = susername.getText().toString();

			// The password likewise comes from its TextView, not from the session object.
			String pin = spassword.getText().toString();
			// Opens the private preferences file named "key", which must already hold an "agentId"
			// entry for a value to be sent.
			SharedPreferences sp = getSharedPreferences("key",
					Context.MODE_PRIVATE);

			// Defaults to null when no agent id is stored; the null is then passed as the Gcode
			// value.
			String Gcd = sp.getString("agentId", null);
			System.out.println("agentidvalue" + Gcd);

			// A fixed request type sent with every search from this screen.
			String type = "GetRechargeHistory";

			// Empty if no date was picked, since ed1 is written only by the picker callback.
			String date = ed1.getText().toString();
			System.out.println("date..." + date);

			// Each of the seven reads below takes the code or count its spinner listener last
			// wrote; none read selectedCode or passengerCount directly.
			String getoperator1 = tvoperator1.getText().toString();
			System.out.println("getoperator1..." + getoperator1);

			String getoperator2 = tvoperator2.getText().toString();
			System.out.println("getoperator2..." + getoperator2);

			String getoperator3 = tvoperator3.getText().toString();
			System.out.println("getoperator3..." + getoperator3);

			String getoperator4 = tvoperator4.getText().toString();
			System.out.println("getoperator4..." + getoperator4);

			String getoperator5 = tvoperator5.getText().toString();
			System.out.println("getoperator5..." + getoperator5);

			String getoperator6 = tvoperator6.getText().toString();
			System.out.println("getoperator6..." + getoperator6);

			String getoperator7 = tvoperator7.getText().toString();
			System.out.println("getoperator7..." + getoperator7);

			// Query parameters

			params.add(new BasicNameValuePair("UserName", uid));
			// Parameter names are the ones the server receives, so renaming them changes the
			// request.
			params.add(new BasicNameValuePair("Password", pin));
			params.add(new BasicNameValuePair("Gcode", Gcd));
			params.add(new BasicNameValuePair("Type", type));
			// Departure and arrival come from tv1 and tv2, which use the same city table.
			params.add(new BasicNameValuePair("from", getoperator1));
			params.add(new BasicNameValuePair("to", getoperator2));
			params.add(new BasicNameValuePair("cabin", getoperator3));
			params.add(new BasicNameValuePair("prefrairline", getoperator4));
			// Adults, children and infants are sent as decimal strings such as "1", "0" and "0".
			params.add(new BasicNameValuePair("adult", getoperator5));
			params.add(new BasicNameValuePair("child", getoperator6));
			params.add(new BasicNameValuePair("infants", getoperator7));
			// The date goes last, in the day-month-year form written by onDateSet.
			params.add(new BasicNameValuePair("date", date));

			// getting JSON Object

			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);

			// Logs the whole response object before any field is read from it.
			Log.d("Create Response1111", json.toString());

			// Only JSON parsing errors are caught here; they are printed and the task still
			// returns normally.
			try {

				// getJSONArray throws JSONException if the key is missing or its value is not an
				// array, which skips the check below.
				JSONArray array = json.getJSONArray("RchHistoryList");

				// An empty array replaces responseArray with a new empty list; a non-empty array
				// leaves responseArray unchanged.
				if (array.length() == 0)

				{
					responseArray = new ArrayList<HashMap<String, String>>();

				}

			} catch (JSONException e) {
				// Prints the parse failure; the dialog is still dismissed because onPostExecute
				// runs anyway.
				e.printStackTrace();

			}

			// The null result becomes the argument of onPostExecute, which only dismisses the
			// progress dialog.
			return null;

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {

			// dismiss the dialog once done

			pDialog.dismiss();

		}
	}
}
