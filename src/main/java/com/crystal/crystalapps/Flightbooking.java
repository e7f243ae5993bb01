/*
 * Runs a flight search form that loads a city list from a remote service and sends the chosen
 * search to an availability service. onCreate wires every view, checks the login through the
 * session object, copies the stored username and password into two text views, and finally starts
 * loginAccess1 to fetch cities. Each spinner listener turns its selection into a code and writes
 * it into its own TextView (tv1 to tv7); the search button starts loginAccess, which reads those
 * TextViews back and sends them as GET parameters. The two tasks share jsonParser and pDialog, and
 * loginAccess1 fills cityid, which the source and destination spinners index by position.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
 * Screen for domestic flight searches; the international button hands off to a separate activity.
 */
public class Flightbooking extends Activity {
	/**
	 * Built in onCreate; it supplies the login check and the stored user details read right after.
	 */
	Sessonmgmt session;
	/**
	 * One parser instance serves both background tasks.
	 */
	JSONParser jsonParser = new JSONParser();
	/**
	 * Each task's onPreExecute replaces this dialog, and its onPostExecute dismisses whichever
	 * dialog is current at that moment.
	 */
	private ProgressDialog pDialog;
	public static final String TAG_SUCCESS = "response";
	/**
	 * Availability endpoint queried by loginAccess.
	 */
	private static String url="http://flights.example/services/api/mobileapi/flightavailability.php";
	/**
	 * City-list endpoint queried by loginAccess1 with the session credentials.
	 */
	private static String citylist="http://agent.example/agent/webservice/flight_city.php";

	/**
	 * Replaced with a new empty list only when the availability response carries an empty result
	 * array.
	 */
	ArrayList<HashMap<String, String>> responseArray;
	ListView mylist;
	Spinner spinner1, spinner2,spinner3,spinner4,spinner5,spinner6,spinner7;
	/**
	 * The search reads its values from these views: tv1 source city id, tv2 destination city id,
	 * tv3 cabin code, tv4 airline codes, tv5 to tv7 adult, child and infant counts.
	 */
	TextView tvoperator1,tvoperator2,tvoperator3,tvoperator4,tvoperator5,tvoperator6,tvoperator7;
	Button domestic,international,search;
	RadioGroup radioGroup;
	/**
	 * Holds "ONE" or "ROUND" after the radio group changes and stays null before that.
	 */
	String oneway,towway;
	/**
	 * Its text, not the oneway field, is what the search sends as the mode parameter.
	 */
	TextView MODE;
	TextView btview;
	TextView susername, spassword;
	
