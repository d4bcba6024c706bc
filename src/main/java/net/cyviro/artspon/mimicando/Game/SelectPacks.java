/*
 * Screen where the player chooses which packs to play before a game. It loads the visible packs
 * into the static allPacks list, which PackAdapter also reads and writes, clears every pack's
 * owned flag (used here as the selection flag) and preselects the first one. Continue passes the
 * categories and product ids of the selected packs to SimpleGame or TeamGame. Alongside this a
 * BillingProcessor is started, and once it reports ready, grantOwnedPacks writes the purchase
 * status of each product it checks into GamePrefs.
 */
package net.cyviro.artspon.mimicando.Game;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.Game.SG.SimpleGame;
import net.cyviro.artspon.mimicando.Game.TG.TeamGame;
import net.cyviro.artspon.mimicando.Packs.PackItem;
import net.cyviro.artspon.mimicando.Packs.PackManager;
import net.cyviro.artspon.mimicando.R;

public class SelectPacks extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private RecyclerView packList;
    private PackAdapter packAdapter;
    private LinearLayoutManager layoutManager;
    private boolean isTeamGame;
    /**
     * Shared with PackAdapter, which indexes it by row position; replaced with a fresh list in
     * every onCreate.
     */
    public static ArrayList<PackItem> allPacks = new ArrayList<>();
    private PackManager packManager;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws if the theme provides no action bar; the up arrow is handled in
        // onSupportNavigateUp.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(getString(R.string.select_packs));

        setContentView(R.layout.activity_select_packs);
        loadingLayout = findViewById(R.id.llProgressBar);
        progressBar = findViewById(R.id.progressBarMyPacks);

        // Inicia a classe de compras
        billingClient = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        // Purchases are read only later, in onBillingInitialized, which the processor calls once
        // it is ready.
        billingClient.initialize();

        // Declara classe para gerenciar packs
        packManager = new PackManager(this);

        // Carrega todos os pacotes
        allPacks.clear();
        // The list from any earlier visit is emptied first, then the reference is swapped to the
        // packs PackManager returns as visible.
        allPacks = packManager.getVisiblePacks();
        // Must run after the swap, because it resets the flags on the new list; from here on owned
        // means selected on this screen.
        clearSelection();

        // The first pack starts selected; an empty pack list would throw here.
        allPacks.get(0).setOwned(true);

        // A missing extra defaults to false, which leads to SimpleGame.
        isTeamGame = getIntent().getBooleanExtra("isTeamGame", false);

        packList = findViewById(R.id.rvSelectPacks);

        // Passes the same list object, so the adapter and the continue handler work on the same
        // selection flags.
        packAdapter = new PackAdapter(this, allPacks);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        packList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        packList.addItemDecoration(dividerItemDecoration);
        packList.setAdapter(packAdapter);

        Button btnContinue = findViewById(R.id.btnContinue);
        // Collects selected packs in list order into two parallel lists. For example, selecting
        // the packs at positions 0 and 2 sends their two categories and their two product ids at
        // matching indices. With nothing selected a warning is shown instead; otherwise the game
        // screen starts and this one finishes.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Integer> packsSelected = new ArrayList<>();
                ArrayList<String> packProductIdList = new ArrayList<>();

                for (PackItem packItem : allPacks) {
                    if (packItem.isOwned()) {
                        packsSelected.add(packItem.getCategory());
                        packProductIdList.add(packItem.getProductId());
                    }
                }

                if (packsSelected.isEmpty()) {
                    showSelectBeforeStartWarning();
                } else {
                    Intent intent;
                    if (!isTeamGame) intent = new Intent(SelectPacks.this, SimpleGame.class);
                    else intent = new Intent(SelectPacks.this, TeamGame.class);
                    intent.putIntegerArrayListExtra("selectedPacks", packsSelected);
                    intent.putStringArrayListExtra("selectedPacksProductIds", packProductIdList);
                    startActivity(intent);
                    finish();
                }
            }
        });

        animateListIn();
    }

    /**
     * Hides the list behind a progress bar that fills from 0 to 100 in 500 ms at constant speed,
     * while a CountDownTimer of the same length reveals the list when it ends. The timer ticks
     * every millisecond, but only onFinish does anything.
     */
    private void animateListIn() {
        final int progressBarDuration = 500;

        packList.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);

        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        animation.setDuration(progressBarDuration);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();

        new CountDownTimer(progressBarDuration, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                packList.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Resets the selection flag of every pack in allPacks.
     */
    private void clearSelection() {
        for (PackItem packItem : allPacks)
            packItem.setOwned(false);
    }

    private void showSelectBeforeStartWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.select_packs_before_start));
        builder.setNegativeButton("OK", null);
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen before the default up handling runs.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Releases the billing connection opened in onCreate.
        if (billingClient != null) billingClient.release();
        super.onDestroy();
    }

    /**
     * Set in onCreate and released in onDestroy.
     */
    BillingProcessor billingClient;
    /**
     * Holds only the latest lookup; grantOwnedPacks uses it just to test for null.
     */
    TransactionDetails purchaseDetails;

    @Override
    public void onBillingInitialized() {
        // Purchase details can be read only once the processor is ready, so the sync runs here.
        grantOwnedPacks();
    }

    /**
     * Writes each checked product's status to GamePrefs. Individual products are written both
     * ways, true when transaction details exist and false otherwise, so a product not found is
     * turned off. The bundle checks that follow only ever set true, so they must come after the
     * individual checks. For example, with a bundle owned but one of its packs not bought
     * separately, that pack is first set false and then back to true.
     */
    private void grantOwnedPacks() {

        // Pacotes Individuais
        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.got")) != null)
            GamePrefs.setPackGot(this, true);
        else GamePrefs.setPackGot(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.greys")) != null)
            GamePrefs.setPackGreys(this, true);
        else GamePrefs.setPackGreys(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.cartoon")) != null)
            GamePrefs.setPackCartoon(this, true);
        else GamePrefs.setPackCartoon(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.movies")) != null)
            GamePrefs.setPackMovies(this, true);
        else GamePrefs.setPackMovies(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.himym")) != null)
            GamePrefs.setPackHimym(this, true);
        else GamePrefs.setPackHimym(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.music.br.2000")) != null)
            GamePrefs.setPackMusicBr2000(this, true);
        else GamePrefs.setPackMusicBr2000(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.professions")) != null)
            GamePrefs.setPackProfessions(this, true);
        else GamePrefs.setPackProfessions(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.animals")) != null)
            GamePrefs.setPackAnimals(this, true);
        else GamePrefs.setPackAnimals(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.heroes")) != null)
            GamePrefs.setPackHeroes(this, true);
        else GamePrefs.setPackHeroes(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.mythology.greek")) != null)
            GamePrefs.setPackMythGreek(this, true);
        else GamePrefs.setPackMythGreek(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.movies.harry_potter")) != null)
            GamePrefs.setPackHarryPotter(this, true);
        else GamePrefs.setPackHarryPotter(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.music.br.mix")) != null)
            GamePrefs.setPackMusicBrMix(this, true);
        else GamePrefs.setPackMusicBrMix(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.movies.disney")) != null)
            GamePrefs.setPackDisney(this, true);
        else GamePrefs.setPackDisney(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.package.books")) != null)
            GamePrefs.setPackBooks(this, true);
        else GamePrefs.setPackBooks(this, false);

        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.features.draw")) != null)
            GamePrefs.setDrawFeature(this, true);
        else GamePrefs.setDrawFeature(this, false);

        // Mega Packs
        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.mega_pack.1")) != null) {
            // Each bundle sets true only the flags it lists and none clears a flag; bundles 1, 2
            // and 4 include the no-ads flag, while 3, 5 and 6 do not.
            GamePrefs.setVipUserNoAds(this, true);
            GamePrefs.setPackGot(this, true);
            GamePrefs.setPackGreys(this, true);
            GamePrefs.setPackCartoon(this, true);
            GamePrefs.setPackMovies(this, true);
            GamePrefs.setPackHimym(this, true);
            GamePrefs.setPackMusicBr2000(this, true);
        }
        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.mega_pack.2")) != null) {
            GamePrefs.setVipUserNoAds(this, true);
            GamePrefs.setPackGot(this, true);
            GamePrefs.setPackGreys(this, true);
            GamePrefs.setPackCartoon(this, true);
            GamePrefs.setPackMovies(this, true);
            GamePrefs.setPackHimym(this, true);
            GamePrefs.setPackMusicBr2000(this, true);
            GamePrefs.setPackProfessions(this, true);
            GamePrefs.setPackAnimals(this, true);
        }
        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.mega_pack.3")) != null) {
            GamePrefs.setPackMovies(this, true);
            GamePrefs.setPackHeroes(this, true);
            GamePrefs.setPackCartoon(this, true);
            GamePrefs.setPackProfessions(this, true);
            GamePrefs.setPackAnimals(this, true);
        }
        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.mega_pack.4")) != null) {
            GamePrefs.setVipUserNoAds(this, true);
            GamePrefs.setPackGot(this, true);
            GamePrefs.setPackGreys(this, true);
            GamePrefs.setPackCartoon(this, true);
            GamePrefs.setPackMovies(this, true);
            GamePrefs.setPackHimym(this, true);
            GamePrefs.setPackMusicBr2000(this, true);
            GamePrefs.setPackProfessions(this, true);
            GamePrefs.setPackAnimals(this, true);
            GamePrefs.setPackHeroes(this, true);
            GamePrefs.setPackMythGreek(this, true);
            GamePrefs.setPackHarryPotter(this, true);
            GamePrefs.setDrawFeature(this, true);
        }
        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.mega_pack.5")) != null) {
            GamePrefs.setDrawFeature(this, true);
            GamePrefs.setPackHeroes(this, true);
            GamePrefs.setPackMovies(this, true);
            GamePrefs.setPackHarryPotter(this, true);
            GamePrefs.setPackGot(this, true);
            GamePrefs.setPackGreys(this, true);
            GamePrefs.setPackHimym(this, true);
        }
        if ((purchaseDetails = billingClient.getPurchaseTransactionDetails("mimicando.products.mega_pack.6")) != null) {
            GamePrefs.setDrawFeature(this, true);
            GamePrefs.setPackProfessions(this, true);
            GamePrefs.setPackAnimals(this, true);
            GamePrefs.setPackMythGreek(this, true);
            GamePrefs.setPackCartoon(this, true);
            GamePrefs.setPackMusicBr2000(this, true);
            GamePrefs.setPackMusicBrMix(this, true);
        }

        // Every pack in PackManager's static list is also checked by product id. This loop only
        // marks packs purchased and never clears a flag, and it is skipped while that list is
        // null.
        List<PackItem> packs = PackManager.packs;

        if (packs != null) {
            for (PackItem packItem : packs) {
                if ((purchaseDetails = billingClient.getPurchaseTransactionDetails(packItem.getProductId())) != null)
                    GamePrefs.setPurchased(this, packItem.getProductId(), true);
            }
        }

    }

    /**
     * Left empty: this screen records purchases only through grantOwnedPacks when billing
     * initializes.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails purchaseDetails) {

    }

    /**
     * Billing errors are ignored, and the stored flags keep their previous values.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    /**
     * Left empty; restored history is not reapplied here.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }
}
