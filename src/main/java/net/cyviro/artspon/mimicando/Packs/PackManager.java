/*
 * Builds the static list of store items that the game shows. loadPacks queries the active products
 * in ascending "order", maps each one to a PackCloudModel and records its order under its
 * productId. loadWordClouds then fetches the "pt-br" word documents of each product and inserts or
 * updates them in the local database. After every reply has succeeded, buildPackList refills packs
 * with hard-coded items plus the database packs, sorts them by order and then by purchase state,
 * and asks TelaInicial to refresh if that activity is the context. packs, loaded and loadFailed
 * are static, so they are shared by all instances and reflect the last load.
 */
package net.cyviro.artspon.mimicando.Packs;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.R;
import net.cyviro.artspon.mimicando.TelaInicial;
import net.cyviro.artspon.mimicando.database.DatabaseHelper;

/**
 * Loads the pack catalogue from Firestore and merges it into the static packs list.
 * setDatabaseHelper must be called before loadPacks, because the query callbacks and buildPackList
 * use the database helper without a null check.
 */
public class PackManager {


    /**
     * Set to true once every word query has succeeded, or at once when there are no models.
     * buildPackList merges the database packs and sorts only while this is true.
     */
    static boolean loaded = false;
    /**
     * Set when the product query or any word query fails, and cleared when loadPacks starts or
     * when all word queries succeed.
     */
    static boolean loadFailed = false;

    /**
     * Static, so every PackManager reads and rebuilds the same list. buildPackList clears it and
     * refills it in place.
     */
    public static List<PackItem> packs = new ArrayList<>();
    private Context context;
    private FirebaseFirestore firestore;
    /**
     * Maps productId to the catalogue order. loadPacks fills it and buildPackList reads it to
     * replace the default of 99999. It is never cleared, so entries from earlier loads remain
     * until the same id is put again.
     */
    private   Map<String, Integer> orders = new HashMap<>();
    private static FirebaseStorage storage = FirebaseStorage.getInstance();
    private static StorageReference storageRoot = storage.getReference();
    /**
     * Static references created when the class loads; coverRef builds its paths under this folder.
     */
    private static StorageReference packsFolder = storageRoot.child("packs");
    private DatabaseHelper databaseHelper;

    public PackManager(Context context) {
        firestore = FirebaseFirestore.getInstance();
        this.context = context;
    }

