/*
 * Runs the agent login screen. It checks that a username and password were entered and that a
 * network is available, then starts the loginAccess task. The task sends the credentials as a GET
 * request through JSONParser and reads the nested "response" object of the reply. On any status
 * other than "Failed" it creates a Sessonmgmt login session, saves agent_id in the "key"
 * preferences for the billing screens, and opens Rechargehome with the agent's name and balance.
 * The server message is then shown as a toast.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
	// Creating Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	
	// Editor
	SharedPreferences shf;
	Editor edt;
	
	private EditText username, password; 
	
	// Creating Button
	Button login;
	//Session class instance
	Sessonmgmt session ;
	ImageView menubar;
	String response_msg,response_status;
	// Intent for the recharge home screen
	Intent vinay_page;
	int flag=0;
	
	JSONObject vinay=null;
	
	
    final Context context = this;

	// Login service url
	private static String url = "http://billing-service.example/agent/webservice/agentlogin.php";

	// JSON Node Names
	public static final String TAG_SUCCESS = "response";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// The "login" preferences and their editor are opened here but written nowhere in this
		// class.
		shf = getSharedPreferences("login", MODE_PRIVATE);
		edt = shf.edit();
		
		
		
		login = (Button) findViewById(R.id.login_signin);
		username = (EditText) findViewById(R.id.login_username);
		password = (EditText) findViewById(R.id.login_password);

		
		
		// Built with the application context, so the session helper does not keep a reference to
		// this activity.
		session = new Sessonmgmt(getApplicationContext());

		login.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// The username needs at least 2 characters and the password at least 1. The
				// network check runs only once both pass.
				if (username.length() < 2) {

					Toast.makeText(MainActivity.this,
							"Please Enter correct User name",
							Toast.LENGTH_LONG).show();
				} else if (password.length() < 1) {
					Toast.makeText(MainActivity.this,
							"Please Enter correct password", Toast.LENGTH_LONG)
							.show();
				}  
				else if (isOnline(MainActivity.this))  {
					
					//In this code for Login
					
					new loginAccess().execute();
					
					
					
				}
				else{
					Toast.makeText(MainActivity.this, "No network connection",
							Toast.LENGTH_LONG).show();
				}
			}

			// Returns true only when there is an active network that is connected or connecting.
			// No active network gives false.
			private boolean isOnline(Context mContext) {
				ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
					return true;
				}
				return false;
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
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Login...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		
		public String doInBackground(String... arg0) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The text is read on the worker thread at request time and sent as the username and
			// password parameters.
			String number = username.getText().toString();
			String pwd = password.getText().toString();
				
			params.add(new BasicNameValuePair("username", number));
			params.add(new BasicNameValuePair("password", pwd));
			
			
			// Getting JSON Object
			JSONObject json = jsonParser.makeHttpRequest(url,
					"GET", params);

			// Check log cat for JSON response
			Log.d("Create Response", json.toString());
			
			response_status=null;
			response_msg = null;
			try {
				JSONObject response = json.getJSONObject(TAG_SUCCESS);
				// Only the exact string "Failed" counts as a rejected login. Any other status,
				// including a different spelling, takes the success path.
				response_status = response.getString("status");
				if (!response_status.equals("Failed")) {
					session.createUserLoginSession(number, pwd);
					response_msg = response.getString("message");
					String memname = response.getString("agent_name");
					String membal = response.getString("account_balance");
					String agentid = response.getString("agent_id");
					// commit writes agentId to storage before Rechargehome starts. Insurance later
					// reads it back from the "key" preferences.
					SharedPreferences sprule = getSharedPreferences("key", MODE_PRIVATE);
					Editor edt = sprule.edit();
					edt.putString("agentId", agentid);
					edt.commit();
					// The agent name travels as extra "alex" and the balance as extra "morgan".
					// The receiving screen must read these same keys.
					vinay_page = new Intent(MainActivity.this,Rechargehome.class); 
					vinay_page.putExtra("alex",memname);
					vinay_page.putExtra("morgan", membal);
					startActivity(vinay_page);
					
										
				} else {
					response_msg = response.getString("message");
				}

			} catch (JSONException e) {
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
			

				// The toast appears only if a message was parsed. A parse error leaves it null and
				// only the progress dialog is closed.
				if (response_msg != null) {
					Toast.makeText(MainActivity.this, response_msg, 5).show();
					if (response_status.equals("Failed")) {
						
						
					}
				}
				
			
		}
	}
	
	
}
