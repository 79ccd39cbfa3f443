// Stands in for androidx.core's font style extractor (private there): a font's weight and italic flag.
package fontstyle;

public interface StyleExtractor {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
