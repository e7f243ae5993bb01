/*
 * A login screen that checks the entered user name and password, confirms a network is present,
 * then sends both in a background GET request and reads the JSON reply. The click handler starts
 * loginAccess: onPreExecute shows a progress dialog, doInBackground fills response_status and
 * response_msg, and onPostExecute dismisses the dialog and shows the message. On success it saves
 * the returned "dist_id" and opens the dashboard.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class loginjava extends Activity {
	Button login;
private EditText username;

int flag = 0;

private EditText password;
Intent vinay_page;
// Progress Dialog
private ProgressDialog pDialog;
JSONParser jsonParser = new JSONParser();
String response_status;
String response_msg;
ImageView menubar;
private static String url = "http://agentportal.example/agent/webservice/distlogin.php";
// JSON Node names
public static final String TAG_SUCCESS = "response";
JSONObject vinay = null;
SharedPreferences shf;
SharedPreferences.Editor edt;
final Context context = this;
Sessonmgmt session;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
this.requestWindowFeature(Window.FEATURE_NO_TITLE);
setContentView(R.layout.loginjava);
shf = getSharedPreferences("login",MODE_PRIVATE);

edt=shf.edit();

login = (Button) findViewById(R.id.loginsignin);
username = (EditText) findViewById(R.id.loginusername);
password = (EditText) findViewById(R.id.loginpassword);
session = new Sessonmgmt(getApplicationContext());
login.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View arg0) {
// A user name under two characters, or an empty password, stops the login before the network
// check; "a" shows the user-name toast.
if (username.length() < 2) {
Toast.makeText(loginjava.this,
"Please Enter correct User name",Toast.LENGTH_LONG).show();

} else if (password.length() < 1) {
Toast.makeText(loginjava.this,
"Please Enter correct password",Toast.LENGTH_LONG).show();
} else {

if (isOnline(loginjava.this)) {
new loginAccess().execute();
} else {
Toast.makeText(loginjava.this,
"No network connection",Toast.LENGTH_LONG).show();
}
}

}

// An absent active network (null) counts as offline; otherwise the result is whether it is
// connected or connecting.
private boolean isOnline(Context mContext) {
ConnectivityManager cm = (ConnectivityManager) mContext
.getSystemService(Context.CONNECTIVITY_SERVICE);
NetworkInfo netInfo = cm.getActiveNetworkInfo();
if (netInfo != null && netInfo.isConnectedOrConnecting()) {
return true;
}
return false;
}
});
}
class loginAccess extends AsyncTask<String, String, String>

{
@Override
protected void onPreExecute()
{
super.onPreExecute();
pDialog = new ProgressDialog(loginjava.this);
pDialog.setMessage("Login...");
pDialog.setIndeterminate(false);
pDialog.setCancelable(true);
pDialog.show();
}
@Override
public String doInBackground(String... args)
{

// Both values are sent as "username" and "password" query parameters to url.
List<NameValuePair> params = new ArrayList<NameValuePair>();

String number = username.getText().toString();

System.out.println("username::" + number);

String pwd = password.getText().toString();
params.add(new BasicNameValuePair("username", number));
params.add(new BasicNameValuePair("password", pwd));

JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
Log.d("Create Response", json.toString());
// Clearing first means a reply that fails to parse leaves response_msg null, so onPostExecute
// shows no toast.
response_status = null;
response_msg = null;
try
{

// The reply needs a "response" object holding "status" and "message"; a missing key throws
// JSONException, caught below.
json = json.getJSONObject(TAG_SUCCESS);

response_status = json.getString("status");

// Any status other than "Failed" counts as a successful login
if (!response_status.equals("Failed")) {
session.createUserLoginSession(number, pwd);
response_msg = json.getString("message");
String agentid=json.getString("dist_id");
// The id goes to the "key" preferences file, not the "login" file opened in onCreate.
SharedPreferences sprule=getSharedPreferences("key", MODE_PRIVATE);
SharedPreferences.Editor edr=sprule.edit();
edr.putString("agentId", agentid);
edr.commit();
vinay_page = new Intent(loginjava.this,
Distributorpanaladashbord.class);
startActivity(vinay_page);

}	else {
response_msg = json.getString("message");
}
} catch (JSONException e1)
{
e1.printStackTrace();
}
return null;
}

@Override
protected void onPostExecute(String file_url)
{
// AsyncTask runs this on the UI thread, so the dialog is dismissed whether or not parsing
// succeeded.
pDialog.dismiss();
if (response_msg != null)
{
Toast.makeText(loginjava.this, response_msg,5).show();
if (response_status.equals("Failed"))
{

}
}
}
}
}
