/*
 * Stores the game's settings, team names and scores, pack flags, purchase and download markers,
 * and the list of packs in play as key/value pairs in the application's default SharedPreferences.
 * Every method is static and goes through getPreferences, so the class holds no state of its own
 * and each call reads or writes through the Context it is given. Each reader passes a fixed
 * default for keys never written, so a fresh install sees, for example, sound and speech on, a
 * countdown of 60, a max score of 20 and locale "br". Writers open a new editor per call and
 * mostly use apply, so the write reaches disk in the background; setMaxScore uses commit instead.
 * The packs-played list is read back using a separate count key, which setPacksPlayed keeps in
 * step with the list.
 */
package net.cyviro.artspon.mimicando;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class GamePrefs {

    /**
     * Pack flags read false until the matching setPack method writes true. Each key string is
     * repeated as a literal in both the getter and the setter, so renaming one without the other
     * splits them onto different keys.
     */
    public static boolean isPackMusicBr2000(Context context) {
        return getPreferences(context).getBoolean("pack_music_br_2000", false);
    }

    /**
     * Shares the key "sound" with isSound, which returns true until false has been written here.
     */
    public static void setSound(Context context, boolean sound) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("sound", sound);
        edit.apply();
    }

    public static boolean isPackMusicBrMix(Context context) {
        return getPreferences(context).getBoolean("pack_music_br_mix", false);
    }

    public static void setSpeech(Context context, boolean speech) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("speech", speech);
        edit.apply();
    }

    public static boolean isPackMythGreek(Context context) {
        return getPreferences(context).getBoolean("pack_myth_greek", false);
    }

    /**
     * Team data lives in five fixed slots, 0 to 4, each with its own name key and score key rather
     * than one list key. Names read back as an empty string and scores as 0 until written.
     */
    public static void setNameTeam0(Context context, String nameTeam0) {
        Editor edit = getPreferences(context).edit();
        edit.putString("name_team0", nameTeam0);
        edit.apply();
    }

    public static boolean isPackProfessions(Context context) {
        return getPreferences(context).getBoolean("pack_professions", false);
    }

    public static void setScoreTeam0(Context context, int scoreTeam0) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("score_team0", scoreTeam0);
        edit.apply();
    }

    public static boolean isPackCartoon(Context context) {
        return getPreferences(context).getBoolean("pack_cartoon", false);
    }

    public static void setNameTeam1(Context context, String nameTeam1) {
        Editor edit = getPreferences(context).edit();
        edit.putString("name_team1", nameTeam1);
        edit.apply();
    }

    public static boolean isPackGot(Context context) {
        return getPreferences(context).getBoolean("pack_got", false);
    }

    public static void setScoreTeam1(Context context, int scoreTeam1) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("score_team1", scoreTeam1);
        edit.apply();
    }

    public static boolean isPackGreys(Context context) {
        return getPreferences(context).getBoolean("pack_greys", false);
    }

    public static void setNameTeam2(Context context, String nameTeam2) {
        Editor edit = getPreferences(context).edit();
        edit.putString("name_team2", nameTeam2);
        edit.apply();
    }

    public static boolean isPackHimym(Context context) {
        return getPreferences(context).getBoolean("pack_himym", false);
    }

    public static void setScoreTeam2(Context context, int scoreTeam2) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("score_team2", scoreTeam2);
        edit.apply();
    }

    public static boolean isPackMovies(Context context) {
        return getPreferences(context).getBoolean("pack_movies", false);
    }

    public static void setNameTeam3(Context context, String nameTeam3) {
        Editor edit = getPreferences(context).edit();
        edit.putString("name_team3", nameTeam3);
        edit.apply();
    }

    /**
     * The key is the literal prefix PURCHASE_ followed by the SKU. setPurchased builds the same
     * key with String.format, so for sku "x" both methods use "PURCHASE_x". A null sku becomes the
     * key "PURCHASE_null" in both methods.
     */
    public static boolean isPurchased(Context context, String sku) {
        return getPreferences(context).getBoolean("PURCHASE_" + sku, false);
    }

    public static void setScoreTeam3(Context context, int scoreTeam3) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("score_team3", scoreTeam3);
        edit.apply();
    }

    /**
     * Defaults to true, so the app reports a first run until setFirstRun(false) has been written.
     */
    public static boolean isFirstRun(Context context) {
        return getPreferences(context).getBoolean("is_first_run", true);
    }

    public static void setNameTeam4(Context context, String nameTeam4) {
        Editor edit = getPreferences(context).edit();
        edit.putString("name_team4", nameTeam4);
        edit.apply();
    }

    public static boolean isNewPacksAvailable(Context context) {
        return getPreferences(context).getBoolean("new_packs_available", false);
    }

    public static void setScoreTeam4(Context context, int scoreTeam4) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("score_team4", scoreTeam4);
        edit.apply();
    }

    /**
     * Uses the DOWNLOAD_ prefix plus the given name, the same key setDownloaded writes. A name
     * that was never written reads as false.
     */
    public static boolean isDownloaded(Context context, String download) {
        return getPreferences(context).getBoolean("DOWNLOAD_" + download, false);
    }

    public static void setTeamsPlaying(Context context, int teamsPlaying) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("teams_playing", teamsPlaying);
        edit.apply();
    }

    public static boolean isPrivacyPoliceAccepted(Context context) {
        return getPreferences(context).getBoolean("privacy_police_accepted", false);
    }

    public static void setTtsTeamScore(Context context, boolean ttsTeamScore) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("tts_team_score", ttsTeamScore);
        edit.apply();
    }

    /**
     * Unlike the pack flags, sound, speech, tts_team_score, keep_screen_on, show_rate_app_dialog
     * and both tutorial flags default to true, so they stay on until false is explicitly stored.
     */
    public static boolean isSound(Context context) {
        return getPreferences(context).getBoolean("sound", true);
    }

    public static void setVipUserNoAds(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("vip_user_no_ads", z);
        edit.apply();
    }

    public static boolean isSpeech(Context context) {
        return getPreferences(context).getBoolean("speech", true);
    }

    public static boolean isShowRateAppDialog(Context context) {
        return getPreferences(context).getBoolean("show_rate_app_dialog", true);
    }

    public static boolean isTtsTeamScore(Context context) {
        return getPreferences(context).getBoolean("tts_team_score", true);
    }

    public static boolean isShowTutorialPacks(Context context) {
        return getPreferences(context).getBoolean("show_tutorial_packs", true);
    }

    public static boolean isVipUserNoAds(Context context) {
        return getPreferences(context).getBoolean("vip_user_no_ads", false);
    }

    public static boolean isShowTutorialGame(Context context) {
        return getPreferences(context).getBoolean("show_tutorial_game", true);
    }

    public static boolean isKeepScreenOn(Context context) {
        return getPreferences(context).getBoolean("keep_screen_on", true);
    }

    /**
     * Reads false until setSavedGame(true) has been called, so a fresh install reports no saved
     * game.
     */
    public static boolean isSavedGame(Context context) {
        return getPreferences(context).getBoolean("saved_game", false);
    }

    /**
     * Writes the count first through setNumberOfPacksPlaying and then the list as a
     * comma-terminated string, each in its own editor and apply. For [3, 7] that stores count 2
     * and "3,7,". getPacksPlayed trusts the count to decide how many tokens to read, so the two
     * keys must always be written together.
     */
    public static void setPacksPlayed(Context context, ArrayList<Integer> packsPlayed) {
        setNumberOfPacksPlaying(context, packsPlayed.size());
        Editor edit = getPreferences(context).edit();
        StringBuilder builder = new StringBuilder();
        // Every element gets a trailing comma, and StringTokenizer in getPacksPlayed ignores the
        // empty piece after the last one. An empty list stores count 0 and an empty string.
        for (int i = 0; i < packsPlayed.size(); i++) {
            builder.append(packsPlayed.get(i)).append(",");
        }
        edit.putString("array_packs_played", builder.toString());
        edit.apply();
    }

    /**
     * Joins the IDs with commas, so an ID that itself contains a comma comes back from
     * getProductIdsPlayed as two entries. An empty list stores an empty string.
     */
    public static void setProductIdsPlayed(Context context, ArrayList<String> idsPlayed) {
        Editor edit = getPreferences(context).edit();
        edit.putString("array_products_ids_played", TextUtils.join(",", idsPlayed));
        edit.apply();
    }

    public static void setCountdownTime(Context context, int countdownTime) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("countdown_time", countdownTime);
        edit.apply();
    }

    public static void setDefaultWordsDifficulty(Context context, int defaultWordsDifficulty) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("default_words_difficulty", defaultWordsDifficulty);
        edit.apply();
    }

    /**
     * Builds the key with the same DOWNLOAD_ prefix that isDownloaded reads, so both methods
     * address one flag per name.
     */
    public static void setDownloaded(Context context, String download, boolean downloaded) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean(String.format("DOWNLOAD_%s", download), downloaded);
        edit.apply();
    }

    public static void setDrawFeature(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("draw_feature", z);
        edit.apply();
    }

    public static void setFirstRun(Context context, boolean firstRun) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("is_first_run", firstRun);
        edit.apply();
    }

    /**
     * Rebuilds the list by taking as many comma-separated tokens as number_of_packs_playing says,
     * so the count decides the length, not the string. With count 2 and "3,7," it returns [3, 7].
     * If the count is larger than the number of tokens, nextToken throws NoSuchElementException,
     * and a non-numeric token makes parseInt throw NumberFormatException. When nothing has been
     * stored, the count is 0 and the result is an empty list.
     */
    public static ArrayList<Integer> getPacksPlayed(Context context) {
        String string = getPreferences(context).getString("array_packs_played", "");
        StringTokenizer stringTokenizer = new StringTokenizer(string, ",");
        ArrayList<Integer> arrayList = new ArrayList<>();
        // The loop condition calls getNumberOfPacksPlaying again on every pass, so each iteration
        // does its own preferences lookup.
        for (int i = 0; i < getNumberOfPacksPlaying(context); i++) {
            arrayList.add(Integer.parseInt(stringTokenizer.nextToken()));
        }
        return arrayList;
    }

    public static void setKeepScreenOn(Context context, boolean keepScreenOn) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("keep_screen_on", keepScreenOn);
        edit.apply();
    }

    /**
     * TextUtils.split returns an empty array for an empty string, so when nothing is stored the
     * result is an empty list rather than one empty ID. Wrapping the result in a new ArrayList
     * lets callers add or remove entries, which the fixed-size list from Arrays.asList would not
     * allow.
     */
    public static ArrayList<String> getProductIdsPlayed(Context context) {
        String string = getPreferences(context).getString("array_products_ids_played", "");
        String[] split = TextUtils.split(string, ",");
        return new ArrayList<>(Arrays.asList(split));
    }

    public static void setLastTeamPlaying(Context context, int lastTeamPlaying) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("last_team_playing", lastTeamPlaying);
        edit.apply();
    }

    /**
     * Returns 60 until setCountdownTime stores another value.
     */
    public static int getCountdownTime(Context context) {
        return getPreferences(context).getInt("countdown_time", 60);
    }

    public static void setLocale(Context context, String locale) {
        Editor edit = getPreferences(context).edit();
        edit.putString("locale", locale);
        edit.apply();
    }

    public static int getDefaultWordsDifficulty(Context context) {
        return getPreferences(context).getInt("default_words_difficulty", 0);
    }

    /**
     * Unlike the other setters, this one uses commit, which writes synchronously on the calling
     * thread before returning. Its boolean success result is ignored.
     */
    public static void setMaxScore(Context context, int maxScore) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("max_score", maxScore);
        edit.commit();
    }

    public static int getLastTeamPlaying(Context context) {
        return getPreferences(context).getInt("last_team_playing", 0);
    }

    public static void setNewPacksAvailable(Context context, boolean newPacksAvailable) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("new_packs_available", newPacksAvailable);
        edit.apply();
    }

    /**
     * Returns "br" when no locale has been stored; setLocale stores whatever string it is given
     * without checking it.
     */
    public static String getLocale(Context context) {
        return getPreferences(context).getString("locale", "br");
    }

    /**
     * Also called by setPacksPlayed. Calling it on its own changes how many tokens getPacksPlayed
     * tries to read, which may then no longer match the stored list.
     */
    public static void setNumberOfPacksPlaying(Context context, int numberOfPacksPlaying) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("number_of_packs_playing", numberOfPacksPlaying);
        edit.apply();
    }

    /**
     * Returns 20 until setMaxScore has written a value.
     */
    public static int getMaxScore(Context context) {
        return getPreferences(context).getInt("max_score", 20);
    }

    public static void setPackAnimals(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_animals", z);
        edit.apply();
    }

    public static int getNumberOfPacksPlaying(Context context) {
        return getPreferences(context).getInt("number_of_packs_playing", 0);
    }

    public static void setPackBooks(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_books", z);
        edit.apply();
    }

    /**
     * Every accessor looks up the default SharedPreferences through the given Context on each call
     * instead of keeping it in a field, so the class holds no Context reference between calls. The
     * method is package-private, so other classes in this package can read the same keys directly.
     */
    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setPackCartoon(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_cartoon", z);
        edit.apply();
    }

    public static String getNameTeam0(Context context) {
        return getPreferences(context).getString("name_team0", "");
    }

    public static void setPackDisney(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_disney", z);
        edit.apply();
    }

    public static int getScoreTeam0(Context context) {
        return getPreferences(context).getInt("score_team0", 0);
    }

    public static void setPackGot(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_got", z);
        edit.apply();
    }

    public static String getNameTeam1(Context context) {
        return getPreferences(context).getString("name_team1", "");
    }

    public static void setPackGreys(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_greys", z);
        edit.apply();
    }

    public static int getScoreTeam1(Context context) {
        return getPreferences(context).getInt("score_team1", 0);
    }

    public static void setPackHarryPotter(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_harry_potter", z);
        edit.apply();
    }

    public static String getNameTeam2(Context context) {
        return getPreferences(context).getString("name_team2", "");
    }

    public static void setPackHeroes(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_heroes", z);
        edit.apply();
    }

    public static int getScoreTeam2(Context context) {
        return getPreferences(context).getInt("score_team2", 0);
    }

    public static void setPackHimym(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_himym", z);
        edit.apply();
    }

    public static String getNameTeam3(Context context) {
        return getPreferences(context).getString("name_team3", "");
    }

    public static void setPackMovies(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_movies", z);
        edit.apply();
    }

    public static int getScoreTeam3(Context context) {
        return getPreferences(context).getInt("score_team3", 0);
    }

    public static void setPackMusicBr2000(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_music_br_2000", z);
        edit.apply();
    }

    public static String getNameTeam4(Context context) {
        return getPreferences(context).getString("name_team4", "");
    }

    public static void setPackMusicBrMix(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_music_br_mix", z);
        edit.apply();
    }

    public static int getScoreTeam4(Context context) {
        return getPreferences(context).getInt("score_team4", 0);
    }

    public static void setPackMythGreek(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_myth_greek", z);
        edit.apply();
    }

    /**
     * Reads 0 until setTeamsPlaying has stored a count.
     */
    public static int getTeamsPlaying(Context context) {
        return getPreferences(context).getInt("teams_playing", 0);
    }

    public static void setPackProfessions(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("pack_professions", z);
        edit.apply();
    }

    public static boolean isDrawFeature(Context context) {
        return getPreferences(context).getBoolean("draw_feature", false);
    }

    public static void setPrivacyPoliceAccepted(Context context, boolean privacyPoliceAccepted) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("privacy_police_accepted", privacyPoliceAccepted);
        edit.apply();
    }

    public static boolean isPackAnimals(Context context) {
        return getPreferences(context).getBoolean("pack_animals", false);
    }

    /**
     * Writes the same PURCHASE_ key that isPurchased reads, built with String.format instead of
     * concatenation.
     */
    public static void setPurchased(Context context, String str, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean(String.format("PURCHASE_%s", str), z);
        edit.apply();
    }

    public static boolean isPackBooks(Context context) {
        return getPreferences(context).getBoolean("pack_books", false);
    }

    public static void setSavedGame(Context context, boolean savedGame) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("saved_game", savedGame);
        edit.apply();
    }

    public static boolean isPackDisney(Context context) {
        return getPreferences(context).getBoolean("pack_disney", false);
    }

    public static void setShowRateAppDialog(Context context, boolean showRateAppDialog) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("show_rate_app_dialog", showRateAppDialog);
        edit.apply();
    }

    public static boolean isPackHarryPotter(Context context) {
        return getPreferences(context).getBoolean("pack_harry_potter", false);
    }

    public static void setShowTutorialPacks(Context context, boolean showTutorialPacks) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("show_tutorial_packs", showTutorialPacks);
        edit.apply();
    }

    public static boolean isPackHeroes(Context context) {
        return getPreferences(context).getBoolean("pack_heroes", false);
    }

    /**
     * Both tutorial getters default to true, so they return false only after false has been
     * written through their setters.
     */
    public static void setShowTutorialGame(Context context, boolean showTutorialGame) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("show_tutorial_game", showTutorialGame);
        edit.apply();
    }
}
