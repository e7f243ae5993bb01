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

public class Internationalflightbooking extends Activity {
	Button domestic, international, search;
	Sessonmgmt session;
	TextView susername, spassword;
	JSONParser jsonParser = new JSONParser();
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, String>> responseArray;
	ListView mylist;
	ImageView view, cl;
	private int mYear;
	private int mMonth;
	private int mDay;
	EditText ed1;
	String yourstring, yourInt;
	TextView tvoperator1, tvoperator2, tvoperator3, tvoperator4, tvoperator5,
			tvoperator6, tvoperator7;
	Spinner spinner1, spinner2, spinner3, spinner4, spinner5, spinner6,
			spinner7;
	public static final String TAG_SUCCESS = "response";
	TextView btview;
	String rowvalue = null;
	// Server url

	private static String url = "http://apps-host.example/AppRequest.aspx";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international);

		domestic = (Button) findViewById(R.id.domestic);

		domestic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Internationalflightbooking.this,
						Flightbooking.class);
				startActivity(vinay);
			}
		});

		international = (Button) findViewById(R.id.international);

		international.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Internationalflightbooking.this,
						Internationalflightbooking.class);
				startActivity(vinay);
			}
		});

		search = (Button) findViewById(R.id.searctflight);

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new loginAccess().execute();
			}
		});

		session = new Sessonmgmt(getApplicationContext());
		// Check login status
		if (session.checkLogin()) {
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
		spassword = (TextView) findViewById(R.id.sessionpassword);

		susername
				.setText(Html.fromHtml("<b>" + username + "</b>"));
		spassword
				.setText(password);

		/* HOME PAGE DISPATCHING PART */

		view = (ImageView) findViewById(R.id.menu);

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

		cl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v == cl) {
					// start the picker at the current date
					final Calendar c = Calendar.getInstance();
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

					// Launch Date Picker Dialog
					DatePickerDialog dpd = new DatePickerDialog(
							Internationalflightbooking.this,
							new DatePickerDialog.OnDateSetListener() {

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

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				switch (position) {
				case 0:
					yourstring = "BLR";
					System.out.println(yourstring);
					break;
				case 1:
					yourstring = "MAA";
					System.out.println(yourstring);
					break;
				case 2:
					yourstring = "DEL";
					System.out.println(yourstring);
					break;
				case 3:
					yourstring = "GOI";
					System.out.println(yourstring);
					break;

				case 4:
					yourstring = "HYD";
					System.out.println(yourstring);
					break;
				case 5:
					yourstring = "CCU";
					System.out.println(yourstring);
					break;
				case 6:
					yourstring = "BOM";
					System.out.println(yourstring);
					break;

				case 7:
					yourstring = "PNQ";
					System.out.println(yourstring);

					break;

				case 8:
					yourstring = "IXA";
					System.out.println(yourstring);
					break;
				case 9:
					yourstring = "AGR";
					System.out.println(yourstring);
					break;
				case 10:
					yourstring = "AGX";
					System.out.println(yourstring);
					break;

				case 11:
					yourstring = "AMD";
					System.out.println(yourstring);
					break;
				case 12:
					yourstring = "AJL";
					System.out.println(yourstring);
					break;
				case 13:
					yourstring = "IXD";
					System.out.println(yourstring);
					break;

				case 14:
					yourstring = "ATQ";
					System.out.println(yourstring);

					break;

				case 15:
					yourstring = "IXU";
					System.out.println(yourstring);
					break;
				case 16:
					yourstring = "IXB";
					System.out.println(yourstring);
					break;
				case 17:
					yourstring = "IXG";
					System.out.println(yourstring);
					break;

				case 18:
					yourstring = "BEP";
					System.out.println(yourstring);

					break;

				case 19:
					yourstring = "BHU";
					System.out.println(yourstring);
					break;
				case 20:
					yourstring = "BHO";
					System.out.println(yourstring);
					break;
				case 21:
					yourstring = "BBI";
					System.out.println(yourstring);
					break;

				case 22:
					yourstring = "BHJ";
					System.out.println(yourstring);

					break;

				case 23:
					yourstring = "CCJ";
					System.out.println(yourstring);
					break;
				case 24:
					yourstring = "IXC";
					System.out.println(yourstring);
					break;
				case 25:
					yourstring = "COK";
					System.out.println(yourstring);
					break;

				case 26:
					yourstring = "CJB";
					System.out.println(yourstring);

					break;

				case 27:
					yourstring = "DED";
					System.out.println(yourstring);
					break;
				case 28:
					yourstring = "DHM";
					System.out.println(yourstring);
					break;
				case 29:
					yourstring = "DIB";
					System.out.println(yourstring);
					break;

				case 30:
					yourstring = "DMU";
					System.out.println(yourstring);

					break;

				case 31:
					yourstring = "Diu";
					System.out.println(yourstring);
					break;
				case 32:
					yourstring = "GAY";
					System.out.println(yourstring);
					break;
				case 33:
					yourstring = "GOP";
					System.out.println(yourstring);
					break;

				case 34:
					yourstring = "GAU";
					System.out.println(yourstring);

					break;

				case 35:
					yourstring = "GWL";
					System.out.println(yourstring);
					break;
				case 36:
					yourstring = "HBX";
					System.out.println(yourstring);
					break;
				case 37:
					yourstring = "IMF";
					System.out.println(yourstring);
					break;

				case 38:
					yourstring = "IDR";
					System.out.println(yourstring);

					break;

				case 39:
					yourstring = "JLR";
					System.out.println(yourstring);
					break;
				case 40:
					yourstring = "JAI";
					System.out.println(yourstring);
					break;
				case 41:
					yourstring = "IXW";
					System.out.println(yourstring);
					break;

				case 42:
					yourstring = "IXJ";
					System.out.println(yourstring);

					break;

				case 43:
					yourstring = "JGA";
					System.out.println(yourstring);
					break;
				case 44:
					yourstring = "JDH";
					System.out.println(yourstring);
					break;
				case 45:
					yourstring = "JRH";
					System.out.println(yourstring);
					break;

				case 46:
					yourstring = "IXY";
					System.out.println(yourstring);

					break;

				case 47:
					yourstring = "KNU";
					System.out.println(yourstring);
					break;
				case 48:
					yourstring = "HJR";
					System.out.println(yourstring);
					break;
				case 49:
					yourstring = "KLH";
					System.out.println(yourstring);
					break;

				case 50:
					yourstring = "KUU";
					System.out.println(yourstring);

					break;

				case 51:
					yourstring = "LTU";
					System.out.println(yourstring);
					break;
				case 52:
					yourstring = "IXL";
					System.out.println(yourstring);
					break;
				case 53:
					yourstring = "IXI";
					System.out.println(yourstring);
					break;

				case 54:
					yourstring = "LKO";
					System.out.println(yourstring);

					break;

				case 55:
					yourstring = "LUH";
					System.out.println(yourstring);
					break;
				case 56:
					yourstring = "IXM";
					System.out.println(yourstring);
					break;
				case 57:
					yourstring = "IXE";
					System.out.println(yourstring);
					break;

				case 58:
					yourstring = "NAG";
					System.out.println(yourstring);

					break;

				case 59:
					yourstring = "ISK";
					System.out.println(yourstring);
					break;
				case 60:
					yourstring = "NDC";
					System.out.println(yourstring);
					break;
				case 61:
					yourstring = "PGH";
					System.out.println(yourstring);
					break;

				case 62:
					yourstring = "IXP";
					System.out.println(yourstring);

					break;

				case 63:
					yourstring = "PAT";
					System.out.println(yourstring);
					break;
				case 64:
					yourstring = "PBD";
					System.out.println(yourstring);
					break;
				case 65:
					yourstring = "IXZ";
					System.out.println(yourstring);
					break;

				case 66:
					yourstring = "RPR";
					System.out.println(yourstring);

					break;

				case 67:
					yourstring = "RJA";
					System.out.println(yourstring);
					break;
				case 68:
					yourstring = "RAJ";
					System.out.println(yourstring);
					break;
				case 69:
					yourstring = "IXR";
					System.out.println(yourstring);
					break;

				case 70:
					yourstring = "SXV";
					System.out.println(yourstring);

					break;

				case 71:
					yourstring = "SHL";
					System.out.println(yourstring);
					break;
				case 72:
					yourstring = "SSE";
					System.out.println(yourstring);
					break;
				case 73:
					yourstring = "SLV";
					System.out.println(yourstring);
					break;

				case 74:
					yourstring = "IXS";
					System.out.println(yourstring);

					break;

				case 75:
					yourstring = "SXR";
					System.out.println(yourstring);
					break;
				case 76:
					yourstring = "STV";
					System.out.println(yourstring);
					break;
				case 77:
					yourstring = "TEZ";
					System.out.println(yourstring);
					break;

				case 78:
					yourstring = "TRZ";
					System.out.println(yourstring);

					break;

				case 79:
					yourstring = "TIR";
					System.out.println(yourstring);
					break;
				case 80:
					yourstring = "TRV";
					System.out.println(yourstring);
					break;
				case 81:
					yourstring = "TCR";
					System.out.println(yourstring);
					break;

				case 82:
					yourstring = "UDR";
					System.out.println(yourstring);

					break;

				case 83:
					yourstring = "BDQ";
					System.out.println(yourstring);
					break;
				case 84:
					yourstring = "VNS";
					System.out.println(yourstring);
					break;
				case 85:
					yourstring = "VGA";
					System.out.println(yourstring);
					break;

				case 86:
					yourstring = "VTZ";
					System.out.println(yourstring);

					break;
				}
				spinner1.setSelection(position);

				tvoperator1 = (TextView) findViewById(R.id.tv1);

				tvoperator1.setText(String.valueOf(yourstring));


			}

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

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				switch (position) {
				case 0:
					yourstring = "BLR";
					System.out.println(yourstring);
					break;
				case 1:
					yourstring = "MAA";
					System.out.println(yourstring);
					break;
				case 2:
					yourstring = "DEL";
					System.out.println(yourstring);
					break;
				case 3:
					yourstring = "GOI";
					System.out.println(yourstring);
					break;

				case 4:
					yourstring = "HYD";
					System.out.println(yourstring);
					break;
				case 5:
					yourstring = "CCU";
					System.out.println(yourstring);
					break;
				case 6:
					yourstring = "BOM";
					System.out.println(yourstring);
					break;

				case 7:
					yourstring = "PNQ";
					System.out.println(yourstring);

					break;

				case 8:
					yourstring = "IXA";
					System.out.println(yourstring);
					break;
				case 9:
					yourstring = "AGR";
					System.out.println(yourstring);
					break;
				case 10:
					yourstring = "AGX";
					System.out.println(yourstring);
					break;

				case 11:
					yourstring = "AMD";
					System.out.println(yourstring);
					break;
				case 12:
					yourstring = "AJL";
					System.out.println(yourstring);
					break;
				case 13:
					yourstring = "IXD";
					System.out.println(yourstring);
					break;

				case 14:
					yourstring = "ATQ";
					System.out.println(yourstring);

					break;

				case 15:
					yourstring = "IXU";
					System.out.println(yourstring);
					break;
				case 16:
					yourstring = "IXB";
					System.out.println(yourstring);
					break;
				case 17:
					yourstring = "IXG";
					System.out.println(yourstring);
					break;

				case 18:
					yourstring = "BEP";
					System.out.println(yourstring);

					break;

				case 19:
					yourstring = "BHU";
					System.out.println(yourstring);
					break;
				case 20:
					yourstring = "BHO";
					System.out.println(yourstring);
					break;
				case 21:
					yourstring = "BBI";
					System.out.println(yourstring);
					break;

				case 22:
					yourstring = "BHJ";
					System.out.println(yourstring);

					break;

				case 23:
					yourstring = "CCJ";
					System.out.println(yourstring);
					break;
				case 24:
					yourstring = "IXC";
					System.out.println(yourstring);
					break;
				case 25:
					yourstring = "COK";
					System.out.println(yourstring);
					break;

				case 26:
					yourstring = "CJB";
					System.out.println(yourstring);

					break;

				case 27:
					yourstring = "DED";
					System.out.println(yourstring);
					break;
				case 28:
					yourstring = "DHM";
					System.out.println(yourstring);
					break;
				case 29:
					yourstring = "DIB";
					System.out.println(yourstring);
					break;

				case 30:
					yourstring = "DMU";
					System.out.println(yourstring);

					break;

				case 31:
					yourstring = "Diu";
					System.out.println(yourstring);
					break;
				case 32:
					yourstring = "GAY";
					System.out.println(yourstring);
					break;
				case 33:
					yourstring = "GOP";
					System.out.println(yourstring);
					break;

				case 34:
					yourstring = "GAU";
					System.out.println(yourstring);

					break;

				case 35:
					yourstring = "GWL";
					System.out.println(yourstring);
					break;
				case 36:
					yourstring = "HBX";
					System.out.println(yourstring);
					break;
				case 37:
					yourstring = "IMF";
					System.out.println(yourstring);
					break;

				case 38:
					yourstring = "IDR";
					System.out.println(yourstring);

					break;

				case 39:
					yourstring = "JLR";
					System.out.println(yourstring);
					break;
				case 40:
					yourstring = "JAI";
					System.out.println(yourstring);
					break;
				case 41:
					yourstring = "IXW";
					System.out.println(yourstring);
					break;

				case 42:
					yourstring = "IXJ";
					System.out.println(yourstring);

					break;

				case 43:
					yourstring = "JGA";
					System.out.println(yourstring);
					break;
				case 44:
					yourstring = "JDH";
					System.out.println(yourstring);
					break;
				case 45:
					yourstring = "JRH";
					System.out.println(yourstring);
					break;

				case 46:
					yourstring = "IXY";
					System.out.println(yourstring);

					break;

				case 47:
					yourstring = "KNU";
					System.out.println(yourstring);
					break;
				case 48:
					yourstring = "HJR";
					System.out.println(yourstring);
					break;
				case 49:
					yourstring = "KLH";
					System.out.println(yourstring);
					break;

				case 50:
					yourstring = "KUU";
					System.out.println(yourstring);

					break;

				case 51:
					yourstring = "LTU";
					System.out.println(yourstring);
					break;
				case 52:
					yourstring = "IXL";
					System.out.println(yourstring);
					break;
				case 53:
					yourstring = "IXI";
					System.out.println(yourstring);
					break;

				case 54:
					yourstring = "LKO";
					System.out.println(yourstring);

					break;

				case 55:
					yourstring = "LUH";
					System.out.println(yourstring);
					break;
				case 56:
					yourstring = "IXM";
					System.out.println(yourstring);
					break;
				case 57:
					yourstring = "IXE";
					System.out.println(yourstring);
					break;

				case 58:
					yourstring = "NAG";
					System.out.println(yourstring);

					break;

				case 59:
					yourstring = "ISK";
					System.out.println(yourstring);
					break;
				case 60:
					yourstring = "NDC";
					System.out.println(yourstring);
					break;
				case 61:
					yourstring = "PGH";
					System.out.println(yourstring);
					break;

				case 62:
					yourstring = "IXP";
					System.out.println(yourstring);

					break;

				case 63:
					yourstring = "PAT";
					System.out.println(yourstring);
					break;
				case 64:
					yourstring = "PBD";
					System.out.println(yourstring);
					break;
				case 65:
					yourstring = "IXZ";
					System.out.println(yourstring);
					break;

				case 66:
					yourstring = "RPR";
					System.out.println(yourstring);

					break;

				case 67:
					yourstring = "RJA";
					System.out.println(yourstring);
					break;
				case 68:
					yourstring = "RAJ";
					System.out.println(yourstring);
					break;
				case 69:
					yourstring = "IXR";
					System.out.println(yourstring);
					break;

				case 70:
					yourstring = "SXV";
					System.out.println(yourstring);

					break;

				case 71:
					yourstring = "SHL";
					System.out.println(yourstring);
					break;
				case 72:
					yourstring = "SSE";
					System.out.println(yourstring);
					break;
				case 73:
					yourstring = "SLV";
					System.out.println(yourstring);
					break;

				case 74:
					yourstring = "IXS";
					System.out.println(yourstring);

					break;

				case 75:
					yourstring = "SXR";
					System.out.println(yourstring);
					break;
				case 76:
					yourstring = "STV";
					System.out.println(yourstring);
					break;
				case 77:
					yourstring = "TEZ";
					System.out.println(yourstring);
					break;

				case 78:
					yourstring = "TRZ";
					System.out.println(yourstring);

					break;

				case 79:
					yourstring = "TIR";
					System.out.println(yourstring);
					break;
				case 80:
					yourstring = "TRV";
					System.out.println(yourstring);
					break;
				case 81:
					yourstring = "TCR";
					System.out.println(yourstring);
					break;

				case 82:
					yourstring = "UDR";
					System.out.println(yourstring);

					break;

				case 83:
					yourstring = "BDQ";
					System.out.println(yourstring);
					break;
				case 84:
					yourstring = "VNS";
					System.out.println(yourstring);
					break;
				case 85:
					yourstring = "VGA";
					System.out.println(yourstring);
					break;

				case 86:
					yourstring = "VTZ";
					System.out.println(yourstring);

					break;
				}
				spinner2.setSelection(position);
				tvoperator2 = (TextView) findViewById(R.id.tv2);
				tvoperator2.setText(String.valueOf(yourstring));

			}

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

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				switch (position) {
				case 0:
					yourstring = "E";
					System.out.println(yourstring);
					break;
				case 1:
					yourstring = "B";
					System.out.println(yourstring);
					break;

				}
				spinner3.setSelection(position);
				tvoperator3 = (TextView) findViewById(R.id.tv3);
				tvoperator3.setText(String.valueOf(yourstring));

			}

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

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				switch (position) {
				case 0:
					yourstring = "AI";
					System.out.println(yourstring);
					break;
				case 1:
					yourstring = "G8";
					System.out.println(yourstring);
					break;
				case 2:
					yourstring = "IC";
					System.out.println(yourstring);
					break;
				case 3:
					yourstring = "6E";
					System.out.println(yourstring);
					break;

				case 4:
					yourstring = "9W";
					System.out.println(yourstring);
					break;
				case 5:
					yourstring = "S2";
					System.out.println(yourstring);
					break;
				case 6:
					yourstring = "IT";
					System.out.println(yourstring);
					break;

				}
				spinner4.setSelection(position);
				tvoperator4 = (TextView) findViewById(R.id.tv4);
				tvoperator4.setText(String.valueOf(yourstring));

			}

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

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				switch (position) {
				case 0:
					yourInt = "1";
					System.out.println(yourInt);
					break;
				case 1:
					yourInt = "2";
					break;
				case 2:
					yourInt = "3";
					System.out.println(yourInt);
					break;

				case 3:
					yourInt = "4";
					System.out.println(yourInt);
					break;

				case 4:
					yourInt = "5";
					System.out.println(yourInt);
					break;
				case 5:
					yourInt = "6";
					System.out.println(yourInt);
					break;
				case 6:
					yourInt = "7";
					System.out.println(yourInt);
					break;
				}
				spinner5.setSelection(position);
				tvoperator5 = (TextView) findViewById(R.id.tv5);
				tvoperator5.setText(String.valueOf(yourInt));

			}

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

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				switch (position) {
				case 0:
					yourInt = "0";
					System.out.println(yourInt);
					break;
				case 1:
					yourInt = "1";
					break;
				case 2:
					yourInt = "2";
					System.out.println(yourInt);
					break;

				case 3:
					yourInt = "3";
					System.out.println(yourInt);
					break;

				case 4:
					yourInt = "4";
					System.out.println(yourInt);
					break;
				case 5:
					yourInt = "5";
					System.out.println(yourInt);
					break;
				case 6:
					yourInt = "6";
					System.out.println(yourInt);
					break;

				case 7:
					yourInt = "7";
					System.out.println(yourInt);
					break;

				}
				spinner6.setSelection(position);
				tvoperator6 = (TextView) findViewById(R.id.tv6);
				tvoperator6.setText(String.valueOf(yourInt));

			}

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

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				rowvalue = parent.getItemAtPosition(position)
						.toString();

				switch (position) {
				case 0:
					yourInt = "0";
					System.out.println(yourInt);
					break;
				case 1:
					yourInt = "1";
					break;
				case 2:
					yourInt = "2";
					System.out.println(yourInt);
					break;

				case 3:
					yourInt = "3";
					System.out.println(yourInt);
					break;

				case 4:
					yourInt = "4";
					System.out.println(yourInt);
					break;
				case 5:
					yourInt = "5";
					System.out.println(yourInt);
					break;
				case 6:
					yourInt = "6";
					System.out.println(yourInt);
					break;

				case 7:
					yourInt = "7";
					System.out.println(yourInt);
					break;

				}
				spinner7.setSelection(position);
				tvoperator7 = (TextView) findViewById(R.id.tv7);
				tvoperator7.setText(String.valueOf(yourInt));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	class loginAccess extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pDialog = new ProgressDialog(Internationalflightbooking.this);

			pDialog.setMessage("Wait");

			pDialog.setIndeterminate(false);

			pDialog.setCancelable(true);

			pDialog.show();

		}

		/**
		 * Sends the flight search request to the server
		 * */
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			String uid = susername.getText().toString();

			String pin = spassword.getText().toString();
			SharedPreferences sp = getSharedPreferences("key",
					Context.MODE_PRIVATE);

			String Gcd = sp.getString("agentId", null);
			System.out.println("agentidvalue" + Gcd);

			String type = "GetRechargeHistory";

			String date = ed1.getText().toString();
			System.out.println("date..." + date);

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
			params.add(new BasicNameValuePair("Password", pin));
			params.add(new BasicNameValuePair("Gcode", Gcd));
			params.add(new BasicNameValuePair("Type", type));
			params.add(new BasicNameValuePair("from", getoperator1));
			params.add(new BasicNameValuePair("to", getoperator2));
			params.add(new BasicNameValuePair("cabin", getoperator3));
			params.add(new BasicNameValuePair("prefrairline", getoperator4));
			params.add(new BasicNameValuePair("adult", getoperator5));
			params.add(new BasicNameValuePair("child", getoperator6));
			params.add(new BasicNameValuePair("infants", getoperator7));
			params.add(new BasicNameValuePair("date", date));

			// getting JSON Object

			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);

			Log.d("Create Response1111", json.toString());

			try {

				JSONArray array = json.getJSONArray("RchHistoryList");

				if (array.length() == 0)

				{
					responseArray = new ArrayList<HashMap<String, String>>();

				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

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
