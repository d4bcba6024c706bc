/*
 * Binds each selectable pack to a row with icon, title, word count, price or status and a
 * checkbox, and keeps the shared SelectPacks.allPacks list in step, where a pack's owned flag
 * marks it as selected for the next game. Ticking a paid pack that is not purchased stores that
 * row in pendingHolder and pendingPosition and opens a dialog offering a rewarded video or the
 * store. The video's load, failure, open, reward and close callbacks on this adapter drive
 * isLoadingAd, adLoadFailed and the progress dialog. A reward ticks the pending row and adds its
 * pack to ownedPacks. The first row can also start a two-step spotlight tutorial.
 */
package net.cyviro.artspon.mimicando.Game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wooplr.spotlight.SpotlightView;
import com.wooplr.spotlight.utils.SpotlightListener;

import java.text.NumberFormat;
import java.util.ArrayList;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.Misc.GlideHelper;
import net.cyviro.artspon.mimicando.Packs.MyPacksTabbed;
import net.cyviro.artspon.mimicando.Packs.PackItem;
import net.cyviro.artspon.mimicando.Packs.PackManager;
import net.cyviro.artspon.mimicando.R;

public class PackAdapter extends RecyclerView.Adapter<PackAdapter.PackViewHolder> implements RewardedVideoAdListener {

    private Context context;
    private ArrayList<PackItem> packs;
    /**
     * The hosting screen, finished when the player goes to the store; the constructor requires the
     * context to be a SelectPacks.
     */
    private SelectPacks activity;
    /**
     * Packs unlocked by a rewarded video while this adapter lives, kept only in memory; any pack
     * sharing a category with one of them may then be selected without a purchase.
     */
    private ArrayList<PackItem> ownedPacks = new ArrayList<>();
    private RewardedVideoAd rewardedAd;
    private FirebaseAnalytics analytics;
    /**
     * Row and position of the last locked pack the player tried to select, set by
     * checkOwnedOrPrompt and read by showPackAcquiredDialog when a reward arrives.
     */
    private PackViewHolder pendingHolder;
    private int pendingPosition;
    /**
     * True while the player waits in the loading dialog for a video; tells onRewardedVideoAdLoaded
     * to show the ad at once, and is cleared when the dialog is cancelled or dismissed, or when
     * the ad opens or fails.
     */
    private boolean isLoadingAd;
    /**
     * Set by onRewardedVideoAdFailedToLoad and reset by each new load request, so the watch
     * buttons show an error instead of waiting on a request that already failed.
     */
    private boolean adLoadFailed;
    /**
     * Limits the tutorial prompt to once per adapter, since row 0 may be bound many times.
     */
    private boolean tutorialPrompted;
    private ProgressDialog progressDialog;
    private PackManager packManager;

