/*
 * Data holder for a product document. The public no-argument constructor is what Firestore's
 * object mapping needs to create it. Every field has a getter. Only wordCloudModel has a setter,
 * so other code can attach words after the product is read.
 */
package net.cyviro.artspon.mimicando.Packs;

import java.util.List;
import java.util.Map;

/**
 * A product document of the Firestore collection playStoreProducts. Texts are maps from language
 * (such as "pt-br") to text. The word cloud is set by PackManager, not read from Firestore.
 */
public class PackCloudModel {

    private String productId;
    private int order;
    /**
     * Keyed by language code; get returns null for a language the document lacks.
     */
    private Map<String, String> title;
    private Map<String, String> description;
    /**
     * Each language maps to a list of preview strings.
     */
    private Map<String, List<String>> previewText;
    private int numberOfWords;
    private String img;
    /**
     * The original price and the current price are kept as separate doubles.
     */
    private double originalPrice;
    private double price;
    /**
     * Loosely typed: values come back as Object and need casting by the reader.
     */
    private Map<String, Object> info;
    /**
     * Null until setWordCloudModel is called.
     */
    private WordCloudModel wordCloudModel;

    public PackCloudModel() {
    }

    public String getProductId() {
        return productId;
    }

    public int getOrder() {
        return order;
    }

    public Map<String, String> getTitle() {
        return title;
    }

    public Map<String, String> getDescription() {
        return description;
    }

    public Map<String, List<String>> getPreviewText() {
        return previewText;
    }

    public int getNumberOfWords() {
        return numberOfWords;
    }

    public String getImg() {
        return img;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    public WordCloudModel getWordCloudModel() {
        return wordCloudModel;
    }

    public void setWordCloudModel(WordCloudModel wordCloudModel) {
        this.wordCloudModel = wordCloudModel;
    }
}
