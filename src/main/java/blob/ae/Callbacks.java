package blob.ae;

/**
 * Takes any event object; AppRoot shows each one as text.
 */
public interface Callbacks {
    void onEvent(Object event);
}
