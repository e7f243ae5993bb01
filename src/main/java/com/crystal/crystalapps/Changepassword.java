/*
 * Lets the logged-in user change their password. onCreate shows the session username and password,
 * and wires the menu image and the back button to Rechargehome. Submit checks the three fields in
 * order before starting the background task. The task sends the on-screen username, the typed old
 * password and the new password. The reply's response.status and response.message decide the
 * toast. When the status is anything but "Failed", the on-screen username and the new password are
 * passed to the session's createUserLoginSession.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Changepassword extends Activity
{
	// Progress Dialog
	private ProgressDialog pDialog;
	
	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	// url to change the password
	private static String url = "http://agentportal.example/agent/webservice/chngpass.php";
	// JSON Node names
	public static final String TAG_SUCCESS = "response";
	// Session Manager Class
	Sessonmgmt session;
	int flag=0;
	EditText oldpass,newpass,confirmnewpass;
	Button chngsubmit;
	TextView susername,spassword;
	
	/**
	 * Set by doInBackground and read by onPostExecute; a null message means the reply did not
	 * parse.
	 */
	String response_msg,response_status;
	final Context context = this;
	ImageView menu;
	Button chnback;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.changepassword);
		
		
		session = new Sessonmgmt(getApplicationContext());
		if(session.checkLogin())
		{
			finish();

		}
		
		HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		final String password = user.get("password");
		
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		susername.setText(Html.fromHtml("<b>"+username+"</b>"));
		spassword.setText(password);
		menu =(ImageView)findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				Intent vinay =new Intent(Changepassword.this,Rechargehome.class);
				startActivity(vinay);
			}
		});
		chnback =(Button)findViewById(R.id.changepasswordback);
		chnback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent viny=new Intent(Changepassword.this,Rechargehome.class);
				startActivity(viny);
				// The back button also finishes this page after opening Rechargehome, while the
				// menu image leaves it on the back stack.
				finish();
				
			}

		});
		
		
		oldpass =(EditText)findViewById(R.id.oldpassword);
		newpass =(EditText)findViewById(R.id.newpassword);
		confirmnewpass =(EditText)findViewById(R.id.confirmnewpassword);
		chngsubmit=(Button)findViewById(R.id.changepassswordsubmit);
		chngsubmit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// EditText.length() is the text length; the old password needs two characters,
				// while the new and confirm fields need only one. Only the first failing check
				// shows a toast.
				if(oldpass.length() < 2) 
				{
					
					Toast.makeText(Changepassword.this, "Please Enter correct Old Password:", Toast.LENGTH_LONG).show();
				}
				
				
				else if(newpass.length() < 1) 
				{
					
					Toast.makeText(Changepassword.this, "Please Enter New Password:", Toast.LENGTH_LONG).show();
				}
				else if(confirmnewpass.length() < 1) 
				{
					
					Toast.makeText(Changepassword.this, "Please Enter Confirm Password", Toast.LENGTH_LONG).show();
				}
				
				else
				{
					
				String newPassword = newpass.getText().toString();
				String confirmedPassword = confirmnewpass.getText().toString();
				// compareTo returns 0 only for an exact, case-sensitive match, so "abc" against
				// "Abc" shows the mismatch toast.
				if(newPassword.compareTo(confirmedPassword) == 0) 
				{
					
					new loginAccess().execute();
				}
				
				else 
				{
					Toast.makeText(Changepassword.this, "Your new Password & confirm password number do not match", Toast.LENGTH_LONG).show();
				}
				}
			}

			
		});
		
		
	}
	class loginAccess extends AsyncTask<String, String, String> 
	{
		 @Override
	        protected void onPreExecute() 
		 {
	            super.onPreExecute();
	            pDialog = new ProgressDialog(Changepassword.this);
	            pDialog.setMessage("Please Wait...");
	            pDialog.setIndeterminate(false);
	            pDialog.setCancelable(true);
	            pDialog.show();
	        }
		/**
		 * Sends the new password to the server
		 * */
	        protected String doInBackground(String... args) 
	        {
	            // Building Parameters
	            List<NameValuePair> params = new ArrayList<NameValuePair>();

				// The username comes from the text view filled in onCreate.
				String uid =susername.getText().toString();
				System.out.println ("username"+uid);
				final String odp=oldpass.getText().toString();
				
				String newpss=newpass.getText().toString();
				
	            
	            params.add(new BasicNameValuePair("username", uid));
	            // The "password" parameter carries the old password as typed, not the stored
	            // session password.
	            params.add(new BasicNameValuePair("password", odp));
	            
	            params.add(new BasicNameValuePair("newpassword",newpss));
	           
	            //JSON Request
	            JSONObject json = jsonParser.makeHttpRequest(url,"GET", params);
	            
	            // check log cat fro response
	            Log.d("Create Response123=", json.toString());
	                
	            	// Cleared so that a parse failure leaves response_msg null, which skips both
	            	// the toast and the session update.
	            	response_status=null;
	                response_msg=null;
	                
	    			response_status = null;
	    			
	    			response_status = null;
	    			response_msg=null;
	    		
	    			try {
	    				JSONObject jsonobject = json.getJSONObject("response");
	    				// Status and text come from separate keys: status decides the branch, and
	    				// message is what the toast shows.
	    				response_status = jsonobject.getString("status");
	    				if (response_status.equals("Failed"))
	    				{
	    					response_msg = jsonobject.getString("message");
	    					
	    				} else
	    				{
	    					response_msg = jsonobject.getString("message");
	    				}

	    			} catch (JSONException e)
	    			{
	    				e.printStackTrace();
	    			}
	            
				return null;
	        }

		/**
		 * After completing background task
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();
			if(response_msg!=null)
			{
				
				Toast.makeText(Changepassword.this,response_msg, 5).show();
				
				if(response_status.equals("Failed"))
				{
				}else
				{
					// Reads newpass again at this point, so the value stored is whatever the field
					// holds when the reply arrives.
					session.createUserLoginSession(susername.getText().toString(), newpass.getText().toString());
				}
			}
		}

	}
	

}
