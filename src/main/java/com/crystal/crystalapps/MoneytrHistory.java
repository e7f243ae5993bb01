/*
 * Shows the logged-in agent's money transfer history between two chosen dates. onCreate copies the
 * stored username and password from Sessonmgmt into two TextViews and wires a menu dialog that
 * opens other screens. Two icons open date pickers that write day-month-year text into the start
 * and end fields. Tapping the view label runs loginAccess, which sends the credentials and both
 * dates as GET parameters and turns each element of the "responce" array into a HashMap in
 * responseArray. onPostExecute then binds a new ListAdapterr over that list, so rows appear only
 * after the request has finished.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener so that onClick can handle the two date icons registered
 * at the end of onCreate.
 */
public class MoneytrHistory extends Activity  implements OnClickListener {
	/**
	 * History endpoint that loginAccess calls with the GET method.
	 */
	private static String url = "http://agent-portal.example/agent/webservice/money_transaction_history.php";
	private static String urlreport = "http://agent-portal.example/agent/message_android_webservice.php";
	AlertDialog alt;
	int flag=0;
	TextView ref,services,setalll;
	TextView tvoperator,tvcircle,tvaccount,tvservice_type,tvdefaultv,tvdob;
	
	static TextView getdate,btview;
	ImageView satartdate,enddate;
	EditText edstarttext,edendetext;
	
