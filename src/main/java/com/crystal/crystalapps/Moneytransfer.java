/*
 * Lets a logged-in user choose a sender and a receiver and submit a money transfer with an amount
 * and a mode. Three AsyncTasks do the network work: loginAccess1 loads senders when the screen
 * opens, loginAccess loads the receivers of the sender just selected, and loginAccess2 sends the
 * transfer. The spinners, radio group and tasks pass choices through the "key" SharedPreferences
 * file: the listeners write sender id, receiver id and mode, and loginAccess2 reads them back. The
 * senderid and receiveridr lists run parallel to the spinner entries, so a spinner position picks
 * the id at the same index.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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

public class Moneytransfer extends Activity{
	
	 private static String senderurl ="http://paygate.example/agent/webservice/money_senderlist.php";
	 private static String receiverurl ="http://paygate.example/agent/webservice/money_receiverlist.php";
     private static String getdataurl ="http://paygate.example/agent/webservice/money_transfer.php";
	 
	/*REFRANCE OF WEB AND XML*/
	 Spinner spinner1,spinner2;
	 /**
	  * Starts loginAccess2, which reads the chosen sender, receiver, mode and amount.
	  */
	 Button makepayment;
	 /**
	  * spassword and susername hold the session credentials set in onCreate; every task reads them
	  * back as its username and password request parameters.
	  */
	 TextView add_receiver,add_sender,spassword,susername;
	 ImageView menu;
	 RadioGroup radioGroup;
	 EditText amount,message;
	 /**
	  * Shared by all three tasks; each onPreExecute replaces it and its onPostExecute dismisses
	  * whichever dialog the field holds at that moment.
	  */
	 private ProgressDialog pDialog;
	 Sessonmgmt session;
	 int flag = 0;
		
		JSONParser jsonParser = new JSONParser();
		String response_status,response_msg;
		 /**
		  * JSON key under which each of the three services returns its array of results.
		  */
		 public static final String TAG_SUCCESS = "responce";
		 /**
		  * Receiver ids, filled in the same order as the names shown in spinner2, so index i here
		  * belongs to spinner2 position i.
		  */
		 List<String> receiveridr = new ArrayList<String>();
		
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.moneytransfer);
	        session = new Sessonmgmt(getApplicationContext());
			// If checkLogin returns true the activity closes at once, before any views are read or
			// tasks are started.
			if (this.session.checkLogin()) {
				finish();
				return;
			}
			HashMap<String, String> user = this.session.getUserDetails();

			String username = user.get("username");
			String password = user.get("password");
			
			susername =(TextView)findViewById(R.id.sessionusername);
			spassword =(TextView)findViewById(R.id.sessionpassword);
			susername.setText(Html.fromHtml("<b>"+username+"</b>"));
			// Only stores the password in the view; the tasks read it back from this view rather
			// than from the session.
			spassword.setText(password);
			System.out.println(username);
			
			// Fills the sender list and spinner1; receivers cannot load until a sender has been
			// selected from this list.
			new loginAccess1().execute();

			
	         //spinner on click
	        spinner1=(Spinner)findViewById(R.id.selectsenderspiner1);
	        spinner1.setOnItemSelectedListener (new OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
					
					String sendername = parent.getItemAtPosition(position).toString();
					// Looks up the field list, not the local declared on the next line; position 2
					// in spinner1 maps to senderid.get(2) because both were filled in the same
					// loop.
					String sender_id = senderid.get(position);
					String senderid =sender_id.trim();

					SharedPreferences sp = Moneytransfer.this.getSharedPreferences("key", MODE_PRIVATE);
		    		SharedPreferences.Editor ed = sp.edit();
					
		    		// Saved under "sender_id", the key that loginAccess and loginAccess2 read
		    		// back.
		    		ed.putString("sender_id",  senderid);
					ed.putString("sender_name",  sendername);

					ed.commit();
					
					Toast.makeText(getApplicationContext(), senderid, Toast.LENGTH_LONG).show();
				// Each sender change reloads the receivers for that sender, so spinner2 always
				// reflects the latest selection.
				new loginAccess().execute();
					
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});
			
	        //spinner 2
	        spinner2=(Spinner)findViewById(R.id.selectreceiverspiner1);
	        spinner2.setOnItemSelectedListener (new OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long ids) {

					String receiver_name = parent.getItemAtPosition(pos).toString();
					// Valid only while receiveridr matches spinner2's adapter; loginAccess clears
					// both together before reloading.
					String recever_id = receiveridr.get(pos);
					SharedPreferences sp = Moneytransfer.this.getSharedPreferences("key", MODE_PRIVATE);
		    		SharedPreferences.Editor ed = sp.edit();
					
		    		
		    		// The key "receiver_idid" is the one loginAccess2 reads as the receiver id and
		    		// loginAccess removes on each sender change.
		    		ed.putString("receiver_idid",  recever_id);
					ed.putString("receiver_name",  receiver_name);

					ed.commit();
					
					Toast.makeText(getApplicationContext(), recever_id, Toast.LENGTH_LONG).show();
					
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
	         add_sender =(TextView)findViewById(R.id.mtupbuttonaddsender);
	         add_sender.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent vinay = new Intent(Moneytransfer.this,Senderoneytransfer.class);
					startActivity(vinay);
				}
			});
	         add_receiver =(TextView)findViewById(R.id.mtupbuttonaddreceiver);
	         add_receiver.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					Intent vinay = new Intent(Moneytransfer.this,Receivermoneytransfer.class);
					startActivity(vinay);
				}
			});
	         //Make paymeny but
	         makepayment=(Button)findViewById(R.id.mtmakepayment);
	         amount =(EditText)findViewById(R.id.mtamount);
	         message =(EditText)findViewById(R.id.mtmassege);
	         
	         
	         makepayment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new loginAccess2().execute();
				}
	        	 
			});
	         
	         menu =(ImageView)findViewById(R.id.menu);
	         menu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent vinay = new Intent(Moneytransfer.this, Moneytransferpanel.class);
					startActivity(vinay);
				}
			});
	         //radio button
	         radioGroup =(RadioGroup)findViewById(R.id.rediogroup);
	          radioGroup.setOnCheckedChangeListener (new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					 // checkedId is the id of the button just checked, so its label becomes the
					 // mode.
					 RadioButton rb = (RadioButton) findViewById(checkedId);
					    String vinay = rb.getText().toString();
					    String mode =vinay.trim();

					    Toast.makeText(getApplicationContext(), vinay, Toast.LENGTH_SHORT).show();
					SharedPreferences sp = Moneytransfer.this.getSharedPreferences("key", MODE_PRIVATE);
		    		SharedPreferences.Editor ed = sp.edit();
		    		// Stored trimmed under "MODE"; loginAccess2 sends it as the mode parameter,
		    		// and it reads as null until a button has been checked.
		    		ed.putString("MODE",  mode);
		    		ed.commit();
				}
			});
	         
	         
		}
	 //1.function for spinner
	 List<String> senderid = new ArrayList<String>();
	 /**
	  * Receiver-list task: builds receiver names in items1 while adding ids to the shared
	  * receiveridr list, then binds items1 to spinner2.
	  */
	 class loginAccess extends AsyncTask<String, String, String> {
			
			List<String> items = new ArrayList<String>();
			List<String> items1 = new ArrayList<String>();
			
					@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// receivers, their ids and the chosen one are reloaded for the newly selected sender
				receiveridr.clear();
				// Empties spinner2 before the reload so its old positions cannot be paired with
				// the freshly cleared id list.
				spinner2.setAdapter(null);
				// Without this, a payment made before a new receiver is chosen would send the
				// previous sender's receiver id; after removal loginAccess2 reads null.
				getSharedPreferences("key", MODE_PRIVATE).edit().remove("receiver_idid").commit();
				pDialog = new ProgressDialog(Moneytransfer.this);
				pDialog.setMessage("wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}

			@Override
			protected String doInBackground(String... urls) {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String uid , pin ;
				// Credentials come from the views filled in onCreate, not from the session object.
				uid = susername.getText().toString();
				pin = spassword.getText().toString();
				System.out.println("username"+uid);
				
				SharedPreferences sp = Moneytransfer.this.getSharedPreferences("key", MODE_PRIVATE);
	    		// Value stored by the spinner1 listener; null if no sender has been selected yet.
	    		String sendr_id = sp.getString("sender_id", null);

				System.out.println(sendr_id);
				params.add(new BasicNameValuePair("username", uid));
				params.add(new BasicNameValuePair("senderid", sendr_id));
				params.add(new BasicNameValuePair("password", pin));
	           


				// getting JSON string from URL
				JSONObject json = jsonParser.makeHttpRequest(receiverurl, "GET",params);
				
				// Check your log cat for JSON reponse
				Log.d("Create Response123=", json.toString());
			
				response_status = null;
				
				response_msg = null;
				
				try {
					// Expects an array under "responce"; each element holds the id at key "0" and
					// the name at key "1".
					JSONArray responsejsonarry = json.getJSONArray(TAG_SUCCESS);
				    for (int i =0; i < responsejsonarry.length(); i++) {
				    		
				    	JSONObject responseobject =responsejsonarry.getJSONObject(i);
				    	String vin = responseobject.getString("1");
				    	String vin122 = responseobject.getString("0");
				    	// Both getString calls run before either add, so a malformed element
				    	// throws before any add, and the two lists stay the same length.
				    	receiveridr.add(vin122);
				    	items1.add(vin);
				    	}
				    
					
				} catch (JSONException e) {
					// A JSONException ends the loop early; elements read before it are kept and
					// still shown.
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(final String result) {
				// dismiss the dialog
				pDialog.dismiss();
				// fill the receiver spinner
	              ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Moneytransfer.this,android.R.layout.simple_spinner_item, items1);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// A new adapter over items1, built in this run, so entries from earlier
					// senders are not shown.
					spinner2.setAdapter(adapter1);
			}

		}
	 //end of the method
	 //function for response 2
	 class loginAccess1 extends AsyncTask<String, String, String> {
			
		 List<String> items = new ArrayList<String>();
			/**
			 * Stays empty in this task; sender names go into items and sender ids into the shared
			 * senderid field.
			 */
			List<String> items1 = new ArrayList<String>();
					@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(Moneytransfer.this);
				pDialog.setMessage("wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}

			@Override
			protected String doInBackground(String... urls) {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String uid , pin ;
				uid = susername.getText().toString();
				pin = spassword.getText().toString();
				System.out.println("username"+uid);
				
				SharedPreferences sp = Moneytransfer.this.getSharedPreferences("key", MODE_PRIVATE);
	    		String sendr_id = sp.getString("sender_id", null);

				System.out.println(sendr_id);
				params.add(new BasicNameValuePair("username", uid));
				// Only credentials are sent; the sender list does not depend on any earlier
				// selection.
				params.add(new BasicNameValuePair("password", pin));

				// getting JSON string from URL
				JSONObject json = jsonParser.makeHttpRequest(senderurl, "GET",params);
				
				// Check your log cat for JSON reponse
				Log.d("Create Response123=", json.toString());
			
				response_status = null;
				
				response_msg = null;
				
				try {
					JSONArray responsejsonarry = json.getJSONArray(TAG_SUCCESS);
				    for (int i =0; i < responsejsonarry.length(); i++) {
				    		
				    	JSONObject responseobject =responsejsonarry.getJSONObject(i);
				    	String vin = responseobject.getString("1");
				    	String vin1 = responseobject.getString("0");
				    	items.add(vin);
				    	// Appended in step with items, so spinner1 position i maps to senderid
				    	// index i; the list is never cleared, and this task runs once per
				    	// onCreate.
				    	senderid.add(vin1);
				    	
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
				// fill the sender spinner
	              ArrayAdapter<String> adapter = new ArrayAdapter<String>(Moneytransfer.this,android.R.layout.simple_spinner_item, items);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Setting the adapter here, after senderid is filled, keeps spinner positions
					// and ids aligned when the listener indexes senderid.
					spinner1.setAdapter(adapter);
			}

		}
	 //function for response 3
	 class loginAccess2 extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(Moneytransfer.this);
				pDialog.setMessage("wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}

			@Override
			protected String doInBackground(String... urls) {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String uid , pin ;
				uid = susername.getText().toString();
				pin = spassword.getText().toString();
				System.out.println("username"+uid);
				
				SharedPreferences sp = Moneytransfer.this.getSharedPreferences("key", MODE_PRIVATE);
	    		// All three values come from the listeners above; any that was never set is read
	    		// as null.
	    		String sendr_id = sp.getString("sender_id", null);
	    		String receiver_id = sp.getString("receiver_idid", null);
	    		String Mode = sp.getString("MODE", null);
				System.out.println(sendr_id);
				System.out.println(receiver_id);
				System.out.println(Mode);
				// The amount is sent as the raw text typed, with no parsing or range check here.
				String AMOUNT = amount.getText().toString();
				
				params.add(new BasicNameValuePair("username", uid));
				params.add(new BasicNameValuePair("password", pin));
				params.add(new BasicNameValuePair("senderid",sendr_id));
				params.add(new BasicNameValuePair("receiverid",receiver_id));
				params.add(new BasicNameValuePair("mode",Mode));
				params.add(new BasicNameValuePair("amount",AMOUNT));
				

				// getting JSON string from URL
				JSONObject json = jsonParser.makeHttpRequest(getdataurl, "GET",params);
				
				// Check your log cat for JSON reponse
				Log.d("Create Response123=", json.toString());
			
				response_status = null;
				
				response_msg = null;
				
				try {
					// Each element of the returned array is handled in turn; a missing key throws
					// JSONException, which ends the loop at that element.
					JSONArray responsejsonarry = json.getJSONArray(TAG_SUCCESS);
				    for (int i =0; i < responsejsonarry.length(); i++) {
				    		
				    	JSONObject responseobject =responsejsonarry.getJSONObject(i);
				    	
				    	String vineysenderid = responseobject.getString("senderid");
				    	String mas = responseobject.getString("message");
				    	String vinattrnsid = responseobject.getString("txnid");
				    	String vinayusertransid = responseobject.getString("user_txnid");
				    	String STATUS = responseobject.getString("status");
				    	String vinayreceiverid = responseobject.getString("receiverid");
				    	
			    		SharedPreferences.Editor ed = sp.edit();
			    		
			    		// These transfer ids are written for each element, so after the loop the
			    		// preferences hold the values from the last element read.
			    		ed.putString("xfersender_id",  vineysenderid);
			    		ed.putString("xferreceiver_id",  vinayreceiverid);
			    		ed.putString("xfertrans_id",  vinattrnsid);
			    		ed.putString("xferusertrans_id",  vinayusertransid);
			    		ed.commit();

				    	response_msg = mas;
						response_status = STATUS;
					
						// Any status other than the exact string "FAILED" counts as success and
						// opens the second OTP screen; with two successful elements it is started
						// twice.
						if (!response_status.equals("FAILED")) {
							
							response_msg = responseobject.getString("message");
							
							Intent vinay = new Intent(Moneytransfer.this, Moneytransfersecondotpclass.class);
							startActivity(vinay);
						} else {
							
							response_msg = responseobject.getString("message");
						}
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

				// Shows the message of the last element handled; nothing is shown if the response
				// had no readable element.
				if (response_msg != null) {
					Toast.makeText(Moneytransfer.this, response_msg,
							5).show();
				}
			}

		}


}
