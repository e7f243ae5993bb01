/*
 * Login screen for the FOS user. A tap on sign in checks the field lengths, then network
 * availability, and only then starts loginAccess. That task sends the username and password to the
 * login endpoint. When the status is anything but "Failed", it saves the credentials through
 * Sessonmgmt and opens Fospanel. Whenever a message is parsed from the reply, onPostExecute shows
 * it as a toast. response_status and response_msg are written on the background thread and read
 * afterwards on the UI thread.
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
import android.view.View.OnClickListener;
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

public class Foslogin extends Activity {
    private ProgressDialog pDialog;
    // JSON Node names
    public static final String TAG_SUCCESS = "response";
    /**
     * Login endpoint; the credentials are sent to it as GET parameters.
     */
    private static String url = "http://agentportal.example/agent/webservice/foslogin.php";
    JSONParser jsonParser = new JSONParser();
    Button login;
    SharedPreferences shf;
    SharedPreferences.Editor edt;
    Intent vinay_page;
    ImageView menubar;
    String response_status, response_msg;
    int flag = 0;
    JSONObject vinay = null;
    private EditText username, password;
    Sessonmgmt session;


    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.foslogin);

        shf = getSharedPreferences("login", MODE_PRIVATE);
        edt = shf.edit();
        login = (Button) findViewById(R.id.foslogin_signin);
        username = (EditText) findViewById(R.id.foslogin_username);
        password = (EditText) findViewById(R.id.foslogin_password);

        session = new Sessonmgmt(getApplicationContext());

        login.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                // The username needs at least 2 characters and the password at least 1. For
                // example, "a" is rejected with the username toast, and the password is not
                // checked at all.
                if (username.length() < 2) {
                    Toast.makeText(Foslogin.this, "Please Enter correct User name", Toast.LENGTH_LONG).show();
                } else {
                    if (password.length() < 1) {
                        Toast.makeText(Foslogin.this, "Please Enter correct password", Toast.LENGTH_LONG).show();
                    } else {

                        // Connectivity is checked last, so the input messages still appear when
                        // the device is offline.
                        if (!isOnline(Foslogin.this)) {
                            Toast.makeText(Foslogin.this, "No network connection", Toast.LENGTH_LONG).show();
                        } else {

                            new loginAccess().execute();
                        }

                    }
                }

            }

            // Returns true only when an active network exists and is connected or connecting; a
            // null NetworkInfo, as in airplane mode, gives false.
            private boolean isOnline(Context mContext) {
                ConnectivityManager cm = (ConnectivityManager) mContext
                        .getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    return true;
                }
                return false;
            }

        });

    }

    /**
     * Background task that performs the login request and decides whether to open the panel.
     */
    class loginAccess extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Foslogin.this);
            pDialog.setMessage("Login...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        public String doInBackground(String... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The fields are read at the moment the task runs, so this uses the values that passed
            // the checks in onClick.
            String number = username.getText().toString();
            String pwd = password.getText().toString();
            params.add(new BasicNameValuePair("username", number));
            params.add(new BasicNameValuePair("password", pwd));

            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);

            // check log cat for response
            Log.d("Create Response", json.toString());

            // check for success tag
            response_status = null;
            // Both fields are reset so that a message left over from a previous attempt is not
            // shown again.
            response_msg = null;
            try {
                // The reply is expected in the form {"response":{"status":...,"message":...}}.
                JSONObject response = json.getJSONObject("response");
                response_status = response.getString("status");
                // Any status other than the exact string "Failed" counts as success; for example,
                // "Success" or "ok" would both log the user in.
                if (!response_status.equals("Failed")) {
                    // The session is saved before Fospanel starts, because Fospanel reads the
                    // username and password from Sessonmgmt in its onCreate.
                    session.createUserLoginSession(number, pwd);
                    response_msg = response.getString("message");

                    // The login screen is not finished, so it stays in the back stack below the
                    // panel.
                    vinay_page = new Intent(Foslogin.this, Fospanel.class);
                    startActivity(vinay_page);

                } else {
                    response_msg = response.getString("message");

                }

            } catch (JSONException e) {
                // If parsing fails, response_msg stays null and no toast is shown.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done

            pDialog.dismiss();

            if (response_msg != null) {
                // The toast shows the server's "message" on success and on failure alike.
                Toast.makeText(Foslogin.this, response_msg, 5).show();

                if (response_status.equals("Failed")) {
                }
            }

        }

    }

}
