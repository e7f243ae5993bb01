/*
 * Follows the same flow as the mobile recharge screen, but with the oflinepostpaid array and a
 * twelve-entry code table. It checks the contact, the confirmation and the amount, then texts
 * "RECH", the chosen code, the contact and the amount to a fixed number. It looks up the same view
 * ids inside its own offlinepostpaid layout, so that layout must define every one of them. The
 * selected code passes from onItemSelected to the submit handler through the tvoperator label.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Offlinepostpaid extends Activity implements OnItemSelectedListener {
	EditText contactn, amount, confirmcontact;
	/**
	 * Assigned only in onItemSelected, so it stays null until the spinner reports its first
	 * selection.
	 */
	TextView tvoperator;
	ImageView menu;
	Button back, submit;
	String operatorCode;
	Spinner spoperator2;
	String rowvalue = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offlinepostpaid);
		contactn = (EditText) findViewById(R.id.oflinemobilecontact);
		confirmcontact = (EditText) findViewById(R.id.confirmoflinemobilecontact);
		amount = (EditText) findViewById(R.id.oflinemobileamount);
		spoperator2 = (Spinner) findViewById(R.id.oflinemobilespinner);
		menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vinay = new Intent(Offlinepostpaid.this, Offlinemodepanal.class);
				startActivity(vinay);
			}
		});
		back = (Button) findViewById(R.id.oflinemobileback);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent vinay = new Intent(Offlinepostpaid.this, Offlinemodepanal.class);
				startActivity(vinay);
			}
		});
		submit = (Button) findViewById(R.id.oflinemobilesubmit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String amountno = amount.getText().toString();
				String contactno = contactn.getText().toString();
				String confirmcontacta = confirmcontact.getText().toString();
				// Checks stop at the first failure: a contact of at least two characters, a
				// non-empty confirmation, a non-empty amount, and then an exact match between the
				// contact and the confirmation.
				if (contactno.length() < 2) {

					Toast t2 = Toast.makeText(Offlinepostpaid.this, "Please Enter correct User contact no:", Toast.LENGTH_LONG);
					t2.show();
				} else if (confirmcontacta.length() < 1) {

					Toast t2 = Toast.makeText(Offlinepostpaid.this, "Please Enter correct confirm contact no:", Toast.LENGTH_LONG);
					t2.show();

				} else if (amount.getText().length() < 1) {

					Toast t2 = Toast.makeText(Offlinepostpaid.this, "Please Enter correct mount", Toast.LENGTH_LONG);
					t2.show();

				} else {
					// Only character-for-character equal strings pass; surrounding spaces or
					// different digit formatting count as a mismatch.
					if (contactno.compareTo(confirmcontacta) != 0) {

						Toast t2 = Toast.makeText(Offlinepostpaid.this, "Your contact & confirmcontact number do not match",
								Toast.LENGTH_LONG);
						t2.show();
					} else {

						String companycode = "RECH";
						String getoperator = tvoperator.getText().toString();

						String space = " ";
						// With code ATP, contact 98765 and amount 50 the message reads "RECH ATP
						// 98765 50".
						String alldata = companycode + space + getoperator + space + contactno + space + amountno;
						System.out.println("alldatafor send..." + alldata);
						try {
							SmsManager smsManager = SmsManager.getDefault();
							// Without sent or delivery intents, the success toast only confirms
							// that the call did not throw.
							smsManager.sendTextMessage("5550100000", null, alldata, null, null);
							Toast.makeText(getApplicationContext(), "Transcation Request Sent!", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							// Any exception thrown while getting the manager or sending is
							// reported here, and the user has to tap submit again.
							Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}

					}
				}

			}

		});
		// Spinner Drop down elements
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.oflinepostpaid, android.R.layout.simple_spinner_item);
		// The order of rows in the oflinepostpaid array must line up with cases 0 to 11 below,
		// because the code is chosen by position.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator2.setAdapter(adapter);
		spoperator2.setOnItemSelectedListener(this);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
		rowvalue = parent.getItemAtPosition(position).toString();
		switch (position) {
		case 0:
			operatorCode = "ATP";
			System.out.println(operatorCode);
			break;
		case 1:
			operatorCode = "VOP";
			break;
		case 2:
			operatorCode = "BMP";
			System.out.println(operatorCode);
			break;

		case 3:
			operatorCode = "RCP";
			System.out.println(operatorCode);
			break;
		case 4:
			operatorCode = "RGP";
			System.out.println(operatorCode);
			break;
		case 5:
			operatorCode = "IDP";
			System.out.println(operatorCode);
			break;
		case 6:
			operatorCode = "TIP";
			System.out.println(operatorCode);
			break;
		case 7:
			operatorCode = "LMP";
			System.out.println(operatorCode);
			break;
		case 8:
			operatorCode = "TDP";
			System.out.println(operatorCode);
			break;
		case 9:
			operatorCode = "ATL";
			System.out.println(operatorCode);
			break;
		case 10:
			operatorCode = "BSL";
			System.out.println(operatorCode);
			break;
		case 11:
			operatorCode = "MTL";
			System.out.println(operatorCode);
			break;
		}
		spoperator2.setSelection(position);
		tvoperator = (TextView) findViewById(R.id.oflinemobiletvoperator);
		// A null operatorCode is shown as the text "null", and that text is what a submit would
		// then send.
		tvoperator.setText(String.valueOf(operatorCode));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// Do nothing.

	}
}
