/*
 * Runs a prepaid mobile recharge screen. onCreate wires the views, reads the saved username and
 * password from the session, and fills the operator spinner. Each spinner choice is turned into a
 * numeric provider id and written into tvoperator. Submit checks the inputs and then starts
 * loginAccess, which reads the form fields back on a worker thread and sends them to url through
 * jsonParser. The reply's status and message are stored in fields, and onPostExecute turns them
 * into a toast and a fresh copy of this screen. A contact picker can fill the number field through
 * onActivityResult.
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
 * The activity is its own spinner listener and is registered on spoperator1 in onCreate.
 */
public class Mobilerecharge extends Activity implements AdapterView.OnItemSelectedListener {

	ImageView menubar,contactimport,menu;
	Button submit,back;
	/**
	 * Holds the label text of the spinner item last picked in onItemSelected.
	 */
	String rowvalue = null;
	Spinner spoperator1;
	EditText contactno,confirmcontact,amount;
	TextView tvoperator, tvcircle, susername, spassword, tvservice_type;
	int flag = 0;
	LinearLayout mn1,mn2,mn3,mn4,mn5,mn6,mn7,mn8,mn9,mn10;
	Sessonmgmt session;
	
	// Progress Dialog
	private ProgressDialog pDialog;
	/**
	 * One parser instance is shared by every loginAccess run started from this screen.
	 */
	JSONParser jsonParser = new JSONParser();
	private static String url = "http://agentportal.example/agent/webservice/recharge.php";
	// JSON Node names
	public static final String TAG_SUCCESS = "response";
	/**
	 * Written by doInBackground and read by onPostExecute. Both are reset to null at the start of
	 * each request.
	 */
	String response_msg;
	String response_status;
	/**
	 * Gives the anonymous click listeners a Context for building the Dialog, since inside them
	 * `this` is the listener.
	 */
	final Context context = this;
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int PICK_CONTACT = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or the call
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mobilerecharge);
		
		
	menubar=(ImageView)findViewById(R.id.menubaricon);
		
		menubar.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{

				// A new menu dialog is built on each tap. Each row starts its target screen and
				// then dismisses this dialog.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				
				dialog.setContentView(R.layout.menubarlist);
				mn1=(LinearLayout)dialog.findViewById(R.id.menu1);
				mn1.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						// The first menu row opens another copy of this same recharge screen.
						Intent vinn = new Intent(Mobilerecharge.this,
								Mobilerecharge.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();
				mn2=(LinearLayout)dialog.findViewById(R.id.menu2);
				mn2.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v) 
					{
						Intent vinn = new Intent(Mobilerecharge.this,
								Postpaidrecharge.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();
				mn3=(LinearLayout)dialog.findViewById(R.id.menu3);
				mn3.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v) 
					{
						Intent vinn = new Intent(Mobilerecharge.this,
								Dthrecharge.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();

				mn4=(LinearLayout)dialog.findViewById(R.id.menu4);
				mn4.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						Intent vinn = new Intent(Mobilerecharge.this,
								Datacardrecharge.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();
				mn5=(LinearLayout)dialog.findViewById(R.id.menu5);
				mn5.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v) 
					{
						Intent vinn = new Intent(Mobilerecharge.this,
								Gas.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();
				mn6=(LinearLayout)dialog.findViewById(R.id.menu6);
				mn6.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						Intent vinn = new Intent(Mobilerecharge.this,
								Insurance.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();
				mn7=(LinearLayout)dialog.findViewById(R.id.menu7);
				mn7.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						Intent vinn = new Intent(Mobilerecharge.this,
								Electricity.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();
				mn8=(LinearLayout)dialog.findViewById(R.id.menu8);
				mn8.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						Intent vinn = new Intent(Mobilerecharge.this,
								Report.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();
				mn9=(LinearLayout)dialog.findViewById(R.id.menu9);
				mn9.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						Intent vinn = new Intent(Mobilerecharge.this,
								Yourpaymenthistrory.class);
						startActivity(vinn);
						dialog.dismiss();	
					}
				});
				dialog.show();
			
		
				
			}

		});
		contactno = (EditText) findViewById(R.id.contactnumber);
		confirmcontact = (EditText) findViewById(R.id.confirmcontact);
		amount= (EditText) findViewById(R.id.amount);
		tvservice_type = (TextView) findViewById(R.id.tvservicestype);
		tvcircle = (TextView) findViewById(R.id.circle);
		menu=(ImageView) findViewById(R.id.menu);         		
		menu.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent vinay = new Intent(Mobilerecharge.this,Rechargehome.class);
				startActivity(vinay);		
			}
		});

		submit = (Button) findViewById(R.id.submittorecharge);
		session = new Sessonmgmt(getApplicationContext());
		// finish() only marks the activity to close, so the rest of onCreate still runs after it.
		if (session.checkLogin())
			finish();

		// The stored credentials are copied into on-screen TextViews, and loginAccess later reads
		// them back from there.
		HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		String password = user.get("password");

		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);

		susername.setText(Html.fromHtml("<b>" + username + "</b>"));
		spassword.setText(password);

		
		spoperator1 = (Spinner) findViewById(R.id.autoprepaid);
		// The spinner entries come from an array resource, and their order must match the position
		// switch in onItemSelected.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.vinay_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator1.setAdapter(adapter);
		spoperator1.setOnItemSelectedListener(this);

		
		
		submit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// The checks run in order and stop at the first failure. The number needs at least
				// 2 characters, while the confirm number and the amount need at least 1. For
				// example, a number of "9" shows only the first toast.
				if (contactno.length() < 2) {
					Toast.makeText(Mobilerecharge.this,	"Please Enter correct User contact no:",
							Toast.LENGTH_LONG).show();
				} else if (confirmcontact.length() < 1) {
					Toast.makeText(Mobilerecharge.this,	"Please Enter correct confirm contact no:",
							Toast.LENGTH_LONG).show();
				} 
				else if (amount.length() < 1) {
					Toast.makeText(Mobilerecharge.this,"Please Enter correct mount",
							Toast.LENGTH_LONG).show();
				}
				
				
				
				
				else {
					String stcontactno = contactno.getText().toString();
					String sub = confirmcontact.getText().toString();
				// compareTo returning 0 means the two strings are exactly equal. So "98765" and
				// "98765 " count as a mismatch.
				if (stcontactno.compareTo(sub) == 0) {
						// An AsyncTask instance can run only once, so each submit creates a new
						// one.
						new loginAccess().execute();
					} else {
						
						Toast.makeText(Mobilerecharge.this,	"Your contact & confirmcontact number do not match",
								Toast.LENGTH_LONG).show();
						}
				}
					

				
			      
            }});
		
		back = (Button)findViewById(R.id.backtohome);
		back.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent vinay = new Intent(Mobilerecharge.this,Rechargehome.class);
				startActivity(vinay);
			}
		});
		contactimport = (ImageView)findViewById(R.id.contact);
		contactimport.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// Picking from the contacts list returns the chosen contact's URI to
				// onActivityResult under PICK_CONTACT.
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);
			}
			
		});
		
	}


	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Only the contact-pick request is handled. A cancelled pick fails the RESULT_OK check and
		// leaves the field unchanged.
		switch (reqCode) {
		case (PICK_CONTACT):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				// managedQuery lets the activity manage this cursor's lifecycle, which is why it
				// is not closed here.
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					// HAS_PHONE_NUMBER is stored as "1" or "0", and the phone table is queried
					// only for "1".
					if (hasPhone.equalsIgnoreCase("1")) {
						// Looks up the phone rows of the picked contact by its id. Only the first
						// returned row is read, so a contact with several numbers gives just one
						// of them.
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = " + id, null, null);
						phones.moveToFirst();
						String phn_no = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
						// Only the main field is filled. The user must still type the same number
						// into the confirm field to pass the match check.
						contactno.setText(phn_no);

					}
				}
			}
			break;
		}
	}
	
	/**
	 * Provider id sent to the server. A position outside 0–23 matches no case and keeps the
	 * previous value.
	 */
	int operatorCode;

	// Maps the selected spinner position to the service provider id sent to the server
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		rowvalue = parent.getItemAtPosition(position).toString();

		// Positions map to fixed server ids that are not sequential. For example, position 3 gives
		// 301, position 9 gives 25, and position 10 gives 2501.
		switch(position){

		case 0: operatorCode=1;
		System.out.println(operatorCode);
		break;

		case 1: operatorCode=2;
		
		break;

		case 2: operatorCode=3;
		System.out.println(operatorCode);		
		break;

		case 3: operatorCode=301;
		System.out.println(operatorCode);		
		break;

		case 4: operatorCode=302;
		System.out.println(operatorCode);		
		break;

		case 5: operatorCode=303;
		System.out.println(operatorCode);		  
		break;

		case 6: operatorCode=4;
		System.out.println(operatorCode);		  
		break;

		case 7: operatorCode=5;
		System.out.println(operatorCode);		
		break;

		case 8: operatorCode=6;
		System.out.println(operatorCode);		  
		break;

		case 9: operatorCode=25;
		System.out.println(operatorCode);		  
		break;

		case 10: operatorCode=2501;
		System.out.println(operatorCode);		  
		break;

		case 11: operatorCode=8;
		System.out.println(operatorCode);		 
		break;

		case 12: operatorCode=9;
		System.out.println(operatorCode);		  
		break;

		case 13: operatorCode=10;
		System.out.println(operatorCode);		  
		break;

		case 14: operatorCode=11;
		System.out.println(operatorCode);		  
		break;

		case 15: operatorCode=1101;
		System.out.println(operatorCode);		 
		break;

		case 16: operatorCode=12;
		System.out.println(operatorCode);		 
		break;

		case 17: operatorCode=13;
		System.out.println(operatorCode);		  
		break;

		case 18: operatorCode=14;
		System.out.println(operatorCode);		 
		break;

		case 19: operatorCode=15;
		System.out.println(operatorCode);		  
		break;

		case 20: operatorCode=16;
		System.out.println(operatorCode);		  
		break;

		case 21: operatorCode=1601;
		System.out.println(operatorCode);		 
		break;

		case 22: operatorCode=17;
		System.out.println(operatorCode);		  
		break;

		case 23: operatorCode=1701;
		System.out.println(operatorCode);		  
		break;
		
		}

		spoperator1.setSelection(position);

		// tvoperator is looked up only here, so the request task relies on a selection callback
		// having run before submit.
		tvoperator = (TextView) findViewById(R.id.tvoperator);

		// The id is stored as text, for example position 15 becomes "1101", and doInBackground
		// parses nothing but sends this text as is.
		tvoperator.setText(String.valueOf(operatorCode));


	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
	 * thread. The results travel through response_status and response_msg, not through the return
	 * value.
	 */
	class loginAccess extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			
			pDialog = new ProgressDialog(Mobilerecharge.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			// Cancelling the dialog only hides it. The request keeps running and onPostExecute
			// still fires.
			pDialog.setCancelable(true);
			pDialog.show();

			

		}

		
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The form values are read from the views on the worker thread, just as they stand
			// when the task starts.
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);

			String servises_type = tvservice_type.getText().toString();
           System.out.println("servises_type" + servises_type);
			String circle = tvcircle.getText().toString();

			String service_number = contactno.getText().toString();
			System.out.println("service_number" + service_number);

			String tvamount = amount.getText().toString();
			System.out.println("tvamount" + tvamount);
			
			
			String getoperator = tvoperator.getText().toString();
			System.out.println("getoperator" + getoperator);
			
			// Seven parameters are sent: the credentials, the service type, the number, the
			// circle, the amount and the provider id.
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("mobiletype", servises_type));
			params.add(new BasicNameValuePair("mnumber", service_number));
			params.add(new BasicNameValuePair("circle", circle));
			params.add(new BasicNameValuePair("amount", tvamount));
			params.add(new BasicNameValuePair("service_provider_id", getoperator));
	        
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);

			Log.d("Create Response123=", json.toString());

			response_status = null;
			response_msg = null;
			try
			{

				// The reply is expected as {"response": {"status": ..., "message": ...}}. A
				// missing key throws JSONException, which leaves response_msg null, so
				// onPostExecute shows nothing.
				JSONObject jObj = json.getJSONObject(TAG_SUCCESS);

				response_status = jObj.getString("status");

				// Both branches read the same message key, so a failed status and a success status
				// are reported the same way.
				if (response_status.equals("Failed")) {
					response_msg = jObj.getString("message");
				} else {
					response_msg = jObj.getString("message");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The return value is unused, because the outcome is passed on through the activity's
			// fields.
			return null;
		}

	
		@Override
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			// Runs only when a message was parsed. If parsing failed, only the progress dialog
			// closes and the form stays as it was.
			if (response_msg != null) {

				Toast.makeText(Mobilerecharge.this, response_msg,
						5).show();
				// Starts a fresh copy of this screen and finishes the current one, which clears
				// the form after every reply.
				Intent viny = new Intent(Mobilerecharge.this,Mobilerecharge.class);
				startActivity(viny);
				finish();

				if (response_status.equals("Failed")) {

				}
				
			}
		}

	}
}
