/*
 * Displays one drawable in a dialog without a title bar. The constructor builds the dialog and
 * shows it at once, so creating an instance is enough to display it.
 */
package hu.obratix.modules.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;

import hu.obratix.R;

public class BaseImageDialog extends Dialog{
	public BaseImageDialog(Context context, Drawable drawable) {
		super(context);
		//Hide the title bar of the dialog
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request comes before setContentView because Android requires window
		// features to be requested first.
		setContentView(R.layout.base_image_dialog);
		ImageView img=(ImageView)findViewById(R.id.rl_image);
		img.setImageDrawable(drawable);
		
		show();
	}
}
