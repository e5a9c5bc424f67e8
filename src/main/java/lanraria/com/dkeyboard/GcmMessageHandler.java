/*
 * Turns each incoming cloud message into an inbox-style notification. On the service's worker
 * thread, onHandleIntent takes the data extra and cuts a title, four body lines and a link out of
 * tag pairs. showInboxNotification then builds and posts the notification, and the wakeful intent
 * is released. The parsed pieces live in instance fields shared by these methods, so they must be
 * filled before a notification is built. Tapping the notification views the link.
 */
package lanraria.com.dkeyboard;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.apache.commons.lang3.StringUtils;

public class GcmMessageHandler extends IntentService {
    public GcmMessageHandler() {
		super("GcmMessageHandler");
	}
	/**
	 * Shown as the count on the notification; it lasts only as long as this service instance.
	 */
	private int notificationCount = 0;
	/**
	 * One id for every inbox notification, so each new message replaces the last one.
	 */
	private int notifyId = 112;
    public static final String NOTIFICATION_DATA_KEY = "NOTIFICATION_DATA";
 
    private Handler handler;
    private NotificationManager notificationManager;
    String data;
    String head = "";
    String bodyFirst = "";
    String bodySecond = "";
    String bodyThird = "";
    String bodyFourth = "";
    String link = "";
    long notificationId =1;
 
    @Override
    public void onCreate() {
        super.onCreate();       
        // Created in onCreate, on the main thread, so showToast can post to that thread from the
        // worker thread.
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = null;
        try{
			extras = intent.getExtras();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			gcm.getMessageType(intent);
			// substringBetween returns null when data is null or a tag pair is missing, so an
			// absent part leaves its field null; "<head>Hi</head>" gives head "Hi".
			data = extras.getString("data");
			head = StringUtils.substringBetween(data, "<head>", "</head>");
			bodyFirst = StringUtils.substringBetween(data, "<body1>", "</body1>");
			bodySecond = StringUtils.substringBetween(data, "<body2>", "</body2>");
			bodyThird = StringUtils.substringBetween(data, "<body3>", "</body3>");
			bodyFourth = StringUtils.substringBetween(data, "<body4>", "</body4>");
			link = StringUtils.substringBetween(data, "<link>", "</link>");
			
			showInboxNotification();
			
			// Releases the wake lock the broadcast receiver took for this intent, after the
			// notification is posted.
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
	    	}
	        catch(Exception e)
	        {
	        		
	        }
        
    }

    // Single notification that opens the link; builds a Main intent that is not attached.
    private void showNotification() {
        String text = this.bodyFirst;
        String title = this.head;
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        String url = this.link;
        Intent next = new Intent(Intent.ACTION_VIEW);
        // Tapping opens the link with whatever app handles viewing it.
        next.setData(Uri.parse(this.link));
        Intent resultIntent = new Intent(getApplicationContext(), Main.class);
        resultIntent.putExtra(NOTIFICATION_DATA_KEY, url);
        resultIntent.setData(Uri.parse("content://" + notificationId));
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code before
        // making this one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, next,
                PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager manager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(getApplicationContext()).setWhen(notificationId)
                .setContentText(text).setContentTitle(title).setSmallIcon(R.drawable.icon).setAutoCancel(true)
                .setTicker(title).setLargeIcon(largeIcon).setDefaults(7).setContentIntent(pendingIntent).build();
        // Posted under notificationId, narrowed to int.
        manager.notify((int) notificationId, notification);
    }
    
    private void showInboxNotification() {
		try {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this);
	
			builder.setContentTitle(head);
			builder.setContentText(bodyFirst);
			builder.setTicker(head);
			builder.setSmallIcon(R.drawable.icon);
	
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
			String[] events = new String[3];
			// new String(null) throws, so body2 to body4 must all be present, or the catch below
			// drops the notification.
			events[0] = new String(bodySecond);
			events[1] = new String(bodyThird);
			events[2] = new String(bodyFourth);
			// Sets a title for the Inbox style big view
			inboxStyle.setBigContentTitle(head);
	
			// Moves events into the big view
			for (int i = 0; i < events.length; i++) {
	
				inboxStyle.addLine(events[i]);
			}
	
			// Moves the big view style object into the notification object.
			builder.setStyle(inboxStyle);
	
			// Raise the counter of notification by 1 to stack notifications
			builder.setNumber(++this.notificationCount);
			// Tapping dismisses the notification.
			builder.setAutoCancel(true);
			builder.setDefaults(7);
			// Opening the notification opens the link, with Main as parent
			Intent next = new Intent(Intent.ACTION_VIEW);
			next.setData(Uri.parse(link));
			
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			stackBuilder.addParentStack(Main.class);
			stackBuilder.addNextIntent(next);
	         PendingIntent pendingIntent =
	                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);

	            builder.setContentIntent(pendingIntent);
	
			// Gets an instance of the NotificationManager service
			notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Builds the notification and issues it.
			notificationManager.notify(notifyId, builder.build());
		} catch (Exception ex) {
		}
	}
 
 

    /**
     * Shows the raw data string on the main thread; it needs onCreate to have set handler.
     */
    public void showToast()
    {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),data,Toast.LENGTH_LONG).show();
            }
        });
    }
 
}
