package net.cyviro.artspon.mimicando;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.cyviro.artspon.mimicando.Game.SelectGameMode;
import net.cyviro.artspon.mimicando.Packs.MyPacksTabbed;
import net.cyviro.artspon.mimicando.Packs.PackItem;
import net.cyviro.artspon.mimicando.Packs.PackManager;
import net.cyviro.artspon.mimicando.database.DatabaseHelper;

/**
 * Start screen. It sets up the word database, which starts the catalogue load, and builds the
 * built-in pack list at once, so the packs screens have it before the catalogue answers.
 */
public class TelaInicial extends AppCompatActivity {

    private TextView purchasesView;

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TelaInicial.this, screen));
            }
        });
    }

    /**
     * Purchase display: how many packs of the list the player owns.
     */
    public void refreshPurchases() {
        PackManager packManager = new PackManager(this);
        int owned = 0;
        for (PackItem packItem : PackManager.packs) {
            if (packManager.isPurchased(packItem.getProductId())) owned++;
        }
        purchasesView.setText(String.format(getString(R.string.purchases_count), owned));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getString(R.string.app_name));

        setContentView(R.layout.activity_tela_inicial);
        purchasesView = findViewById(R.id.txtPurchases);

        new DatabaseHelper(this).setUpSchema();
        new PackManager(this).buildPackList();

        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tutorial comes first the very first time Play is pressed.
                if (GamePrefs.isShowTutorialGame(TelaInicial.this)) {
                    GamePrefs.setShowTutorialGame(TelaInicial.this, false);
                    startActivity(new Intent(TelaInicial.this, HowToPlay.class));
                } else {
                    startActivity(new Intent(TelaInicial.this, SelectGameMode.class));
                }
            }
        });
        open(R.id.btnHowToPlay, HowToPlay.class);
        open(R.id.btnRules, Rules.class);
        open(R.id.btnSettings, GameSettings.class);
        open(R.id.btnPacks, MyPacksTabbed.class);
    }
}
