package blob.bv;

public interface HardwareInfo {
    /**
     * LicenseReader compares this id exactly with the licence's hardware value.
     */
    String getId() throws HardwareIdException;
}
