/*
 * Holds one pack's id, category, item count and variant, plus an uppercase key, and turns the
 * category and variant into a display title. The constructor builds the key from the name but
 * leaves the name field null, so getDisplayName falls through to the category lookup unless
 * setName has been called. Most titles come from string resources through a Context, which has to
 * be supplied with setContext before getDisplayName needs it; a few titles are fixed literals.
 */
package net.cyviro.artspon.mimicando;

import android.content.Context;

public class PackCategory {

    private Context context;
    private String key;
    private String name;
    /**
     * The variant field only matters for categories 6 to 13 and 15, where it selects a title
     * inside that category's helper method.
     */
    private int category, id, itemCount, variant;

    /**
     * The name argument feeds only the key, not the name field, so "animals" becomes the key
     * "ANIMALS". String.format("%s", null) gives "null", so a null name produces the key "NULL"
     * instead of throwing.
     */
    public PackCategory(int id, String name, int category, int resource, int itemCount, int variant) {
        this.id = id;
        this.category = category;
        this.key = String.format("%s", name).toUpperCase();
        this.itemCount = itemCount;
        this.variant = variant;
    }

    /**
     * Each title helper returns a single space when the variant matches none of its cases. A
     * mismatched category and variant therefore gives a blank-looking title instead of the
     * "Category" fallback.
     */
    private String animalsTitle(int variant) {
        String titleAnimals = " ";
        switch (variant) {
            case 7:
                titleAnimals = context.getString(R.string.animals);
                break;
        }
        return titleAnimals;
    }

    private String booksTitle(int variant) {
        String bookTitle = " ";
        switch (variant) {
            case 14:
                bookTitle = "Livros";
                break;
        }
        return bookTitle;
    }

    private String cartoonsTitle(int variant) {
        String cartoonTitle = " ";
        switch (variant) {
            case 3:
                cartoonTitle = context.getString(R.string.cartoons);
                break;
        }
        return cartoonTitle;
    }

    private String superHeroesTitle(int variant) {
        String superHeroeTitle = " ";
        switch (variant) {
            case 9:
                superHeroeTitle = context.getString(R.string.super_heroes);
                break;
        }
        return superHeroeTitle;
    }

    /**
     * Handles variants 4, 11 and 13. Variant 13 returns a literal string, so it does not touch the
     * Context.
     */
    private String moviesTitle(int variant) {
        String filmesTitle = " ";
        switch (variant) {
            case 4:
                filmesTitle = context.getString(R.string.movies);
                break;
            case 11:
                filmesTitle = context.getString(R.string.harry_potter);
                break;
            case 13:
                filmesTitle = "Disney";
                break;
        }
        return filmesTitle;
    }

    private String musicTitle(int variant) {
        String musicTitle = " ";
        switch (variant) {
            case 6:
                musicTitle = context.getString(R.string.pack_music_br_2000);
                break;
            case 12:
                musicTitle = context.getString(R.string.mix_music_br);
                break;
        }
        return musicTitle;
    }

    private String mythTitle(int variant) {
        String mythTitle = " ";
        switch (variant) {
            case 10:
                mythTitle = context.getString(R.string.myth_greek);
                break;
        }
        return mythTitle;
    }

    private String professionsTitle(int variant) {
        String profissionsTitle = " ";
        switch (variant) {
            case 8:
                profissionsTitle = context.getString(R.string.professions);
                break;
        }
        return profissionsTitle;
    }

    /**
     * All three series titles are string literals, so this helper never reads the Context.
     */
    private String seriesTitle(int variant) {
        String seriesTitle = " ";
        switch (variant) {
            case 1:
                seriesTitle = "Game of Thrones";
                break;
            case 2:
                seriesTitle = "Grey's Anatomy";
                break;
            case 5:
                seriesTitle = "How I Met Your Mother";
                break;
        }
        return seriesTitle;
    }

    /**
     * Titles are resolved in this order: an explicit name, then the category switch, then
     * "Category" for any category with no case, which includes 14 and any value below 0 or above
     * 15. For example, category 8 with variant 11 goes through moviesTitle and returns the
     * harry_potter string, while category 6 with variant 4 gets " " from seriesTitle.
     */
    public String getDisplayName() {

        // An explicitly set name takes precedence over the category title
        if (name != null)
            return name;

        String title = "Category";

        // Categories 0 to 5 read a fixed string resource and ignore the variant. If setContext has
        // not been called, these branches throw NullPointerException.
        switch (category) {
            case 0:
                title = context.getResources().getString(R.string.category_0);
                break;
            case 1:
                title = context.getResources().getString(R.string.category_1);
                break;
            case 2:
                title = context.getResources().getString(R.string.category_2);
                break;
            case 3:
                title = context.getResources().getString(R.string.category_3);
                break;
            case 4:
                title = context.getResources().getString(R.string.category_4);
                break;
            case 5:
                title = context.getResources().getString(R.string.category_5);
                break;
            case 6:
                title = seriesTitle(variant);
                break;
            case 7:
                title = cartoonsTitle(variant);
                break;
            case 8:
                title = moviesTitle(variant);
                break;
            case 9:
                title = musicTitle(variant);
                break;
            case 10:
                title = animalsTitle(variant);
                break;
            case 11:
                title = professionsTitle(variant);
                break;
            case 12:
                title = superHeroesTitle(variant);
                break;
            case 13:
                title = mythTitle(variant);
                break;
            case 15:
                title = booksTitle(variant);
                break;
        }

        return title;
    }

    public int getId() {
        return id;
    }


    public int getCategory() {
        return category;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getKey() {
        return key;
    }

    /**
     * Must be called before getDisplayName reaches any branch that reads a resource. The object
     * keeps this reference for as long as it exists.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the key built by the constructor as given, without converting it to upper case.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
