package fr.esrf.tangoatk.core.util;

/**
 * Stand-in for Tango ATK's DeviceAndEntityUtils: Tango's naming rules for devices and attributes.
 */
public class DeviceAndEntityUtils {

    private static final String PART = "[^/\\s]+";

    /**
     * domain/family/member, optionally preceded by tango://host:port/.
     */
    private static final String DEVICE = "(tango://[^/\\s:]+:\\d+/)?" + PART + "/" + PART + "/" + PART;

    public static boolean isValidDeviceName(String name) {
        return (name != null) && name.matches(DEVICE);
    }

    public static boolean isValidAttributeName(String name) {
        return (name != null) && name.matches(DEVICE + "/" + PART);
    }
}
