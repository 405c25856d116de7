package blob.api;

public @interface Experimental {
}
