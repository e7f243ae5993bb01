/*
 * Collects a data-card recharge request on one screen and sends it to a remote web service.
 * onCreate wires up a navigation dialog, an operator spinner, a contact picker and a submit
 * button. The spinner listener writes a numeric operator code into tvoperator, and the picker
 * result fills the contact field. When the submit checks pass, loginAccess reads the session
 * credentials back from their TextViews along with the form fields and sends them as query
 * parameters. It stores the reply's status and message in fields that onPostExecute shows before
 * reopening this screen.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class Datacardrecharge extends Activity implements OnItemSelectedListener {
	/**
	 * Text of the spinner item last picked, set in onItemSelected.
	 */
	String rowvalue=null;
	/**
	 * Provider id chosen from the spinner position in onItemSelected; as an int field it is 0
	 * until the first selection callback.
	 */
	int operatorCode;
	Button back,submit;
	private ProgressDialog pDialog;
	LinearLayout  mn1,mn2,mn3,mn4,mn5,mn6,mn7,mn8,mn9,mn10;
	Sessonmgmt session;
	JSONParser jsonParser = new JSONParser();
	public static final String TAG_SUCCESS="response";
	/**
	 * Written by loginAccess.doInBackground on the worker thread and read in onPostExecute on the
	 * UI thread.
	 */
	String response_status;
	ImageView contactimport,menubar ;
    /**
     * Request code given to startActivityForResult for the contact picker and matched again in
     * onActivityResult.
     */
    public static final int PICK_CONTACT =3;
	ImageView menu;
	String response_msg;
	TextView susername,tvoperator;
	TextView spassword,tvservice_type;
	TextView tvcircle;
	Spinner spoperator3;
	EditText contactno,confirmcontact,amount;
	/**
	 * Kept so the anonymous listeners can build the menu Dialog with this activity as its context.
	 */
	final Context context = this;
	/**
	 * Recharge endpoint; doInBackground sends the form to it as a GET request through JSONParser.
	 */
	private static String url="http://recharge-portal.example/agent/webservice/recharge.php";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.datacardrecharge);
		
		menubar=(ImageView) findViewById(R.id.menubaricon);
		menubar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A fresh untitled dialog is built on every tap from the menubarlist layout; rows
				// menu1 to menu9 each start another screen and dismiss the dialog.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               dialog.setContentView(R.layout.menubarlist);
               mn1=(LinearLayout) dialog.findViewById(R.id.menu1);
				mn1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent vinn=new Intent(Datacardrecharge.this,Mobilerecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				mn2=(LinearLayout) dialog.findViewById(R.id.menu2);
				mn2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
					Intent vinn=new Intent(Datacardrecharge.this,Postpaidrecharge.class);
					startActivity(vinn);
					dialog.dismiss();
						
					}
				});
				dialog.show();
				mn3=(LinearLayout) dialog.findViewById(R.id.menu3);
				mn3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent vinn=new Intent(Datacardrecharge.this,Dthrecharge.class);
						startActivity(vinn);
						dialog.dismiss();
						
					}
				});
				dialog.show();
				mn4=(LinearLayout) dialog.findViewById(R.id.menu4);
				mn4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
					// Row four starts this same activity class again instead of another screen.
					Intent vinn=new Intent(Datacardrecharge.this,Datacardrecharge.class);
					startActivity(vinn);
					dialog.dismiss();
					}
				});
				dialog.show();
				mn5=(LinearLayout) dialog.findViewById(R.id.menu5);
				mn5.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent vinn=new Intent(Datacardrecharge.this,Gas.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				mn6=(LinearLayout) dialog.findViewById(R.id.menu6);
				mn6.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent vinn=new Intent(Datacardrecharge.this,Insurance.class);
						startActivity(vinn);
						dialog.dismiss();
						
					}
				});
				dialog.show();
				mn7=(LinearLayout) dialog.findViewById(R.id.menu7);
				mn7.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent vinn=new Intent(Datacardrecharge.this,Electricity.class);
						startActivity(vinn);
						dialog.dismiss();
						
					}
				});
				dialog.show();
				mn8=(LinearLayout) dialog.findViewById(R.id.menu8);
				mn8.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent vinn=new Intent(Datacardrecharge.this,Report.class);
						startActivity(vinn);
						dialog.dismiss();
						
					}
				});
				dialog.show();
				mn9=(LinearLayout) dialog.findViewById(R.id.menu9);
				mn9.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent vinn=new Intent(Datacardrecharge.this,Yourpaymenthistrory.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		
		contactno=(EditText) findViewById(R.id.datacardcontact);
		confirmcontact=(EditText) findViewById(R.id.datacardconfirmcontact);
		amount=(EditText) findViewById(R.id.amount);
		tvservice_type=(TextView) findViewById(R.id.tvservicestype);
		tvcircle=(TextView) findViewById(R.id.circle);
		
		menu=(ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent vinay=new Intent(Datacardrecharge.this,Rechargehome.class);
				startActivity(vinay);
				
			}
		});

		
		submit=(Button) findViewById(R.id.datacardsubmit);
		
		session = new Sessonmgmt(getApplicationContext());
		// If checkLogin reports true, finish() closes this activity once onCreate returns; the
		// rest of the setup below still runs first.
		if (session.checkLogin()) {
			
			finish();
		}
		
		// The credentials are copied into two TextViews because loginAccess later reads them back
		// from those views, not from the session.
		HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		String password = user.get("password");
		
		susername=(TextView) findViewById(R.id.sessionusername);
		spassword= (TextView) findViewById(R.id.sessionpassword);

		// Html.fromHtml turns the bold tags into a span, so susername.getText().toString() in
		// doInBackground yields the bare username.
		susername.setText(Html.fromHtml("<b>" + username + "</b>"));
		spassword.setText(password);
		spoperator3 = (Spinner) findViewById(R.id.autodacarad);

		// The order of entries in vinay_array3 matters, because onItemSelected maps positions, not
		// labels, to provider ids.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
		        R.array.vinay_array3, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spoperator3.setAdapter(adapter);
		// Android normally delivers onItemSelected for the initial position once the spinner is
		// laid out, which is what first fills tvoperator.
		spoperator3.setOnItemSelectedListener(this);

		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Checks run in order and stop at the first failure: the contact needs at least
				// two characters, and the confirmation and amount need at least one each.
				if (contactno.length() < 2) {
					Toast.makeText(Datacardrecharge.this,"Please Enter correct User contact no:",Toast.LENGTH_LONG).show();

				} else if(confirmcontact.length() < 1){
				Toast.makeText(Datacardrecharge.this,"Please Enter correct confirm contact no:",Toast.LENGTH_LONG).show();
				}
				else if(amount.length() < 1){
					Toast.makeText(Datacardrecharge.this,"Please Enter correct mount",Toast.LENGTH_LONG).show();
				}
				
			  else {
				
					String number = contactno.getText().toString();
					String confirmedNumber = confirmcontact.getText().toString();
					
					// The numbers must match as exact strings; for example, "98765" and "98765 "
					// differ because of the trailing space, so the toast below is shown.
					if (number.compareTo(confirmedNumber) == 0)
					{
					// A new task object is made on each submit, because an AsyncTask instance can
					// be executed only once.
					new loginAccess().execute();
					}
					else
					{
						Toast.makeText(Datacardrecharge.this,"Your contact & confirmcontact number do not match",Toast.LENGTH_LONG).show();
					}
				}
				
			}
		});
		
		
		back=(Button) findViewById(R.id.datacardback);
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent vinay=new Intent(Datacardrecharge.this,Rechargehome.class);
				startActivity(vinay);
				
			}
		});
		contactimport=(ImageView) findViewById(R.id.datacardimport);
		
		contactimport.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Opens the system contact picker; the chosen contact's URI comes back in
				// onActivityResult under PICK_CONTACT.
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

		        startActivityForResult(intent, PICK_CONTACT);
				
			}
		});
		

	}
	

	
	@Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

            super.onActivityResult(reqCode, resultCode, data);

            // Only the contact-pick request is handled. If HAS_PHONE_NUMBER is "1", the picked
            // contact's first phone row fills contactno, and the confirmation field is left for
            // the user.
            switch (reqCode) {
                    case (PICK_CONTACT):

                            if (resultCode == Activity.RESULT_OK) {
                                    Uri contactData = data.getData();
                                    // managedQuery ties this cursor to the activity lifecycle, so
                                    // it is not closed here, unlike the phones cursor below.
                                    Cursor c = managedQuery(contactData, null, null, null, null);
                                    if (c.moveToFirst()) {
                                            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                                            String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                                            if (hasPhone.equalsIgnoreCase("1")) {
                                                    // Selects the phone rows whose CONTACT_ID equals the
                                                    // picked _ID; only the first row's NUMBER is used,
                                                    // so a contact with several numbers yields whichever
                                                    // one the provider returns first.
                                                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = " + id, null, null);
                                                    phones.moveToFirst();
                                                    String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                                    phones.close();

                                            contactno.setText(cNumber);
                                            }
                                      }
                                    }
                           default:
                          break;
            }

   }
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
			int position, long id) {
		rowvalue = parentView.getItemAtPosition(position).toString(); 
		
		// Maps the spinner position to the provider id sent to the server: 0 and 2 give 4, 1 gives
		// 5, 3 and 4 give 9, and 5 and 6 give 13. Any other position keeps the previous code.
		switch(position){
		case 0:
		operatorCode = 4;  
		System.out.println(operatorCode);
		break;
		case 1: 
		operatorCode =5; 
		break;
		case 2: 
			operatorCode =4; 
			System.out.println(operatorCode);
			break;
		case 3: 
		operatorCode =9;
		System.out.println(operatorCode);
		break;
		case 4: 
			operatorCode =9; 
			System.out.println(operatorCode);
			break;
		case 5: 
		operatorCode =13; 
		System.out.println(operatorCode);
		break;
		case 6: 
			operatorCode =13; 
			System.out.println(operatorCode);
			break;

		
	}
		spoperator3.setSelection(position);
		// The code is stored as text in tvoperator because doInBackground reads
		// service_provider_id from this view; for example, position 3 shows "9".
		tvoperator=(TextView) findViewById(R.id.tvoperator);
		tvoperator.setText(String.valueOf(operatorCode));
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
		
	}
	

	/**
	 * Runs the recharge call off the UI thread. onPreExecute shows a cancelable progress dialog,
	 * doInBackground sends the form, and onPostExecute reports the parsed reply.
	 */
	class loginAccess extends AsyncTask<String, String,String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Datacardrecharge.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
