/*
 * Shows a purchase screen with an HTML description, a banner ad, a spinner of items and two
 * buttons. onCreate derives a device identifier: the telephony device ID, or the secure Android ID
 * when that is null. The identifier names a per-device file in app-private storage and is appended
 * to every payment link. Picking a spinner item stores a payment URL in a static field and opens a
 * confirmation dialog whose positive button opens that URL. CheckIfUserExists fetches a per-device
 * page on a background task; a usable reply overwrites the per-device file, and the next onCreate
 * shows that file's text as a toast.
 */
package lanraria.com.dkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ShopActivity extends Activity {
	
	/**
	 * Per-device file name: the identifier plus ".txt". It is static so the background task writes
	 * the same file that onCreate checks, and it stays null if identifier lookup fails.
	 */
	public static String FilePaid;
	private static final String MARKET_URI = "market://search?q=pub:ExampleSoft";
	private AdView adView;
	private static final String TAG = ShopActivity.class.getName();
	/**
	 * Payment URL of the most recent spinner choice, read by dialogClickListener. Dialog show()
	 * returns at once, so the Style1 branch setting it after show() still sets it before any
	 * button can be pressed.
	 */
	private static String Url_Togo = "";
	/**
	 * CheckIfUserExists builds its request from this base, "buyer4-", the identifier and
	 * "-dera.html"; identifier 12345 gives base + "buyer4-12345-dera.html".
	 */
	static String Url_Shop = "http://shop.example/softwares/";
	/**
	 * Identifier placed in the os1 parameter of each payment link; it stays empty until onCreate
	 * assigns it.
	 */
	private static String MyIMEI = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.mainshop);

		String html = getString(R.string.main_body2);
		// Html.fromHtml turns the string resource into spans, and LinkMovementMethod below makes
		// their links tappable.
		final Spanned content = Html.fromHtml(html);

		TextView description = findViewById(R.id.main_description);
		description.setMovementMethod(LinkMovementMethod.getInstance());
		description.setText(content, TextView.BufferType.SPANNABLE);
		// The request uses the default builder and is loaded into the AdView from the layout.
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		try {
			// A null device ID falls back to the secure Android ID. Any exception, such as one
			// thrown by the telephony call, only shows a toast and leaves both static fields with
			// their previous values.
			TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (mTelephony.getDeviceId() != null) {
				MyIMEI = mTelephony.getDeviceId();
				FilePaid = mTelephony.getDeviceId() + ".txt";
			} else {
				MyIMEI = Secure.getString(getApplicationContext()
						.getContentResolver(), Secure.ANDROID_ID);
				FilePaid = Secure.getString(getApplicationContext()
						.getContentResolver(), Secure.ANDROID_ID) + ".txt";
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"oops there was an error 4584", Toast.LENGTH_LONG).show();
		}
		// Same location that openFileInput/openFileOutput use
		File file = new File(getFilesDir(), FilePaid);
		// An existing file's text is shown as a toast, so an empty file shows an empty toast.
		// Otherwise an empty file is created so later reads find it.
		if (file.exists()) {
			CharSequence text = readFromFile();
			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG)
					.show();
		} else {
			writeToFile("");
		}
		Spinner itemSpinner = findViewById(R.id.spinner1);
		// Items come from R.array.ShopItems, and the listener matches their text literally, so
		// renaming an array entry needs the same change in the branches below. Android also
		// reports the initial selection, so a first entry matching a label opens its dialog as the
		// screen appears.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ShopItems, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itemSpinner.setAdapter(adapter);
		itemSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
				// Each branch sets Url_Togo and shows a dialog with an item-specific message. "All
				// 3 Styles" and "All 7 Styles" send the same os0 value and message. Text matching
				// no branch does nothing.
				String SelectedItem = parent.getItemAtPosition(pos).toString();
				if (SelectedItem.equals("Style1")) {
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.Chat_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
					// The link carries the item in os0, MyIMEI in os1 and a fixed country of US;
					// with MyIMEI "12345", os1 becomes 12345.
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=Style1&on1=item code&os1="
							+ MyIMEI + "&country=US";
				} else if (SelectedItem.equals("Style2")) {
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=Style2&on1=item code&os1="
							+ MyIMEI + "&country=US";
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.Maximum_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
				} else if (SelectedItem.equals("Style3")) {
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=Style3&on1=item code&os1="
							+ MyIMEI + "&country=US";
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.Minimum_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
				} else if (SelectedItem.equals("Style4")) {
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=Style4&on1=item code&os1="
							+ MyIMEI + "&country=US";
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.Draw_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
				} else if (SelectedItem.equals("Style5")) {
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=Style5&on1=item code&os1="
							+ MyIMEI + "&country=US";
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.Lines_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
				} else if (SelectedItem.equals("Style6")) {
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=Style6&on1=item code&os1="
							+ MyIMEI + "&country=US";
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.Face_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
				} else if (SelectedItem.equals("Style7")) {
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=Style7&on1=item code&os1="
							+ MyIMEI + "&country=US";
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.Hamzeh_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
				} else if (SelectedItem.equals("All 3 Styles")) {
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=AllStyles&on1=item code&os1="
							+ MyIMEI + "&country=US";
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.All_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
				} else if (SelectedItem.equals("All 7 Styles")) {
					Url_Togo = "https://www.paypal.com/cgi-bin/webscr/?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID&on0=Style to Buy&os0=AllStyles&on1=item code&os1="
							+ MyIMEI + "&country=US";
					AlertDialog.Builder ab = new AlertDialog.Builder(ShopActivity.this);
					ab.setMessage(getString(R.string.All_Decoration_Buy))
							.setPositiveButton(getString(R.string.Proceed), dialogClickListener)
							.setNegativeButton(getString(R.string.Proceed_not), dialogClickListener)
							.show();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		Button setup3 = findViewById(R.id.main_setup_btn_3);
		setup3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens a store search. When no installed app handles the market scheme,
				// startActivity throws ActivityNotFoundException and a warning toast is shown
				// instead.
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI));
				try {
					startActivity(it);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_market_warning), Toast.LENGTH_LONG).show();
				}
			}
		});

		Button button1 = findViewById(R.id.button1);
		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// This button only shows a message and starts no purchase flow.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.NothingToBuy), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Reads the per-device file line by line and appends lines without separators, so "a\nb" comes
	 * back as "ab". A missing file or read error is logged and yields "".
	 */
	private String readFromFile() {
		String ret = "";

		try {
			InputStream inputStream = openFileInput(FilePaid);
			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();
				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}
				inputStream.close();
				ret = stringBuilder.toString();
			}
		} catch (FileNotFoundException e) {
			Log.e(TAG, "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "Can not read file: " + e.toString());
		}

		return ret;
	}

	/**
	 * MODE_PRIVATE replaces the file's contents, so writeToFile("") leaves an empty file rather
	 * than appending. Failures are only logged.
	 */
	private void writeToFile(String data) {
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(FilePaid, Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		} catch (IOException e) {
			Log.e(TAG, "File write failed: " + e.toString());
		}
	}

	/**
	 * Writes the string's bytes in the platform default charset, replacing the previous contents.
	 * RequestTask.onPostExecute calls it to store the server reply.
	 */
	private void writeToFile2(String data) {
		try {
			DataOutputStream out = new DataOutputStream(openFileOutput(FilePaid, Context.MODE_PRIVATE));
			out.write(data.getBytes());
			out.close();
		} catch (IOException e) {
			Log.e(TAG, "File write failed: " + e.toString());
		}
	}

	/**
	 * When offline, only a toast appears and no request is made. Otherwise the request runs
	 * asynchronously and its result is handled in RequestTask.onPostExecute on the UI thread.
	 */
	public void CheckIfUserExists(String IMEIString) {
		if (!isOnline(this)) {
			Toast.makeText(getApplicationContext(), getString(R.string.no_Internet), Toast.LENGTH_LONG).show();
		} else {
			try {
				new RequestTask().execute(Url_Shop + "buyer4-" + IMEIString + "-dera.html");
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "oops there was an error 423346", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * doInBackground runs on a worker thread and returns the response body, or null on any
	 * failure; onPostExecute then validates and stores it.
	 */
	class RequestTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... uri) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			String responseString = null;

			try {
				// Only status 200 has its body read. For other statuses the entity is closed and
				// an IOException is thrown, which the empty catch below turns into a null result;
				// connection errors also end as null.
				response = httpclient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					// ByteArrayOutputStream.toString decodes with the platform default charset.
					responseString = out.toString();
					out.close();
				} else {
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			System.out.println(responseString);
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A reply is rejected when it is null or blank, or contains "Error" or "404" anywhere.
			// For example, "order 4041" is rejected because it contains "404".
			if (result == null || result.trim().contains("Error") || result.trim().contains("404") || result.trim().equals("")) {
				Toast.makeText(getApplicationContext(), getString(R.string.Decoration_Settings_pref_error), Toast.LENGTH_LONG).show();
			} else {
				// The untrimmed reply overwrites the per-device file, so the next onCreate finds
				// it and shows it in a toast.
				writeToFile2(result);
				Toast.makeText(getApplicationContext(), getString(R.string.Decoration_Settings_pref_buy3) + " \n " + result.trim() + " \n " + getString(R.string.Decoration_Settings_pref_buy4), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * No active network gives false; a network that is still connecting already counts as online.
	 */
	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			return ni.isConnectedOrConnecting();
		}
		return false;
	}

	/**
	 * All spinner dialogs share this listener. Positive opens Url_Togo through an ACTION_VIEW
	 * intent; negative and neutral only let the dialog close.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				String url = Url_Togo;
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				break;
			}
		}
	};
}
