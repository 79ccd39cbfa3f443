// Stands in for androidx.core's node provider for API 26 and up: it keeps its owner.
package accessibility;

public class ModernNodeProvider {
    public final ProviderCallback owner;

    public ModernNodeProvider(ProviderCallback owner) {
        this.owner = owner;
    }
}