    PackAdapter(Context context, ArrayList<PackItem> packs) {
        this.context = context;
        this.packs = packs;
        // Throws ClassCastException unless the context is a SelectPacks activity.
        this.activity = (SelectPacks) context;

        // The Runnable is run directly on the calling thread, so the rewarded ad exists and its
        // first load is requested before the constructor returns.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
                rewardedAd.setRewardedVideoAdListener(PackAdapter.this);
                loadRewardedAd();
            }
        };
        run.run();

        // Gives the field a value before any ad callback can touch it; showAdLoadingDialog
        // replaces it with a fresh dialog each time one is shown.
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
        analytics = FirebaseAnalytics.getInstance(context);
        packManager = new PackManager(context);
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_packs_to_play, parent, false);
        return new PackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackViewHolder holder, int position) {
        // Each row keeps its own holder, so the holder and position captured by the click
        // listeners below, and later stored in pendingHolder, stay tied to this row.
        holder.setIsRecyclable(false);
        final PackItem packItem = packs.get(position);
        // A zero resource id means no drawable ships with this pack.
        if (packItem.getIconRes() != 0) {
            holder.icon.setImageResource(packItem.getIconRes());
        } else {
            // Icon is not bundled with the app: load it from storage
            GlideHelper.with(context).load(PackManager.coverRef(packItem.getProductId())).into(holder.icon);
        }
        holder.nameText.setText(packItem.getTitle());
        holder.infoText.setText(String.format(context.getString(R.string.words_in_pack), packItem.getWordCount()));

        // A pack counts as free when its product id is "free" or its price is exactly 0. A paid
        // pack shows the owned message in smaller 14 sp text if it is purchased, or else its price
        // formatted as currency for the default locale.
        if (packItem.getProductId().equals("free") || packItem.getPrice() == 0d) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(context.getString(R.string.free));
        } else {
            if (isPackOwned(packItem.getProductId())) {
                holder.priceText.setText(context.getString(R.string.you_can_play_with_this_pack));
                holder.priceText.setTextSize(14);
            } else
                holder.priceText.setText(NumberFormat.getCurrencyInstance().format(packItem.getPrice()));
        }

        final PackViewHolder finalHolder = holder;

        // Tapping the row toggles the box itself: a checked box is cleared. Otherwise the pack is
        // selected only if it is free, shares a category with a video-unlocked pack, or is
        // purchased. The checks stop at the first true, so the purchase dialog opens only when the
        // first two fail, and the box then stays clear.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalHolder.checkBox.isChecked()) {
                    // SelectPacks.allPacks is the list this adapter was built with, so position
                    // indexes the same pack as packItem.
                    SelectPacks.allPacks.get(position).setOwned(false);
                    finalHolder.checkBox.setChecked(false);
                } else if (packItem.getPrice() == 0 || isPackSelected(packItem) || checkOwnedOrPrompt(packItem.getProductId(), finalHolder, position)) {
                    SelectPacks.allPacks.get(position).setOwned(true);
                    finalHolder.checkBox.setChecked(true);
                } else
                    finalHolder.checkBox.setChecked(false);
                updateSelectedLabel(finalHolder, position);

                Bundle bundle = new Bundle();
                bundle.putString("Pack", packItem.getProductId());
                analytics.logEvent("SelectPacks", bundle);
            }
        });

        // The checkbox has already toggled itself before onClick runs, so the new state is read
        // here. Unchecked means deselect; checked must pass the same three checks or is turned
        // back off.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!finalHolder.checkBox.isChecked()) {
                    SelectPacks.allPacks.get(position).setOwned(false);
                } else if (packItem.getPrice() == 0 || isPackSelected(packItem) || checkOwnedOrPrompt(packItem.getProductId(), finalHolder, position))
                    SelectPacks.allPacks.get(position).setOwned(true);
                else
                    finalHolder.checkBox.setChecked(false);
                updateSelectedLabel(finalHolder, position);

                Bundle bundle = new Bundle();
                bundle.putString("Pack", packItem.getProductId());
                analytics.logEvent("SelectPacks", bundle);
            }
        });

        // Only row 0 can start the tutorial; showTutorial's own guards keep it from repeating.
        if (position == 0)
            showTutorial(holder.checkBox, holder.icon);

        // Restores the tick first from the shared selection flag, then from packs unlocked by
        // video, so a rebound row shows its current state.
        if (packItem.isOwned()) {
            holder.checkBox.setChecked(true);
            updateSelectedLabel(holder, position);
        }

        for (PackItem item : ownedPacks) {
            if (item.getProductId().equals(packItem.getProductId())) {
                holder.checkBox.setChecked(true);
                updateSelectedLabel(holder, position);
            }
        }
    }

    /**
     * For a selected pack, fades the box to full opacity over 300 ms and writes the selected label
     * only if the box is still checked when the fade ends, so a quick untick leaves no stale
     * label; for an unselected pack the label is cleared at once.
     */
    private void updateSelectedLabel(PackViewHolder holder, int position) {
        if (SelectPacks.allPacks.get(position).isOwned()) {
            final PackViewHolder finalHolder = holder;
            finalHolder.checkBox.animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (finalHolder.checkBox.isChecked())
                        finalHolder.checkBox.setText(context.getString(R.string.selected));
                }
            });
        } else
            holder.checkBox.setText("");
    }

    /**
     * Returns true when any pack in ownedPacks, that is, one unlocked by a video in this adapter,
     * has the same category as packItem, compared with ==.
     */
    private boolean isPackSelected(PackItem packItem) {
        for (PackItem item : ownedPacks) {
            if (item.getCategory() == packItem.getCategory())
                return true;
        }
        return false;
    }

    /**
     * Returns true for a purchased pack. Otherwise it records the row for a later reward, opens
     * the purchase dialog without waiting for it, and returns false so the caller leaves the box
     * clear.
     */
    private boolean checkOwnedOrPrompt(String productId, PackViewHolder holder, int position) {
        if (!isPackOwned(productId)) {
            pendingHolder = holder;
            pendingPosition = position;
            showPurchaseDialog();
            return false;
        }
        return true;
    }

    /**
     * Purchase status comes from PackManager, not from PackItem's owned flag, which marks
     * selection.
     */
    private boolean isPackOwned(String productId) {
        return packManager.isPurchased(productId);
    }

    /**
     * Shows the failure dialog and at once requests a new ad, so by the time the player taps try
     * again the retry may already have loaded or failed. Try again repeats the watch-video
     * branching.
     */
    private void showAdLoadError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(context.getString(R.string.failed_to_load_video));
        builder.setMessage(context.getString(R.string.verify_connection));
        builder.setPositiveButton(context.getString(R.string.try_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                } else {
                    if (adLoadFailed) {
                        showAdLoadError();
                    } else {
                        isLoadingAd = true;
                        showAdLoadingDialog();
                    }
                }
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        builder.show();
        loadRewardedAd();
    }

    /**
     * Clears the failure flag before each request so adLoadFailed reflects only the latest
     * request.
     */
    private void loadRewardedAd() {
        adLoadFailed = false;
        rewardedAd.loadAd("YOUR_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    /**
     * Cancel and any other dismissal both clear isLoadingAd, so an ad that loads after the player
     * gave up is kept for later rather than shown.
     */
    private void showAdLoadingDialog() {
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setTitle(context.getString(R.string.please_wait));
        progressDialog.setMessage(context.getString(R.string.loading_video));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                isLoadingAd = false;
                dialogInterface.dismiss();
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLoadingAd = false;
            }
        });
        progressDialog.show();
    }

    /**
     * Called when the player earns the reward; the unlock itself happens in
     * showPackAcquiredDialog.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        showPackAcquiredDialog();
    }

    /**
     * Ticks the pending row, marks its pack selected and records it in ownedPacks, so its category
     * stays unlockable for this adapter's lifetime. The try block catches any exception, for
     * example when no row is pending and pendingHolder is still null, so the ad callback does not
     * crash.
     */
    private void showPackAcquiredDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogGreen);
            builder.setTitle(context.getString(R.string.pack_acquired));
            builder.setMessage(context.getString(R.string.pack_acquired_info));
            pendingHolder.checkBox.setChecked(true);
            SelectPacks.allPacks.get(pendingPosition).setOwned(true);
            ownedPacks.add(SelectPacks.allPacks.get(pendingPosition));
            updateSelectedLabel(pendingHolder, pendingPosition);
            builder.setPositiveButton("OK", null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    /**
     * Runs only while the tutorial preference is on and this adapter has not yet prompted. Either
     * answer turns the preference off. Accepting shows a spotlight on the given checkbox; when the
     * player clicks it, a second spotlight points at the pack icon.
     */
    private void showTutorial(final View view, final View packIcon) {
        if (GamePrefs.isShowTutorialPacks(context) && !tutorialPrompted) {
            tutorialPrompted = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setTitle(context.getString(R.string.tutorial));
            builder.setMessage(context.getString(R.string.show_tutorial_dialog));
            builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GamePrefs.setShowTutorialPacks(context, false);
                }
            });
            builder.setPositiveButton(context.getString(R.string.see_the_tutorial), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GamePrefs.setShowTutorialPacks(context, false);

                    try {
                        SpotlightView.Builder spotlightView = new SpotlightView.Builder((Activity) context)
                                .introAnimationDuration(300)
                                .enableRevealAnimation(false)
                                .performClick(true)
                                .fadeinTextDuration(300)
                                .headingTvColor(Color.parseColor("#eb273f"))
                                .headingTvSize(32)
                                .headingTvText(context.getString(R.string.packages))
                                .subHeadingTvColor(Color.parseColor("#ffffff"))
                                .subHeadingTvSize(16)
                                .subHeadingTvText(context.getString(R.string.select_packs_to_play))
                                .maskColor(Color.parseColor("#dc000000"))
                                .target(view)
                                .lineAnimDuration(300)
                                .lineAndArcColor(Color.parseColor("#eb273f"))
                                .dismissOnTouch(true)
                                .dismissOnBackPress(true)
                                .enableDismissAfterShown(true)
                                .usageId("tutoPacks00");

                        // Chains the second step to the first: the next spotlight is built only
                        // after the user clicks the first target.
                        spotlightView.setListener(new SpotlightListener() {
                            @Override
                            public void onUserClicked(String s) {
                                new SpotlightView.Builder((Activity) context)
                                        .introAnimationDuration(300)
                                        .enableRevealAnimation(false)
                                        .performClick(true)
                                        .fadeinTextDuration(300)
                                        .headingTvColor(Color.parseColor("#eb273f"))
                                        .headingTvSize(32)
                                        .headingTvText(context.getString(R.string.free))
                                        .subHeadingTvColor(Color.parseColor("#ffffff"))
                                        .subHeadingTvSize(16)
                                        .subHeadingTvText(context.getString(R.string.initial_pack_free))
                                        .maskColor(Color.parseColor("#dc000000"))
                                        .target(packIcon)
                                        .lineAnimDuration(300)
                                        .lineAndArcColor(Color.parseColor("#eb273f"))
                                        .dismissOnTouch(true)
                                        .dismissOnBackPress(true)
                                        .enableDismissAfterShown(true)
                                        .usageId("tutoPacks01")
                                        .show();
                            }
                        });
                        spotlightView.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Watch video shows a loaded ad at once, reports a known failure, or otherwise waits in the
     * loading dialog until onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad fires. Go to
     * store opens the store screen and closes this one.
     */
    private void showPurchaseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle("Oops...");
        builder.setMessage(context.getString(R.string.you_dont_have_this_pack_yet));
        builder.setPositiveButton(context.getString(R.string.watch_video), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                } else {
                    if (adLoadFailed) {
                        showAdLoadError();
                    } else {
                        isLoadingAd = true;
                        showAdLoadingDialog();
                    }
                }
            }
        });
        builder.setNeutralButton(context.getString(R.string.go_to_store), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                context.startActivity(new Intent(context, MyPacksTabbed.class));
                activity.finish();
            }
        });
        builder.show();
    }

    @Override
    public void onRewardedVideoStarted() {
        // No use
    }

    @Override
    public void onRewardedVideoCompleted() {
        // No use
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // No use
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next ad whenever one closes, rewarded or not, so another unlock can be
        // ready.
        loadRewardedAd();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // The loading dialog is up only while isLoadingAd is set; once the ad covers the screen it
        // is dismissed.
        if (isLoadingAd) {
            if (progressDialog != null)
                progressDialog.dismiss();
            isLoadingAd = false;
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The ad is shown only when the player is waiting; otherwise it stays loaded until the
        // next watch-video tap.
        if (isLoadingAd) {
            rewardedAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Recorded even when no one is waiting, so the next watch-video tap goes straight to the
        // error dialog; showAdLoadError then starts a new load, which clears the flag again.
        adLoadFailed = true;
        if (isLoadingAd) {
            progressDialog.dismiss();
            showAdLoadError();
            isLoadingAd = false;
        }
    }

    /**
     * Holds the row's views, looked up once by id in the constructor.
     */
    static class PackViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rowLayout;
        ImageView icon;
        AppCompatCheckBox checkBox;
        TextView nameText;
        TextView infoText;
        TextView priceText;

        PackViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.rlPacksToPlay);
            icon = itemView.findViewById(R.id.ivPackIcon);
            checkBox = itemView.findViewById(R.id.cbPackToPlay);
            nameText = itemView.findViewById(R.id.txtPackName);
            infoText = itemView.findViewById(R.id.txtPackInfo);
            priceText = itemView.findViewById(R.id.txtPackPrice);
        }
    }
}
