/*
 * Represents one store entry: its product id, display texts, price, discount, word count, icon
 * resource, category, a sort order and flags for hidden, owned and featured. A PackManager creates
 * these items and fills most of them through setters. buildPreview appends a text sample of the
 * pack's words to a StringBuilder, and it uses the optional Context for the localized header and
 * footer.
 */
package net.cyviro.artspon.mimicando.Packs;

import android.content.Context;

import net.cyviro.artspon.mimicando.R;

public class PackItem {

    private String productId;
    private String title;
    private String info;
    private double price;
    /**
     * Starts at zero and changes only through setDiscount.
     */
    private double discount = 0d;
    private int wordCount;
    private StringBuilder preview;
    private int iconRes;
    private int category;
    private boolean hidden;
    private boolean owned;
    private boolean featured;
    /**
     * The default of 99999 places an item after every item that gets a smaller order from the
     * catalogue, because PackManager sorts by order in ascending order.
     */
    private int order = 99999;
    private Context context;
    public PackItem(int category, String productId, String title, String info, double price) {
        this.category = category;
        this.productId = productId;
        this.title = title;
        this.info = info;
        this.price = price;
        // Both constructors set the word count to 70 and create an empty preview, so buildPreview
        // can append without a null check.
        this.wordCount = 70;
        this.preview = new StringBuilder();
    }

    /**
     * Same as the other constructor, but the category is always 0.
     */
    public PackItem(String productId, String title, String info, double price) {
        this.category = 0;
        this.productId = productId;
        this.title = title;
        this.info = info;
        this.price = price;
        this.wordCount = 70;
        this.preview = new StringBuilder();
    }
    /**
     * buildPreview adds its localized header and footer only if a context has been set beforehand.
     * Without one, only the four words appear.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getOrder() {
        return order;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPromoted(boolean promoted) {
    }

    public double getDiscount() {
        return discount;
    }

    public int getCategory() {
        return category;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the builder that the item itself holds, so any append by a caller changes this
     * item's preview.
     */
    public StringBuilder getPreview() {
        return preview;
    }

    public double getPrice() {
        return price;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    /**
     * Appends and never clears, so a second call adds a second copy. With a context set, the
     * output is the header, a blank line, the four words in upper case on separate lines, a blank
     * line, and then the footer formatted with wordCount - 4. For example, a word count of 120
     * puts 116 into the footer. Each word is upper-cased directly, so none may be null.
     */
    public void buildPreview(String word1, String word2, String word3, String word4){
        if(context != null) preview.append(context.getString(R.string.pack_words_preview)).append("\n\n");
        preview.append(word1.toUpperCase())
                .append("\n")
                .append(word2.toUpperCase())
                .append("\n")
                .append(word3.toUpperCase())
                .append("\n")
                .append(word4.toUpperCase())
                .append("\n\n");
        if(context != null) preview.append(String.format(context.getString(R.string.pack_words_preview_final_text), (wordCount - 4)));
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
