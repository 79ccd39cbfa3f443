package app.state;

/** The class of ParcelableState.EMPTY_STATE: a state with no super state. */
public final class EmptyState extends ParcelableState {
}
