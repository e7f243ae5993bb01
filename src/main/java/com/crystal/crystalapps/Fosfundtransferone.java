/*
 * Screen for sending an amount from the logged-in session user to the agent id kept in the "key"
 * preferences. onCreate points the menu icon and the back button at Fosfundtransfer, copies the
 * session username and password into text views and pre-fills the agent field. Submit starts
 * loginAccess1, which reads those views and fields, sends five parameters to the transfer endpoint
 * through JSONParser and stores the reply's "msg" text. onPostExecute then shows that text as a
 * toast. response_status and response_msg are shared: the background step writes them before it
 * returns, and the UI step reads them after.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fosfundtransferone extends Activity {
    private ProgressDialog pDialog;
    /**
     * Transfer endpoint; loginAccess1 sends every parameter to it as a GET request.
     */
    private static String urldecline = "http://agentportal.example/agent/webservice/fos_fund_transfer.php";

    // JSON Node names
    public static final String TAG_SUCCESS = "response";
    /**
     * One parser instance is reused by every run of loginAccess1 started from this screen.
     */
    JSONParser jsonParser = new JSONParser();

    Button back, submit;

    EditText agent, amount, remark;
    JSONObject jobject = null;
    SharedPreferences shf;
    SharedPreferences.Editor edt;
    String response_status, response_msg;
    int flag = 0;
    JSONObject vinay = null;

    ArrayList<HashMap<String, String>> responseArray;
    ListView mylist;
    Sessonmgmt session;
    TextView susername, spassword;
    Intent vinay_page;
    ImageView menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fosfundtrone);

        menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu icon and the back button both start Fosfundtransfer as a new activity
                // rather than finishing this one.
                Intent vinay = new Intent(Fosfundtransferone.this, Fosfundtransfer.class);//one is source(current )page and two(name of the target page)
                startActivity(vinay);
            }
        });

        back = (Button) findViewById(R.id.fundoneback);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent vinay = new Intent(Fosfundtransferone.this, Fosfundtransfer.class);//one is source(current )page and two(name of the target page)
                startActivity(vinay);
            }
        });
        submit = (Button) findViewById(R.id.fundonesubmit);
        submit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // A fresh task is built on each tap, because an AsyncTask instance can be executed
                // only once.
                new loginAccess1().execute();
            }
        });

        session = new Sessonmgmt(getApplicationContext());
        // When checkLogin reports true, this screen is closed.
        if (session.checkLogin()) {
            finish();
        }
        HashMap<String, String> user = session.getUserDetails();
        String username = user.get("username");
        String password = user.get("password");
        susername = (TextView) findViewById(R.id.sessionusername);
        spassword = (TextView) findViewById(R.id.sessionpassword);
        // The username is wrapped in bold markup for display; getText().toString() later returns
        // only the plain characters, without the tags.
        susername.setText(Html.fromHtml("<b>" + username + "</b>"));
        // The password text view is where loginAccess1 reads the password from later.
        spassword.setText(password);

        SharedPreferences sprule = getSharedPreferences("key", MODE_PRIVATE);
        // If no agentid has been stored, this is null, and setText(null) leaves the field empty.
        String agentid = sprule.getString("agentid", null);
        System.out.println("agentid" + agentid);
        agent = (EditText) findViewById(R.id.fundoneagentid);
        agent.setText(agentid);

        SharedPreferences sprule1 = getSharedPreferences("key", MODE_PRIVATE);
        // This reads the same "agentid" key from the same preferences again, so the field ends up
        // holding the same value.
        String agentid_set = sprule1.getString("agentid", null);
        System.out.println("agentid" + agentid_set);
        agent.setText(agentid_set);

        amount = (EditText) findViewById(R.id.fundoneamount);
        remark = (EditText) findViewById(R.id.fundoneremark);

    }

    /**
     * Background task that submits one transfer and keeps the server's message for the toast.
     */
    class loginAccess1 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the outer pDialog field so that onPostExecute can dismiss it.
            pDialog = new ProgressDialog(Fosfundtransferone.this);
            pDialog.setMessage("wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        public String doInBackground(String... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The credentials come from the text views filled in onCreate, not directly from
            // Sessonmgmt.
            String uid = susername.getText().toString();
            String pin = spassword.getText().toString();
            System.out.println("username" + uid);

            SharedPreferences sprule = getSharedPreferences("key", MODE_PRIVATE);
            // The agent id sent to the server is taken from preferences, not from the agent field,
            // so an edit typed into that field is not submitted.
            String agentid = sprule.getString("agentid", null);
            System.out.println("agentid" + agentid);
            String amut = amount.getText().toString();
            System.out.println("amut" + amut);
            String rmk = remark.getText().toString();
            System.out.println("rmk" + rmk);

            // The request carries five parameters: username, password, agentid, amount and remark,
            // in that order.
            params.add(new BasicNameValuePair("username", uid));
            params.add(new BasicNameValuePair("password", pin));
            params.add(new BasicNameValuePair("agentid", agentid));
            params.add(new BasicNameValuePair("amount", amut));
            params.add(new BasicNameValuePair("remark", rmk));
            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(urldecline, "GET",
                    params);

            // check log cat for response
            Log.d("Create Response", json.toString());

            // Both fields are reset before parsing so that a message from an earlier run cannot be
            // shown for this one.
            response_status = null;
            response_msg = null;
            response_status = null;
            response_msg = null;
            try {
                // The reply is read under "getresponce", and both the status and the message come
                // from its "msg" key, so a "Failed" reply and any other reply both end with the
                // same text in response_msg.
                JSONObject response = json.getJSONObject("getresponce");
                response_status = response.getString("msg");
                if (!response_status.equals("Failed")) {

                    response_msg = response.getString("msg");
                } else {
                    response_msg = response.getString("msg");

                }

            } catch (JSONException e) {
                // If "getresponce" or "msg" is missing, response_msg stays null and onPostExecute
                // shows no toast.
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

            // The toast appears only when a message was parsed from the reply.
            if (response_msg != null) {
                Toast.makeText(Fosfundtransferone.this, response_msg, 5).show();

                if (response_status.equals("Failed")) {

                }
            }

        }

    }
}
