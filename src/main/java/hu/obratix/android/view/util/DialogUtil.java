/*
 * Builds and shows Android alert dialogs for info, error, yes/no, three-way and text-input
 * prompts, and manages one shared progress dialog. Every alert-showing method first calls
 * hideWaitingForOperation, directly or through the overload it delegates to, so a pending spinner
 * is closed before the alert appears. The progress dialog lives in a static field: the show
 * methods create one only when none is held, and hideWaitingForOperation dismisses and clears it,
 * so a new waiting message needs a hide first. In every button handler the dialog is dismissed
 * before the caller's callback runs.
 */
package hu.obratix.android.view.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import hu.obratix.android.R;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.callback.ICallbackWithParam;

public class DialogUtil {

	/**
	 * The one tracked progress dialog; null means none is held. Only the showWaiting methods set
	 * it and only hideWaitingForOperation clears it.
	 */
	private static ProgressDialog waitingDialog;

	public static void showNotification(final Context context, final String message) {
		// The delegate hides again; that second call does nothing because the field is already
		// null.
		hideWaitingForOperation();
		showNotification(context, R.string.dialog_title_info, message);
    }
	
	public static void showNotification(final Context context, final int titleId, final String message) {
		hideWaitingForOperation();
		
		AlertDialog.Builder builder;
		
		// From Lollipop on no icon is set; older versions get the platform info icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	     builder = new AlertDialog.Builder(context)
            .setIcon(null)
            .setTitle(titleId)
            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
         // A null message leaves only the title and the OK button.
         if (message != null)
            builder.setMessage(message);
		} else {
		 builder = new AlertDialog.Builder(context)
         .setIcon(android.R.drawable.ic_menu_info_details)
         .setTitle(titleId)
         .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int whichButton) {
                 dialog.dismiss();
             }
         });
      if (message != null)
         builder.setMessage(message);
		}
       
       builder.show();
   }
	
	/**
	 * Non-cancelable, so the user closes it with OK, which dismisses and then calls cb; cb is
	 * called without a null check, so it must be non-null.
	 */
	public static void showCloseableInfo(final Context context, final String msg, final ICallback cb){
		hideWaitingForOperation();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setTitle(R.string.dialog_title_info);

		builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				cb.callback();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void showDecision(final Context context, final int msgId, final ICallback cb) {
		// Passes a null cancel callback, so Cancel only closes the dialog.
		showDecision(context, msgId, cb, null);
	}
	
	/**
	 * okCb is called unchecked and must be non-null; cancelCb may be null. Because the dialog is
	 * not cancelable, the user has to pick one of the two buttons.
	 */
	public static void showDecision(final Context context,
			final int msgId, final ICallback okCb, final ICallback cancelCb) {
		hideWaitingForOperation();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msgId);
		builder.setCancelable(false);

		builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				okCb.callback();
			}
		});

		builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				if (cancelCb != null) {
					cancelCb.callback();
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same flow as showDecision, but both button labels come from the given resource ids.
	 */
	public static void showDecisionWithStrings(final Context context,
			final int msgId, final int ok, final int cancel, final ICallback okCb, final ICallback cancelCb) {

		hideWaitingForOperation();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msgId);
		builder.setCancelable(false);

		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				okCb.callback();
			}
		});

		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				if (cancelCb != null) {
					cancelCb.callback();
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	
	/**
	 * First button is the positive slot, second the negative, third the neutral; only secondCb is
	 * null-checked.
	 */
	public static void showDecisionWithThreeButtonsAndStrings(final Context context,
			final int titleId, final int msgId, final int firstButton, final int secondButton, 
			final int thirdButton,final ICallback firstCb, final ICallback secondCb, 
			final ICallback thirdCb) {
		
		hideWaitingForOperation();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titleId);
		builder.setMessage(msgId);
		builder.setCancelable(false);

		builder.setPositiveButton(firstButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				firstCb.callback();
			}
		});

		builder.setNegativeButton(secondButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				if (secondCb != null) {
					secondCb.callback();
				}
			}
		});

		builder.setNeutralButton(thirdButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				thirdCb.callback();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * The input starts with text; OK passes the field's current string to okCb, while Cancel
	 * closes and runs cancelCb if it is not null.
	 */
	public static void showDecisionWithEditText(final Context context, final String text, 
			final int msgId, final int ok, final int cancel, 
			final ICallbackWithParam<String> okCb, final ICallback cancelCb) {
		hideWaitingForOperation();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		final EditText editText = new EditText(context);
		editText.setText(text);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,   
                LinearLayout.LayoutParams.WRAP_CONTENT);  
		// setMargins takes pixels: 50 on the left, 10 on top.
		buttonLayoutParams.setMargins(50, 10, 0, 0);  
		editText.setLayoutParams(buttonLayoutParams);
		
		builder.setMessage(msgId);
		builder.setCancelable(false);
		builder.setView(editText);
		// A null listener still creates the button, which getButton needs in onShow.
		builder.setPositiveButton(ok, null);
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				if (cancelCb != null) {
					cancelCb.callback();
				}
			}
		});

		final AlertDialog alert = builder.create();
		
		// The positive button is wired up after showing so that an empty input keeps the dialog open
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialog) {
				// The button exists only once the dialog is shown, so it is looked up here rather
				// than before show().
				Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
	            b.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	
	                	// Only an exactly empty string is rejected; input such as " " passes and
	                	// is handed to okCb unchanged.
	                	if (editText.getText().toString().equals("")) {
	                		editText.setError(context.getString(R.string.msg_mandatory_field));
	                	} else {
	                	 dialog.dismiss();
	                	 okCb.callback(editText.getText().toString());
	                	}
	                }
	            });
			}
		});

		 
		alert.show();

	}
	
	/**
	 * An ok or cancel id of -1 falls back to the default label, so (-1, -1) gives the standard OK
	 * and Cancel buttons; both callbacks are optional.
	 */
	public static void showConfirmWarningNotification(
	      final Context context, final int titleResourceId, final int msgResourceId,
	      final int okResourceId, final int cancelResourceId, final ICallback callbackOk,
	      final ICallback callbackCancel) {
	   
	   hideWaitingForOperation();
	   
	   int finalCancelResourceId = cancelResourceId;
	   if (finalCancelResourceId == -1) {
	      finalCancelResourceId = R.string.btn_cancel;
	   } 
	   
	   int finalOkResourceId = okResourceId;
	   if (finalOkResourceId == -1) {
	      finalOkResourceId = R.string.btn_ok;
	   } 
	   
	   AlertDialog.Builder builder;
	   
	   // Before Lollipop the system warning icon is shown instead of none.
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	   builder = new AlertDialog.Builder(context)
	         .setIcon(null)
	         .setTitle(titleResourceId)
	         .setPositiveButton(finalOkResourceId, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	               dialog.dismiss();
	               if (callbackOk != null) {
	                  callbackOk.callback();
	               }
	            }
	         })
	         .setNegativeButton(finalCancelResourceId, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(final DialogInterface dialog, final int which) {
	               dialog.dismiss();
	               if (callbackCancel != null) {
	                  callbackCancel.callback();
	               }
	            }
	         });
	   	} else {
	   		builder = new AlertDialog.Builder(context)
	   		         .setIcon(android.R.drawable.stat_sys_warning)
	   		         .setTitle(titleResourceId)
	   		         .setPositiveButton(finalOkResourceId, new DialogInterface.OnClickListener() {
	   		            public void onClick (DialogInterface dialog, int whichButton) {
	   		               dialog.dismiss();
	   		               if (callbackOk != null) {
	   		                  callbackOk.callback();
	   		               }
	   		            }
	   		         })
	   		         .setNegativeButton(finalCancelResourceId, new DialogInterface.OnClickListener() {
	   		            @Override
	   		            public void onClick (final DialogInterface dialog, final int which) {
	   		               dialog.dismiss();
	   		               if (callbackCancel != null) {
	   		                  callbackCancel.callback();
	   		               }
	   		            }
	   		         });
	   	}
	   
	   // The message is set after the branch so both API paths share it.
	   builder.setMessage(msgResourceId);
	   builder.show();
	}

	
	/**
	 * Resolves the id to a string and uses the info-titled overload.
	 */
	public static void showNotification(final Context context, final int messageId) {
        showNotification(context, context.getResources().getString(messageId));
    }
	
	/**
	 * Applies the caller's icon on every API level, unlike the other overloads.
	 */
	public static void showNotification(final Context context,final int iconId, final int titleId, final String message) {
		hideWaitingForOperation();

		AlertDialog.Builder b = new AlertDialog.Builder(context)
			.setIcon(iconId)
			.setTitle(titleId)
			.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
		
		if (message != null)
			b.setMessage(message);

		b.show();
	}
	
	public static void showNotificationOnError(final Activity activity, final int messageId) {
        showNotificationOnError(activity, activity.getResources().getString(messageId));
    }

	/**
	 * Any exception while hiding, building or showing is printed to stderr and swallowed, so the
	 * caller never sees a failure.
	 */
	public static void showNotificationOnError(
			final Activity activity, final String message) {
		try{
			
			hideWaitingForOperation();

			// No dialog is shown for an activity that is finishing.
			if (!activity.isFinishing()) {
				
				AlertDialog.Builder b;
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				b = new AlertDialog.Builder(activity)
			   .setIcon(null)
			   .setTitle(R.string.dialog_title_error)
			   .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int whichButton) {
			           dialog.dismiss();
			       }
			   });
					if (message != null)
	            b.setMessage(message);
				}else {
					b = new AlertDialog.Builder(activity)
					.setIcon(R.drawable.warning)
					.setTitle(R.string.dialog_title_error)
					.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					if (message != null)
						b.setMessage(message);
				}

				b.show();
			}
		}catch(Exception ex){
			System.err.println(ex);
		}
	}

	/**
	 * When a progress dialog is already held this does nothing and its old message stays.
	 */
	public static void showWaitingForOperation(Context context) {
		if (waitingDialog == null) {
			waitingDialog = ProgressDialog.show(context, null, 
					context.getString(R.string.msg_waiting_for_operation));
		}
	}
	
	/**
	 * Same one-at-a-time rule, using the loading message.
	 */
	public static void showWaitingForAppLoading(Context context) {
		if (waitingDialog == null) {
			waitingDialog = ProgressDialog.show(context, null, 
					context.getString(R.string.msg_waiting_for_load));
		}
	}
	
	public static void showWaitingForOperation(Context context, String message) {
		if (waitingDialog == null) {
			waitingDialog = ProgressDialog.show(context, null, message);
		}
	}

	/**
	 * Further calls do nothing once the field is null.
	 */
	public static void hideWaitingForOperation(){
		if (waitingDialog != null) {
			waitingDialog.dismiss();
			waitingDialog = null;
		}
	}
	
	/**
	 * cancel closes the dialog but leaves the field set, so the showWaiting methods keep doing
	 * nothing until hideWaitingForOperation clears it.
	 */
	public static void dismissIfOpen() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.cancel();
		}
	}

}
