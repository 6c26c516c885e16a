/*
 * Records throwables to an append-only errorlog file and can show a modal error dialog. Each
 * handle call opens the file, writes a timestamp line and the details with the stack trace, then
 * closes it. Both handle methods are synchronized on the class, so entries from different threads
 * do not interleave.
 */
package hu.obratix.android.exception.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import hu.obratix.android.R;
import hu.obratix.android.util.callback.ICallback;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ObratixExceptionHandler {

    /**
     * SimpleDateFormat is not thread-safe; it is used only inside open, which only the
     * synchronized handle methods reach.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd. HH:mm:ss");
    
    public synchronized static void handle(Context context, Throwable e, Intent intent, ICallback cb){
    	try{
			e.printStackTrace();
			
			PrintWriter pw = open(context);
			
    		if (intent != null){
    			pw.println("INTENT:");			
    			pw.println(intent);
    		}
			pw.println("ERROR:");
    		e.printStackTrace(pw);
    		
    		close(pw);
    		
    		// The callback runs only after the entry is written; an IOException skips it.
    		if(cb != null)	cb.callback();		
    	} catch(IOException ioex){
    		ioex.printStackTrace();	
    	}  	
    }
    public synchronized static void handle(Context context, Exception e, Long msg){
    	try{
			e.printStackTrace();
			PrintWriter pw = open(context);
			pw.println("PARAMETER:" + msg);			
			pw.println("ERROR:");
    		e.printStackTrace(pw);    		
    		close(pw);
    		    		 
    	} catch(IOException ioex){
    		ioex.printStackTrace();	
    	}  	
    }
    private static void close(PrintWriter w) {
    	w.close();
    	
	}
	private static PrintWriter open(Context context) throws IOException {		
		
		// getExternalFilesDir returns null when external app storage is unavailable, and internal
		// storage is used instead.
		File filesDir = context.getExternalFilesDir(null);
		if(filesDir == null) filesDir = context.getFilesDir();			
		final String dir = filesDir.getAbsolutePath();						
		File path = new File(dir);
		if(!path.exists()){
			path.mkdirs();
		}
		
		File logFile = new File(dir, "errorlog");
	    // Append mode keeps earlier entries instead of truncating the file.
	    FileWriter fw = new FileWriter(logFile, true);
	    PrintWriter pw = new PrintWriter(fw);
	    pw.println(sdf.format(new Date()));
    	
		return pw;
	}
    
	public static void showErrorDialog(Context ctx, String msg, final ICallback cb){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);            
		
		builder.setMessage(msg);
		builder.setCancelable(false);		
		builder.setTitle(R.string.dialog_title_error);	
        // The dialog is not cancelable, so this button is the only way to close it and reach the
        // callback.
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                dialog.dismiss();
                if(cb != null)	cb.callback();
            }
        });
       
		builder.setCancelable(false);		
		final AlertDialog alert = builder.create();			    
	    alert.show();	
	}
}
