/*
 * Startup relay screen with no layout of its own. onCreate applies the locale code stored in
 * GamePrefs to the app resources, starts the main menu, optionally opens the packs screen on top
 * of it, and then always finishes. Because of that, this screen never remains in the back stack.
 */
package net.cyviro.artspon.mimicando;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import net.cyviro.artspon.mimicando.Packs.MyPacksTabbed;

public class CheckLanguage extends AppCompatActivity {

    /**
     * Verifica extras
     */
    private void checkExtras() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // getBoolean returns false when the key is missing, so an intent without this extra
            // just skips the packs screen.
            boolean openMyPacks = extras.getBoolean("openMyPacks");

            if (openMyPacks){

                // Started after the main menu, so it lands on top of it and backing out of packs
                // returns to the menu.
                Intent tabbedPacks = new Intent(CheckLanguage.this, MyPacksTabbed.class);
                startActivity(tabbedPacks);
            }
        }

        finish();

    }

    private void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The resources are updated before the menu is started so that the menu resolves its
        // strings in the stored language.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        launchStartScreen();

    }

    private void launchStartScreen() {
        // Go to main menu
        Intent newActivity = new Intent(this, TelaInicial.class);
        startActivity(newActivity);

        checkExtras();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLocale(GamePrefs.getLocale(CheckLanguage.this));

    }

}
