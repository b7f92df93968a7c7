/*
 * Settings screen with a theme choice, a store rating link and a share action. Choosing a theme
 * saves the checked RadioButton id under "theme_id" in the "kamus_saku" preferences and then calls
 * ActivityHelper.openMainActivity. The rating row opens a market: URI and, if no app handles it, a
 * web store URL instead. onCreate applies the theme before super.onCreate, then runs each setup
 * method in turn.
 */
package com.valnotia.kamussakujerman;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import dictionary.util.ActivityHelper;

public class SettingsActivity extends AppCompatActivity {

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Settings");
    }

    private void setupRatingButton(){
        RelativeLayout layRate = (RelativeLayout) findViewById(R.id.rl_rating);
        layRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // A market: URI opens an installed store app; with no app to handle it,
                    // startActivity throws ActivityNotFoundException.
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getPackageName()));
                    startActivity(rate);
                }
                catch (ActivityNotFoundException anfe)
                {
                    // Shows the exception text, then opens the same listing through a web URL.
                    Toast.makeText(SettingsActivity.this, anfe.toString(), Toast.LENGTH_LONG).show();

                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName()));
                    startActivity(rate);
                }
            }
        });
    }
    
    private void setupThemeSelector() {
        final SharedPreferences prefs;
        // The stored value is a view id, with rb_blue as the default when nothing is saved yet.
        prefs = getSharedPreferences("kamus_saku", MODE_PRIVATE);
        int theme = prefs.getInt("theme_id", R.id.rb_blue);

        RadioGroup group = (RadioGroup) findViewById(R.id.rg_theme);
        // The saved choice is checked before the listener is set, so restoring it saves nothing
        // and does not reopen the main screen.
        group.check(theme);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int i) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("theme_id", i);
                // apply() writes to disk in the background, but readers of the same preferences
                // see the new value at once.
                editor.apply();
                ActivityHelper.openMainActivity(SettingsActivity.this);
            }
        });
    }

    private void setupShareButton() {
        RelativeLayout layShare = (RelativeLayout) findViewById(R.id.rl_share);
        layShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        "Dapatkan Kamus Saku Jerman untuk menerjemahkan kata Jerman-Indonesia." +
                                "\nDownload di http://download.example/app");
                sharingIntent.setType("text/plain");
                // The chooser asks which app to share with each time.
                startActivity(Intent.createChooser(sharingIntent, "Bagikan dengan :"));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the inflated views use it.
        ActivityHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        setupThemeSelector();
        setupRatingButton();
        setupShareButton();
    }
}
