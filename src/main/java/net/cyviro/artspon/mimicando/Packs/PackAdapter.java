/*
 * Binds pack items to rows that show an image, name, info and a price state, and routes buy,
 * preview and feature clicks to dialogs or to the hosting MyPacksTabbed activity. The constructor
 * filters the given list once by each item's hidden flag. onBindViewHolder then decides a row's
 * state in a fixed sequence where later steps overwrite earlier ones, consulting both the host's
 * isPurchaseAvailable and the PackManager's isPurchased. Purchases always go through
 * host.startPurchase, either directly or from a confirmation dialog.
 */
package net.cyviro.artspon.mimicando.Packs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.cyviro.artspon.mimicando.Draw.DrawFeatureActivity;
import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.Misc.GlideHelper;
import net.cyviro.artspon.mimicando.R;

public class PackAdapter extends RecyclerView.Adapter<PackAdapter.PackViewHolder> {
    /**
     * Filtered copy of the list given to the constructor; later changes to that list do not show
     * here.
     */
    private List<PackItem> packs;
    private Context context;
    /**
     * Own PackManager built from the context, used only for isPurchased checks.
     */
    private PackManager repository;
    /**
     * Same object as context, cast when built; a context of any other type makes the constructor
     * throw ClassCastException.
     */
    private MyPacksTabbed host;

    PackAdapter(Context context, List<PackItem> packs, boolean purchased) {
        this.context = context;
        repository = new PackManager(context);
        // When purchased is true, hidden items are kept; when false, the rest are kept. For
        // example, items A (hidden) and B (shown) give [A] or [B].
        this.packs = purchased ? filterPurchased(packs) : filterAvailable(packs);
        host = ((MyPacksTabbed) context);
    }

    private boolean isOwned(String productId) {
        return repository.isPurchased(productId);
    }

    public class PackViewHolder extends RecyclerView.ViewHolder {
        ImageView packImage, newBadge;
        TextView nameText, infoText, originalPriceText, priceText;
        Button buyButton, previewButton;

