/*
 * Shows a list of UK magazine sites under a text header with a banner ad, and opens the tapped
 * site in the Web activity. onCreate builds the list and ad, then keeps a counter in default
 * SharedPreferences that, once past ten, asks the user to rate the app until they accept or
 * decline. The options menu opens MnuAdd, and onResume loads the AdView built in onCreate.
 */
package com.evvizo.ukgayworld;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class UkGayWorld extends ListActivity {

	private AdView adView;
	private static final String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private Context context;	

	private int contador=0;
	private int CODE_WEB=10;
	
	/**
	 * The adapter draws rows in this order and onListItemClick maps a click back by index, so
	 * inserting or removing an entry shifts both together. Each current entry has a matching icon
	 * check in getView; a new entry needs its own check there to get an icon from code.
	 */
	String[] ListaOpciones = {"http://attitude.co.uk",
							  "http://www.beigeuk.com",
                              "http://www.boyz.co.uk",
                              "http://www.divamag.co.uk",
                              "http://www.g3mag.co.uk",
                              "http://www.gaytimes.co.uk",
                              "http://www.gingerbeer.co.uk/?p=home",
                              "http://www.lesbilicious.co.uk", 
                              "http://www.midlandszone.co.uk",
                              "http://www.outbristol.co.uk",
                              "http://www.pinknews.co.uk",
                              "http://www.pinksingers.co.uk", 
                              "http://www.qxmagazine.com", 
                              "http://sosogay.co.uk",
                              "http://www.thegayuk.com",
                              "http://www.wearefamilymagazine.co.uk"};
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ukgayworld);
		
		ListView lv = (ListView)findViewById(android.R.id.list);
		
		this.context = this;
		
		TextView textView = new TextView (getApplicationContext());
		textView.setText ("UK Gay World");
		// The header takes list position 0, which is why onListItemClick subtracts one before
		// indexing ListaOpciones.
		lv.addHeaderView (textView);
				
      	LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
		
      	adView = new AdView(this);

		adView.setAdUnitId(MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		
		// The ad is only added to the layout here; it is loaded in onResume, which runs after
		// onCreate.
		layout.addView(adView);		
		
		setListAdapter(new MyCustomAdapter(this,R.layout.fila,ListaOpciones));
		
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		 // Rating state uses two keys: Valorado stays N until the user answers (S for yes, NQ for
		 // no), and NumValorado counts onCreate runs while it is N.
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		 //Configuración de la ventana emergente para las valoraciones de la app
		 String valorado= prefs.getString("Valorado", "N");
	        
	     if (valorado.equals("N")) {
	        	
	        int numvalorar = prefs.getInt("NumValorado",0);
	        	        
	        // Example: starting from 0, runs one to eleven store 1 to 11; the twelfth run reads
	        // 11, which is above 10, and shows the dialog instead of counting.
	        if (numvalorar>10) {
	        	
	            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	 	 		 
				alertDialog.setTitle("Rate this app");  
				alertDialog.setMessage("You've used several times this app." + "\n" + "¿Do you want to rate it now at Android Play Store?");  
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);  

	        	// Not cancelable, so the dialog closes only through one of its three buttons.
	        	alertDialog.setCancelable(false);
				 	        	
				alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {  
					
					@Override  
					public void onClick(DialogInterface dialog, int which) { 
		
						final String appPackageName = getPackageName();
					     // The market: scheme targets the Play Store app; if no activity handles
					     // it, the ActivityNotFoundException branch opens the web page for the
					     // same package.
					     try
					     {
					         startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					     }
					     catch (ActivityNotFoundException anfe)
					     {
					         startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
					     }
					     
						 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);				         
	      			     SharedPreferences.Editor editor = prefs.edit();
	        		     // Any value other than N stops both the dialog and the counting in later
	        		     // onCreate runs.
	        		     editor.putString("Valorado", "S");
	        		     editor.commit();
	        		     
					}  
				}); 
				
				alertDialog.setNegativeButton("I don't want to rate it", new DialogInterface.OnClickListener() {  
				
					@Override  
					public void onClick(DialogInterface dialog, int which) { 
							
						 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);				         
	      			     SharedPreferences.Editor editor = prefs.edit();
	     		         editor.putString("Valorado", "NQ");
	     		         editor.commit();
						
					}  
				});  
				 
				alertDialog.setNeutralButton("Next time", new DialogInterface.OnClickListener() {  
					  
					@Override  
					public void onClick(DialogInterface dialog, int which) { 
						
						 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);				         
	      			     SharedPreferences.Editor editor = prefs.edit();
	     		         // Resetting to 0 while Valorado stays N restarts the count, so the dialog
	     		         // returns after another eleven runs.
	     		         editor.putInt("NumValorado", 0);
	     		         editor.commit();
						
					}  
				});  
				 
				alertDialog.show();	    
	        	
	        } else { numvalorar = numvalorar + 1;
				  
	      			     // Only this branch writes the counter, so while the dialog is up the
	      			     // stored count stays above 10 and a recreated screen shows the dialog
	      			     // again.
	      			     SharedPreferences.Editor editor = prefs.edit();
        		         editor.putInt("NumValorado", numvalorar);
        		         editor.commit();
	        }	        
	        
	     }
	          		
	}
	
	/**
	 * Ignores the header click and any blank entry; otherwise sends the chosen URL to Web.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {	
		 
		 // position 0 is the header view
		 if (position > 0 && ListaOpciones[position-1].trim().length() > 0 ) {
			 				 
			 Intent intent = new Intent(UkGayWorld.this, Web.class);     

			 //Creamos un objeto Bundle para enviar los datos entre activities
			 //en este caso la web que ha sido seleccionada
			 Bundle bundle = new Bundle();
			 // The key pagina must match the one Web reads in its onCreate.
			 bundle.putString("pagina",ListaOpciones[position-1]);

			 //Añadimos la informacion que queramos al intent
			 intent.putExtras(bundle);  

			 startActivityForResult(intent, CODE_WEB);
		 
		 }
	 }
	
	 public boolean onCreateOptionsMenu(Menu menu) {
			
		 getMenuInflater().inflate(R.menu.menu, menu);
			
		 return true;
		 
	 }
	 
	 	   /**
	 	    * Returns true when the add item is handled so the menu stops there; other items return
	 	    * the superclass result.
	 	    */
	 	   public boolean onOptionsItemSelected(MenuItem item) {
	   
			 boolean mnuDevuelvo = false;
			 
			 switch (item.getItemId()) {
			
				case R.id.MnuAdd:
									
					Intent intent = new Intent(UkGayWorld.this, MnuAdd.class); 						
					
					startActivity(intent);	
					
					mnuDevuelvo = true;
								
				break;	
				
				default:
					
					mnuDevuelvo =  super.onOptionsItemSelected(item);	
					
				break;
						
			 }
			 
			 return mnuDevuelvo;
			 
		 }
	
	 /**
	  * Inner class so getView can read ListaOpciones and call the activity's getLayoutInflater
	  * directly.
	  */
	 public class MyCustomAdapter extends ArrayAdapter<String> { 
	        
		 public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
	            super(context, textViewResourceId, objects);
	        }

	        @Override 
	        public View getView(int position, View convertView, ViewGroup parent) { 
	           
	        	LayoutInflater inflater = getLayoutInflater();   
	        	// Each call inflates a fresh row, so an icon set for one URL never carries over to
	        	// another row.
	        	View row = inflater.inflate(R.layout.fila, parent, false);
	       	        	
	        	ImageView icon=(ImageView)row.findViewById(R.id.icon); 
 
	        	// Here position is the adapter's own index, with no header offset, so it indexes
	        	// ListaOpciones directly; each check names one array literal and at most one
	        	// applies per row.
	        	if (ListaOpciones[position] == "http://www.boyz.co.uk"){icon.setImageResource(R.drawable.boyz);}
	            if (ListaOpciones[position] == "http://www.thegayuk.com"){icon.setImageResource(R.drawable.thegayuk);}
	            if (ListaOpciones[position] == "http://sosogay.co.uk"){icon.setImageResource(R.drawable.sosogay);}
	            if (ListaOpciones[position] == "http://www.qxmagazine.com"){icon.setImageResource(R.drawable.qxgaylondon);}
	            if (ListaOpciones[position] == "http://www.gaytimes.co.uk"){icon.setImageResource(R.drawable.gaytimesmagazine);}
	            if (ListaOpciones[position] == "http://attitude.co.uk"){icon.setImageResource(R.drawable.attitude);}
	            if (ListaOpciones[position] == "http://www.midlandszone.co.uk"){icon.setImageResource(R.drawable.midlandszone);}
	            if (ListaOpciones[position] == "http://www.beigeuk.com"){icon.setImageResource(R.drawable.beige);}
	            if (ListaOpciones[position] == "http://www.pinknews.co.uk"){icon.setImageResource(R.drawable.pinknews);}
	            if (ListaOpciones[position] == "http://www.pinksingers.co.uk"){icon.setImageResource(R.drawable.pinksingers);}
	            if (ListaOpciones[position] == "http://www.divamag.co.uk"){icon.setImageResource(R.drawable.diva);}
	            if (ListaOpciones[position] == "http://www.wearefamilymagazine.co.uk"){icon.setImageResource(R.drawable.wearefamily);}
	            if (ListaOpciones[position] == "http://www.g3mag.co.uk"){icon.setImageResource(R.drawable.gtres);}
	            if (ListaOpciones[position] == "http://www.lesbilicious.co.uk"){icon.setImageResource(R.drawable.lesbolicious);}
	            if (ListaOpciones[position] == "http://www.gingerbeer.co.uk/?p=home"){icon.setImageResource(R.drawable.gingerbeer);}
	            if (ListaOpciones[position] == "http://www.outbristol.co.uk"){icon.setImageResource(R.drawable.outbristol);}
	                     	                 	                  
	            return row;
	        }
	    }
	 	 
	 public void onResume() {

			super.onResume();
			
			// Builds a new AdRequest on every resume, including the first after onCreate, so each
			// return to this screen requests a fresh banner.
			adView.loadAd(new AdRequest.Builder().build());
		
			
		}

}
