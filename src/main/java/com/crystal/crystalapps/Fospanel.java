/*
 * Main FOS panel. onCreate reads the session into two text views and starts loginAccessbalance to
 * show the wallet balance. The tiles start loginAccess4 for the report and loginAccess3 for fund
 * transfer, open Fosfunddetail directly, or log out. loginAccess3 and loginAccess4 each send the
 * session credentials, store the whole JSON reply in the "key" preferences under "fundvalue" or
 * "fosfund_report", and then open their next screen. The balance task stores "balance" under
 * "vinaybalance" and then reads it back to display it. All three tasks share the pDialog field.
 */
package com.crystal.crystalapps;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fospanel extends Activity {
    private ProgressDialog pDialog;

    // JSON Node names
    public static final String TAG_SUCCESS = "response";


    /**
     * These three endpoints each receive only the username and password, sent as GET parameters.
     */
    private static String urlbalance = "http://agentportal.example/agent/webservice/fos_balance.php";
    private static String urlfund = "http://agentportal.example/agent/webservice/fos_agent_list.php";
    private static String urlfundtrreport = "http://agentportal.example/agent/webservice/fos_report.php";

    JSONParser jsonParser = new JSONParser();

    Button login;
    SharedPreferences shf;
    SharedPreferences.Editor edt;
    Intent vinay_page;
    ImageView menubar;
    String response_status, response_msg;
    int flag = 0;
    JSONObject vinay = null;
    Sessonmgmt session;
    RelativeLayout funddetail, fundtransfer, logout, fosfundtransferreport;
    /**
     * susername and spassword hold the session credentials that every task in this class reads
     * before sending its request.
     */
    TextView susername, spassword, balancewalletset;
    String bal;


    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fospanel);

        session = new Sessonmgmt(getApplicationContext());
        if (session.checkLogin()) {
            finish();
        }
        HashMap<String, String> user = session.getUserDetails();
        String username = user.get("username");
        String password = user.get("password");
        // These views double as the credential source for the three background tasks.
        susername = (TextView) findViewById(R.id.sessionusername);
        spassword = (TextView) findViewById(R.id.sessionpassword);
        susername.setText(Html.fromHtml("<b>" + username + "</b>"));
        spassword.setText(password);


        // The task can start before balancewalletset is assigned below, because onPostExecute is
        // posted to the main thread and cannot run until onCreate has returned.
        new loginAccessbalance().execute();
        balancewalletset = (TextView) findViewById(R.id.distbalencesettowallet);

        fosfundtransferreport = (RelativeLayout) findViewById(R.id.fosfundtransferreport);
        fosfundtransferreport.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The report tile fetches the report first and opens fosfundtransferreport only
                // after the reply has been cached.
                new loginAccess4().execute();
            }
        });

        funddetail = (RelativeLayout) findViewById(R.id.fosfunddetail);
        funddetail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fund detail opens directly, without any request from this screen.
                Intent vinay_page = new Intent(Fospanel.this, Fosfunddetail.class);
                startActivity(vinay_page);
            }
        });
        fundtransfer = (RelativeLayout) findViewById(R.id.fosfundtransfer);
        fundtransfer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fund-transfer tile fetches the agent list first and opens Fosfundtransfer
                // only afterwards.
                new loginAccess3().execute();
            }
        });

        logout = (RelativeLayout) findViewById(R.id.foslogout);
        logout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The session is cleared before the login screen is opened, so that a later
                // checkLogin call sees the logged-out state.
                session.logoutUser();
                Intent vinay_page = new Intent(Fospanel.this, Foslogin.class);
                // CLEAR_TOP removes any activities above an existing Foslogin in the task.
                // finish() then also closes this panel.
                vinay_page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(vinay_page);
                finish();
            }
        });
    }

    /**
     * Background task that loads the agent list and hands it to Fosfundtransfer through
     * preferences.
     */
    class loginAccess3 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Fospanel.this);
            pDialog.setMessage("wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        public String doInBackground(String... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            String uid = susername.getText().toString();
            String pin = spassword.getText().toString();
            System.out.println("username" + uid);

            params.add(new BasicNameValuePair("username", uid));
            params.add(new BasicNameValuePair("password", pin));
            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(urlfund, "GET", params);

            // check log cat for response
            Log.d("Create Response", json.toString());

            response_status = null;
            response_msg = null;

            // The raw reply is stored before parsing, so the cache is written even when "response"
            // is missing from it.
            SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("fundvalue", json.toString());
            // commit returns only after the write, so the value is stored before onPostExecute
            // opens the next screen.
            ed.commit();
            try {
                JSONObject response = json.getJSONObject("response");
                response_status = response.getString("status");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // Fosfundtransfer is opened whatever the reply said; that screen works from the cached
            // "fundvalue" string.
            Intent vinay_page = new Intent(Fospanel.this, Fosfundtransfer.class);
            startActivity(vinay_page);

        }
    }

    /**
     * Background task that loads the transfer report and hands it on through the "fosfund_report"
     * preference.
     */
    class loginAccess4 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Fospanel.this);
            pDialog.setMessage("wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        public String doInBackground(String... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            String uid = susername.getText().toString();
            String pin = spassword.getText().toString();
            System.out.println("username" + uid);

            params.add(new BasicNameValuePair("username", uid));
            params.add(new BasicNameValuePair("password", pin));
            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(urlfundtrreport, "GET", params);

            // check log cat for response
            Log.d("Create Response", json.toString());

            response_status = null;
            response_msg = null;

            SharedPreferences spvinay = getSharedPreferences("key", MODE_PRIVATE);
            SharedPreferences.Editor ed = spvinay.edit();
            // The whole reply is stored as a string under "fosfund_report", whatever its status.
            ed.putString("fosfund_report", json.toString());
            ed.commit();

            try {
                JSONObject response = json.getJSONObject("response");
                response_status = response.getString("status");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // The report screen opens after every request, whether or not the reply parsed.
            Intent vinay_page = new Intent(Fospanel.this, fosfundtransferreport.class);
            startActivity(vinay_page);


        }
    }

    /**
     * Background task that fetches the wallet balance and caches it before showing it.
     */
    class loginAccessbalance extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task puts its own dialog in the shared pDialog field, and its onPostExecute
            // dismisses whatever dialog that field holds at that time.
            pDialog = new ProgressDialog(Fospanel.this);
            pDialog.setMessage("Wait");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            String uid = susername.getText().toString();
            String pin = spassword.getText().toString();
            System.out.println("userid" + uid);

            params.add(new BasicNameValuePair("username", uid));
            params.add(new BasicNameValuePair("password", pin));
            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(urlbalance, "GET", params);

            // check log cat for response
            Log.d("Create Response1111", json.toString());
            try {
                JSONObject response = json.getJSONObject("response");
                // If "response" or "balance" is missing, nothing is written, so the preference
                // keeps any balance stored by an earlier run.
                bal = response.getString("balance");
                SharedPreferences sprule = getSharedPreferences("key", MODE_PRIVATE);
                SharedPreferences.Editor ed = sprule.edit();
                ed.putString("vinaybalance", bal);
                ed.commit();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(final String file_url) {
            pDialog.dismiss();
            SharedPreferences sprule = getSharedPreferences("key", MODE_PRIVATE);
            // The balance shown is read back from preferences. On a first run whose reply failed,
            // this is null and the view is left empty; after an earlier success, the last cached
            // balance is shown instead.
            String jsonvalue = sprule.getString("vinaybalance", null);
            balancewalletset.setText(jsonvalue);

        }
    }


}
