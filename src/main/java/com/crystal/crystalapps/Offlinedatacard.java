/*
 * Sends an offline data card recharge request by SMS. Selecting an operator in the spinner turns
 * its position into an operator code and writes it into tvoperator. The submit button validates
 * the account, its confirmation and the amount, then reads the code back from tvoperator to build
 * the message and sends it to a fixed number. The menu icon and the back button both start
 * Offlinemodepanal.
 */
package com.crystal.crystalapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Offlinedatacard extends Activity implements AdapterView.OnItemSelectedListener
{
    EditText contactn,confirmcontact,amount;
  String rowvalue=null;
  String operatorCode;
  Button submit;
  Button back;
  ImageView menu;
  Spinner spoperator2;
	TextView tvoperator;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offlinedatacar);
		contactn=(EditText)findViewById(R.id.oflinedatacardcontact);
		confirmcontact=(EditText)findViewById(R.id.confirmtoflinedatacardcontact);
		amount=(EditText)findViewById(R.id.oflinedatacardamount);
		spoperator2=(Spinner)findViewById(R.id.autooflinedatacard);
		menu=(ImageView)findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
					Intent vinay = new Intent(Offlinedatacard.this,Offlinemodepanal.class);
					startActivity(vinay);
				}
		
		});
		back=(Button)findViewById(R.id.oflinedatacardback);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent vinay=new Intent(Offlinedatacard.this,Offlinemodepanal.class);
				startActivity(vinay);
			}
		});
		submit=(Button)findViewById(R.id.oflinedatacardsubmit);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String amountno = amount.getText().toString();
				final String contactno = contactn.getText().toString();
				String confirmcontacta = confirmcontact.getText().toString();
				// Checks run in order and only the first failure is shown: an account under two
				// characters, then an empty confirmation, then an empty amount.
				if(contactno.length() < 2)
				{
					Toast.makeText(Offlinedatacard.this,"Please Enter correct User Account no:",Toast.LENGTH_LONG).show();

				}
				else if(confirmcontacta.length() < 1)
				{
					Toast.makeText(Offlinedatacard.this,"Please Enter correct confirm Account no:",Toast.LENGTH_LONG).show();

				}
				else if(amount.length() < 1)
				{
					// length() on the EditText is the length of its text, the same value as
					// amountno.length().
					Toast.makeText(Offlinedatacard.this,"Please Enter correct amount",Toast.LENGTH_LONG).show();

				}
				else
				{
					// compareTo returns 0 only for identical strings, so "12345" and "12345 "
					// count as a mismatch.
					if(contactno.compareTo(confirmcontacta)==0)
					{
						// SMS command: RECH <operator code> <account> <amount>
						String companycode="RECH";
						// tvoperator is assigned only in onItemSelected, so this line depends on a
						// selection having been reported before submit.
						String getoperator=tvoperator.getText().toString();
						String space=" ";
						// For position 2, account 12345 and amount 100 this builds "RECH RNP 12345
						// 100".
						String alldata =companycode + space + getoperator+space+contactno + space + amountno;
						System.out.println("alldatafor send..."+alldata);
						
						try
						{
							SmsManager smsManager = SmsManager.getDefault();
				            // No sent or delivery intents are passed, so the success toast means
				            // only that the call did not throw, not that the message arrived.
				            smsManager.sendTextMessage("5550100100", null, alldata, null, null);          
				            Toast.makeText(getApplicationContext(), "Transcation Request Sent!",   Toast.LENGTH_LONG).show(); 
				           
						}
						catch (Exception e)
						{
				            Toast.makeText(getApplicationContext(), "SMS faild, please try again later!",   Toast.LENGTH_LONG).show();
				            e.printStackTrace();
				        }
					}
						
					else
					{
						Toast.makeText(Offlinedatacard.this,"Your account & confirm accountt number do not match",Toast.LENGTH_LONG).show();
					}

						
				}
			}
		});
		
		// Spinner positions follow the order of the oflinedthdatacard array, which has to line up
		// with the seven cases in onItemSelected.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.oflinedthdatacard, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator2.setAdapter(adapter);
		spoperator2.setOnItemSelectedListener(this);
	}
	
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		 rowvalue=parent.getItemAtPosition(position).toString();
		 // Map spinner position to operator code
		 switch(position)
		 {
		 	case 0:
		 		
		 		operatorCode="RN1";
		 		System.out.println(operatorCode);
		 		break;
		 
		 
		 
		 	case 1:
		 	
		 		operatorCode="RN3";
		 		break;
		 	case 2:
		 		
		 		operatorCode="RNP";
		 		System.out.println(operatorCode);
		 		break;
		 		
		 	case 3:
		 		operatorCode="TPW";
		 		System.out.println(operatorCode);
		 		break;
		 	case 4:
		 		operatorCode="TPP";
		 		System.out.println(operatorCode);
		 		break;
		 	case 5:
		 		operatorCode="MMB";
		 		System.out.println(operatorCode);
		 		break;
		 		
		 	case 6:
		 		operatorCode="MBR";
		 		System.out.println(operatorCode);
		 		break;
		 		
		 	
		}
			
		  spoperator2.setSelection(position);
			tvoperator=(TextView)findViewById(R.id.oflinedatacardtvoperator);
			// A position above 6 matches no case and keeps the previous code; before any match
			// operatorCode is null and String.valueOf writes "null".
			tvoperator.setText(String.valueOf(operatorCode));
	}
			
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
			
	}
	
}
