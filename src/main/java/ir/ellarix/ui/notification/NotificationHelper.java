package ir.ellarix.ui.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Wraps a NotificationCompat.Builder and posts it under one id. Posting again with the same id
 * replaces the shown notification.
 */
public class NotificationHelper {
	private Integer mNotificationId;

	/**
	 * 
	 * The NotificationManager is a system service that manages all
	 * notifications. The final notification object is built using a call to
	 * NotificationCompat.Builder.build().
	 */
	NotificationManager mNotificationManager;
	/**
	 * Passing AUTO_ID to the constructor takes the next id from sNotificationId.
	 */
	public static final int AUTO_ID = -1;
	/**
	 * The helpers whose notification is posted: Notify adds this helper once, cancel removes it
	 * and cancelAll empties the list.
	 */
	public static ArrayList<NotificationHelper> mAllNotificatin = new ArrayList<NotificationHelper>();

	/**
	 * for automatic generate notificationId
	 */
	private static int sNotificationId = 989130213;

	public static NotificationHelper Build(Context paramContxt,
			String paramTitle, String paramText, PendingIntent paramPendingIntent) {
		NotificationHelper fNotificationHelper = new NotificationHelper(
				paramContxt, AUTO_ID);
		fNotificationHelper.setContentTitle(paramTitle);
		fNotificationHelper.setContentText(paramText);
		fNotificationHelper.setContentIntent(paramPendingIntent);
		return fNotificationHelper;
	}

	/**
	 * A null id throws NullPointerException when it is unboxed for the AUTO_ID comparison.
	 */
	public NotificationHelper(Context paramContext, Integer paramNotificationId) {
		mNotificationManager = (NotificationManager) paramContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(paramContext);
		mContext = paramContext;
		mTaskStackBuilder = TaskStackBuilder.create(paramContext);
		// Every helper starts with the default notification sound.
		mBuilder.setSound(getDefaultNotificationSound());
		this.setmNotificationId(paramNotificationId == AUTO_ID ? newNotificationId()
				: paramNotificationId);
	}

	/**
	 * The NotificationCompat.Builder object allows you to set the various notification elements easily. 
	 * setSmallIcon() sets the small icon, setContentTitle()
	 *  sets the title, and setContentText() sets the body text. The build() method combines all the specified 
	 *  options and returns a Notification object.
	 */
	NotificationCompat.Builder mBuilder;
	Context mContext;
	TaskStackBuilder mTaskStackBuilder;

	NotificationCompat.BigTextStyle mBigTextStyle;
	NotificationCompat.InboxStyle mInboxStyle;
	NotificationCompat.BigPictureStyle mBigPictureStyle;

	public static Uri getDefaultNotificationSound() {
		Uri notifSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		return notifSound;
	}

	public NotificationHelper setAutoCancel(boolean paramAutoCancel) {
		mBuilder.setAutoCancel(paramAutoCancel);
		return this;
	}

	public NotificationHelper setContent(RemoteViews paramRemoteViews) {
		mBuilder.setContent(paramRemoteViews);
		return this;
	}

	public NotificationHelper setContentInfo(String paramContentInfo) {
		mBuilder.setContentInfo(paramContentInfo);
		return this;
	}

	public NotificationHelper setContentIntent(PendingIntent paramPendingIntent) {
		mBuilder.setContentIntent(paramPendingIntent);
		return this;
	}

	public NotificationHelper setContentText(String paramText) {
		mBuilder.setContentText(paramText);
		return this;
	}

	public NotificationHelper setContentTitle(String paramTitle) {
		mBuilder.setContentTitle(paramTitle);
		return this;
	}

	public NotificationHelper setDefaults(int paramDefaults) {
		mBuilder.setDefaults(paramDefaults);
		return this;
	}

	public NotificationHelper setSmallIcon(Integer paramIcon) {
		mBuilder.setSmallIcon(paramIcon);
		return this;
	}

	public void Notify() {
		if (!mAllNotificatin.contains(this))
			mAllNotificatin.add(this);
		// pass the Notification object to the system
		mNotificationManager.notify(getmNotificationId(), mBuilder.build());
	}

	/**
	 * Reposts the current content under the same id without adding this helper to mAllNotificatin.
	 */
	public void Update() {
		mNotificationManager.notify(getmNotificationId(), mBuilder.build());
	}
	
	/**
	 * Shows the other helper's content under this helper's id. It also moves that helper onto this
	 * id, so its later Update or cancel targets the same notification.
	 */
	public void Update(NotificationHelper paramNotificationHelper) {
		int tmp = getmNotificationId();
		paramNotificationHelper.setmNotificationId(tmp);
		mNotificationManager.notify(tmp,
				paramNotificationHelper.mBuilder.build());
	}

	/**
	 * Same as Notify, but sets the shown time to paramTimeMills, in epoch milliseconds.
	 */
	public void Notify(long paramTimeMills) {
		if (!mAllNotificatin.contains(this))
			mAllNotificatin.add(this);
		// if not set time for NotificationCompat.Builder, 
		// system automatically set time of sending notification
		mBuilder.setWhen(paramTimeMills);
		mNotificationManager.notify(getmNotificationId(), mBuilder.build());
	}
	
	
	/**
	 * Cancels every notification of the app, not only this helper's.
	 */
	public void cancelAll() {
		mAllNotificatin.clear();
		mNotificationManager.cancelAll();
	}

	public void cancel() {
		mAllNotificatin.remove(this);
		mNotificationManager.cancel(getmNotificationId());
	}

	/**
	 * Synchronized so constructors running on different threads get distinct ids.
	 */
	private synchronized static int newNotificationId() {
		return sNotificationId++;
	}

	/**
	 * The notification id is the request code, so helpers with different ids get separate
	 * PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same
	 * code.
	 */
	public NotificationHelper setIntent(Intent paramIntent) {
		PendingIntent notifypendingIntent = PendingIntent.getActivity(
				mContext, mNotificationId, paramIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(notifypendingIntent);
		return this;
	}

	/**
	 * Takes effect only at the next Notify or Update.
	 */
	public void removeProgress() {
		mBuilder.setProgress(0, 0, false);
	}

	public int getmNotificationId() {
		return mNotificationId;
	}

	private void setmNotificationId(int mNotificationId) {
		this.mNotificationId = mNotificationId;
	}
}
