/*
 * Collects an electricity bill payment and submits it to a remote service. Each spinner selection
 * turns the list position into a numeric operator code and writes it into a hidden operator
 * TextView. Pressing pay checks that account, confirm account and amount are filled and that both
 * account entries match, then runs loginAccess. That task gathers the hidden views, the form
 * fields and a stored agent id, and sends them as a GET request through JSONParser. It leaves the
 * returned message in fields that onPostExecute shows as a toast before reopening this screen.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.Dialog;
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

/**
 * Implements OnItemSelectedListener itself so the provider spinner reports selections straight to
 * onItemSelected, which is registered at the end of onCreate.
 */
public class Electricity extends Activity implements OnItemSelectedListener{
	
	Spinner spoperator3;
	private ProgressDialog pDialog;
	Sessonmgmt session;
	TextView tvoperator,susername,spassword,tvservice_type,tvdob,tvdefaultv,tvbillid,tvsendpageaction,tvaccount;
	LinearLayout mn1,mn2,mn3,mn4,mn5,mn6,mn7,mn8,mn9,mn10;
	ImageView view,menubar;
	int flag=0;
	EditText edaccountno,edamount,edconfirmaccount,edmobile;
	/**
	 * response_status and response_msg are written by loginAccess on its worker thread and read in
	 * onPostExecute; rowvalue holds the text of the selected spinner row.
	 */
	String response_msg, response_status,rowvalue=null;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Holds the code for the chosen provider; it stays 0 until onItemSelected assigns it, and
	 * keeps its previous value for any position the switch does not list.
	 */
	int operatorCode;
	Button btpay,back;
	/**
	 * Kept as a final field so the anonymous menu listener can build its Dialog with this activity
	 * as the context.
	 */
	final Context context =this;
	 
