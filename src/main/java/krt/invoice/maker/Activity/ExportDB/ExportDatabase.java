/*
 * Copies the app's "factorsazdb" database out to a location the user picked, or copies a picked
 * backup over it, depending on the request code returned to onActivityResult. onCreate shows the
 * layout and schedules a delayed DispatchRunnable. Request code 1 streams the database file into
 * the returned URI, shows a success message and closes. Request code 2 streams the URI's content
 * over the database file, then restarts the app at Splash and finishes Main and this activity.
 * Both branches run only for RESULT_OK with non-null data.
 */
package krt.invoice.maker.Activity.ExportDB;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.back.DispatchRunnable;

import helpers.PersianUtils;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

import message.MessageHelper;

public class ExportDatabase extends BaseActivity
  {
    public int randomSuffix;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_export_database);
        
	// Handler() uses the looper of the thread running onCreate, the main thread, so the runnable
	// (code 24, this activity) runs there 3000 ms later.
	new Handler().postDelayed(new DispatchRunnable(24,ExportDatabase.this ), 3000);
	
	//Creat ID
 	randomSuffix = PersianUtils.randomInt(100000, 1000000);	
    }
    
    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick skips both branches and leaves the activity open with nothing shown.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1 &&  null != data)
			{			
				Uri selectedDB = data.getData(); // Location file export
				try
				{
					File currentDBFile = getDatabasePath("factorsazdb");
					
					FileInputStream inputStream = new FileInputStream(currentDBFile);
					// The cast requires the resolver to hand back a FileOutputStream for this URI.
					FileOutputStream outputStream = (FileOutputStream) getContentResolver().openOutputStream(selectedDB);
					if (outputStream!= null)
					{
						byte buf [] = new byte[1024];
						int bytesRead = 0;
						
						// read returns -1 at end of file and ends the loop; a 2500-byte database
						// is copied in reads of 1024, 1024 and 452 bytes.
						while (( bytesRead = inputStream.read(buf)) >0)
						{
							outputStream.write(buf, 0, bytesRead);
						}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
						// The success message comes only after both streams are closed, and the
						// activity then finishes.
						MessageHelper.show(getApplicationContext(),"S", "C", R.drawable.icons8_ok_125px, "فایل پشتیبانی ساخته شد.");
						finish();
					}
				}
				catch (IOException e)
				{
					// On failure the error is only printed, with no message to the user, and the
					// activity stays open.
					e.printStackTrace();
				}
			}
			// Save Location Ok
			
			else
				
			if (requestCode == 2 &&  null != data)
			{
				Uri selectedDB = data.getData(); // Location file import
				 try
				{
				    File currentDBFile = getDatabasePath("factorsazdb");
					
				    FileInputStream inputStream = (FileInputStream) getContentResolver().openInputStream(selectedDB);
				    // Opening this stream truncates the live database file before any byte of the
				    // backup is read.
				    FileOutputStream outputStream = new FileOutputStream(currentDBFile);
					// Creat DB New
				    if (inputStream!= null)
					{
						byte buf [] = new byte[1024];
						int bytesRead = 0;
						
						while (( bytesRead = inputStream.read(buf)) >0)
						{
							outputStream.write(buf, 0, bytesRead);
						}						
						outputStream.flush();
						outputStream.close();
						inputStream.close();
						startActivity(new Intent(ExportDatabase.this,Splash.class));
					    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                        // Main.instance must be set here, or this call throws
                        // NullPointerException.
                        Main.instance.finish();
	    				finish();
					}
				   }
				
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}  // Import Location Ok
			
		}// Ok Result Code		
	}

}
