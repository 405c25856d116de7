package blob.fragments;

/** The host's stack of fragments */
public final class FragmentStack {
}