		/**
		 * Key of the nested JSON object in the server reply; doInBackground reads its "message"
		 * string.
		 */
		public static final String TAG_SUCCESS = "response";
		/**
		 * Endpoint passed to makeHttpRequest; every bill submission is sent here with its values
		 * as GET parameters.
		 */
		private static String url = "http://billpay-portal.example/agent/webservice/android_billsubmit.php";
			
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.electricity);
		
		
		
		//MENUBAR//
		
		
			menubar=(ImageView)findViewById(R.id.menubaricon);
						
			menubar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A new Dialog is built on every tap of the menu icon, so each opening gets
					// fresh listeners.
					final Dialog dialog = new Dialog(context);
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		             
		            // The content view must be set before dialog.findViewById, because the menu
		            // rows live in the menubarlist layout, not in the activity layout.
		            dialog.setContentView(R.layout.menubarlist);
		     
		            // menu entry: mobile recharge
		            mn1= (LinearLayout)dialog.findViewById(R.id.menu1);
		            // if entry is clicked, open its screen and close the dialog
		            mn1.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	// Starts the chosen screen before dismissing the dialog; this activity
		                	// stays on the back stack because finish is not called.
		                	Intent vinn=new Intent(Electricity.this,Mobilerecharge.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
		            // menu entry: postpaid recharge
		            mn2= (LinearLayout)dialog.findViewById(R.id.menu2);
		            // if entry is clicked, open its screen and close the dialog
		            mn2.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	Intent vinn=new Intent(Electricity.this,Postpaidrecharge.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
		            // menu entry: DTH recharge
		            mn3= (LinearLayout)dialog.findViewById(R.id.menu3);
		            // if entry is clicked, open its screen and close the dialog
		            mn3.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	Intent vinn=new Intent(Electricity.this,Dthrecharge.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
		         // menu entry: data card recharge
		            mn4= (LinearLayout)dialog.findViewById(R.id.menu4);
		            // if entry is clicked, open its screen and close the dialog
		            mn4.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	Intent vinn=new Intent(Electricity.this,Datacardrecharge.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
		         // menu entry: gas
		            mn5= (LinearLayout)dialog.findViewById(R.id.menu5);
		            // if entry is clicked, open its screen and close the dialog
		            mn5.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	Intent vinn=new Intent(Electricity.this,Gas.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
		         // menu entry: insurance
		            mn6= (LinearLayout)dialog.findViewById(R.id.menu6);
		            // if entry is clicked, open its screen and close the dialog
		            mn6.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	Intent vinn=new Intent(Electricity.this,Insurance.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
		         // menu entry: electricity
		            mn7= (LinearLayout)dialog.findViewById(R.id.menu7);
		            // if entry is clicked, open its screen and close the dialog
		            mn7.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	// Opens a new instance of this same screen, giving a blank form on top
		                	// of the current one.
		                	Intent vinn=new Intent(Electricity.this,Electricity.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
		         // menu entry: report
		            mn8= (LinearLayout)dialog.findViewById(R.id.menu8);
		            // if entry is clicked, open its screen and close the dialog
		            mn8.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	Intent vinn=new Intent(Electricity.this,Report.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
		         // menu entry: payment history
		            mn9= (LinearLayout)dialog.findViewById(R.id.menu9);
		            // if entry is clicked, open its screen and close the dialog
		            mn9.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {					    
		                	Intent vinn=new Intent(Electricity.this,Yourpaymenthistrory.class);
		         			startActivity(vinn);
		                	dialog.dismiss();               
		                }
		            });
		     
		            dialog.show(); 
				}
			});
			
		
		//FOR HOME BUTTON//
		
		view=(ImageView)findViewById(R.id.menu);
		// The home icon and the back button below both open Rechargehome and leave this screen on
		// the back stack.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay=new Intent(Electricity.this,Rechargehome.class);
				startActivity(vinay);
			}
		});
		
		back=(Button)findViewById(R.id.electricback);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vinay=new Intent(Electricity.this,Rechargehome.class);
				startActivity(vinay);
			}
		});
				
		//HIDDEN VALUE FIND BY ID//
			tvservice_type=(TextView)findViewById(R.id.services_type);
			// These views are hidden fields from the layout; their text is read in doInBackground
			// and sent as request parameters.
			tvsendpageaction=(TextView)findViewById(R.id.pageaction);
			edaccountno=(EditText)findViewById(R.id.electric_accountnumber);
			edconfirmaccount=(EditText)findViewById(R.id.confirmaccountno);
			edamount=(EditText)findViewById(R.id.electricityamountvinay);
			edmobile=(EditText)findViewById(R.id.electricitymobileno);
			susername=(TextView)findViewById(R.id.sessionusername);
			spassword=(TextView)findViewById(R.id.sessionpassword);
			btpay=(Button)findViewById(R.id.electricpaybill);
		// BUTTON PAY BUTTON WITH LISTENER//
			btpay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// length() counts the characters of the entered text, so only an empty field
					// is rejected; a field of spaces passes.
					if(edaccountno.length()<1)
					{
						Toast.makeText(Electricity.this, "Please Enter Correct Account No:", Toast.LENGTH_LONG).show();
					}
					else if(edconfirmaccount.length()<1)
					{
						Toast.makeText(Electricity.this, "Please Enter Correct Confirm Account No:", Toast.LENGTH_LONG).show();
					}
					else if(edamount.length()<1)
					{
						Toast.makeText(Electricity.this, "Please Enter Correct Amount:", Toast.LENGTH_LONG).show();
					}
					else
					{
					  	String accountNo=edaccountno.getText().toString();
					  	String confirmAccountNo=edconfirmaccount.getText().toString();
					  	// compareTo returns 0 only for identical strings, so "12345" against
					  	// "12345 " or a difference in case counts as a mismatch and no request is
					  	// sent.
					  	int val=accountNo.compareTo(confirmAccountNo);
					  if(val==0){
					// A new task instance is created on each click, since an AsyncTask can execute
					// only once.
					new loginAccess().execute();
					  }else{
						  Toast.makeText(Electricity.this, "Your Account & Confirm Acccount Number Do Not Match", Toast.LENGTH_LONG).show();
					  }
					}
				}
			});
		// SESSION MANAGEMENT//	
			
			//SESSION//
			session = new Sessonmgmt(getApplicationContext());
			// When checkLogin returns true the activity is finished; finish only schedules
			// closing, so the rest of onCreate still runs.
			if(session.checkLogin()){
				finish();
				}
				// Username and password come from the session map; a missing key yields null,
				// which the string concatenation below would show as the text "null".
				HashMap<String, String> user = session.getUserDetails();
			 String username = user.get("username");
				String password = user.get("password");
			susername=(TextView)findViewById(R.id.sessionusername);
			spassword=(TextView)findViewById(R.id.sessionpassword);
			// The username is shown in bold through HTML markup; the password goes into a hidden
			// view and is not part of the request.
			susername.setText(Html.fromHtml("<b>"+username+"</b>"));
			spassword.setText(password);
			
			//OPERATOR SPINNER//
			spoperator3=(Spinner)findViewById(R.id.electricityservicesprovider);
			// Entries come from a string array resource, and its order must match the positions in
			// the switch of onItemSelected, since codes are assigned by position, not by text.
			ArrayAdapter<CharSequence> adapter1=ArrayAdapter.createFromResource(this, R.array.vinay_electriccity, android.R.layout.simple_spinner_item);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spoperator3.setAdapter(adapter1);
			spoperator3.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Maps the row position to an operator code. Positions 0 and 1 give 143 and 144; positions
		// 2 to 25 give the position plus 99, e.g. 2 gives 101 and 25 gives 124; positions 26 to 32
		// give the position plus 119, e.g. 26 gives 145 and 32 gives 151.
		rowvalue=parent.getItemAtPosition(position).toString();
		// map the spinner position to the operator code
		switch (position)
		{
			case 0:
				operatorCode=143;
				System.out.println(operatorCode);
		        break;
		        
		    case 1:
		    	operatorCode=144;
				break;
		    case 2:
		         operatorCode=101;
		         System.out.println(operatorCode);
		         break;
		     case 3:
		    	 operatorCode=102;
		         System.out.println(operatorCode);
		         break;
		    case 4:
		    	operatorCode=103;
		    	System.out.println(operatorCode);
		    	break;
		    case 5:
		    	operatorCode=104;
		    	System.out.println(operatorCode);
		    	break;
		    case 6:
		    	operatorCode=105;
		    	System.out.println(operatorCode);
		    	break;
		    case 7:
		    	operatorCode=106;
		    	System.out.println(operatorCode);
		    	break;
		    case 8:
		    	operatorCode=107;
		    	System.out.println(operatorCode);
		    	break;
		    case 9:
		    	operatorCode=108;
		    	System.out.println(operatorCode);
		    	break;
		    case 10:
		    	operatorCode=109;
		    	System.out.println(operatorCode);
		    	break;
		    case 11:
		    	operatorCode=110;
		    	System.out.println(operatorCode);
		    	break;
		    case 12:
		    	operatorCode=111;
		    	System.out.println(operatorCode);
		    	break;
		    case 13:
		    	operatorCode=112;
		    	System.out.println(operatorCode);
		    	break;
			case 14:
				operatorCode=113;
				System.out.println(operatorCode);
				break;
				
			case 15:
				operatorCode=114;
				System.out.println(operatorCode);
				break;
			case 16:
				operatorCode=115;
				System.out.println(operatorCode);
				break;
			case 17:
				operatorCode=116;
				System.out.println(operatorCode);
				break;
			case 18:
				operatorCode=117;
				System.out.println(operatorCode);
				break;
			case 19:
				operatorCode=118;
				System.out.println(operatorCode);
				break;
			case 20:
				operatorCode=119;
				System.out.println(operatorCode);
				break;
			case 21:
				operatorCode=120;
				System.out.println(operatorCode);
				break;
			case 22:
				operatorCode=121;
				System.out.println(operatorCode);
				break;
			case 23:
				operatorCode=122;
				System.out.println(operatorCode);
				break;
			case 24:
				operatorCode=123;
				System.out.println(operatorCode);
				break;
			case 25:
				operatorCode=124;
				System.out.println(operatorCode);
				break;
			case 26:
				operatorCode=145;
				System.out.println(operatorCode);
				break;
			case 27:
				operatorCode=146;
				System.out.println(operatorCode);
				break;
			case 28:
				operatorCode=147;
				System.out.println(operatorCode);
				break;
			case 29:
				operatorCode=148;
				System.out.println(operatorCode);
				break;
			case 30:
				operatorCode=149;
				System.out.println(operatorCode);
				break;
			case 31:
				operatorCode=150;
				System.out.println(operatorCode);
				break;
			case 32:
				operatorCode=151;
				System.out.println(operatorCode);
				break;
			}
		
		// store the selected operator code in the hidden operator field//
	  
		spoperator3.setSelection(position);
		 rowvalue=parent.getItemAtPosition(position).toString();
		 // tvoperator is looked up here rather than in onCreate, so the field is only assigned
		 // after the spinner has reported a selection; doInBackground reads it.
		 tvoperator = (TextView)findViewById(R.id.operator);
		 // The code is stored as text, e.g. "101" for position 2, and is later sent as the
		 // operator parameter.
		 tvoperator.setText(String.valueOf(operatorCode));
	}
	

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}
	
	/**
	 * Runs the bill submission: onPreExecute shows a progress dialog on the UI thread,
	 * doInBackground builds and sends the request and parses the reply, and onPostExecute reports
	 * the result. The String type parameters carry nothing, since results flow through the
	 * activity fields.
	 */
	class loginAccess extends AsyncTask<String,String,String>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
				pDialog=new ProgressDialog(Electricity.this);
				pDialog.setMessage("Recharge...");
				pDialog.setIndeterminate(false);
				// Cancelable lets the user close the dialog with back; nothing here cancels the
				// task, so the request keeps running.
				pDialog.setCancelable(true);
				pDialog.show();
			
		}
		@Override
		protected String doInBackground(String... urls) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			
			// Reads the code written by onItemSelected; the value sent is whatever text the hidden
			// operator view holds at this moment.
			String getoperator=tvoperator.getText().toString();
			System.out.println("operator"+getoperator);
			
			//HIDDEN CODE VALUE BY ID ON BUTTON CLICK//
			String uid=susername.getText().toString();
			System.out.println("username"+uid);
			String servises_type=tvservice_type.getText().toString();
			System.out.println("servises_type"+servises_type);
			String pageaction=tvsendpageaction.getText().toString();
			System.out.println("pageaction"+pageaction);
			String account_number=edaccountno.getText().toString();
			System.out.println("account_number"+account_number);
			String amount=edamount.getText().toString();
			System.out.println("amount"+amount);
			String mobile=edmobile.getText().toString();
			System.out.println("mobile"+mobile);
			
			// The agent id comes from the private preferences file named "key"; getString returns
			// null when no agentId was saved, and that null is sent as the agent_id value.
			SharedPreferences sp = getSharedPreferences("key",MODE_PRIVATE);
			String  agentidvalue= (sp.getString("agentId", null));
			System.out.println("agentidvalue"+agentidvalue);
			
			
	//SEND THE REQUEST VALUES TO SERVER//
			params.add(new BasicNameValuePair("agent_id", agentidvalue));
	        // Parameter names are the keys the server receives; they are added to the request in
	        // this order.
	        params.add(new BasicNameValuePair("bill_opr_type",servises_type));
	        params.add(new BasicNameValuePair("account", account_number));
	        params.add(new BasicNameValuePair("PageAction",pageaction));
	        params.add(new BasicNameValuePair("amount", amount));
	        params.add(new BasicNameValuePair("mobile", mobile));
	        params.add(new BasicNameValuePair("operator", getoperator));
			
			
			
			// getting JSON Object
			JSONObject json = jsonParser.makeHttpRequest(url,
              "GET", params);
			
			//CHECK YOR LOG CAT FOR JSON RESPONSE
			Log.d("Create Response123=", json.toString());
		
	// READ THE RESPONSE MESSAGE FOR THE TOAST//
			
			response_status=null; response_msg=null;
			// Both response fields are reset to null before parsing, so onPostExecute sees only
			// this request's outcome. The reply must hold an object under "response" with a
			// "message" string; a missing key throws JSONException and leaves response_msg null.
			try {
					// get JSON data with response string//	
				JSONObject response = json.getJSONObject(TAG_SUCCESS);
				response_status = response.getString("message");
				
				// Both branches read the same "message" value, so response_msg equals
				// response_status whenever parsing succeeds.
				if (!response_status.equals("Failed")) {
					
					//	message shown on success//
						response_msg = response.getString("message");
											
					} else {
							
				//	message shown on failure//
								response_msg = response.getString("message");
								
								
							}
						}
						 catch (JSONException e) {
							e.printStackTrace();
						}
						// The return value is not used; onPostExecute works from the activity
						// fields set above.
						return null;
					
					
				}
				@Override
		protected void onPostExecute(String result)
		{
			// Runs on the UI thread after doInBackground, so the progress dialog is dismissed here
			// whatever the outcome.
			pDialog.dismiss();
			// When parsing failed, response_msg is null, so the screen stays as it is and no toast
			// is shown.
			if (response_msg!=null) {
				Toast.makeText(Electricity.this, response_msg, 5).show();
				// On any parsed reply, success or failure, the form is reset by starting a fresh
				// instance of this screen and finishing the current one.
				Intent viny=new Intent(Electricity.this,Electricity.class);
				startActivity(viny);
				finish();
				if (response_status.equals("FAILURE")) {
				}
			}
		}
	}

}
