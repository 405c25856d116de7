package blob.arw;

public interface Navigator {
}
