/*
 * Registers a money-transfer receiver for a sender the user picks. onCreate copies the session's
 * username and password into two text views, and the loginAccess1 task fetches the sender list,
 * filling the spinner with names and the parallel idname list with ids. Picking a spinner item
 * saves that id under "sender_id" in the "key" preferences. The submit button checks every field
 * and requires the two account numbers to match. It then runs loginAccess, which reads the
 * credentials from the views, the sender id from preferences and the form values, and sends them
 * to the receiver service.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

public class Receivermoneytransfer extends Activity{
	private ProgressDialog pDialog;	
	/**
	 * One parser instance serves both the sender-list task and the submit task.
	 */
	JSONParser jsonParser = new JSONParser();
	EditText mtlrecname,mtrcmobilno,ifsccode,rcacoountno1,receiveraccountno;
	private static String url = "http://agentportal.example/agent/webservice/money_receiver.php";
	private static String senderlisturl = "http://agentportal.example/agent/webservice/money_senderlist.php";
	public static final String TAG_SUCCESS = "response";
	/**
	 * Written by whichever background task ran last and read in its onPostExecute; each task
	 * resets both to null before parsing, so a stale message from an earlier call is never shown.
	 */
	String response_status,response_msg;
	TextView spassword,susername;
	private int mYear;
	private int mMonth;
	private int mDay;
	Sessonmgmt session;
	int flag=0;
	Spinner spinner;
	ImageView dobimage,menu;
	Button back,transfer;
	/**
	 * Kept parallel to the spinner's items: index i holds the id of the name at spinner position
	 * i, because loginAccess1 appends to both lists in the same loop.
	 */
	List<String> idname=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.receivermoneytransfer);
		session= new Sessonmgmt(getApplicationContext());
		// finish() only asks for the activity to close; the rest of onCreate still runs and wires
		// up the views.
		if(session.checkLogin())
		{
			finish();
		}
		HashMap<String, String> user=session.getUserDetails();
		String username =user.get("username");
		String password=user.get("password");
		susername=(TextView)findViewById(R.id.sessionusername);
		spassword=(TextView)findViewById(R.id.sessionpassword);
		// The bold markup only affects display; getText().toString() later yields the plain
		// username, so the tasks send "name" rather than "<b>name</b>".
		susername.setText(Html.fromHtml("<b>"+username+"</b>"));
		// The tasks read the credentials back from these views rather than from the session, so
		// these texts must be set before either task starts.
		spassword.setText(password);
		System.out.println(username);
		spinner=(Spinner)findViewById(R.id.mtreceiver);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        String vin=parent.getItemAtPosition(position).toString();
		        // Uses the same position to index idname, which only lines up if idname was filled
		        // in the same order as the adapter's items.
		        String idvin=idname.get(position);
		        // Trimming means an id sent as " 17" is stored as "17".
		        String senderid=idvin.trim();
		        SharedPreferences sp = getSharedPreferences("key",MODE_PRIVATE);
  		      SharedPreferences.Editor ed = sp.edit();
  		      ed.putString("sender_id",senderid);
  		      // commit() writes synchronously, so the id is already persisted when loginAccess
  		      // later reads it.
  		      ed.commit();
		         Toast.makeText(getApplicationContext(), vin+idvin, Toast.LENGTH_LONG).show();
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    }
		});
		// calling for services for the senderlist
		new loginAccess1().execute();
		 menu = (ImageView) findViewById(R.id.menu);
		 menu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent vinay = new Intent(Receivermoneytransfer.this,Moneytransferpanel.class);
					startActivity(vinay);
				}
			});
		mtlrecname=(EditText)findViewById(R.id.mtreceivermname);
		mtrcmobilno=(EditText)findViewById(R.id.mtreceivermobileno);
		ifsccode=(EditText)findViewById(R.id.mtreceiverifsccode);
		rcacoountno1=(EditText)findViewById(R.id.mtreceiveracno);
		receiveraccountno=(EditText)findViewById(R.id.mtreceivercacno);
		transfer=(Button)findViewById(R.id.moneytransferreceiversubmit);
		transfer.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) {
				String mtfnamev=mtlrecname.getText().toString();
				// Each field needs at least two characters, checked in a fixed order. The first
				// failing field gets an inline error and no later field is checked; for example, a
				// name of "A" flags only the name field.
				if(mtfnamev.length()<2)
				{
					mtlrecname.setError("Please Enter First Name");
				}
				else
				{  String ifsccodev=ifsccode.getText().toString();
				   if(ifsccodev.length()<2)
				   {
					   ifsccode.setError("Please Enter valid IFSC Code");
				   }
				   else
				   {
					   String rcacoountno1v=rcacoountno1.getText().toString();
					   if(rcacoountno1v.length()<2)
					   {
						   rcacoountno1.setError("Enter Valid Account number");
					   }
					   else
					   {
						   String receiveraccountnov=receiveraccountno.getText().toString();
						   if(receiveraccountnov.length()<2)
						   {
							   receiveraccountno.setError("please Select DOB ");
						   }
						   else
						   {
							    String mtmobilenov=mtrcmobilno.getText().toString();
							    if(mtmobilenov.length()<2)
							    {
							    	mtrcmobilno.setError("Enter valid Mobile Number");
							    }
							    else
							    {
							    	// compareTo returns 0 only for identical strings, so "12345"
							    	// against "12354", or a value with an extra trailing space,
							    	// reaches the mismatch toast instead of submitting.
							    	int accoutntno1=rcacoountno1v.compareTo(receiveraccountnov);
							    	if(accoutntno1==0)
							    	{
							    		new loginAccess().execute();
					    			}
					    			else
					    			{
					    				Toast.makeText(Receivermoneytransfer.this, "Your Account & confirmAccount number do not match",Toast.LENGTH_LONG).show();
					    			}
							    }
						   }
					   }
				   }
				}
				
			}
		});
	}
	/**
	 * Submits the receiver details for the selected sender and, on a non-"Failed" reply, opens the
	 * money transfer panel.
	 */
	class loginAccess extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is one field shared by both tasks; each onPreExecute replaces it, and the
			// matching onPostExecute dismisses it.
			pDialog = new ProgressDialog(Receivermoneytransfer.this);
			 pDialog.setMessage("Wait...");
			 pDialog.setIndeterminate(false);
			 pDialog.setCancelable(true);
			 pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			//get string for username and password.
			String uid=susername.getText().toString();
			String pin=spassword.getText().toString();
			System.out.println("username"+uid);
				 
			SharedPreferences sp = getSharedPreferences("key",
			MODE_PRIVATE);
	       // This is null when no spinner item has ever been selected, and the null is then sent
	       // as the senderid value.
	       String sendr_id=sp.getString("sender_id", null);
	        System.out.println(sendr_id);
	        
			//get string for all other data
			String mtmobilenov= mtrcmobilno.getText().toString();
			String receiveraccountnov=receiveraccountno.getText().toString();
			String rcacoountno1v=rcacoountno1.getText().toString();
			String ifsccodev=ifsccode.getText().toString();
			String mtfnamev=mtlrecname.getText().toString();
			//add data for getwebserviceapi
			params.add(new BasicNameValuePair("username",uid));
			params.add(new BasicNameValuePair("password",pin));
			params.add(new BasicNameValuePair("senderid",sendr_id));
			params.add(new BasicNameValuePair("receiver_mobile",mtmobilenov));
			params.add(new BasicNameValuePair("receiver_name",mtfnamev));
			params.add(new BasicNameValuePair("receiver_IFSCcode",ifsccodev));
			params.add(new BasicNameValuePair("receiver_accountno",rcacoountno1v));
			params.add(new BasicNameValuePair("confirm_receiver_accountno",receiveraccountnov));
			// All eight values go as GET parameters to the receiver endpoint.
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			Log.d("Create Response123=", json.toString());
			response_status=null;
			response_msg=null;
			try {
				// The reply is expected to hold an array under "responce". Each element holds an
				// object "meg" whose "message" string serves as both the status and the text shown
				// to the user.
				JSONArray responsejsonarry = json.getJSONArray("responce");
				for (int i = 0; i < responsejsonarry.length(); i++) {
					 final JSONObject  responseobject = responsejsonarry.getJSONObject(i);
					 JSONObject  massage = responseobject.getJSONObject("meg");
					 response_status=massage.getString("message");
					 // Both branches store the same message. Only a message other than "Failed"
					 // opens Moneytransferpanel, and when the array has several elements the last
					 // one's message is the one shown.
					 if(response_status.equals("Failed")){
						 response_msg=massage.getString("message");
					 }
					else if(!response_status.equals("Failed")){
						 response_msg=massage.getString("message");
						    Intent vinay = new Intent(Receivermoneytransfer.this,Moneytransferpanel.class);
							startActivity(vinay);
					 }
				}
			} catch (JSONException e) {
				// On malformed JSON only the stack trace is printed; response_msg may stay null,
				// in which case onPostExecute shows no toast.
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String message) {
			pDialog.dismiss();
			// A toast appears only when a message was parsed.
			if(response_msg!=null){
				Toast.makeText(Receivermoneytransfer.this,response_msg,5).show();
				if(response_status.equals("Failed")){
				}
			}
		}

	}
	
	/**
	 * Loads the logged-in user's senders into the spinner and idname.
	 */
	class  loginAccess1 extends AsyncTask<String, String, String> {
		/**
		 * Display names for the spinner, owned by this task instance.
		 */
		List<String> items = new ArrayList<String>();
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			 pDialog = new ProgressDialog(Receivermoneytransfer.this);
			 pDialog.setMessage("wait...");
			 pDialog.setIndeterminate(false);
			 pDialog.setCancelable(true);
			 pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			//get string for username and password.
			String uid=susername.getText().toString();
			String pin=spassword.getText().toString();
			System.out.println("username"+uid);
			//add data for getwebserviceapi
			params.add(new BasicNameValuePair("username",uid));
			params.add(new BasicNameValuePair("password",pin));
			JSONObject json = jsonParser.makeHttpRequest(senderlisturl, "GET", params);
			Log.d("Create Response123=", json.toString());
			response_status=null;
			response_msg=null;
			try {
				JSONArray responsejsonarry = json.getJSONArray("responce");
				for (int i = 0; i < responsejsonarry.length(); i++) {
					final JSONObject  responseobject = responsejsonarry.getJSONObject(i);
	                // Each element keys the name under "1" and the id under "0". For example,
	                // {"0":" 17","1":"Name"} adds "Name" to items and " 17" to idname.
	                final String name = responseobject.getString("1");
	                final String idnm = responseobject.getString("0");
					items.add(name);
					idname.add(idnm);
					
				}
				int i=responsejsonarry.length();
				if(i!=0){
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
			
		}
		
		@Override
		protected void onPostExecute(String message) {
			pDialog.dismiss();
		       
	        ArrayAdapter<String> adapter;
	        // Built in onPostExecute, on the UI thread, once items is complete. A Spinner normally
	        // reports its first entry as selected once it has items, which stores the first
	        // sender's id without any user tap.
	        adapter = new ArrayAdapter<String>(Receivermoneytransfer.this,
	                android.R.layout.simple_spinner_item, items);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner.setAdapter(adapter);
			
		}
	}
}
