package blob.bv;

public final class HardwareIdException extends Exception {
    public HardwareIdException(String message) {
        super(message);
    }
}
