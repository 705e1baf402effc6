/*
 * Receives FirebaseMessagingService pushes, copies the message's data map into instance fields,
 * and routes on the data's "title" to one of four methods. Each of those methods posts a
 * notification with the same text, icon, colour and tone, but a tap on it opens a different
 * activity. Along the way it writes booking state to the default SharedPreferences. It stores
 * "booking_id" for a bid, and "start", "booking_id", "pick" and "drop" when a journey starts, then
 * empties three of them when it completes. Each posting method first sets the media stream volume
 * and builds a PendingIntent. It then takes one of three paths by SDK level: a framework builder
 * on a high-importance channel for Oreo and later, otherwise a compat builder. Every path vibrates
 * the device for three seconds and posts under notification id 1, so each new push replaces the
 * last one this service posted.
 */
package pelrovik.com.Notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import pelrovik.com.Activity.Chatting;
import pelrovik.com.Activity.Home;
import pelrovik.com.Activity.Nearest_Driver_List;
import pelrovik.com.Activity.Splash;
import pelrovik.com.R;
import pelrovik.com.Util.RS_Application;

/**
 * Handles every push on the service's message callback; the fields below hold only the current
 * message's values and are overwritten each time onMessageReceived runs.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String title;
    String message;
    /**
     * Holds the data's "action_destination", used as the booking id: it is stored in preferences,
     * put into the bidding and chat intents, and passed to the completion call.
     */
    String id;
    String user_id;
    String driver_id;
    String image;
    /**
     * Re-fetched for each message; every write through the editor ends in commit(), which saves to
     * disk synchronously before the next statement runs.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String destination_addr, description, from_addr;
    String Last_amt;
    /**
     * Obtained per message and used directly by every posting path, so the device buzzes through
     * this call separately from any vibration attached to the notification itself.
     */
    Vibrator vibe;

    /**
     * Only silences lint for newer-API calls; the posting methods still check SDK_INT before they
     * touch NotificationChannel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // edit() returns one editor that all preference writes in this call share; each commit()
        // below flushes everything put so far.
        editor = preferences.edit();
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // A data-only message has no notification part, and a part may have no body: the data's
        // "message" is the text then.
        String body = remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody();
        // body can still be null if neither source has text; it is passed on unchanged to
        // whichever method posts the notification.
        if (body == null) body = remoteMessage.getData().get("message");
        // Prefixing "" turns a missing key into the string "null", so Log.e is never handed a null
        // message.
        Log.e("notificationlog", "" + body);
        Log.e("notificationlog11", "" + remoteMessage.getData().get("title"));
        Log.e("notificationlog111", "" + remoteMessage.getData().get("message"));
        Log.e("notificationlog1111", "" + remoteMessage.getData().get("image"));
        Log.e("notificationlog11111", "" + remoteMessage.getData().get("action_destination"));
        Log.e("notificationlog111112", "" + remoteMessage.getData().get("user_id"));
        Log.e("notificationlog1111122", "" + remoteMessage.getData().get("driver_id"));
        Log.e("abcras", "" + remoteMessage.getData().get("last_amount"));

        // Each get returns null for an absent key; those nulls are stored and passed along as they
        // are.
        title = remoteMessage.getData().get("title");
        message = remoteMessage.getData().get("message");
        id = remoteMessage.getData().get("action_destination");
        image = remoteMessage.getData().get("image");
        user_id = remoteMessage.getData().get("user_id");
        driver_id = remoteMessage.getData().get("driver_id");
        destination_addr = remoteMessage.getData().get("destination_addr");
        // Only the ComplateJourny branch uses last_amount, and only the StartJourny branch uses
        // from_addr and destination_addr, for its preferences.
        Last_amt = remoteMessage.getData().get("last_amount");
        from_addr = remoteMessage.getData().get("from_addr");
        // The visible notification body, else the data's "message", becomes the text shown for
        // bidding and booking notifications.
        description = body;
        Log.e("datatattata", id + "  " + image + "  " + message);

        // title is checked for null first because calling equalsIgnoreCase on null would throw; an
        // untitled push gets the generic notification that opens Splash.
        if (title == null) {
            sendMyNotification(body);
        } else if (title.equalsIgnoreCase("Bidding")) {
            // Saved before the notification is posted; if id is null, putString with a null value
            // removes the key rather than storing anything.
            editor.putString("booking_id", id).commit();
                sendBidding(description, id);

        } else if (title.equalsIgnoreCase("picked")) {
            // Only posts the Home notification; this status changes no preferences.
            sendBooking(description, "2");
        } else if (title.equalsIgnoreCase("StartJourny")) {
            // Saves the started journey: "start" becomes "0", and the booking id and both
            // addresses from the data are kept so they outlive this push.
            editor.putString("start", "0").commit();
            editor.putString("booking_id", id).commit();

            editor.putString("pick", from_addr).commit();
            editor.putString("drop", destination_addr).commit();
            sendBooking(description, "3");
        } else if (title.equalsIgnoreCase("ComplateJourny")) {

            // Resets the three keys StartJourny set by writing empty strings rather than removing
            // them; "start" keeps whatever it held.
            editor.putString("pick", "").commit();
            editor.putString("drop", "").commit();
            editor.putString("booking_id", "").commit();

            sendBooking(description, "4");
            // Runs after the preferences are cleared and the notification is posted, receiving the
            // booking id and the data's "last_amount", either of which may be null.
            RS_Application.ComplateJourny(id, Last_amt);
        } else if (title.equalsIgnoreCase("Chat"))               // For Chat
        {
            // Passes user_id and driver_id; the booking id reaches the chat intent through the id
            // field, so that field must already hold this message's value.
            sendMyNotificationchat(body, user_id, driver_id);
        } else {
            sendMyNotification(body);
        }
    }

    /**
     * Chat variant: builds a tap target of Chatting carrying "driver_id" and "booking_id", then
     * posts the notification with the same look and tone as the other methods.
     */
    private void sendMyNotificationchat(String body, String user_id, String driver_id) {

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets index 10 on the media stream with flags 0, so no volume panel is shown; how loud
        // index 10 is depends on the device's maximum for that stream.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0); // set media stream volume

        //On click of notification it redirect to this Activity
        Intent intent = new Intent(this, Chatting.class);
        intent.putExtra("driver_id", driver_id);
        intent.putExtra("booking_id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once. Request code 0 is shared by all
        // four methods; they still differ because each targets a different activity. An earlier
        // one for the same activity is reused: FLAG_UPDATE_CURRENT gives it this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel;
            Notification notification;
            // All four methods use this one channel id, so every notification here shares one
            // channel and that channel's user-facing settings.
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            //for Oreo Version Notification
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // It will show popup type notification on top of screen even on any app is running
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Zamar", importance);

            // Like the compat path below, this framework builder sets auto-cancel, so tapping the
            // notification on Oreo and later removes it.
            Notification.Builder notificationBuilder1 = new Notification.Builder(getApplicationContext())
                    .setContentTitle("Zamar")
                    .setContentText(body)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setSmallIcon(R.drawable.logo5)
                    .setColor(getResources().getColor(R.color.golden_a))
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                    .setContentIntent(pendingIntent);
            // Built before the channel exists; only notify needs the channel, and it is created
            // just before that call.
            notification = notificationBuilder1.build();

            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            // vibrate(3000) runs the motor for 3000 ms at once, in addition to anything the
            // notification or channel does.
            vibe.vibrate(3000);    //**  It is used to vibrate the phone **//

            // add all right setting and call notificationManager
            notificationManager.createNotificationChannel(notificationChannel);
            // The channel must exist before notify on Oreo and later; creating it again on each
            // push is allowed, but an existing channel keeps the importance it was first made
            // with.
            notificationManager.notify(1, notification);

        } else {

            // Below Oreo there is no channel, so sound, vibration and look come from the compat
            // builder; the Lollipop and older branches set identical values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder
                        .setSmallIcon(R.drawable.logo5)
                        .setContentTitle("Zamar")
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setColor(getResources().getColor(R.color.golden_a))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                        .setContentIntent(pendingIntent);

                // Pattern values are milliseconds and start with a delay: wait 1000, on 1000, off
                // 1000, on 1000, off 1000, giving two one-second buzzes over five seconds.
                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                vibe.vibrate(3000); }    //**  It is used to vibrate the phone **//
            else {
                notificationBuilder
                        .setSmallIcon(R.drawable.logo5)
                        .setColor(getResources().getColor(R.color.golden_a))
                        .setContentTitle("Zamar")
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                        .setContentIntent(pendingIntent);

                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                vibe.vibrate(3000); }    //**  It is used to vibrate the phone **//


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    /**
     * Generic notification for an untitled or unrecognised push; a tap opens Splash, which
     * receives no extras.
     */
    private void sendMyNotification(String body) {

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0); // set media stream volume

        //On click of notification it redirect to this Activity
        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // No FLAG_UPDATE_CURRENT here: a matching earlier PendingIntent would be returned as it
        // was, which changes nothing since this intent has no extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel;
            Notification notification;
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            //for Oreo Version Notification
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // It will show popup type notification on top of screen even on any app is running
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Zamar", importance);

            // setChannelId ties the notification to the channel created below; on Oreo and later a
            // notification without a valid channel is not shown.
            Notification.Builder notificationBuilder1 = new Notification.Builder(getApplicationContext())
                    .setContentTitle("Zamar")
                    .setContentText(body)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setSmallIcon(R.drawable.logo5)
                    .setColor(getResources().getColor(R.color.golden_a))
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                    .setContentIntent(pendingIntent);
            notification = notificationBuilder1.build();
            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            vibe.vibrate(3000);    //**  It is used to vibrate the phone **//

            // add all right setting and call notificationManager
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(1, notification);
        } else {
            // This is the same compat path as in the chat method; only the PendingIntent differs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder
                        .setSmallIcon(R.drawable.logo5)
                        .setContentTitle("Zamar")
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setColor(getResources().getColor(R.color.golden_a))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                        .setContentIntent(pendingIntent);

                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                vibe.vibrate(3000); }    //**  It is used to vibrate the phone **//

            else {
                notificationBuilder
                        .setSmallIcon(R.drawable.logo5)
                        .setColor(getResources().getColor(R.color.golden_a))
                        .setContentTitle("Zamar")
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                        .setContentIntent(pendingIntent);

                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                vibe.vibrate(3000); }    //**  It is used to vibrate the phone **//


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    //Call From Notification
    private void sendBidding(String body, String id) {

        // Bidding variant: a tap opens Nearest_Driver_List carrying the booking id, and body is
        // the push's visible text.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0); // set media stream volume

        //On click of notification it redirect to this Activity
        Intent intent = new Intent(this, Nearest_Driver_List.class);
        // The key is spelled "bookin_id", unlike the "booking_id" key used for the chat extra and
        // the preference, so any reader of this extra must use this exact spelling.
        intent.putExtra("bookin_id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Example: a bid on booking 7 and then one on booking 9, before either is tapped, share
        // one PendingIntent, and FLAG_UPDATE_CURRENT makes its extra read 9.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel;
            Notification notification;
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            //for Oreo Version Notification
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // It will show popup type notification on top of screen even on any app is running
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Zamar", importance);

            Notification.Builder notificationBuilder1 = new Notification.Builder(getApplicationContext())
                    .setContentTitle("Zamar")
                    .setContentText(body)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setSmallIcon(R.drawable.logo5)
                    .setColor(getResources().getColor(R.color.golden_a))
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                    .setContentIntent(pendingIntent);
            notification = notificationBuilder1.build();
            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            vibe.vibrate(3000);    //**  It is used to vibrate the phone **//

            // add all right setting and call notificationManager
            notificationManager.createNotificationChannel(notificationChannel);
            // Uses the same notification id 1 as the chat and generic methods, so a bidding
            // notification replaces a chat one still on screen.
            notificationManager.notify(1, notification);

        } else {
            // Pre-Oreo bidding path; like the others, it differs from the chat and generic paths
            // only in the PendingIntent it attaches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder
                        .setSmallIcon(R.drawable.logo5)
                        .setContentTitle("Zamar")
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setColor(getResources().getColor(R.color.golden_a))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                        .setContentIntent(pendingIntent);

                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                vibe.vibrate(3000); }    //**  It is used to vibrate the phone **//

            else {
                notificationBuilder
                        .setSmallIcon(R.drawable.logo5)
                        .setColor(getResources().getColor(R.color.golden_a))
                        .setContentTitle("Zamar")
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                        .setContentIntent(pendingIntent);

                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                vibe.vibrate(3000); }    //**  It is used to vibrate the phone **//

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    //Call From Notification
    private void sendBooking(String body, String type) {

        // Status notification for the picked, StartJourny and ComplateJourny titles; a tap opens
        // Home with no extras.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0); // set media stream volume

        //On click of notification it redirect to this Activity
        Intent intent = new Intent(this, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Uses FLAG_ONE_SHOT alone: Home gets no extras, so reusing an earlier matching
        // PendingIntent changes nothing, and once fired it cannot fire again.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel;
            Notification notification;
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            //for Oreo Version Notification
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // It will show popup type notification on top of screen even on any app is running
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Zamar", importance);

            Notification.Builder notificationBuilder1 = new Notification.Builder(getApplicationContext())
                    .setContentTitle("Zamar")
                    .setContentText(body)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setSmallIcon(R.drawable.logo5)
                    .setColor(getResources().getColor(R.color.golden_a))
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                    .setContentIntent(pendingIntent);
            notification = notificationBuilder1.build();
            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            vibe.vibrate(3000);    //**  It is used to vibrate the phone **//

            // add all right setting and call notificationManager
            notificationManager.createNotificationChannel(notificationChannel);
            // For a completed journey this posts before RS_Application.ComplateJourny runs, since
            // onMessageReceived makes that call only after this method returns.
            notificationManager.notify(1, notification);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder
                        .setSmallIcon(R.drawable.logo5)
                        .setContentTitle("Zamar")
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setColor(getResources().getColor(R.color.golden_a))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                        .setContentIntent(pendingIntent);

                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                vibe.vibrate(3000); }    //**  It is used to vibrate the phone **//

            else {
                notificationBuilder
                        .setSmallIcon(R.drawable.logo5)
                        .setColor(getResources().getColor(R.color.golden_a))
                        .setContentTitle("Zamar")
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                        .setContentIntent(pendingIntent);

                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                vibe.vibrate(3000); }    //**  It is used to vibrate the phone **//

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(1, notificationBuilder.build());
        }
    }

}