@Override
protected String doInBackground(String... strings) {
	
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	
	String uid=susername.getText().toString();
	String pin=spassword.getText().toString();
	System.out.println("username"+uid);
	String servises_type=tvservice_type.getText().toString();
	String circle=tvcircle.getText().toString();
	String service_number=contactno.getText().toString();
	String tvamount=amount.getText().toString();
	String getoperator=tvoperator.getText().toString();
	
	// These parameter names are what the endpoint reads: the contact goes as mnumber, the spinner
	// code as service_provider_id, and mobiletype and circle come from the tvservicestype and
	// circle views.
	params.add(new BasicNameValuePair("username", uid));
	params.add(new BasicNameValuePair("password",pin));
	
	params.add(new BasicNameValuePair("mobiletype", servises_type ));
	params.add(new BasicNameValuePair("mnumber", service_number ));
	params.add(new BasicNameValuePair("circle", circle ));
	params.add(new BasicNameValuePair("amount", tvamount));
	params.add(new BasicNameValuePair("service_provider_id", getoperator));
	
	JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
	Log.d("Create Response123=", json.toString());
	// Cleared before each parse so that a reply that fails to parse leaves response_msg null and
	// onPostExecute shows nothing.
	response_status = null;
	response_msg = null;
	try {
		
		
		// The reply must hold response.status and response.message. Both branches read message, so
		// response_msg gets the server text whether or not status is "Failed"; a missing key
		// throws JSONException first.
		JSONObject response=json.getJSONObject("response");
		
		response_status =response.getString("status");
		if (!response_status.equals("Failed")){
			response_msg =response.getString("message");}
		else{
			response_msg =response.getString("message");}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	// The result travels through response_status and response_msg rather than the return value.
	return null;
	}
@Override
protected void onPostExecute(String file_url) {
	pDialog.dismiss();
	// Only a parsed message triggers feedback: it is toasted, then this screen is started again
	// and the current instance finished, so the form reopens empty.
	if(response_msg!= null)
	{
			Toast.makeText(Datacardrecharge.this, response_msg, 5).show();
			Intent viny =new Intent(Datacardrecharge.this,Datacardrecharge.class); 
			startActivity(viny);
			finish();
			if ( response_status.equals("Failed"))
			{
			}
			
			else
			{
				
			} 
		}
		
	}
}

}
