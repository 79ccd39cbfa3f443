// Stands in for androidx.core's node provider below API 26: it keeps its owner.
package accessibility;

public class LegacyNodeProvider {
    public final ProviderCallback owner;

    public LegacyNodeProvider(ProviderCallback owner) {
        this.owner = owner;
    }
}
