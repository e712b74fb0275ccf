/*
 * Writes the app's "factorsazdb" database to a URI the user chose, or restores a chosen backup
 * over it, switching on the request code in onActivityResult. Request code 1 streams the database
 * into the URI, shows a success message and closes. Request code 2 copies the URI's content into a
 * sibling ".import" file, renames that over the database, then restarts at Splash and finishes
 * Main and this activity. Nothing happens unless the result is RESULT_OK with non-null data.
 */
package krt.invoice.maker.Activity.ExportDB;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.back.DispatchRunnable;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

import message.MessageHelper;

public class ImportDatabase extends BaseActivity
  {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_import_database);
	
	// The runnable gets code 27 and this activity and runs on the main thread 3000 ms after
	// creation.
	new Handler().postDelayed(new DispatchRunnable(27,ImportDatabase.this ), 3000);
    }
    
    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1 &&  null != data)
			{			
				Uri selectedDB = data.getData(); // Location file export
				try
				{
					File currentDBFile = getDatabasePath("factorsazdb");
					
					FileInputStream inputStream = new FileInputStream(currentDBFile);
					// The cast requires the resolver to return a FileOutputStream for this URI.
					FileOutputStream outputStream = (FileOutputStream) getContentResolver().openOutputStream(selectedDB);
					if (outputStream!= null)
					{
						byte buf [] = new byte[1024];
						int bytesRead = 0;
						
						// The loop stops when read returns -1; a 3000-byte file is copied in reads
						// of 1024, 1024 and 952 bytes.
						while (( bytesRead = inputStream.read(buf)) >0)
						{
							outputStream.write(buf, 0, bytesRead);
						}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
						// The message appears only after both streams close, then the activity
						// ends.
						MessageHelper.show(getApplicationContext(),"S", "C", R.drawable.icons8_ok_125px, "فایل پشتیبانی ساخته شد.");
						finish();
					}
				}
				catch (IOException e)
				{
					// Errors are only printed; the user sees no message and the screen stays.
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
				    // Replaces the database file currently in use once the whole backup is copied
				    // beside it.
				    File currentDBFile = getDatabasePath("factorsazdb");
					
				    // The cast requires the resolver to return a FileInputStream for this URI.
				    FileInputStream inputStream = (FileInputStream) getContentResolver().openInputStream(selectedDB);
					// Creat DB New
				    if (inputStream!= null)
					{
					    // A database path ending in "databases/factorsazdb" gives
					    // "databases/factorsazdb.import"; it is created only once the input stream
					    // is known to be non-null, so a null stream leaves everything on disk
					    // untouched.
					    File importedDBFile = new File(currentDBFile.getPath() + ".import");
					    FileOutputStream outputStream = new FileOutputStream(importedDBFile);
						byte buf [] = new byte[1024];
						int bytesRead = 0;
						
						while (( bytesRead = inputStream.read(buf)) >0)
						{
							outputStream.write(buf, 0, bytesRead);
						}						
						outputStream.flush();
						outputStream.close();
						inputStream.close();
						// Only this step touches the live database, after the copy has finished
						// and both streams are closed.
						importedDBFile.renameTo(currentDBFile);
						startActivity(new Intent(ImportDatabase.this,Splash.class));
					    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                        // Main.instance must be set, or this throws NullPointerException.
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
