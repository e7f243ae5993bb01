/*
 * Lets a logged-in agent pick a start and an end date and fetch the fund-transfer records for that
 * range, then hands the result to Fosfunddetailone. Each date icon opens a picker that fills its
 * EditText. Submit runs loginAccess, which sends the session username, password and both dates as
 * GET parameters. It writes the raw JSON reply to the "key" preferences under "funddetail" before
 * opening the list screen, which reads the reply from there. The menu and back controls return to
 * Fospanel.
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
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fosfunddetail extends Activity {
	
	
	
    ImageView menu;
   
	
	/**
	 * ed1 and ed2 hold the start and end dates as typed text; doInBackground sends them unchanged
	 * as "from" and "to".
	 */
	EditText amount,confirmcontact,contactno,ed1,ed2;
	Button submit,back;
	ImageView contactimport;
	
	Sessonmgmt session;
	/**
	 * susername and spassword also carry the session credentials to loginAccess, which reads them
	 * back with getText rather than asking the session again.
	 */
	TextView susername,spassword,tvoperator,tvservice_type,tvcircle;
	private ProgressDialog pDialog;
	
	// php page url
		private static String url ="http://portal.example/agent/webservice/fos_fund_transfer_detail.php";
		
		/**
		 * Shared by every loginAccess run this activity starts.
		 */
		JSONParser jsonParser = new JSONParser();
		String response_msg;
		String response_status;
		/**
		 * Key of the nested object in the reply whose "status" field doInBackground reads.
		 */
		public static final String TAG_SUCCESS="response";
		Spinner spoperator3;
		public static final int PICK_CONTACT = 3;
		  ImageView im1,im2;
		    // date
		    private int mYear;
		    /**
		     * The picker fields are overwritten with today's date each time either picker opens,
		     * so they hold no earlier choice.
		     */
		    private int mMonth;
		    private int mDay;
		  
		    String rowvalue=null;
		    int flag=0;
		    final Context context = this;
		    ImageView menubar;
		    ImageView view;
		    @Override
		    protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        setContentView(R.layout.fosfunddetail);



		        
		        // Session class instance
		        session = new Sessonmgmt(getApplicationContext());       
		 
		        // finish() only schedules the activity to close, so the rest of onCreate still
		        // runs and the views are still set up.
		        if (session.checkLogin()) 
		             finish();
		 
		        HashMap<String, String> user = session.getUserDetails();
		 
		        String username = user.get("username");
		       String password = user.get("password");
		 
		        susername = (TextView) findViewById(R.id.sessionusername);
		       spassword = (TextView) findViewById(R.id.sessionpassword);
		      
		        // Html.fromHtml turns the tags into bold styling, so getText().toString() later
		        // gives back the bare username for the request.
		        susername.setText(Html.fromHtml("<b>"+username+"</b>"));
		        spassword.setText(password);
		        
		        
		        
		        menu = (ImageView) findViewById(R.id.menu);
		        menu.setOnClickListener(new View.OnClickListener() 
		    	
		        {	
					@Override
					public void onClick(View arg0) 
					{
		    			Intent vinay=new Intent(Fosfunddetail.this,Fospanel.class);
                     startActivity(vinay);    
					
					}
				});
		        // Each tap creates a new loginAccess, because an AsyncTask instance can be
		        // executed only once.
		        submit=(Button)findViewById(R.id.frintreportsubmit);
		        submit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
				    new loginAccess().execute();
					}
				});
		        
		        
		        back=(Button)findViewById(R.id.frintreportback);
		        back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						   Intent rr=new Intent(Fosfunddetail.this,Fospanel.class);
					         startActivity(rr);
					}
				});
		        
		        
		        
		        ed1=(EditText)findViewById(R.id.frnted1);
		        im1=(ImageView)findViewById(R.id.frntim1);
		        im1.setOnClickListener(new View.OnClickListener()
		        {
		          @Override
		          public void onClick(View v)
		          {
		            // The listener is attached only to im1, so this test holds for every click it
		            // receives.
		            if (v==im1) 
		            {
		              
		              // The picker opens on today's date.
		              final Calendar c = Calendar.getInstance();
		              mYear = c.get(Calendar.YEAR);
		              mMonth = c.get(Calendar.MONTH);
		              mDay = c.get(Calendar.DAY_OF_MONTH);
		              DatePickerDialog dpd = new DatePickerDialog(Fosfunddetail.this,
		              new DatePickerDialog.OnDateSetListener() 
		              {
		                @Override
		                public void onDateSet(DatePicker view, int year,
		                int monthOfYear, int dayOfMonth) 
		                {
		                  // monthOfYear is zero-based, hence the +1, and no zero padding is added:
		                  // year Y, monthOfYear 2, dayOfMonth 7 gives "Y-3-7".
		                  ed1.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth));
		                }
		              }, mYear, mMonth, mDay);
		              dpd.show();
		            }
		          }
		        });
		        
		        
		        ed2=(EditText)findViewById(R.id.frnted2);
		        im2=(ImageView)findViewById(R.id.frntim2);
		        im2.setOnClickListener(new View.OnClickListener()
		        {
		          @Override
		          public void onClick(View v)
		          {
		            // The same picker flow as the start date, writing into ed2 instead.
		            if (v==im2) 
		            {
		              
		              final Calendar c = Calendar.getInstance();
		              mYear = c.get(Calendar.YEAR);
		              mMonth = c.get(Calendar.MONTH);
		              mDay = c.get(Calendar.DAY_OF_MONTH);
		              DatePickerDialog dpd = new DatePickerDialog(Fosfunddetail.this,
		              new DatePickerDialog.OnDateSetListener() 
		              {
		                @Override
		                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		                {
		                  ed2.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth));
		                }
		              }, mYear, mMonth, mDay);
		              dpd.show();
		            }
		          }
		        });       
		        
		        
		    }
		    
		    /**
		     * Runs one request: onPreExecute shows the dialog on the UI thread, doInBackground
		     * does the network call and the storing off it, and onPostExecute closes the dialog
		     * and moves on.
		     */
		    class loginAccess extends AsyncTask<String,String,String>
			{
				@Override
	            protected void onPreExecute() 
				{
	                super.onPreExecute();
	                pDialog = new ProgressDialog(Fosfunddetail.this);
	                pDialog.setMessage("Wait...");
	                pDialog.setIndeterminate(false);
	                // A cancellable dialog can be dismissed with back, but that does not stop the
	                // task, and onPostExecute still opens the next screen.
	                pDialog.setCancelable(true);
	                pDialog.show();
				}

				@Override
				protected String doInBackground(String... urls) 
				{
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					
					String uid=susername.getText().toString();
					String pin=spassword.getText().toString();
					System.out.println("username"+uid);
					String startdate= ed1.getText().toString();
					System.out.println("startdate"+startdate);
					String enddate = ed2.getText().toString();
					System.out.println("enddate"+enddate);
				
						
						params.add(new BasicNameValuePair("username", uid));
						params.add(new BasicNameValuePair("password", pin));
						params.add(new BasicNameValuePair("from", startdate));
						params.add(new BasicNameValuePair("to", enddate));
						
						
						// Blocking call, which is why it sits in doInBackground; the reply is used
						// directly with no check.
						JSONObject json = jsonParser.makeHttpRequest
						(
								url, "GET", params);
						Log.d("Create Response123=", json.toString());
						// Cleared so a status from an earlier run is not kept if parsing fails
						// below.
						response_status=null;
						response_msg=null;
						
						 // raw response is read back by the detail list screen
						 SharedPreferences sp = getSharedPreferences("key",MODE_PRIVATE);
						 // commit() writes synchronously, so the value is stored before
						 // onPostExecute starts the screen that reads it.
						 SharedPreferences.Editor ed = sp.edit();
						 ed.putString("funddetail", json.toString());
						 ed.commit();
						
					try 
					{
						// Expects {"response":{"status":...}}; a JSONException is only printed,
						// and the raw reply was already saved above, so the next screen still
						// receives it.
						JSONObject response=json.getJSONObject(TAG_SUCCESS);
						response_status=response.getString("status");
					}
					
					catch (JSONException e) 
				{
					e.printStackTrace();
				}
					
				
				// The result is unused; onPostExecute ignores its argument.
				return null;
				}
			
			protected void onPostExecute(String file_url)
			{
				pDialog.dismiss();
			
					// Opened after every run whatever the status, so the list screen decides what
					// it shows from the stored JSON.
					Intent vinay_page = new Intent(Fosfunddetail.this,Fosfunddetailone.class);
					 startActivity(vinay_page);
				
			}

			}
    
}