        public PackViewHolder(View itemView) {
            super(itemView);
            packImage = itemView.findViewById(R.id.ivPack);
            newBadge = itemView.findViewById(R.id.ivNewPack);
            nameText = itemView.findViewById(R.id.txtPackName);
            infoText = itemView.findViewById(R.id.txtPackInfo);
            originalPriceText = itemView.findViewById(R.id.txtPackOriginalPrice);
            priceText = itemView.findViewById(R.id.txtPackPrice);
            buyButton = itemView.findViewById(R.id.btnBuyPack);
            previewButton = itemView.findViewById(R.id.btnPreviewPack);
        }
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_packs, parent, false);
        return new PackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PackViewHolder holder, int position) {
        // Rows are never reused. Binding only hides buttons, reveals the old price or starts the
        // badge animation and never restores the defaults, so a reused row could carry another
        // pack's state.
        holder.setIsRecyclable(false);

        final PackItem item = packs.get(position);

        // A nonzero resource id means a bundled icon; otherwise Glide loads the cover from
        // PackManager.coverRef.
        if (item.getIconRes() != 0)
            holder.packImage.setImageResource(item.getIconRes());
        else {
            GlideHelper.with(context)
                    .load(PackManager.coverRef(item.getProductId()))
                    .into(holder.packImage);
        }

        holder.nameText.setText(item.getTitle());
        holder.infoText.setText(item.getInfo());

        // Computed once and also passed to bindFeatureButton below; true makes the row show the
        // purchased label instead of a price.
        boolean available = host.isPurchaseAvailable(item.getProductId());

        if (available) {
            showPurchased(holder);
        } else {
            // A price of zero shows the limited-time free label and hides both buttons, so nothing
            // can be bought or previewed from the row.
            if (item.getPrice() == 0) {
                holder.priceText.setText(context.getString(R.string.free_limited_time));
                holder.buyButton.setVisibility(View.GONE);
                holder.previewButton.setVisibility(View.GONE);
            } else {
                // The discount value is shown struck through as the old price. With discount 14.9
                // and price 9.9, the row shows 14.9 crossed out beside 9.9, each formatted with
                // the device locale's currency.
                if(item.getDiscount() > 0) {
                    holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.originalPriceText.setText(NumberFormat.getCurrencyInstance().format(item.getDiscount()));
                    holder.originalPriceText.setVisibility(View.VISIBLE);
                }

                holder.priceText.setText(NumberFormat.getCurrencyInstance().format(item.getPrice()));
                holder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hidden items ask for confirmation when hasOwnedPacks is true and
                        // otherwise buy at once. Other items need the locale "br", or else a
                        // warning dialog offers to proceed. The early returns keep startPurchase
                        // from also running immediately.
                        if (item.isHidden()) {
                            if (hasOwnedPacks()) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                                alert.setMessage(context.getString(R.string.you_already_have_some_packs));
                                alert.setPositiveButton(context.getString(R.string.proceed_anyway),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                host.startPurchase(item.getProductId());
                                            }
                                        });
                                alert.setNegativeButton(context.getString(R.string.cancel), null);
                                alert.show();
                                return;
                            }
                        }
                        else if (!GamePrefs.getLocale(context).equals("br"))  {
                            showLanguageWarning(item.getProductId());
                            return;
                        }

                        host.startPurchase(item.getProductId());
                    }
                });
            }
        }

        // The drawing feature row replaces the buy button with one that opens DrawFeatureActivity,
        // whatever its price state.
        if (item.getProductId().equals("mimicando.products.features.draw"))
            bindFeatureButton(holder, available);

        // The listener is set for every row, but it only matters where the preview button is still
        // visible.
        holder.previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreview(item.getProductId(), item);
            }
        });

        // From here on, each step may overwrite the price text or hide buttons set above, so the
        // order decides the final row.
        if (isOwned(item.getProductId())) {
            showPurchased(holder);
        }

        if (item.isFeatured()) {
            holder.newBadge.setVisibility(View.VISIBLE);
            pulse(holder.newBadge);
        }

        // The subscription price is built by plain concatenation, not the currency formatter, and
        // replaces whatever price text was set above.
        if (item.getProductId().equals("mimicando.subs.premium")) {
            holder.priceText.setText("R$ " + item.getPrice() + " por mês");
        }

        if (item.isHidden()) {
            holder.previewButton.setVisibility(View.GONE);
        }

        // Hidden mega pack 3 shows as purchased when the host reports mega pack 4 available.
        if (item.isHidden() && item.getProductId().equals("mimicando.products.mega_pack.3")) {
            if (host.isPurchaseAvailable("mimicando.products.mega_pack.4"))
                showPurchased(holder);
        }

        // Repeats the ownership check so the purchased label wins over the subscription price text
        // written above.
        if (repository.isPurchased(item.getProductId())) {
            showPurchased(holder);
        }

    }

    /**
     * Forces the buy button visible even if a free or purchased state hid it; a later
     * showPurchased in onBindViewHolder can hide it again for owned items.
     */
    private void bindFeatureButton(PackViewHolder holder, boolean purchased) {
        holder.buyButton.setVisibility(View.VISIBLE);
        holder.previewButton.setVisibility(View.GONE);

        if (purchased)
            holder.priceText.setText(context.getString(R.string.package_already_purchased));

        holder.buyButton.setText(context.getString(R.string.see_how_it_works));
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feature screen and finishes the current activity, so the context must
                // be an Activity.
                context.startActivity(new Intent(context, DrawFeatureActivity.class));
                ((Activity)context).finish();
            }
        });
    }

    private boolean hasOwnedPacks() {
        return false;
    }

    /**
     * Shown for non-hidden packs when the locale is not "br". Close just dismisses the dialog;
     * proceeding starts the purchase of the given product.
     */
    private void showLanguageWarning(final String productId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        alert.setTitle(context.getString(R.string.warning));
        alert.setMessage(context.getString(R.string.warning_pack_lang));
        alert.setNegativeButton(context.getString(R.string.close), null);
        alert.setPositiveButton(context.getString(R.string.proceed_anyway),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.startPurchase(productId);
                    }
                });
        alert.show();
    }

    /**
     * Nine known product ids get a fixed list of four sample words; any other id uses the item's
     * own preview text.
     */
    private void showPreview(String productId, PackItem item) {
        AlertDialog.Builder preview = new AlertDialog.Builder(context);
        preview.setTitle(context.getString(R.string.preview_of_the_pack));

        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("Veja algumas palavras contidas nesse pacote:\n\n");

        switch (productId) {
            case "mimicando.products.package.animals":
                strBuilder.append("- Bufalo\n");
                strBuilder.append("- Camelo\n");
                strBuilder.append("- Girafa\n");
                strBuilder.append("- Macaco\n\nE mais outras 66 palavras!");
                break;

            case "mimicando.products.package.professions":
                strBuilder.append("- Pedreiro\n");
                strBuilder.append("- Youtuber\n");
                strBuilder.append("- Advogado\n");
                strBuilder.append("- Médico\n\nE mais outras 66 palavras!");
                break;

            case "mimicando.products.package.movies":
                strBuilder.append("- Up – Altas Aventuras (2009)\n");
                strBuilder.append("- Interestelar (2014)\n");
                strBuilder.append("- A Lagoa Azul (1980)\n");
                strBuilder.append("- Homem de Ferro (2008)\n\nE mais outras 66 palavras!");
                break;

            case "mimicando.products.package.cartoon":
                strBuilder.append("- O Clube das Winx\n");
                strBuilder.append("- Bob Esponja\n");
                strBuilder.append("- Zé Colmeia\n");
                strBuilder.append("- X-MEN\n\nE mais outras 66 palavras!");
                break;

            case "mimicando.products.package.music.br.2000":
                strBuilder.append("- Cachorrinho - Kelly Key (2002)\n");
                strBuilder.append("- Égua pocotó - MC Serginho (2003)\n");
                strBuilder.append("- O sol - Jota Quest (2006)\n");
                strBuilder.append("- Paga Pau - Fernando & Sorocaba (2009)\n\nE mais outras 66 palavras!");
                break;

            case "mimicando.products.package.greys":
                strBuilder.append("- Meredith Grey\n");
                strBuilder.append("- Queda de avião\n");
                strBuilder.append("- Residente\n");
                strBuilder.append("- Derek Shepherd\n\nE mais outras 66 palavras!");
                break;

            case "mimicando.products.package.himym":
                strBuilder.append("- Gravata de patinhos\n");
                strBuilder.append("- Gary Blauman\n");
                strBuilder.append("- Teoria da sereia\n");
                strBuilder.append("- Aposta do tapa\n\nE mais outras 66 palavras!");
                break;

            case "mimicando.products.package.got":
                strBuilder.append("- Trono de ferro\n");
                strBuilder.append("- Casamento Vermelho\n");
                strBuilder.append("- Agulha\n");
                strBuilder.append("- Theon Greyjoy\n\nE mais outras 66 palavras!");
                break;

            case "mimicando.products.package.heroes":
                strBuilder.append("- Batman\n");
                strBuilder.append("- Wolverine\n");
                strBuilder.append("- Dr. Estranho\n");
                strBuilder.append("- Thor\n\nE mais outras 66 palavras!");
                break;

            default:
                // Replaces the builder and its heading, so the item's preview text is shown on its
                // own.
                strBuilder = item.getPreview();
        }

        preview.setMessage(strBuilder);
        preview.setNegativeButton(context.getString(R.string.close), null);
        preview.show();
    }

    /**
     * Fades the badge from invisible to opaque over 550 ms after a 20 ms offset, then reverses and
     * repeats forever, giving a steady blink.
     */
    private void pulse(ImageView imageView) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(550);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not the source list.
        return packs.size();
    }


    /**
     * Sets the purchased label and hides both buttons; it may run several times per bind with the
     * same result.
     */
    private void showPurchased(PackViewHolder holder) {
        holder.priceText.setText(context.getString(R.string.package_already_purchased));
        holder.buyButton.setVisibility(View.GONE);
        holder.previewButton.setVisibility(View.GONE);
    }

    /**
     * Returns a new list of items whose hidden flag is false, in source order; an empty source
     * gives an empty list.
     */
    private List<PackItem> filterAvailable(List<PackItem> source) {
        List<PackItem> result = new ArrayList<>();
        for (PackItem p : source) {
            if (!p.isHidden()) {
                result.add(p);
            }
        }
        return result;
    }

    /**
     * Returns a new list of only the hidden items, in source order.
     */
    private List<PackItem> filterPurchased(List<PackItem> source) {
        List<PackItem> result = new ArrayList<>();
        for (PackItem p : source) {
            if (p.isHidden()) {
                result.add(p);
            }
        }
        return result;
    }
}
