// Stand-in for android-pdf-viewer's OnLoadCompleteListener: told when a document has loaded.
package listener;

public interface OnLoadCompleteListener {
    void loadComplete(int pages);
}
