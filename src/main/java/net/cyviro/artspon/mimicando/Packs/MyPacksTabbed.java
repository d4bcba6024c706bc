/*
 * Store screen with two pages in a ViewPager, packs and offers, switched by swiping or by two tab
 * buttons that both go through showTab. If the shared PackManager.packs list is empty, it is built
 * first. A BillingProcessor created in onCreate and released in onDestroy answers
 * isPurchaseAvailable and starts purchases. A completed purchase is saved in GamePrefs, and the
 * screen is recreated so it is built again with the new state. Billing errors show a message, and
 * results coming back from the purchase flow go to the billing client first.
 */
package net.cyviro.artspon.mimicando.Packs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.R;
import net.cyviro.artspon.mimicando.database.DatabaseHelper;

/**
 * The packs store: a packs tab and an offers tab. Buying goes through the billing client.
 */
public class MyPacksTabbed extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Assigned in onCreate, so isPurchaseAvailable and startPurchase need onCreate to have run.
     */
    private BillingProcessor billingClient;
    private ViewPager pager;
    private Button packsTab, offersTab;

    /**
     * Returns the billing client's purchased state for the product id.
     */
    public boolean isPurchaseAvailable(String productId) {
        return billingClient.isPurchased(productId);
    }

    public void startPurchase(String productId) {
        billingClient.purchase(this, productId);
    }

    private void showTab(int position) {
        // When the page changes, this also fires onPageSelected, which calls showTab again with
        // the same position; the repeat only reapplies the same button states.
        pager.setCurrentItem(position);
        // The current tab's button is disabled and the other one enabled: position 0 disables
        // packs and enables offers.
        packsTab.setEnabled(position != 0);
        offersTab.setEnabled(position != 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setSubtitle(getString(R.string.packages));

        setContentView(R.layout.activity_my_packs_tabbed);

        // Opened straight from the launcher, the list has not been built yet.
        if (PackManager.packs.isEmpty()) {
            PackManager packManager = new PackManager(this);
            packManager.setDatabaseHelper(new DatabaseHelper(this));
            packManager.buildPackList();
        }

        billingClient = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);

        pager = findViewById(R.id.vpPacks);
        packsTab = findViewById(R.id.btnTabPacks);
        offersTab = findViewById(R.id.btnTabOffers);
        // Two pages, 0 for packs and 1 for offers, matching the positions showTab and the tab
        // buttons use.
        pager.setAdapter(new PacksPagerAdapter(getSupportFragmentManager(), 2));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        packsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        offersTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        // Sets the first page and the button states explicitly, because the listener does not fire
        // for the page the pager already shows.
        showTab(0);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Saved before recreate so the rebuilt screen reads the new ownership.
        GamePrefs.setPurchased(this, productId, true);
        // recreate runs onDestroy, which releases this billing client, and then onCreate, which
        // makes a new one.
        recreate();
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(this, R.string.purchase_not_completed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns false for results that are not the billing flow's, and only
        // those reach the superclass.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before onCreate reached the client's
        // creation.
        if (billingClient != null) billingClient.release();
        super.onDestroy();
    }
}
