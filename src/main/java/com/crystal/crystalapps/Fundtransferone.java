/*
 * Collects an agent id, amount and remark and submits them as a fund transfer for the signed-in
 * user. The agent field is taken from the "agentid" intent extra when the screen is started with
 * extras, and otherwise from the "agent_id" preference saved by Fundtransfer. The submit button
 * starts loginAccess1, which reads the form and the credentials held in hidden TextViews and sends
 * a GET request. It then toasts the server's msg value and restarts this screen. The menu and back
 * buttons both reopen Fundtransfer.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fundtransferone extends Activity {

	TextView susername, spassword;
	Sessonmgmt session;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	JSONObject jobject = null;
	JSONObject vinay = null;

	SharedPreferences shf;
	SharedPreferences.Editor edt;

	private static String urldecline = "http://agentportal.example/agent/webservice/fund_request_responce.php";
	int flag = 0;
	Intent vinay_page;
	EditText agent,amount,remark;
	ImageView menu;
	Button back,submit;
	ListView mylist;
	
	ArrayList<HashMap<String, String>> responseArray;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
        setContentView(R.layout.fundtrone);
        
        
        agent=(EditText)findViewById(R.id.fundoneagentid);
        
        menu=(ImageView)findViewById(R.id.menu);
        // Starts a new Fundtransfer without finishing this activity, so this screen stays on the
        // back stack.
        menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent vinay= new Intent(Fundtransferone.this,Fundtransfer.class);
				startActivity(vinay);
			}
		});
        
        back=(Button)findViewById(R.id.fundoneback);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Intent vinay= new Intent(Fundtransferone.this,Fundtransfer.class);
				startActivity(vinay);
			}
		});
        
        submit=(Button)findViewById(R.id.fundonesubmit);
        submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Every tap starts a new task, so repeated taps send repeated requests.
				new loginAccess1().execute();		
			}
		});
        
        

		session = new Sessonmgmt(getApplicationContext());

		// finish() does not end onCreate, so the fields below are still set up.
		if (session.checkLogin())
			finish();

		// get user data from session
		HashMap<String, String> user = session.getUserDetails();

		// name
		String username = user.get("username");

		String password = user.get("password");

		susername = (TextView) this.findViewById(R.id.sessionusername);
		spassword = (TextView) this.findViewById(R.id.sessionpassword);

		susername.setText(Html.fromHtml("<b>" + username + "</b>"));
		spassword.setText(password);
		
		
		SharedPreferences sp1 = getSharedPreferences("key", Context.MODE_PRIVATE);
		
		// Saved by Fundtransfer when an autocomplete suggestion is tapped.
		String  agentid_set =sp1.getString("agent_id", null);
		System.out.println("agentid"+agentid_set);

        Intent intent = getIntent();
        
        Bundle bundle = intent.getExtras();
        
        // getExtras() returns null when the starting intent carried no extras. That is the case
        // for the suggestion path and for the restart after submit, which then both use the stored
        // agent_id.
        if (bundle != null) {
            
            String mealId =(String)bundle.get("agentid");
          agent.setText(mealId);
           
            
            Toast.makeText(this,mealId,Toast.LENGTH_LONG).show();
        }
		
		else
		{
			agent.setText(agentid_set);
		}
        
        // Clicks can only arrive after onCreate returns, so looking up amount and remark after the
        // submit listener is attached still leaves them set in time.
        amount=(EditText)findViewById(R.id.fundoneamount);
        remark=(EditText)findViewById(R.id.fundoneremark);
        
	  
	}
	
	
	/**
	 * Submits the form. It reads the credentials and the three form fields, sends them as GET
	 * parameters, and parses {"getresponce":{"msg":…}} from the reply.
	 */
	class loginAccess1 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Fundtransferone.this);
			pDialog.setMessage("wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		public String doInBackground(String... strings) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			
		 String agid= agent.getText().toString();
			
			
			System.out.println("agentid" + agid);
			
			
			String amut =amount.getText().toString();
			System.out.println("amut"+amut);
			
			String rmk= remark.getText().toString();
			System.out.println("rmk"+rmk);
			
			
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("agentid", agid));
			params.add(new BasicNameValuePair("amount", amut));
			params.add(new BasicNameValuePair("remark", rmk));
			
			// A network or parse failure leaves response_msg null, and onPostExecute then does
			// nothing beyond dismissing the dialog.
			JSONObject json = jsonParser.makeHttpRequest(urldecline, "GET",
					params);

			Log.d("Create Response", json.toString());

			response_status = null;
			response_msg = null;

			response_status = null;
			response_msg = null;

			try {

				JSONObject response = json.getJSONObject("getresponce");

				response_status = response.getString("msg");
				if (!response_status.equals("Failed")) {

					response_msg = response.getString("msg");

				} else {

					response_msg = response.getString("msg");

				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();

			if (response_msg != null) {

				Toast.makeText(Fundtransferone.this, response_msg, 5).show();
				
				// The restart carries no extras, so the new screen fills the agent field from the
				// "agent_id" preference rather than from any agentid extra.
				Intent vin= new Intent(Fundtransferone.this,Fundtransferone.class);
    			startActivity(vin);

				if (response_status.equals("Failed")) {

					
				}
			}

		}

	}

	/**
	 * Set by doInBackground and read in onPostExecute.
	 */
	String response_status, response_msg;
	public static final String TAG_SUCCESS = "response";

}
