/*
 * Asks the user for the one-time password that confirms a sender and sends it to the confirming
 * service. onCreate checks the session, shows the stored username and password in text views, and
 * wires a submit button that checks the entered code before starting loginAccess. The task sends
 * the credentials, the id stored under "senderid" in the "key" preferences and the code. A status
 * other than "FAILED" saves the server message and opens Moneytransferpanel, and the message is
 * shown as a toast either way.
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
import android.view.View.OnClickListener;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Moneytransferotpclass extends Activity {

	/*REFRANCE OF WEB AND XML*/
	Button submitotpo;
	EditText otped;
	ImageView menu;
	TextView spassword,susername;
	
	
	private ProgressDialog pDialog;
	Sessonmgmt session;
	int flag = 0;
	
	JSONParser jsonParser = new JSONParser();
	String response_status,response_msg;
	 /**
	  * The task parses the reply with the literal key "responce" instead of this constant.
	  */
	 public static final String TAG_SUCCESS = "response";
	 
 private static String url="http://paygate.example/agent/webservice/confirming_sender.php";
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.moneytranferotpclass);
	        
	        otped =(EditText)findViewById(R.id.otpedittext);
	        session = new Sessonmgmt(getApplicationContext());
			if (this.session.checkLogin()) {
				// Unlike Moneytransfer, there is no return after finish, so the views below are
				// still set up.
				finish();
			}
			HashMap<String, String> user = this.session.getUserDetails();

			String username = user.get("username");
			String password = user.get("password");
			susername =(TextView)findViewById(R.id.sessionusername);
			spassword =(TextView)findViewById(R.id.sessionpassword);
			susername.setText(Html.fromHtml("<b>"+username+"</b>"));
			spassword.setText(password);
	      //menu 	
	        menu =(ImageView)findViewById(R.id.menu);
	        menu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent sona = new Intent(Moneytransferotpclass.this,Rechargehome.class);
					startActivity(sona);
				}
			});
	        //button for submit
	        submitotpo=(Button)findViewById(R.id.submitotp);
	        submitotpo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String otp = otped.getText().toString();
					// A code shorter than three characters only sets an error on the field and
					// sends nothing.
					if(!isValidname(otp)){
						otped.setError("Please Enter Valid OTP Number");
					
					}
					else {
						new loginAccess().execute();
					}
				}
			});
		}
		/**
		 * Accepts any non-null text longer than two characters; "12" fails, "123" passes, and
		 * "abc" also passes, since digits are not checked.
		 */
		private boolean isValidname(String nameid) {
	        
	        if (nameid != null && nameid.length() > 2) {
	            return true;
	        }
	        return false;
	    }
	 //class start
	 class loginAccess extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(Moneytransferotpclass.this);
				pDialog.setMessage("Tranfer...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}

			@Override
			protected String doInBackground(String... urls) {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String uid , pin , otp ;
				uid = susername.getText().toString();
				pin = spassword.getText().toString();
				System.out.println("username"+uid);
				otp = otped.getText().toString();
				
				SharedPreferences sp = Moneytransferotpclass.this.getSharedPreferences("key", MODE_PRIVATE);
	    		// Reads the key "senderid"; null when nothing has been stored under that exact
	    		// key.
	    		String sendrid = sp.getString("senderid", null);
			
				
				Log.d("Create Response123=",sendrid);
				params.add(new BasicNameValuePair("username", uid));
				params.add(new BasicNameValuePair("password", pin));
				params.add(new BasicNameValuePair("senderid",sendrid));
				params.add(new BasicNameValuePair("otp",otp));
				

				// getting JSON string from URL
				JSONObject json = jsonParser.makeHttpRequest(url, "GET",params);
				
				// Check your log cat for JSON reponse
				Log.d("Create Response123=", json.toString());
			
				response_status = null;
				
				response_msg = null;
				
				try {
					 // Here the reply is one object under "responce", not an array as in
					 // Moneytransfer.
					 JSONObject response = json.getJSONObject("responce");
				    
				    	response_status = response.getString("status");
					
						if (!response_status.equals("FAILED")) {
							
							response_msg = response.getString("message");
							
						    SharedPreferences sprule = Moneytransferotpclass.this.getSharedPreferences("key", MODE_PRIVATE);
				    		SharedPreferences.Editor ed = sprule.edit();
				    		// The success message is kept under "textmessage" in the shared
				    		// preferences for other screens to read.
				    		ed.putString("textmessage",  response_msg);
				    		ed.commit();
				    		
							
							// Started from the background thread, before onPostExecute shows the
							// toast.
							Intent vinay = new Intent(Moneytransferotpclass.this, Moneytransferpanel.class);
							startActivity(vinay);
						} else {
							
							response_msg = response.getString("message");
						
					
				    }
				    
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(final String result) {
				// dismiss the dialog
				pDialog.dismiss();

				if (response_msg != null) {
					Toast.makeText(Moneytransferotpclass.this, response_msg,
							Toast.LENGTH_LONG).show();
				}
			}

		}
	 
}
