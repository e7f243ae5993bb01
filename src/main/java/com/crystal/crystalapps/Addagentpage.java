/*
 * Collects a new agent's name, city, state, address, mobile number, email and pincode, and sends
 * them to the server in a background task. The menu image and the back button both open
 * Selectloginpanal. Submit checks each of the seven fields in order and starts the task only when
 * all of them pass. The reply's response.message is shown as a toast, and Selectloginpanal is
 * opened again. If the reply does not parse, nothing is shown and the page stays.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Addagentpage extends Activity
{
	// Progress Dialog
	private ProgressDialog pDialog;
	EditText mtfname,mtlname,mtemailid,mtmobileno,mtdob,mtpincode,mtstate,mtaddress,mtcity,mtmname;
		private int mYear, mMonth, mDay;
	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	// url to register a new agent
	private static String url = "http://agentportal.example/agent/webservice/add_agent_android.php";
	// JSON Node names
	public static final String TAG_SUCCESS = "response";
	// Session Manager Class
	Sessonmgmt session;
	int flag=0;
	ImageView menu;
	Button transfer; Button back;
	ImageView dobimage;
	TextView susername,spassword;
	
	/**
	 * Filled by doInBackground and read by onPostExecute; a null message means the reply did not
	 * parse.
	 */
	String response_msg,response_status;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState); 
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addagentpage);
		menu =(ImageView)findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent vinay =new Intent(Addagentpage.this,Selectloginpanal.class);
				startActivity(vinay);
				
			}
		});
		back=(Button)findViewById(R.id.dthback);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				Intent vinay =new Intent(Addagentpage.this,Selectloginpanal.class);
				startActivity(vinay);
			}
		});
		
		mtfname =(EditText)findViewById(R.id.mtfname);
		mtcity =(EditText)findViewById(R.id.mtcity);
		mtstate =(EditText)findViewById(R.id.mtstate);
		mtaddress =(EditText)findViewById(R.id.mtaddress);
		mtemailid =(EditText)findViewById(R.id.mtemailaddess);
		mtmobileno =(EditText)findViewById(R.id.mtmobileno);
		mtpincode =(EditText)findViewById(R.id.mtpincode);
		transfer =(Button)findViewById(R.id.moneytransfersubmit);
		transfer.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				// stops at the first field that fails validation
				String mtfnamev=mtfname.getText().toString();
				
				// Requires at least two characters, so "" and "A" are rejected and "Al" passes;
				// the same rule applies to each field below.
				if(mtfnamev.length()<2 ) 
				{
				
					mtfname.setError("Please Enter Full Name");
					// Only the first failing field gets an error; the fields after it are not
					// checked until the next tap.
					return;
				}
				
				String mtcityv=mtcity.getText().toString();

				if(mtcityv.length()<2 ) 
				{
				
					mtcity.setError("Please Enter city Name");
					return;
				}
				String mtstatev=mtstate.getText().toString();
				
				if(mtstatev.length()<2 ) 
				{
				
					mtstate.setError("Please Enter state Name");
					return;
				}
				String mtaddressv=mtaddress.getText().toString();
				
				if(mtaddressv.length()<2 ) 
				{
				
					mtaddress.setError("Please Enter Full Address Name");
					return;
				}
				String mtmobilenov=mtmobileno.getText().toString();
				
				if(mtmobilenov.length()<2 ) 
				{
				
					mtmobileno.setError("Please Enter Full Mobile Number");
					return;
				}
				String mtemailidv=mtemailid.getText().toString();
				
				if(mtemailidv.length()<2 ) 
				{
				
					mtemailid.setError("Please Enter Full email id");
					return;
				}
				String mtpincodev=mtpincode.getText().toString();
				
				if(mtpincodev.length()<2 ) 
				{
				
					mtpincode.setError("Please Enter Full pincode ");
					return;
				}
				// Reached only after all seven fields pass.
				new loginAccess().execute();
				
				
				
			}

		});
		
		
	}
	class loginAccess extends AsyncTask<String, String, String> 
	{
		 @Override
	        protected void onPreExecute() 
		 {
	            super.onPreExecute();
	            pDialog = new ProgressDialog(Addagentpage.this);
	            pDialog.setMessage("Please Wait for Registration...");
	            pDialog.setIndeterminate(false);
	            pDialog.setCancelable(true);
	            pDialog.show();
	        }
		/**
		 * Sends the new agent's details to the server
		 * */
	        protected String doInBackground(String... args) 
	        {
	            
	   
	            List<NameValuePair> params = new ArrayList<NameValuePair>();
	         // The values are read when the request is built, so the current contents of the
	         // fields are what gets sent.
	         String mtfnamev=mtfname.getText().toString();
	         String mtcityv=mtcity.getText().toString();
	         String mtstatev=mtstate.getText().toString();
	         String mtaddressv=mtaddress.getText().toString();
	         String mtmobilenov=mtmobileno.getText().toString();
	         String mtemailidv=mtemailid.getText().toString();
	         String mtpincodev=mtpincode.getText().toString();
	        
	         
	         
	            
	            // Seven parameters, named name, city, state, address, mobile, email and pincode.
	            params.add(new BasicNameValuePair("name", mtfnamev));
	            params.add(new BasicNameValuePair("city", mtcityv));
	            params.add(new BasicNameValuePair("state", mtstatev));
	            params.add(new BasicNameValuePair("address",mtaddressv));
	            params.add(new BasicNameValuePair("mobile",mtmobilenov));
	            params.add(new BasicNameValuePair("email",mtemailidv));
	            params.add(new BasicNameValuePair("pincode",mtpincodev));
	           
	            //JSON Request
	            JSONObject json = jsonParser.makeHttpRequest(url,"GET", params);
	            
	            // check log cat fro response
	            Log.d("Create Response123=", json.toString());
	           
	            
	                
	            	// Cleared so that a parse failure leaves response_msg null and skips the toast
	            	// and the navigation.
	            	response_status=null;
	                response_msg=null;
	                
	    			response_status = null;
	    			
	    			response_status = null;
	    			response_msg=null;
	    		
	    			try {
	    				// Expects {"response":{"message":...}}; message is used as both status and
	    				// text, so the status is "Failed" only when the message itself is exactly
	    				// "Failed".
	    				JSONObject jsonobject = json.getJSONObject("response");
	    				response_status = jsonobject.getString("message");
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
				
				Toast.makeText(Addagentpage.this,response_msg, 5).show();
				
				if(response_status.equals("Failed"))
				{
					
				}else
				{
				
				}
				// Runs for both success and "Failed" replies, as long as a message was parsed.
				Intent vinay =new Intent(Addagentpage.this,Selectloginpanal.class);
				startActivity(vinay);
			}
		}

	}
	

}
