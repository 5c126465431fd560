/*
 * Collects a name and a URL from two text fields and, when the button is tapped, hands them to an
 * email app as an HTML-formatted message. All three views share one onClick, which acts only for
 * the button, and the screen closes once the send intent has started.
 */
package com.evvizo.ukgayworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MnuAdd extends Activity implements View.OnClickListener {
	
	private EditText nombre, url;
	private Button btn;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mnuadd);
		
		nombre = (EditText) findViewById(R.id.nombre);
		// Taps on either field also reach onClick, but the v == btn check makes them do nothing.
		nombre.setOnClickListener(this);
		
		url = (EditText) findViewById(R.id.url);
		url.setOnClickListener(this);
		
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		
		
	}
	
	public void onClick(View v) {
		
		if (v == btn) {

			// A field counts as blank when it is empty after trim, so name "Foo" with an empty URL
			// passes, while two fields of only spaces show the toast.
			if (nombre.getText().toString().trim().length() == 0	&& url.getText().toString().trim().length() == 0) {
				Toast.makeText(this, "You must fill at least one of the fields", Toast.LENGTH_LONG).show();
			} else {
			
				try {
				

				String cuerpo = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\"><HTML><HEAD><META HTTP-EQUIV=\"CONTENT-TYPE\" CONTENT=\"text/html; charset=windows-1252\">"+
								"<TITLE></TITLE><STYLE TYPE=\"text/css\"></STYLE></HEAD><BODY LANG=\"es-ES\" DIR=\"LTR\"><P STYLE=\"margin-bottom: 0cm\">" +
								"Please include the following issue in UK Gay World:</P><P STYLE=\"margin-bottom: 0cm\"><BR></P><P STYLE=\"margin-bottom: 0cm\">" +
								"Nombre/Name:" + 
								nombre.getText().toString() + "</P><P STYLE=\"margin-bottom: 0cm\">" +
								"Url:" +
								url.getText().toString() +"</P>" +
								"<P STYLE=\"margin-bottom: 0cm\"><BR></P></BODY></HTML>";
				
				Intent itSend = new Intent(android.content.Intent.ACTION_SEND);

				itSend.setType("text/html");
				itSend.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { "editor@magazine.example" });
				itSend.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nueva publicación / New magazine");
				// Html.fromHtml turns the markup into styled text, so the receiving app gets
				// formatted paragraphs rather than raw tags.
				itSend.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(cuerpo));

				startActivity(itSend);

				// Reached only when startActivity returned without throwing; on failure the catch
				// shows the toast and keeps this screen open with the typed text.
				finish();
							
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "No se ha podido enviar el correo" + "\n" + "Failed to send the email",Toast.LENGTH_LONG).show();
				}

				
			}
			
		}
		
	}
}
