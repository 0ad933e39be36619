/*
 * Shows the about screen: a toolbar whose up arrow acts as back, fixed update and version text,
 * and three actions. The actions open a mail chooser for contacting the developer, the rating
 * dialog, or the privacy policy page in a browser. Each tap first plays a zoom animation on the
 * tapped view through AnimationViews and then starts its intent or dialog.
 */
package com.app.manager.painter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.Objects;

public class InfoActivity extends AppCompatActivity {

    /**
     * Set in onCreate before initView, so the click listeners and rateApp, which run only after a
     * tap, always find this activity here.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Runs after setContentView because it looks up the toolbar views in the inflated layout.
        setToolBar();
        activity = this;
        initView();
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title_toolbar = findViewById(R.id.title_toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed just above; requireNonNull turns a
        // missing action bar into an immediate exception instead of a later null dereference.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        title_toolbar.setText(getResources().getString(R.string.str_about_app));
    }

    private void initView() {
        TextView tv_describe_app = findViewById(R.id.tv_describe_app);
        TextView tv_last_update_app = findViewById(R.id.tv_last_update_app);
        TextView tv_version_app = findViewById(R.id.tv_version_app);
        TextView tv_note_app = findViewById(R.id.tv_note_app);
        TextView btn_privacy_policy = findViewById(R.id.btn_privacy_policy);

        Button btn_rate = findViewById(R.id.btn_rate);
        Button btn_send = findViewById(R.id.btn_send);

        tv_last_update_app.setText("18/01/2021");
        tv_version_app.setText("1.5.6");

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationViews.getInstance(activity).ZoomIn(view);
                sendDevelop();
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationViews.getInstance(activity).ZoomIn(view);
                rateApp();
            }
        });

        btn_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationViews.getInstance(activity).ZoomIn(view);
                Uri uri = Uri.parse("https://www.privacypolicytemplate.net/live.php?token=YOUR_POLICY_TOKEN");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Install days, launch times and remind interval are all zero, so the stored counters have
     * nothing to wait for and the dialog can appear on the first tap.
     */
    private void rateApp() {
        AppRate.with(activity)
                .setInstallDays(0)
                .setLaunchTimes(0)
                .setRemindInterval(0)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // which is the index of the rating dialog button the library reports; it
                        // is only logged.
                        Log.d("", Integer.toString(which));
                    }
                })
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(activity);
    }

    /**
     * Puts a fixed subject, an empty body and the support recipient into one mailto URI as query
     * parameters, then lets the user pick a mail app through a chooser.
     */
    private void sendDevelop(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mailto:" + "?subject="+"إرسال بلاغ"+ "&body=" + "" + "&to=" + "support@mail.example"));
        startActivity(Intent.createChooser(intent,"قم باختيار البريد المناسب للإرسال:"));
    }

    /**
     * Makes the toolbar's up arrow behave like the back key; returning true marks the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