	/**
	 * Reset to today's date each time the calendar icon is tapped, so the picker always opens on
	 * the current day.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	ImageView cl,view;
	EditText ed1;
	String rowvalue=null;
	/**
	 * City ids, appended in the same loop and order as the city names, so a spinner position over
	 * the names maps to the id at that index.
	 */
	List<String> cityid = new ArrayList<String>();
	/**
	 * Shared between several spinners, but each listener copies its value into its own TextView at
	 * once, so the shared field matters only inside a single callback.
	 */
	String passengerCount,selectedCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight);

		radioGroup=(RadioGroup)findViewById(R.id.myRadioGroup);
		MODE=(TextView) findViewById(R.id.formode);
		tvoperator1=(TextView)findViewById(R.id.tv1);
		tvoperator2=(TextView)findViewById(R.id.tv2);
		// A checked id other than the two radio buttons leaves oneway unchanged, and the toast and
		// MODE then show the earlier value.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		        @Override
		        public void onCheckedChanged(RadioGroup group, int checkedId) {
		            switch (checkedId) {
		                case R.id.oneway:
		                    oneway="ONE";
		                    break;
		                case R.id.roundway:
		                	oneway="ROUND";
		                    break;
		            }
		            Toast.makeText(getApplicationContext(), oneway,Toast.LENGTH_SHORT).show();
		            String mode=oneway;
		        	MODE=(TextView) findViewById(R.id.formode);
		        	MODE.setText(mode);
		        	System.out.println(MODE);
		         }
		    });
	
	// Starts a new instance of this same activity on top of the current one.
	domestic=(Button)findViewById(R.id.domestic);
	domestic.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent vinay=new Intent(Flightbooking.this,Flightbooking.class);
			startActivity(vinay);
		}
	});
	international=(Button)findViewById(R.id.international);
	international.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent vinay=new Intent(Flightbooking.this,Internationalflightbooking.class);
			startActivity(vinay);
		}
	});
	
	
	search=(Button)findViewById(R.id.searctflight);
	// Each tap starts a fresh task, so repeated taps send repeated requests.
	search.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		
			new loginAccess().execute();
			
		
		}
	});

	
	/**
	 * Session class instance
	 */
	session = new Sessonmgmt(getApplicationContext());

	/**
	 * 
	 * @check user login
	 * */
	if (session.checkLogin())
		finish();
	// finish() does not return from onCreate, so the remaining setup still runs after a true
	// checkLogin; the details map is read under the keys "username" and "password".
	HashMap<String, String> user = session.getUserDetails();
	String username = user.get("username");
	String password = user.get("password");
	
	
	
	// Both tasks later read the credentials back from these views; the username is wrapped in bold
	// markup, but getText().toString() yields the plain text without tags.
	susername = (TextView) findViewById(R.id.sessionusername);
	spassword = (TextView) findViewById(R.id.sessionpassword);
	susername.setText(Html.fromHtml("<b>" + username + "</b>"));
	spassword.setText(password);
	
	
	// The menu icon opens Rechargehome.
	view=(ImageView)findViewById(R.id.menu);
	view.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent vinay=new Intent(Flightbooking.this,Rechargehome.class);
			startActivity(vinay);
		}
	});

	ed1 = (EditText) findViewById(R.id.edflight1);
			cl = (ImageView) findViewById(R.id.clflight1);
			// The listener is attached only to cl, so the v == cl test holds on every click.
			cl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (v == cl) {

						// Process to get Current Date
						final Calendar c = Calendar.getInstance();
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH);
						mDay = c.get(Calendar.DAY_OF_MONTH);

						// Launch Date Picker Dialog
						DatePickerDialog dpd = new DatePickerDialog(
								Flightbooking.this,
								new DatePickerDialog.OnDateSetListener() {

									// monthOfYear is zero based, hence the +1, and no zero padding
									// is added: year Y, month index 0 and day 7 give "Y-1-7".
									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										// Display Selected date in textbox
										ed1.setText(new StringBuilder()
												.append(year).append("-")
												.append(monthOfYear + 1)
												.append("-").append(dayOfMonth));

									}
								}, mYear, mMonth, mDay);
						dpd.show();
					}
				}
			}); 
	
			// This spinner has no adapter until loginAccess1 finishes; once the adapter is
			// attached, the initial selection delivers position 0 and tv1 gets the first city id.
			spinner1=(Spinner)findViewById(R.id.fromspinner);
			spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?> arg0, View arg1,
	                    int position, long idd) {
	            // Relies on cityid having the same order and length as the names shown in the
	            // spinner.
	            String source = cityid.get(position);
	            	tvoperator1=(TextView)findViewById(R.id.tv1);
	            	tvoperator1.setText(source);
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> arg0) {
	            }
	        });
			
			
			// Destination spinner, filled from the same city names as the source spinner.
			spinner2=(Spinner)findViewById(R.id.tospinner);
			spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?> arg0, View arg1,
	                    int position, long idd) {
	            String distination = cityid.get(position);
	            	tvoperator2=(TextView)findViewById(R.id.tv2);
	            	tvoperator2.setText(distination);
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> arg0) {
	            }
	        });
			
			// Cabin position 0 maps to "E" and 1 to "B"; any other position keeps whatever
			// selectedCode last held, which the airline spinner also writes.
			spinner3=(Spinner)findViewById(R.id.cabinspinner);
			ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
			        this, R.array.vinay_cabin, android.R.layout.simple_spinner_item);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner3.setAdapter(adapter2);
			spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long idd) {
	            rowvalue=parent.getItemAtPosition(position).toString();
	            switch (position) {
				case 0:
					selectedCode="E";
					System.out.println(selectedCode);
					break;
				case 1:
					selectedCode="B";
					System.out.println(selectedCode);
					break;
				

				default:
					break;
				}
	            	// Reselects the item that was just chosen, so the spinner's position stays as
	            	// it is.
	            	spinner3.setSelection(position);		         
		            tvoperator3=(TextView)findViewById(R.id.tv3);
	            	tvoperator3.setText(String.valueOf(selectedCode));
	            }
	            public void onNothingSelected(AdapterView<?> arg0) 
	            {

	            }
	        });
			
			// Position 0 sends all seven airline codes as one comma-separated string; positions 1
			// to 7 each send a single code.
			spinner4=(Spinner)findViewById(R.id.prefrspinner);
			ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
			        this, R.array.vinay_PreferredAirlines, android.R.layout.simple_spinner_item);
			adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner4.setAdapter(adapter3);
			spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long idd) {
	            rowvalue=parent.getItemAtPosition(position).toString();
	            switch (position) {
				case 0:
					selectedCode="AI,G8,IC,6E,9W,S2,IT";
					System.out.println(selectedCode);
					break;
				case 1:
					selectedCode="AI";
					System.out.println(selectedCode);
					break;
				case 2:
					selectedCode="G8";
					System.out.println(selectedCode);
					break;
				case 3:
					selectedCode="IC";
					System.out.println(selectedCode);
					break;
				case 4:
					selectedCode="6E";
					System.out.println(selectedCode);
					break;
				case 5:
					selectedCode="9W";
					System.out.println(selectedCode);
					break;
				case 6:
					selectedCode="S2";
					System.out.println(selectedCode);
					break;
				case 7:
					selectedCode="IT";
					System.out.println(selectedCode);
					break;

				default:
					break;
				}
	            	spinner4.setSelection(position);		         
		            tvoperator4=(TextView)findViewById(R.id.tv4);
	            	tvoperator4.setText(String.valueOf(selectedCode));
	            }
	            public void onNothingSelected(AdapterView<?> arg0) 
	            {

	            }
	        });
			
			// Adult count is position + 1, so positions 0 to 6 give "1" to "7"; position 3, for
			// example, gives "4".
			spinner5=(Spinner)findViewById(R.id.adultspinner);
			ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
			        this, R.array.vinay_airAdults, android.R.layout.simple_spinner_item);
			adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner5.setAdapter(adapter4);
			spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long idd) {
	            rowvalue=parent.getItemAtPosition(position).toString();
	            switch (position) {
				case 0:
					passengerCount="1";
					System.out.println(passengerCount);
					break;
				case 1:
					passengerCount="2";
					break;
				case 2:
					passengerCount="3";
					System.out.println(passengerCount);
					break;
				case 3:
					passengerCount="4";
					System.out.println(passengerCount);
					break;
				case 4:
					passengerCount="5";
					System.out.println(passengerCount);
					break;
				case 5:
					passengerCount="6";
					System.out.println(passengerCount);
					break;
				case 6:
					passengerCount="7";
					System.out.println(passengerCount);
					break;

				default:
					break;
				}
	            	spinner5.setSelection(position);		         
		            tvoperator5=(TextView)findViewById(R.id.tv5);
	            	tvoperator5.setText(String.valueOf(passengerCount));
	            }
	            public void onNothingSelected(AdapterView<?> arg0) 
	            {
	            }
	        });
			
			// Child count equals the position, 0 to 7, so the first entry sends "0".
			spinner6=(Spinner)findViewById(R.id.childspinner);
			ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(
			        this, R.array.vinay_airChildren, android.R.layout.simple_spinner_item);
			adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner6.setAdapter(adapter5);
			spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long idd) {
	            rowvalue=parent.getItemAtPosition(position).toString();
	            switch (position) {
				case 0:
					passengerCount="0";
					System.out.println(passengerCount);
					break;
				case 1:
					passengerCount="1";
					break;
				case 2:
					passengerCount="2";
					System.out.println(passengerCount);
					break;
				case 3:
					passengerCount="3";
					System.out.println(passengerCount);
					break;
				case 4:
					passengerCount="4";
					System.out.println(passengerCount);
					break;
				case 5:
					passengerCount="5";
					System.out.println(passengerCount);
					break;
				case 6:
					passengerCount="6";
					System.out.println(passengerCount);
					break;
				case 7:
					passengerCount="7";
					System.out.println(passengerCount);
					break;

				default:
					break;
				}
	            	spinner6.setSelection(position);		         
		            tvoperator6=(TextView)findViewById(R.id.tv6);
	            	tvoperator6.setText(String.valueOf(passengerCount));
	            }
	            public void onNothingSelected(AdapterView<?> arg0) 
	            {

	            }
	        });
			
			// Infant count follows the same position-to-count mapping as the child spinner.
			spinner7=(Spinner)findViewById(R.id.infantspinner);
			ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(
			        this, R.array.vinay_airInfants, android.R.layout.simple_spinner_item);
			adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner7.setAdapter(adapter6);
			spinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long idd) {
	            rowvalue=parent.getItemAtPosition(position).toString();
	            switch (position) {
				case 0:
					passengerCount="0";
					System.out.println(passengerCount);
					break;
				case 1:
					passengerCount="1";
					break;
				case 2:
					passengerCount="2";
					System.out.println(passengerCount);
					break;
				case 3:
					passengerCount="3";
					System.out.println(passengerCount);
					break;
				case 4:
					passengerCount="4";
					System.out.println(passengerCount);
					break;
				case 5:
					passengerCount="5";
					System.out.println(passengerCount);
					break;
				case 6:
					passengerCount="6";
					System.out.println(passengerCount);
					break;
				case 7:
					passengerCount="7";
					System.out.println(passengerCount);
					break;

				default:
					break;
				}
	            	spinner7.setSelection(position);		         
		            tvoperator7=(TextView)findViewById(R.id.tv7);
	            	tvoperator7.setText(String.valueOf(passengerCount));
	            }
	            public void onNothingSelected(AdapterView<?> arg0) 
	            {
	            }
	        });
			
	// Started last, after every spinner listener is in place, so the source and destination
	// listeners already exist when the city adapters arrive.
	new loginAccess1().execute();
	}
	
	

	/**
	 * Search task: shows a dialog, sends the form as a GET request, and checks the reply for a
	 * result array.
	 */
	class loginAccess extends AsyncTask<String, String, String> {
		 

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Flightbooking.this);		
			pDialog.setMessage("Wait");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Requests flight availability for the selected search
		 * */
		protected String doInBackground(String... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String uid=susername.getText().toString();
			String pin=spassword.getText().toString();
			String date=ed1.getText().toString();
			System.out.println("date..."+date);
			String getoperator1=tvoperator1.getText().toString();
			System.out.println("getoperator1..."+getoperator1);
			String getoperator2=tvoperator2.getText().toString();
			System.out.println("getoperator2..."+getoperator2);
			String getoperator3=tvoperator3.getText().toString();
			System.out.println("getoperator3..."+getoperator3);
			String getoperator4=tvoperator4.getText().toString();
			System.out.println("getoperator4..."+getoperator4);
			String getoperator5=tvoperator5.getText().toString();
			System.out.println("getoperator5..."+getoperator5);
			String getoperator6=tvoperator6.getText().toString();
			System.out.println("getoperator6..."+getoperator6);
			String getoperator7=tvoperator7.getText().toString();
			System.out.println("getoperator7..."+getoperator7);
			String mode=MODE.getText().toString();
			System.out.println(mode);
			
		
			// Building Parameters
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("mode", mode));
			params.add(new BasicNameValuePair("source", getoperator1));
			params.add(new BasicNameValuePair("destination", getoperator2));
			params.add(new BasicNameValuePair("cabin", getoperator3));
			params.add(new BasicNameValuePair("class", getoperator4));
			params.add(new BasicNameValuePair("adults", getoperator5));
			params.add(new BasicNameValuePair("childs", getoperator6));
			params.add(new BasicNameValuePair("infants", getoperator7));
			params.add(new BasicNameValuePair("depart_date", date));
			// return_date is filled from the same picker text as depart_date.
			params.add(new BasicNameValuePair("return_date", date));
						 
			// The result is used without a null check, so a null result would make json.toString()
			// throw.
			JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
			// check log cat fro response
			Log.d("Create Response1111", json.toString());
			
			JSONArray response = null;
			try {
				// A missing "RchHistoryList" key throws JSONException, which is only printed; the
				// task returns null either way, so onPostExecute just closes the dialog.
				response = json.getJSONArray("RchHistoryList");
				if (response.length() == 0) {
					responseArray = new ArrayList<HashMap<String, String>>();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			
			// dismiss the dialog once done
			
			pDialog.dismiss();
			
		}
		
	}
	/**
	 * City-loading task: fetches the list with the session credentials and then fills both city
	 * spinners on the UI thread.
	 */
	class loginAccess1 extends AsyncTask<String, String, String> {
		/**
		 * Belongs to this task instance, while cityid lives on the activity and keeps growing if
		 * the task runs again.
		 */
		List<String> cityname = new ArrayList<String>();

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Flightbooking.this);		
			pDialog.setMessage("wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Loads the city list for the source and destination spinners
		 * */
		protected String doInBackground(String... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String uid=susername.getText().toString();
			String pin=spassword.getText().toString();
			System.out.println("username"+uid);
			
		
			// Building Parameters
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
						
		 
			JSONObject json = jsonParser.makeHttpRequest(citylist, "GET", params);
			// check log cat fro response
			Log.d("Create Response123=", json.toString());
				
				try {

					// Each element is an object with the id under "0" and the name under "1"; both
					// are read before either list is appended, so a missing key stops the loop
					// without leaving the two lists unequal.
					JSONArray responsejsonarry = json.getJSONArray("responce");
                    for (int i = 0; i < responsejsonarry.length(); i++) {	
				    JSONObject responseobject = responsejsonarry.getJSONObject(i);
				     
					String name = responseobject.getString("1");
					String idnm = responseobject.getString("0");
					
					cityname.add(name);
					cityid.add(idnm);
				    }
                   	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			return null;
		}
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			
			// dismiss the dialog once done
			
			
			pDialog.dismiss();
			
			// Two adapters over the same name list, one for each spinner, attached here because
			// onPostExecute runs on the UI thread.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Flightbooking.this, android.R.layout.simple_spinner_item,cityname);
			// Drop down layout style - list view with radio button
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// attaching data adapter to spinner
			spinner1.setAdapter(adapter);
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Flightbooking.this, android.R.layout.simple_spinner_item,cityname);
			// Drop down layout style - list view with radio button
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// attaching data adapter to spinner
			spinner2.setAdapter(adapter1);}
		
	}
}