	ImageView view,menubar;
	LinearLayout mn1,mn2,mn3,mn4,mn5,mn6,mn7,mn8,mn9,mn10;
	String rowvalue =null;
	Spinner spoperator3;
	EditText dialogmarchantid;
	EditText issue;
	final Context context =this;
	/**
	 * Row data shared by loginAccess, which fills it, and ListAdapterr, which reads it;
	 * onPreExecute replaces it with a new list before each request.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	ListView mylist;
	
	/**
	 * One parser instance is reused for every history request made from this screen.
	 */
	JSONParser jsonParser = new JSONParser();
	String response_status,response_msg;
	Sessonmgmt session;
	TextView susername,spassword,typevalue;
	ImageButton logout1;
	 private ProgressDialog pDialog;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.moneytransferhistory);
			session = new Sessonmgmt(getApplicationContext());
			// When checkLogin returns true the activity is closed, but finish only schedules that,
			// so the setup below still runs in this call.
			if (session.checkLogin())
				finish();
			HashMap<String, String> user = session.getUserDetails();
			String username = user.get("username");
			String password = user.get("password");
			susername = (TextView) findViewById(R.id.sessionusername);
			spassword = (TextView) findViewById(R.id.sessionpassword);
			susername.setText(Html.fromHtml("<b>" + username + "</b>"));
			// The password is kept in a view because doInBackground reads both credentials back
			// from susername and spassword rather than from the session.
			spassword.setText(password);			
			menubar = (ImageView) findViewById(R.id.menubaricon);
			menubar.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					// A new dialog is built on each tap of the menu icon; every entry starts its
					// target screen and then dismisses this dialog.
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.menubarlist);
					// Views come from the dialog's own content, so lookups must use
					// dialog.findViewById after setContentView.
					mn1 = (LinearLayout) dialog.findViewById(R.id.menu1);
					mn1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent vinn = new Intent(MoneytrHistory.this,Mobilerecharge.class);
							 startActivity(vinn);
							dialog.dismiss();
						}
					});
					
					dialog.show();
					mn2 = (LinearLayout) dialog.findViewById(R.id.menu2);
					mn2.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent vinn = new Intent(MoneytrHistory.this,Postpaidrecharge.class);
								 startActivity(vinn);
								dialog.dismiss();
							}
						});
					
					dialog.show();
					mn3 = (LinearLayout) dialog.findViewById(R.id.menu3);
					mn3.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent vinn = new Intent(MoneytrHistory.this,Dthrecharge.class);
								 startActivity(vinn);
								dialog.dismiss();
							}
						});
					
					dialog.show();
					mn4 = (LinearLayout) dialog.findViewById(R.id.menu4);
					mn4.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent vinn = new Intent(MoneytrHistory.this,Datacardrecharge.class);
								 startActivity(vinn);
								dialog.dismiss();
							}
						});
					
					dialog.show();
					mn5 = (LinearLayout) dialog.findViewById(R.id.menu5);
					mn5.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent vinn = new Intent(MoneytrHistory.this,Gas.class);
								 startActivity(vinn);
								dialog.dismiss();
							}
						});
					
					dialog.show();
					mn6 = (LinearLayout) dialog.findViewById(R.id.menu6);
					mn6.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent vinn = new Intent(MoneytrHistory.this,Insurance.class);
								 startActivity(vinn);
								dialog.dismiss();
							}
						});
					
					dialog.show();
					mn7 = (LinearLayout) dialog.findViewById(R.id.menu7);
					mn7.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent vinn = new Intent(MoneytrHistory.this,Electricity.class);
								 startActivity(vinn);
								dialog.dismiss();
							}
						});
					
					dialog.show();
					mn8 = (LinearLayout) dialog.findViewById(R.id.menu8);
					mn8.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent vinn = new Intent(MoneytrHistory.this,Report.class);
								 startActivity(vinn);
								dialog.dismiss();
							}
						});
					
					dialog.show();
					mn9 = (LinearLayout) dialog.findViewById(R.id.menu9);
					mn9.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent vinn = new Intent(MoneytrHistory.this,Yourpaymenthistrory.class);
								 startActivity(vinn);
								dialog.dismiss();
							}
						});
					
					dialog.show();
				}
			});			
			view = (ImageView) findViewById(R.id.menu);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // The panel is started without finishing this activity, so going back returns
					 // to the history screen.
					 Intent vinay = new Intent(MoneytrHistory.this,Moneytransferpanel.class); 
					  startActivity(vinay);
				}
			});
			
			  mylist = (ListView) findViewById(R.id.electrivmylist);
				// Starts empty so the adapter has a list to read before any request has run.
				responseArray = new ArrayList<HashMap<String,String>>();
				
				 btview =(TextView) findViewById(R.id.viewreportbillpayment);
				 btview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {					
					 // A new task object is made on every tap because an AsyncTask instance can be
					 // executed only once.
					 new loginAccess().execute(); 
						
					}
				});
				 
				 satartdate = (ImageView)findViewById(R.id.startdatebill);
					edstarttext = (EditText)findViewById(R.id.starttedtextbill);
					enddate = (ImageView)findViewById(R.id.enddatebill);
					edendetext = (EditText)findViewById(R.id.endtextbill);
					satartdate.setOnClickListener(this);
					enddate.setOnClickListener(this);
			
			
			}
			  /**
			   * Today's date, written just before each picker opens and used as the picker's
			   * starting selection.
			   */
			  private int mYear, mMonth, mDay;
			@Override
			public void onClick(View v) {
				// Matches by object identity against the two icons registered in onCreate; any
				// other view does nothing.
				if(v == satartdate){	 
				      // Process to get Current Date
				      final Calendar c = Calendar.getInstance();
				      mYear = c.get(Calendar.YEAR);
				      mMonth = c.get(Calendar.MONTH);
				      mDay = c.get(Calendar.DAY_OF_MONTH);
				 
				 
				      // Launch Date Picker Dialog
				      DatePickerDialog dpd = new DatePickerDialog(this,
				              new DatePickerDialog.OnDateSetListener() {
				 
				                  @Override
				                  public void onDateSet(DatePicker view, int year,
				                          int monthOfYear, int dayOfMonth) {
				                      // Display Selected date in textbox
				                      edstarttext.setText(dayOfMonth + "-"
				                              + (monthOfYear + 1) + "-" + year);				 
				                  }
				              }, mYear, mMonth, mDay);
				      dpd.show();
				  }
				 // Same flow as the start icon, but the chosen date goes into the end field.
				 if(v == enddate){
					 final Calendar c = Calendar.getInstance();
				      mYear = c.get(Calendar.YEAR);
				      mMonth = c.get(Calendar.MONTH);
				      mDay = c.get(Calendar.DAY_OF_MONTH);
				 
				 
				      // Launch Date Picker Dialog
				      DatePickerDialog dpd = new DatePickerDialog(this,
				              new DatePickerDialog.OnDateSetListener() {
				 
				                  @Override
				                  public void onDateSet(DatePicker view, int year,
				                          int monthOfYear, int dayOfMonth) {
				                      // Display Selected date in textbox
				                      edendetext.setText(dayOfMonth + "-"
				                              + (monthOfYear + 1) + "-" + year);
				                  }
				              }, mYear, mMonth, mDay);
				      dpd.show();
				 }} 
				 /**
				  * Displays one history entry per row, reading whatever list responseArray
				  * currently points to.
				  */
				 class ListAdapterr extends BaseAdapter {

						@Override
						public int getCount() {
							// Row count is read from the current responseArray on each call, so it
							// reflects the list filled by the latest request.
							return responseArray.size();
						}

						@Override
						public Object getItem(int position) {
							return responseArray.get(position);
						}

						@Override
						public long getItemId(int position) {
							return position;
						}

						@Override
						public View getView(final int position, View convertView,
								ViewGroup parent) {
							LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							// A fresh row layout is inflated on each call; convertView is not
							// used.
							View v = inflater.inflate(R.layout.moneytransferhistorylist,null); 

						TextView TRANSID = (TextView) v.findViewById(R.id.moneytransid);
						TextView ACCOUNTNO = (TextView) v.findViewById(R.id.monettrhaccountnumber);
						TextView AMOUNT = (TextView) v.findViewById(R.id.electricamount);
						TextView SENDDER = (TextView) v.findViewById(R.id.sender_name);
						TextView RECEIVER = (TextView) v.findViewById(R.id.receiver_name);
						TextView STATUS = (TextView) v.findViewById(R.id.electricstatus);
						TextView DATE = (TextView) v.findViewById(R.id.electricdate_date);

							// These keys must match the ones written in doInBackground, including
							// the spellings "SATATUS" and "AccountNUMBER".
							HashMap<String, String> hm = responseArray.get(position);						
							TRANSID.setText(hm.get("TRANSID"));
							ACCOUNTNO.setText(hm.get("AccountNUMBER"));
							AMOUNT.setText(hm.get("AMOUNT"));
							SENDDER.setText(hm.get("SENDER"));
							RECEIVER.setText(hm.get("RECEIVER"));
							STATUS.setText(hm.get("SATATUS"));
							DATE.setText(hm.get("DATE"));
							
							return v;
						}
					}
					/**
					 * Fetches the history for the entered dates off the UI thread and refreshes
					 * the list when done.
					 */
					class  loginAccess extends AsyncTask<String, String, String> {

						 @Override
					        protected void onPreExecute() {
					            super.onPreExecute();
					            pDialog = new ProgressDialog(MoneytrHistory.this);
					            pDialog.setMessage("Wait...");
					            pDialog.setIndeterminate(false);
					            pDialog.setCancelable(true);
					            pDialog.show();
					            // A new list keeps rows from an earlier request out of this one,
					            // and removing the adapter empties the list while loading.
					            responseArray = new ArrayList<HashMap<String, String>>();
					            mylist.setAdapter(null);
					        }

						@Override
						protected String doInBackground(String... urls) {
						
							List<NameValuePair> params = new ArrayList<NameValuePair>();						
							
							// Credentials come from the TextViews filled from the session in
							// onCreate, and the dates are sent as the raw text of the two fields.
							String uid = susername.getText().toString();
							String  pin = spassword.getText().toString();
							System.out.println("username"+uid);
							String startdate = edstarttext.getText().toString();
							System.out.println("startdate"+startdate);
							String enddate = edendetext.getText().toString();
							System.out.println("enddate"+enddate);				
							params.add(new BasicNameValuePair("username", uid));
							params.add(new BasicNameValuePair("password", pin));
							params.add(new BasicNameValuePair("start_date", startdate));
							params.add(new BasicNameValuePair("end_date", enddate));
							
							// Sends username, password, start_date and end_date as query
							// parameters.
							JSONObject json = jsonParser.makeHttpRequest(url, "GET",params);

							Log.d("Create Response1111", json.toString());
							try {						
								// "responce" is the key spelling this code expects; a missing key
								// or field raises JSONException, caught below, which keeps any
								// rows already added.
								JSONArray responsejsonarry = json.getJSONArray("responce");
								for (int i = 0; i < responsejsonarry.length(); i++) {
									JSONObject responseobject  = responsejsonarry.getJSONObject(i);
									HashMap<String, String> hm = new HashMap<String, String>();

									// Each server field is copied under a display key; for example
									// "txnid" becomes "TRANSID" and "status" becomes "SATATUS".
									hm.put("TRANSID",  (responseobject.getString("txnid")));									
									hm.put("AMOUNT", responseobject.getString("amount"));
									hm.put("SATATUS",responseobject.getString("status"));								
									hm.put("AccountNUMBER",responseobject.getString("receiver_accountno"));				
									hm.put("DATE",responseobject.getString("date"));
									hm.put("SENDER",responseobject.getString("sender_firstname"));
									hm.put("RECEIVER",responseobject.getString("receiver_name"));
									responseArray.add(hm);
								}
								// When the array has no elements, responseArray is set to a new
								// empty list, so the adapter shows no rows.
								if(responsejsonarry.length()==0){
									responseArray = new ArrayList<HashMap<String, String>>();
									
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}						
							
							// The result is not used; onPostExecute reads responseArray directly.
							return null;
						}
						/**
						 * Runs on the UI thread after doInBackground, closing the progress dialog
						 * and binding an adapter over the newly filled responseArray.
						 */
						protected void onPostExecute(String file_url) {
							pDialog.dismiss();
							
		                ListAdapterr adpt = new ListAdapterr();
		                mylist.setAdapter(adpt);
							
						}
					}

		}
