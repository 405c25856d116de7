package blob.aph;

import blob.bv.HardwareInfo;

public final class DeviceInfo {
    public final HardwareInfo hardware;

    public DeviceInfo(HardwareInfo hardware) {
        this.hardware = hardware;
    }
}
