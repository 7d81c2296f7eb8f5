/*
 * Reports whether the device has a network connection, using two checks of different strictness,
 * and can show a one-button alert. The Context passed to the constructor is kept and used to reach
 * the system connectivity service.
 */
package braralin.com.NetworkChecking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	/**
	 * Returns true as soon as any network reported by the service is CONNECTED. A missing service,
	 * a missing network list or no connected network gives false.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Builds the dialog from the context passed here, not from the stored one, and the OK button
	 * only dismisses it.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Looser than isConnectingToInternet, because mobile or Wi-Fi that is still CONNECTING also
	 * counts, and every other state gives false.
	 */
	public boolean checkInternetConenction() {

		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(_context.CONNECTIVITY_SERVICE);

		// network type 0 is mobile, 1 is Wi-Fi; a device without one of them has no info for it
		NetworkInfo mobile = cm.getNetworkInfo(0), wifi = cm.getNetworkInfo(1);
		if (mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED || mobile.getState() == NetworkInfo.State.CONNECTING)
				|| wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING || wifi.getState() == NetworkInfo.State.CONNECTED)) {
			return true;

		} else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED || wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {

			return false;
		}
		return false;
	}
}
