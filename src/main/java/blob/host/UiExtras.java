package blob.host;

public final class UiExtras {
}
