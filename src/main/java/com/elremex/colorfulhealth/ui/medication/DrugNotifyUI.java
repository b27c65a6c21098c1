/*
 * Alert screen for a due drug reminder, started with a DrugNotifyInfo under KEY_DATA. showReminder
 * fills in the schedule and dose text and vibrates for 6000 ms. It plays the default notification
 * sound on loop unless that stream is muted, and posts stopAlarmRunnable to run after 6000 ms. A
 * new intent while open replaces the reminder, stops the alarm and the pending runnable, and shows
 * it again. onDestroy cancels vibration and releases the player.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.elremex.chwp.util.DateUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.io.IOException;

public class DrugNotifyUI extends BaseActivity {

    @ViewInject(id = R.id.view_tool_drug_notice_tv_user)
    private TextView userText;
    @ViewInject(id = R.id.drug_info)
    private TextView drugInfoText;
    @ViewInject(id = R.id.Ok_text)
    private TextView okText;
    private DrugNotifyInfo notifyInfo;
    private MediaPlayer player;

    /**
     * Posted 6000 ms after each reminder is shown, and removed in onNewIntent before the next one
     * is shown.
     */
    Runnable stopAlarmRunnable = new StopAlarmRunnable(this);

    private void showReminder() {
        userText.setText("用药时间：每日" + notifyInfo.getNotityDates());
        // Math.abs drops the sign of the day offset, so offsets of -3 and 3 both show as 3.
        int days = DateUtils.getDayOffset(notifyInfo.getOvertime());
        userText.append(String.format(" 还有 %s 天", Math.abs(days)));
        drugInfoText.setText("药品名称：" + notifyInfo.getDrugname());
        drugInfoText.append(String.format("每天 %s 次 每次 %s 颗/粒",
                notifyInfo.getTimes1day(), notifyInfo.getNumber1times()));
        okText.setOnClickListener(new OpenDrugNoticeClickListener(this));
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The 6000 ms vibration matches the delay used for stopAlarmRunnable below.
        vibrator.vibrate(6000);
        // Sound errors are caught and printed, so the text and vibration still show and the
        // delayed runnable is still posted.
        try {
            playAlarm();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHandler().postDelayed(stopAlarmRunnable, 6000);
    }

    private void playAlarm() throws IOException {
        Uri alert = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A fresh player is made each time; onNewIntent calls stopAlarm first, so the previous
        // player is released before this one replaces it.
        player = new MediaPlayer();
        player.setDataSource(this, alert);
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only ring when the notification stream is not muted
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            // Looping keeps the sound playing until stopAlarm stops it.
            player.setLooping(true);
            player.prepare();
            player.start();
        }
    }

    /**
     * Can run more than once. After the first call player is null, so only the vibrator cancel
     * repeats. A player left unstarted because the stream was muted is released without stop.
     */
    protected void stopAlarm() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_notify);
        notifyInfo = (DrugNotifyInfo) getIntent().getSerializableExtra("KEY_DATA");
        // Without reminder data the screen closes at once and shows nothing.
        if (null == notifyInfo) {
            finish();
            return;
        }
        showReminder();
    }

    @Override
    protected void onDestroy() {
        stopAlarm();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DrugNotifyInfo info = (DrugNotifyInfo) intent.getSerializableExtra("KEY_DATA");
        if (info != null) {
            notifyInfo = info;
            stopAlarm();
            // Removing the earlier delayed runnable keeps it from firing during the new reminder's
            // alarm; showReminder then posts a fresh one.
            getHandler().removeCallbacks(stopAlarmRunnable);
            showReminder();
        }
    }
}