    private void loadWordClouds( final List<PackCloudModel> models){
        // A one-element array lets the anonymous listeners increment a shared count. Listeners
        // added without an executor run on the main thread, so the increments do not race.
        final int[] counter = {0};
        // With no models there is nothing to query, so the load is complete already.
        if (models.isEmpty()) {
            loaded = true;
            buildPackList();
        }
        for(final PackCloudModel packModel: models) {
            firestore.collection("words")
                    .whereEqualTo("productId", packModel.getProductId())
                    .whereEqualTo("lang", "pt-br")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                // A product may match several word documents. Each one that maps
                                // to a model is passed to setWordCloudModel and written to the
                                // database in turn.
                                for (DocumentSnapshot document : Objects.requireNonNull(task.getResult()).getDocuments()) {
                                    WordCloudModel wdModel = document.toObject(WordCloudModel.class);
                                    if (wdModel != null) {
                                        packModel.setWordCloudModel(wdModel);
                                        // A pack that GamePrefs marks as downloaded already has a
                                        // database entry, so that entry is updated. Otherwise the
                                        // pack is inserted.
                                        if(GamePrefs.isDownloaded(context, wdModel.getProductId())){
                                            databaseHelper.updatePack(packModel);
                                        }else {
                                            databaseHelper.insertPack(packModel);
                                        }
                                    }
                                }
                                // Only successful replies count toward the total. With three
                                // models, the third success triggers buildPackList. A failed reply
                                // leaves the count short, so that run never rebuilds the list.
                                counter[0]++;
                                if (counter[0] == models.size()) {
                                    loaded = true;
                                    loadFailed = false;
                                    buildPackList();
                                }
                            } else {
                                // The failure is only recorded in the flags, and the query is not
                                // retried.
                                loaded = false;
                                loadFailed = true;
                            }
                        }
                    });
        }
    }

    private PackItem createFreePack() {
        // The free pack has id "free", category 0, price zero and 2055 words. isPurchased always
        // returns true for this id.
        PackItem packItem = new PackItem(0, "free", context.getString(R.string.mimicando_pack_free), context.getString(R.string.mimicando_initial_pack), 0.00d);
        packItem.setIconRes(R.drawable.ic_launcher);
        packItem.setWordCount(2055);
        return packItem;
    }

    public static StorageReference coverRef(String productId){
        // Builds the reference packs/<productId>/cover.png. Creating a reference makes no network
        // call.
        return packsFolder.child(productId).child("cover.png");
    }

    public void loadPacks(){
        // Both flags read false while a load is in progress, until a callback sets one of them.
        loaded = false;
        loadFailed = false;
        final List<PackCloudModel> models = new ArrayList<>();
        CollectionReference productsRef = firestore.collection("playStoreProducts");
        productsRef.whereEqualTo("active", true).orderBy("order", Query.Direction.ASCENDING).get()
            .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override

                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    for (DocumentSnapshot document : queryDocumentSnapshots) {
                        // A document that fails to map, or maps to null, is logged and skipped. In
                        // that case neither an order nor a model is recorded for it.
                        try {
                            PackCloudModel model = document.toObject(PackCloudModel.class);
                            orders.put(Objects.requireNonNull(model).getProductId(), model.getOrder());
                            models.add(model);
                        }catch (Exception e){
                            Log.d("mimiPacks", e.getMessage());
                        }
                    }
                    // This also runs when every document was skipped. The empty list then makes
                    // loadWordClouds build the list at once.
                    loadWordClouds(models);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                loaded = false;
                loadFailed = true;
            }
        });
    }

    /**
     * Each listed product id reads its own GamePrefs flag, and any other id falls through to
     * GamePrefs.isPurchased. The second sort in buildPackList relies on this for every item.
     */
    public boolean isPurchased(String productId){
        switch (productId){
            case "free":
                return true;
            case "mimicando.products.package.got":
                return GamePrefs.isPackGot(context);
            case "mimicando.products.package.himym":
                return GamePrefs.isPackHimym(context);
            case "mimicando.products.package.movies":
                return GamePrefs.isPackMovies(context);
            case "mimicando.products.package.cartoon":
                return GamePrefs.isPackCartoon(context);
            case "mimicando.products.package.greys":
                return GamePrefs.isPackGreys(context);
            case "mimicando.products.package.music.br.2000":
                return GamePrefs.isPackMusicBr2000(context);
            case "mimicando.products.package.music.br.mix":
                return GamePrefs.isPackMusicBrMix(context);
            case "mimicando.products.package.professions":
                return GamePrefs.isPackProfessions(context);
            case "mimicando.products.package.movies.harry_potter":
                return GamePrefs.isPackHarryPotter(context);
            case "mimicando.products.package.animals":
                return GamePrefs.isPackAnimals(context);
            case "mimicando.products.package.heroes":
                return GamePrefs.isPackHeroes(context);
            case "mimicando.products.package.mythology.greek":
                return GamePrefs.isPackMythGreek(context);
            case "mimicando.products.package.movies.disney":
                return GamePrefs.isPackDisney(context);
            case "mimicando.products.package.books":
                return GamePrefs.isPackBooks(context);
            case "mimicando.products.no_ads":
                return GamePrefs.isVipUserNoAds(context);
            case "mimicando.products.features.draw":
                return GamePrefs.isDrawFeature(context);
            default:
                return GamePrefs.isPurchased(context, productId);
        }
    }

    public ArrayList<PackItem> getVisiblePacks(){
        // buildPackList never adds the free pack, so after each rebuild it is inserted here at the
        // head and marked owned. Hidden items stay in packs but are left out of the returned copy.
        if(!packs.get(0).getProductId().equals("free")){
            packs.add(0, createFreePack());
            packs.get(0).setOwned(true);
        }
        ArrayList<PackItem> vPacks = new ArrayList<>();
        for (PackItem packItem: packs){
            if(!packItem.isHidden()) vPacks.add(packItem);
        }
        return vPacks;
    }

    public void buildPackList(){
        // Clearing first means every call starts from the hard-coded items. Anything added
        // earlier, including the free pack, is gone until getVisiblePacks adds it again.
        packs.clear();


        PackItem megaPack5 = new PackItem(100, "mimicando.products.mega_pack.5", context.getString(R.string.mega_pack_5_title), context.getString(R.string.mega_pack_5_info), 4.99);
        megaPack5.setIconRes(R.drawable.open_box);

        PackItem megaPack6 = new PackItem(100, "mimicando.products.mega_pack.6", context.getString(R.string.mega_pack_6_title), context.getString(R.string.mega_pack_6_info), 5.49);
        megaPack6.setIconRes(R.drawable.open_box);

        PackItem vipPass = new PackItem(100, "mimicando.subs.premium", context.getString(R.string.vip_pass), context.getString(R.string.vip_pass_info), 4.99);
        vipPass.setIconRes(R.drawable.vip_pass);

        PackItem remove_ads = new PackItem(0, "mimicando.products.no_ads", context.getString(R.string.remove_ads2), context.getString(R.string.pack_ads_info), 4.99);
        remove_ads.setIconRes(R.drawable.remove_ads);

        PackItem got = new PackItem(1, "mimicando.products.package.got", context.getString(R.string.package_got), context.getString(R.string.pack_got_info), 1.49);
        got.setIconRes(R.drawable.wolf);

        PackItem greys = new PackItem(2, "mimicando.products.package.greys", context.getString(R.string.package_greys), context.getString(R.string.pack_greys_info), 1.49);
        greys.setIconRes(R.drawable.doctor);

        PackItem cartoon = new PackItem(3, "mimicando.products.package.cartoon", context.getString(R.string.package_cartoon), context.getString(R.string.pack_cartoon_info), 1.49);
        cartoon.setIconRes(R.drawable.cartoons);

        PackItem movies = new PackItem(4, "mimicando.products.package.movies", context.getString(R.string.package_movies), context.getString(R.string.pack_movies_info), 1.49);
        movies.setIconRes(R.drawable.movie_clapper);

        PackItem himym = new PackItem(5, "mimicando.products.package.himym", context.getString(R.string.package_himym), context.getString(R.string.pack_himym_info), 1.49);
        himym.setIconRes(R.drawable.umbrella_yellow);

        PackItem music = new PackItem(6, "mimicando.products.package.music.br.2000", context.getString(R.string.pack_name_music_br), context.getString(R.string.pack_music_br_info), 1.49);
        music.setIconRes(R.drawable.music);

        PackItem professions = new PackItem( 8,"mimicando.products.package.professions", context.getString(R.string.pack_professions_title), context.getString(R.string.pack_professions_info), 1.49);
        professions.setIconRes(R.drawable.businessman);

        PackItem animals = new PackItem(7, "mimicando.products.package.animals", context.getString(R.string.pack_animals_title), context.getString(R.string.pack_animals_info), 1.49);
        animals.setIconRes(R.drawable.animal_paw);

        PackItem heroes = new PackItem( 9,"mimicando.products.package.heroes", context.getString(R.string.pack_heroes_title), context.getString(R.string.pack_heroes_info), 1.49);
        heroes.setIconRes(R.drawable.batman_logo);

        PackItem mythGreek = new PackItem(10, "mimicando.products.package.mythology.greek", context.getString(R.string.pack_myth_greek_title), context.getString(R.string.pack_myth_greek_info), 1.49);
        mythGreek.setIconRes(R.drawable.greek_column);

        PackItem hpPack = new PackItem(11, "mimicando.products.package.movies.harry_potter", context.getString(R.string.hp_title), context.getString(R.string.hp_info), 1.99);
        hpPack.setIconRes(R.drawable.harry_potter);

        PackItem musicBr = new PackItem(12, "mimicando.products.package.music.br.mix", context.getString(R.string.mix_music_br), context.getString(R.string.mix_music_br_info), 1.99);
        musicBr.setIconRes(R.drawable.music_note);

        PackItem mdisney = new PackItem(13, "mimicando.products.package.movies.disney", context.getString(R.string.disney), context.getString(R.string.disney_info), 1.49);
        mdisney.setIconRes(R.drawable.disney);

        PackItem books = new PackItem(14, "mimicando.products.package.books", context.getString(R.string.books), context.getString(R.string.books_info), 1.49);
        books.setIconRes(R.drawable.books);

        // This constructor puts the item in category 0.
        PackItem drawItem = new PackItem("mimicando.products.features.draw", context.getString(R.string.draw_feature_title), context.getString(R.string.draw_feature_info), 3.99);
        drawItem.setIconRes(R.drawable.palette);

        music.setWordCount(70);
        movies.setWordCount(70);
        himym.setWordCount(70);
        greys.setWordCount(70);
        got.setWordCount(70);
        cartoon.setWordCount(70);
        professions.setWordCount(70);
        animals.setWordCount(70);
        heroes.setWordCount(70);
        mythGreek.setWordCount(70);
        // Only these two packs differ from the constructor default of 70, so their preview footers
        // show 116 and the other previews show 66.
        hpPack.setWordCount(120);
        musicBr.setWordCount(120);
        mdisney.setWordCount(70);
        books.setWordCount(70);
        // The context must be set before buildPreview is called, otherwise these previews lose
        // their header and footer.
        mythGreek.setContext(context);
        hpPack.setContext(context);
        musicBr.setContext(context);
        mdisney.setContext(context);
        books.setContext(context);

        mythGreek.buildPreview("- Perseu", "- Hades", "- Minotauro", "- Medusa");
        hpPack.buildPreview("- Pedra Filosofal", "- Quadribol", "- Dobby", "- Dementador");
        musicBr.buildPreview("- BAILE DE FAVELA (MC JOÃO)", "- CAMAROTE (WESLEY SAFADÃO)", "- FÁCIL (JOTA QUEST)", "- ZERO A DEZ (IVETE SANGALO)");
        mdisney.buildPreview("- Pinóquio", "- Frozen", "- Cinderella", "- Branca de Neve e os Sete Anões");
        books.buildPreview("- Noites de Tormenta", "- Percy Jackson e o Ladrão de Raios", "- Jogos Vorazes", "- A Última Música");

        // Hidden items still take part in sorting and purchase checks; only getVisiblePacks
        // filters them out. vipPass is marked hidden but is never added to packs.
        megaPack6.setHidden(true);
        vipPass.setHidden(true);
        remove_ads.setHidden(true);
        megaPack5.setHidden(true);
        drawItem.setHidden(true);
        drawItem.setPromoted(true);

        // When loaded is false, no sorting happens and the list keeps exactly this insertion
        // order.
        packs.add(megaPack5);
        packs.add(megaPack6);
        packs.add(drawItem);
        packs.add(musicBr);
        packs.add(heroes);
        packs.add(movies);
        packs.add(cartoon);
        packs.add(animals);
        packs.add(hpPack);
        packs.add(mythGreek);
        packs.add(professions);
        packs.add(music);
        packs.add(got);
        packs.add(greys);
        packs.add(himym);
        packs.add(mdisney);
        packs.add(books);
        packs.add(remove_ads);

        try {
            if(loaded) {
                // The database packs go after the hard-coded items. Any item whose id is missing
                // from orders keeps 99999.
                packs.addAll(databaseHelper.getPacks());
                for (PackItem packItem : packs) {
                    if (orders.containsKey(packItem.getProductId())) {
                        packItem.setOrder(orders.get(packItem.getProductId()));
                    }
                }
                // Collections.sort is stable, so items tied at 99999 keep their relative order,
                // with the hard-coded items before the database packs.
                Collections.sort(packs, new Comparator<PackItem>() {
                    @Override
                    public int compare(PackItem o1, PackItem o2) {
                        return Integer.compare(o1.getOrder(), o2.getOrder());
                    }
                });

                // stable sort: packs not yet purchased come first, keeping their order
                Collections.sort(packs, new Comparator<PackItem>() {
                    @Override
                    public int compare(PackItem o1, PackItem o2) {
                        // Boolean.compare puts false before true. For example, unpurchased items
                        // with orders 1 and 3 and a purchased item with order 2 end up in the
                        // order 1, 3, 2.
                        return Boolean.compare(isPurchased(o1.getProductId()), isPurchased(o2.getProductId()));
                    }
                });
            }
        }catch (Exception e){
        }
        // Only a TelaInicial context is told to refresh its purchases. With any other context the
        // rebuild happens silently.
        if(context instanceof TelaInicial) ((TelaInicial)context).refreshPurchases();

    }

    /**
     * loadWordClouds writes through this helper and buildPackList reads from it, so both use the
     * same helper.
     */
    public void setDatabaseHelper(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }
}
