package blob.aml;

import blob.bv.HardwareIdException;
import blob.bv.HardwareInfo;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HexFormat;

/** Reads this machine's id from the hardware address of its first network adapter */
public final class HardwareIdSource implements HardwareInfo {
    @Override public final String getId() throws HardwareIdException {
        try {
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = n.getHardwareAddress();
                // Skips adapters with no address; the id is lowercase hex without separators, e.g.
                // bytes 0x0A 0x1B give "0a1b". Which adapter comes first depends on the order the
                // system lists them.
                if (mac != null && mac.length > 0) return HexFormat.of().formatHex(mac);
            }
        } catch (SocketException e) {
            // Only the message is kept, not the cause.
            throw new HardwareIdException(e.getMessage());
        }
        throw new HardwareIdException("No hardware address found");
    }
}
