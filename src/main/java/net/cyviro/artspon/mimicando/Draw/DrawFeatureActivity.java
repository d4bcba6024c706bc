/*
 * Shows whether the player owns the draw feature and offers a way back to the store. onCreate
 * picks the ownership text from GamePrefs.isDrawFeature. The back-to-store button starts
 * MyPacksTabbed afresh and then finishes this screen, while the up arrow only finishes it.
 */
package net.cyviro.artspon.mimicando.Draw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.Packs.MyPacksTabbed;
import net.cyviro.artspon.mimicando.R;

/**
 * Tells what the draw feature is and whether the player owns it. The store finished itself when
 * it opened this screen, so the back-to-store button opens it again.
 */
public class DrawFeatureActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen without starting the store, so the player returns to whatever lies
        // beneath it in the back stack.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setSubtitle(getString(R.string.draw_feature_title));

        setContentView(R.layout.activity_draw_feature);

        TextView owned = findViewById(R.id.txtDrawFeatureOwned);
        // Both branches are string resource ids, so setText(int) loads the text: owned shows the
        // already-purchased string, otherwise the not-owned one.
        owned.setText(GamePrefs.isDrawFeature(this) ? R.string.package_already_purchased : R.string.draw_feature_not_owned);

        findViewById(R.id.btnBackToStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrawFeatureActivity.this, MyPacksTabbed.class));
                // Finishing after the start means back from the new store screen does not return
                // here.
                finish();
            }
        });
    }
}
