// Stands in for androidx.core's font style extractor.
package androidx.appcompat.widget;

public interface q2_2 {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
