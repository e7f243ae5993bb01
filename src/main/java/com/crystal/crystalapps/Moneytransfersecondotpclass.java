/*
 * Confirms a money transfer with a one-time password. onCreate copies the logged-in user's name
 * and password from the session into two text views and wires the submit button, which checks the
 * OTP and starts loginAccess. The task reads the credentials back from those views, adds sender,
 * receiver and transaction ids from the "key" preferences, and sends them with the OTP as a GET
 * request. It parses the reply into response_msg and response_status, which carry the result from
 * doInBackground to onPostExecute for the toast.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Moneytransfersecondotpclass  extends Activity{
	String response_msg;
	String response_status;
	int flag=0;
	JSONParser jsonParser = new JSONParser();
	private static String url = "http://recharge-portal.example/agent/webservice/money_transfer_otp.php";
	public static final String TAG_SUCCESS="response";
	TextView susername,spassword;
	Button submitotpo;
	Sessonmgmt session;
	EditText otped;
	ImageView menu;
	private ProgressDialog pDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moneytranferotpclass);
		otped=(EditText)findViewById(R.id.otpedittext);
		session=new Sessonmgmt(getApplicationContext());
		// finish() only marks the activity to close, so the rest of onCreate still runs and reads
		// the session details.
		if (session.checkLogin())
			finish();
		HashMap<String, String> hm = session.getUserDetails();
		String username = hm.get("username");
		String password = hm.get("password");
		susername = (TextView)findViewById(R.id.sessionusername);
		spassword = (TextView)findViewById(R.id.sessionpassword);
		susername.setText(Html.fromHtml("<b>"+ username +"</b>"));
		// The password is kept in this view because doInBackground reads it back from here as the
		// request's password parameter.
		spassword.setText(password);
		menu=(ImageView)findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
					Intent sona = new Intent(Moneytransfersecondotpclass.this, Moneytransferpanel.class);
					startActivity(sona);
				}
			
		});

		
		submitotpo=(Button)findViewById(R.id.submitotp);
		submitotpo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String otp=otped.getText().toString();
				// Any text of three or more characters passes, so "123" starts the request while
				// "12" only sets the error on the field.
				if(!isValidname(otp))
				{
					otped.setError("Please Enter Valid OTP Number");
				}
				else
				{
					new loginAccess().execute();
				}

			}
		});
	}

	/**
	 * Returns true only for a non-null string longer than two characters; the characters
	 * themselves are not checked, so letters pass too.
	 */
	private boolean isValidname(String nameid) {
		if (nameid != null && nameid.length() >2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	class loginAccess extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Moneytransfersecondotpclass.this);
			pDialog.setMessage("Tranfer...");
			pDialog.setIndeterminate(false);
			// A back press hides the dialog but does not cancel the task, so the request still
			// completes and onPostExecute still runs.
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... urls) {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" +uid);
			String otp=otped.getText().toString();
			SharedPreferences sp1=getSharedPreferences("key", MODE_PRIVATE); 
			// Each id is read with a null default, so a key absent from the "key" preferences
			// yields null for that parameter.
			String senderid1 = sp1.getString("xfersender_id", null);
			String receiverid1 =sp1.getString("xferreceiver_id", null);
			String transid1 = sp1.getString("xfertrans_id", null);
			String usertransid1=sp1.getString("xferusertrans_id", null); 
			System.out.println(senderid1 + receiverid1 +transid1+usertransid1);
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("senderid", senderid1));
			params.add(new BasicNameValuePair("receiverid", receiverid1));
			params.add(new BasicNameValuePair("txnid", transid1));
			params.add(new BasicNameValuePair("user_txnid", usertransid1));
			params.add(new BasicNameValuePair("otp", otp));
			
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			Log.d("Create Response123=", json.toString());
			// Cleared before parsing so a message from an earlier run is not shown again; if
			// parsing fails before any entry is read, onPostExecute shows no toast.
			response_status=null;
			response_msg=null;
			try
			{ 
				JSONArray responsejsonarry=json.getJSONArray("responce");
				// Each entry overwrites the message and status, so the last one wins: for a
				// SUCCESS entry followed by a FAILED one, the panel is opened once but the toast
				// shows the FAILED message.
				for(int i=0;i<responsejsonarry.length();i++)
				{
					JSONObject responseobject=responsejsonarry.getJSONObject(i);
					String mas = responseobject.getString("message");
					String STATUS = responseobject.getString("status");
					response_msg=mas;
					response_status =STATUS;
					// The match is exact and case-sensitive, so any other status, such as "failed"
					// or an empty string, is handled as a success and opens the panel.
					if(!response_status.equals("FAILED"))
					{
						response_msg=responseobject.getString("message");
						
						// Transfer confirmed: go back to the money transfer panel
						Intent vinay=new Intent(Moneytransfersecondotpclass.this,Moneytransferpanel.class);
						
						startActivity(vinay);
					}
					
					else
					{
						response_msg=responseobject.getString("message");
					}

				}
			}

			catch(JSONException e)
			{
				e.printStackTrace();
			}
			return null;

		}
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Message and status are assigned together in the loop, so a non-null message means
			// the status is set as well.
			if(response_msg!=null)
			{
				Toast.makeText(Moneytransfersecondotpclass.this, response_msg, Toast.LENGTH_LONG).show();
				
				if(response_status.equals("FAILED"))
				{
					
				}
			}
		}

		
	}
}
