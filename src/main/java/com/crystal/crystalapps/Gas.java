/*
 * Collects a gas bill payment from the user and submits it to a web service. onCreate builds a
 * pop-up navigation menu, sends the home icon and back button to Rechargehome, checks the session,
 * shows the stored username and password, and fills the operator spinner. Picking a spinner row
 * stores a numeric operator code and writes it into a TextView. The pay button validates the form
 * and starts loginAccess, which reads that TextView and the other fields, adds the agent id from
 * SharedPreferences, sends a GET request and keeps the reply's message in fields. onPostExecute
 * reads those fields to show the result and restart the screen.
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

public class Gas extends Activity implements AdapterView.OnItemSelectedListener
{
	ImageView menubar;
	TextView tvservice_type,tvsendpageaction,susername,spassword,tvoperator;
	ImageView view;
	EditText edaccountno,edconfirmaccount,edamount,edmobileno;
	Button btpay,back;
	LinearLayout mn1,mn2,mn3,mn4,mn5,mn6,mn7,mn8,mn9,mn10;
	Sessonmgmt session;
	private ProgressDialog pDialog;
	Spinner spoperator3;
	TextView tvdob,tvbillid,tvaccount,tvdefaultv;
	/**
	 * operatorCode is set only by onItemSelected and stays 0 until a spinner row is reported.
	 */
	int flag=0,operatorCode;
	/**
	 * Holds the text of the last selected spinner row.
	 */
	String rowvalue= null;
	private static String url = "http://billpay.example/agent/webservice/android_billsubmit.php";
	/**
	 * Key of the reply object whose "message" field is read after submission.
	 */
	public static final String TAG_SUCCESS = "response";
	JSONParser jsonParser = new JSONParser();
	String response_status,response_msg;
	/**
	 * Kept so the anonymous click listeners can build a Dialog, since inside them "this" is the
	 * listener and not the activity.
	 */
	final Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, otherwise Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gas);
		
		menubar=(ImageView)findViewById(R.id.menubaricon);
		menubar.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// A new Dialog is built on every tap, and its menu rows are looked up on the
				// dialog because they live in its content view, not in the activity's layout.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.menubarlist);
				
				mn1 =(LinearLayout)dialog.findViewById(R.id.menu1);
				mn1.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent vinn=new Intent(Gas.this, Mobilerecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				
				mn2 =(LinearLayout)dialog.findViewById(R.id.menu2);
				mn2.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent vinn=new Intent(Gas.this, Postpaidrecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				
				mn3 =(LinearLayout)dialog.findViewById(R.id.menu3);
				mn3.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent vinn=new Intent(Gas.this, Dthrecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				
				mn4 =(LinearLayout)dialog.findViewById(R.id.menu4);
				mn4.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent vinn=new Intent(Gas.this, Datacardrecharge.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				
				mn5 =(LinearLayout)dialog.findViewById(R.id.menu5);
				mn5.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						// This entry starts another instance of this same screen on top of the
						// current one, which is not finished.
						Intent vinn=new Intent(Gas.this, Gas.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				
				mn6 =(LinearLayout)dialog.findViewById(R.id.menu6);
				mn6.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent vinn=new Intent(Gas.this, Insurance.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				
				mn7 =(LinearLayout)dialog.findViewById(R.id.menu7);
				mn7.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent vinn=new Intent(Gas.this, Electricity.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				
				mn8 =(LinearLayout)dialog.findViewById(R.id.menu8);
				mn8.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent vinn=new Intent(Gas.this, Report.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
				
				mn9 =(LinearLayout)dialog.findViewById(R.id.menu9);
				mn9.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						Intent vinn=new Intent(Gas.this, Yourpaymenthistrory.class);
						startActivity(vinn);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});	
		
		
		view=(ImageView)findViewById(R.id.menu);
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Both the home icon and the back button open Rechargehome without finishing this
				// activity.
				Intent vinay= new Intent(Gas.this,Rechargehome.class);
				startActivity(vinay);
			}
		});
		
		back=(Button)findViewById(R.id.gasback);
		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent vinay= new Intent(Gas.this,Rechargehome.class);
				startActivity(vinay);
			}
		});
		
		tvservice_type=(TextView)findViewById(R.id.services_type);
		tvsendpageaction=(TextView)findViewById(R.id.pageaction);
		edaccountno=(EditText)findViewById(R.id.gasaccountno);
		edconfirmaccount=(EditText)findViewById(R.id.gasconfirmaccount);
		edamount=(EditText)findViewById(R.id.gasamount);
		edmobileno=(EditText)findViewById(R.id.gasmobileno);
		susername=(TextView)findViewById(R.id.sessionusername);
		spassword=(TextView)findViewById(R.id.sessionpassword);
		btpay=(Button)findViewById(R.id.gaspaybill);
		btpay.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// length() is the text length, so these checks only reject empty fields, in this
				// order: account, confirmation, amount.
				if(edaccountno.length() <1)
				{
					Toast.makeText(Gas.this, "Please Enter Correct Account No:", Toast.LENGTH_LONG).show();
				}
				else if(edconfirmaccount.length() <1)
				{
					Toast.makeText(Gas.this, "Please Enter Correct Confirm Account No:", Toast.LENGTH_LONG).show();
				}
				else if(edamount.length() <1)
				{
					Toast.makeText(Gas.this, "Please Enter Correct Amount:", Toast.LENGTH_LONG).show();
				}
				else
				{
					String Ac =edaccountno.getText().toString();
					String Cn =edconfirmaccount.getText().toString();
					// compareTo returns 0 only for an exact, case-sensitive match, so "123" and
					// "0123" count as different and nothing is sent.
					if (Ac.compareTo(Cn) == 0)
					{
						// An AsyncTask instance can run once, so each tap creates a new one.
						new loginAccess().execute();
					}
					else
					{ 
						Toast.makeText(Gas.this, "Your Account & Confirm Acccount Number Do Not Match", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
        session = new Sessonmgmt(getApplicationContext());
        // finish() only schedules the close, so the rest of onCreate still runs after it.
        if (session.checkLogin())
		{
			finish();
		}
        
        HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		String password = user.get("password");
				
		susername=(TextView)findViewById(R.id.sessionusername);
		spassword=(TextView)findViewById(R.id.sessionpassword);
		
		// The username is wrapped in bold tags, and getText().toString() in doInBackground returns
		// the plain text without the markup.
		susername.setText(Html.fromHtml("<b>" +username+ "</b>"));
		spassword.setText(password);
		
		spoperator3=(Spinner)findViewById(R.id.gas_operator_services);
		// Spinner rows come from an array resource, and their positions map to operator codes in
		// onItemSelected.
		ArrayAdapter<CharSequence> adapter1 =ArrayAdapter.createFromResource(this, R.array.vinay_gassbill, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator3.setAdapter(adapter1);
		spoperator3.setOnItemSelectedListener(this);
	}
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
	{		
		rowvalue = parent.getItemAtPosition(position).toString();
		// For example, choosing the third row (position 2) sets 137, and tvoperator shows "137". A
		// position above 3 leaves the previous code in place.
		switch(position)
		{
		case 0:
			operatorCode=140;
			System.out.println(operatorCode);
			break;
		case 1:
			operatorCode=139;
			break;
		case 2:
			operatorCode=137;
			System.out.println(operatorCode);
			break;
		case 3:
			operatorCode=138;
			System.out.println(operatorCode);
			break;
		}	
		spoperator3.setSelection(position);		
		// tvoperator is assigned only here, so doInBackground depends on at least one selection
		// having been reported; a Spinner reports its initial row once it is laid out.
		tvoperator=(TextView)findViewById(R.id.operator);		
		tvoperator.setText(String.valueOf(operatorCode));
	}
	public void onNothingSelected(AdapterView<?> arg0)
	{

	}
	/**
	 * Runs one bill submission: onPreExecute shows progress, doInBackground sends the request and
	 * sets response_status and response_msg on the activity, and onPostExecute reads them back.
	 */
	class loginAccess extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Gas.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			// Because the dialog is cancelable, pressing back hides it while the request keeps
			// running.
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args)
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The service type and page action are not typed by the user; they come from TextViews
			// in the layout.
			String getoperator=tvoperator.getText().toString();			
			System.out.println("operator"+getoperator);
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
			String mobile=edmobileno.getText().toString();
			System.out.println("mobile"+mobile);
			// The agent id is stored under "agentId" in the "key" preferences. If it is absent,
			// null is passed as agent_id.
			SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
			final String agentidvalue = sp.getString("agentId", null);
			System.out.println("agentidvalue"+agentidvalue);
			
			params.add(new BasicNameValuePair("agent_id", agentidvalue));
			params.add(new BasicNameValuePair("bill_opr_type", servises_type));
			params.add(new BasicNameValuePair("account",account_number));
			params.add(new BasicNameValuePair("PageAction", pageaction));
			params.add(new BasicNameValuePair("amount", amount));
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("operator",getoperator));
			
			// The seven pairs are sent with the GET method, and the reply is returned as a
			// JSONObject.
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);	
			Log.d("Create Response123=", json.toString());
			// Both fields are cleared so a message left from an earlier submission is never shown
			// for this one.
			response_status=null;
			response_msg=null;

			try
			{
				// The code expects a reply shaped like {"response": {"message": ...}}. A missing
				// key throws JSONException, which is caught here, so response_msg stays null.
				JSONObject response_var = json.getJSONObject( TAG_SUCCESS );
				response_status=response_var.getString("message");
					
				// Both branches read the same "message" field, so whenever parsing succeeds
				// response_msg equals response_status.
				if(!response_status.equals("Failed"))
				{
					response_msg =response_var.getString("message");
				}
				else
				{
					response_msg =response_var.getString("message");
				}				 
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}	
			// The task returns null. onPostExecute gets its result from the shared fields instead.
			return null;
		}
		protected void onPostExecute(String file_url)
		{
			pDialog.dismiss();
			// When parsing failed, the progress dialog closes with no message and the filled-in
			// form stays on screen.
			if(response_msg !=null)
			{
				Toast.makeText(Gas.this, response_msg, 5).show();
				// Starting a new instance and finishing this one clears the form after any
				// reported result.
				Intent viny = new Intent(Gas.this,Gas.class);
				startActivity(viny);
				finish();
				if(response_status.equals("FAILURE"))
				{
				}
			}
		}
	}
}
