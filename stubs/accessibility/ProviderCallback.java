// Stands in for androidx.core's accessibility node-provider callbacks.
package accessibility;

public interface ProviderCallback {
    void onValueChanged(int i);

    void onExtraVisibility(int which);
}
