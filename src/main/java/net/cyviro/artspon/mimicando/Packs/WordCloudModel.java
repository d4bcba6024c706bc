package net.cyviro.artspon.mimicando.Packs;

import java.util.List;
import java.util.Map;

/**
 * A document of the Firestore collection words: one product's words in one language, each a map
 * with text, category and score.
 */
public class WordCloudModel {

    private String productId;
    private String lang;
    private List<Map<String, Object>> words;

    public WordCloudModel() {
    }

    public String getProductId() {
        return productId;
    }

    public String getLang() {
        return lang;
    }

    public List<Map<String, Object>> getWords() {
        return words;
    }
}
