package blob.afb;

/**
 * Without a retention setting it stays in class files and is not visible by reflection.
 */
public @interface Inject {
}
