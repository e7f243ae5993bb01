/*
 * Takes a phone number, an operator and an amount, checks that the two number fields match, and
 * sends them with the session user name and password as parameters to a recharge web service on a
 * background task. onCreate sets up the views: a menu dialog that opens other screens, a contact
 * picker whose result fills the number field through onActivityResult, and a spinner whose
 * selection sets operatorCode and writes it into the tvoperator view. The submit handler validates
 * the fields and starts loginAccess, which reads its parameters back from the views. The reply's
 * message is shown in a toast, and the screen then relaunches itself.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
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

/**
 * Implements OnItemSelectedListener itself so the operator spinner reports to onItemSelected
 * below.
 */
public class Postpaidrecharge extends Activity implements AdapterView.OnItemSelectedListener{
	  
	/**
	 * Request code for the contact picker, matched again in onActivityResult to recognise its
	 * result.
	 */
	public static final int PICK_CONTACT = 3;
	 
	   
	 public static final String TAG_SUCCESS = "response";

	 private static String url = "http://recharge-portal.example/agent/webservice/recharge.php";
	 EditText contactno;
	 EditText confirmcontact;
	 EditText amount;
	private ProgressDialog pDialog;
	 Spinner spoperator2;
	 ImageView menu;
	 ImageView menubar;
	 ImageView contactimport;
	 Button submit;
	 Button back;
	 Sessonmgmt session;
	 TextView susername;
	 TextView spassword;
	 TextView  tvservice_type;
	 TextView tvcircle;
	 TextView tvoperator;
	 /**
	  * Text of the spinner item last selected, set in onItemSelected.
	  */
	 String rowvalue=null;
	 int flag=0;
	 /**
	  * Set from the spinner position in onItemSelected and copied into tvoperator, whose text is
	  * what the request actually sends.
	  */
	 int operatorCode;
	 /**
	  * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
	  * both are reset to null at the start of each request.
	  */
	 String response_msg;
	 String response_status;
		 JSONParser jsonParser = new JSONParser();
			/**
			 * Kept in a field so the anonymous click listener below can build the Dialog with this
			 * activity.
			 */
			final Context context = this;
			LinearLayout mn1;
			LinearLayout mn2;
			LinearLayout mn3;
			LinearLayout mn4;
			LinearLayout mn5;
			LinearLayout mn6;
			LinearLayout mn7;
			LinearLayout mn8;
			LinearLayout mn9;
			LinearLayout mn10;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);	
			setContentView(R.layout.postpaidrecharge);
			menubar=(ImageView)findViewById(R.id.menubaricon);
			menubar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new dialog is built on each tap of the menu bar icon; each row's listener
					// starts its screen and then dismisses the dialog.
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.menubarlist);
					mn1 =(LinearLayout)dialog.findViewById(R.id.menu1);
					mn1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent vinn=new Intent(Postpaidrecharge.this, Mobilerecharge.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});

					dialog.show();
		
					mn2 =(LinearLayout)dialog.findViewById(R.id.menu2);
					mn2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// This row starts another instance of this same activity.
							Intent vinn=new Intent(Postpaidrecharge.this, Postpaidrecharge.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});

					dialog.show();
				
					mn3 =(LinearLayout)dialog.findViewById(R.id.menu3);
					mn3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent vinn=new Intent(Postpaidrecharge.this, Dthrecharge.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});

					dialog.show();
				
					mn4 =(LinearLayout)dialog.findViewById(R.id.menu4);
					mn4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent vinn=new Intent(Postpaidrecharge.this, Datacardrecharge.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});

					dialog.show();
		
					mn5 =(LinearLayout)dialog.findViewById(R.id.menu5);
					mn5.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent vinn=new Intent(Postpaidrecharge.this, Gas.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});

					dialog.show();
		
					mn6 =(LinearLayout)dialog.findViewById(R.id.menu6);
					mn6.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent vinn=new Intent(Postpaidrecharge.this, Insurance.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});
						dialog.show();
		
					mn7 =(LinearLayout)dialog.findViewById(R.id.menu7);
					mn7.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent vinn=new Intent(Postpaidrecharge.this, Electricity.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});

					dialog.show();
		
					mn8 =(LinearLayout)dialog.findViewById(R.id.menu8);
					mn8.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent vinn=new Intent(Postpaidrecharge.this, Report.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});

					dialog.show();
		
					mn9 =(LinearLayout)dialog.findViewById(R.id.menu9);
					mn9.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent vinn=new Intent(Postpaidrecharge.this, Yourpaymenthistrory.class);
							startActivity(vinn);
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});

			contactno=(EditText)findViewById(R.id.contactnumber);
			confirmcontact=(EditText)findViewById(R.id.confirmcontact);
			amount=(EditText)findViewById(R.id.amount);
			tvservice_type=(TextView)findViewById(R.id.tvservicestype);
			tvcircle=(TextView)findViewById(R.id.circle);
		menu=(ImageView) findViewById(R.id.menu);
			menu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(Postpaidrecharge.this,Rechargehome.class);
					startActivity(vinay);
				}
			});
				submit=(Button)findViewById(R.id.submittorecharge);
			        
		        
		       
		         // finish() only schedules the close, so the rest of onCreate still runs and the
		         // views and listeners are set up even when checkLogin returns true.
		         session = new Sessonmgmt(getApplicationContext());
		        if(session.checkLogin()){
		            finish();
		        }
		        HashMap<String, String> user = session.getUserDetails();
		        String username=user.get("username");
		        String password=user.get("password");
		       
		        susername=(TextView)findViewById(R.id.sessionusername);
		        spassword=(TextView)findViewById(R.id.sessionpassword);
		        
		        // The password stays in a view because doInBackground reads it back from spassword
		        // as the request's password parameter.
		        susername.setText(Html.fromHtml("<b>" +username+"</b>"));
		        spassword.setText(password);
		        spoperator2 = (Spinner) findViewById(R.id.autoprepaid);
		        
		        ArrayAdapter<CharSequence> adapter =ArrayAdapter.createFromResource(this, R.array.vinay_array1,
		                android.R.layout.simple_spinner_item);
		                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		                spoperator2.setAdapter(adapter);
		                // Spinners normally report their initial selection once laid out, so
		                // position 0 sets operatorCode to 31 and fills tvoperator before any
		                // submit.
		                spoperator2.setOnItemSelectedListener(this);
				
				  	submit.setOnClickListener(new View.OnClickListener() 
				        {
				        
				public void onClick(View v) 
						         {
							
							// The checks run in order and only the first failure shows a toast;
							// each blocks the request until the user taps submit again.
							if(contactno.length()<2){
								Toast.makeText(Postpaidrecharge.this, "Please Enter correct User contact no:", Toast.LENGTH_LONG).show();
							}else if(confirmcontact.length()<1){
								Toast.makeText(Postpaidrecharge.this, "Please Enter correct confirm contact no:", Toast.LENGTH_LONG).show();
								
							}
							else if(amount.length()<1){
								Toast.makeText(Postpaidrecharge.this, "Please Enter correct mount", Toast.LENGTH_LONG).show();
								
							}
		
							else{
						            String number= contactno.getText().toString();
						    		String confirmedNumber= confirmcontact.getText().toString();
						    		// compareTo equal to 0 means an exact character match, so
						    		// "98765 43210" and "9876543210" are rejected. A picked
						    		// contact fills only contactno, so the confirm field must be
						    		// typed to match it.
						    		if(number.compareTo(confirmedNumber)==0){
						    			
						    			// A fresh task object is made on each submit because an
						    			// AsyncTask instance can be executed only once.
						    			new loginAccess().execute();
						    			
							         } 
							
						    		else{Toast.makeText(Postpaidrecharge.this, "Your contact & confirmcontact number do not match", Toast.LENGTH_LONG).show();
							       
						            }
						         
							
						    		}
							}
						});
						
						
						
							back=(Button)findViewById(R.id.backtohome);
							back.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent vinay=new Intent(Postpaidrecharge.this,Rechargehome.class);
									startActivity(vinay);
								}
							});
							
							
							 contactimport=(ImageView)findViewById(R.id.contact);
				                contactimport.setOnClickListener(new View.OnClickListener() {
				                	
				                	@Override
									public void onClick(View v) {
				                		// Opens the system contact picker; the chosen contact
				                		// comes back in onActivityResult under PICK_CONTACT.
				                		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				                		startActivityForResult(intent, PICK_CONTACT);
				                		
				                	}
				                	
				                });
		  
		
			
			 }
	 
			/**
			 * Handles the contact picker's result and puts the contact's phone number into
			 * contactno.
			 */
			public void onActivityResult(int reqCode, int resultCode, Intent data) {
			    super.onActivityResult(reqCode, resultCode, data);
			    switch (reqCode) {
		        case (PICK_CONTACT) :
		            // A cancelled pick returns a different result code, so the number field is
		            // left untouched.
		            if (resultCode == Activity.RESULT_OK) {
		                Uri contactData = data.getData();
		                Cursor c = managedQuery(contactData, null, null, null, null);
		                if (c.moveToFirst()) {
		                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
		                       String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
		                         // HAS_PHONE_NUMBER comes back as "1" when the contact has
		                         // numbers; only then is the phone table queried.
		                         if (hasPhone.equalsIgnoreCase("1")) {
		                              // The selection is built from the contact's _ID, so the
		                              // cursor holds every phone row of that contact.
		                              Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                                       phones.moveToFirst();
                                              // Only the first row is read, so for a contact with
                                              // several numbers the first one in cursor order is
                                              // used.
                                              String phn_no = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                       phones.close();
		                            contactno.setText(phn_no);
		                       }
		                 }
		            }
		            break;
			    }
			}/*
				      * Called when target spinner is selected
				      */
				    
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				    	
				        rowvalue=parent.getItemAtPosition(position).toString();   
				        // Maps spinner position to operator code: 0→31, 1→33, 2→36, 3→35, 4→34,
				        // 5→32, 6→39, 7→40, 8→38. For example, picking position 3 gives 35. Any
				        // position outside 0–8 leaves the previous code in place.
				        switch(position){
				 
						case 0:
							
							operatorCode = 31;
				    		System.out.println(operatorCode);
						break;
							
				 
						case 1:
							
							
							operatorCode = 33;
				 
						break;
				 
						case 2:
							
							
							operatorCode = 36;
				    		System.out.println(operatorCode);
				    		
				 
						break;
				 
						case 3:
				
							
							operatorCode = 35;
							
				    		System.out.println(operatorCode);
						break;
						
						case 4:
			
							
							operatorCode = 34;
							
				    		System.out.println(operatorCode);
						break;
				 
						case 5:
							
							
							operatorCode = 32;
				    		System.out.println(operatorCode);
						break;
				 
						case 6:
							
							
							operatorCode = 39;
				    		System.out.println(operatorCode);
						break;
						case 7:
							
							
							operatorCode = 40;
				    		System.out.println(operatorCode);
						break;
						case 8:
							
							
							operatorCode = 38;
				    		System.out.println(operatorCode);
						break;
						}
				        spoperator2.setSelection(position);
				            // The code is written as decimal text, for example "35", and
				            // doInBackground sends this text as service_provider_id.
				            tvoperator=(TextView)findViewById(R.id.tvoperator);
						tvoperator.setText(String.valueOf(operatorCode));
				        
				    }
				 
					/**
					 * The listener interface requires this method; with nothing selected the last
					 * operator code is kept.
					 */
					public void onNothingSelected(AdapterView<?> parent) {
						
					}

				    /**
				     * Background Async Task that submits the recharge request
				     * */
				    class loginAccess extends AsyncTask<String, String, String> {

				        /**
				         * Before starting background thread Show Progress Dialog
				         * */
				        @Override
				        protected void onPreExecute() {
				            super.onPreExecute();
				            // The dialog can be cancelled with back, but that only hides it; the
				            // task keeps running and onPostExecute still runs.
				            pDialog = new ProgressDialog(Postpaidrecharge.this);
				            pDialog.setMessage("Recharge...");
				            pDialog.setIndeterminate(false);
				            pDialog.setCancelable(true);
				            pDialog.show();
				        }

				        /**
				         * Sending the recharge request
				         * */
				        protected String doInBackground(String... args) {
					            // mnumber is taken from contactno, not from the confirm field; the
					            // two are already known to be equal here.
					            List<NameValuePair> params = new ArrayList<NameValuePair>();
					           
					            String uid=susername.getText().toString();
					            String pin=spassword.getText().toString();
					            System.out.println("username"+uid);
					              String servises_type=tvservice_type.getText().toString();
					            String circle=tvcircle.getText().toString();
					            String service_number=contactno.getText().toString();
					            String tvamount=amount.getText().toString();
					            String getoperator=tvoperator.getText().toString();
					            
					            params.add(new BasicNameValuePair("username", uid));
					            params.add(new BasicNameValuePair("password",pin));
					            params.add(new BasicNameValuePair("mobiletype", servises_type));
					            params.add(new BasicNameValuePair("mnumber", service_number));
					            params.add(new BasicNameValuePair("circle", circle));
					            params.add(new BasicNameValuePair("amount", tvamount));
					            params.add(new BasicNameValuePair("service_provider_id", getoperator));
					            
					          
					            // The request is made with the "GET" method string and the
					            // parameter list. The reply is read below as an object under
					            // "response" holding "status" and "message".
					            JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
					          
					            Log.d("Create Response123=", json.toString());
					            // Reset so that a message from an earlier submit cannot appear as
					            // this request's result.
					            response_status=null;
					            response_msg=null;
					            
					 			       try {
					 			    	   
					 			    	
					 			    	   JSONObject php1 = json.getJSONObject("response");
					 			    	   
					 			    	  response_status = php1.getString("status");
					                                                 
					 			        

					 			          // Both branches read "message", so a "Failed" status
					 			          // still yields a message and leads to the same toast and
					 			          // reload.
					 			          if (! response_status.equals("Failed")) {
					 			        	 response_msg = php1.getString("message");
					 			             
					 			            	
					 			          }
					 			        else{
					 			        	 response_msg = php1.getString("message");
					 			        }
					 			            
					 			        } catch (JSONException e) {
					 			            // If "response", "status" or "message" is missing,
					 			            // response_msg stays null and onPostExecute shows
					 			            // nothing.
					 			            e.printStackTrace();
					 			        }
					            // The return value is not used; results pass to onPostExecute
					            // through the response fields.
					            return null;
					        }

					        /**
					         * After completing background task Dismiss the progress dialog
					         * **/
					        protected void onPostExecute(String file_url) {
					            // dismiss the dialog once done
					            pDialog.dismiss();
					           
					            // Without a parsed message, only the progress dialog closes and
					            // the form keeps what was typed.
					            if (response_msg!=null) {
					            	
				 	                Toast.makeText(Postpaidrecharge.this, response_msg, 5).show();
				 	                
				               	 // Starting a new instance and finishing this one replaces the
				               	 // screen with empty fields and the spinner at its first item.
				               	 Intent vin=new Intent(Postpaidrecharge.this, Postpaidrecharge.class);
			                       startActivity(vin);
			                       finish();	 
			            
			                  
			           } 
					           
					        }
					    }

	 		}
