/*
 * Base for events that are serialized under short JSON keys. A subclass constructor fixes the
 * title code. fillCommon then stamps the current time along with device and network details. Until
 * fillCommon runs, those fields stay null and roaming stays false, so it must be called before
 * serialization for them to carry data.
 */
package se.dravotra.logger.luna.model;

import com.google.gson.annotations.Expose;
import org.joda.time.DateTime;
import com.google.gson.annotations.SerializedName;

import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkStatus;

public abstract class Event {

    @SerializedName("ti")
    @Expose
    public DateTime timestamp;

    @SerializedName("dp")
    @Expose
    public String deviceType;

    @SerializedName("ff")
    @Expose
    public String formFactor;

    @SerializedName("a")
    @Expose
    public String appName;

    @SerializedName("ai")
    @Expose
    public String appId;

    @SerializedName("dm")
    @Expose
    public String deviceModel;

    @SerializedName("os")
    @Expose
    public String osName;

    @SerializedName("ov")
    @Expose
    public String osVersion;

    @SerializedName("n")
    @Expose
    public String networkName;

    @SerializedName("ns")
    @Expose
    public String networkState;

    @SerializedName("nr")
    @Expose
    public boolean roaming;

    @SerializedName("t")
    @Expose
    public String title;

    /**
     * title holds the event kind code passed by subclasses: l for LogEvent and pv for
     * PageViewEvent.
     */
    public Event(String title) {
        this.title = title;
    }

    public void fillCommon(String platform, DeviceInfo deviceInfo, NetworkStatus networkStatus) {
        // The time is taken when fillCommon runs, not when the event is constructed.
        timestamp = new DateTime();
        deviceType = platform;
        // Large screens report tablet; every other case reports mobile.
        formFactor = deviceInfo.isLargeScreen() ? "tablet" : "mobile";
        appName = deviceInfo.getPackageName();
        // appId is filled with the device id hash, not an application identifier.
        appId = deviceInfo.getDeviceIdHash();
        deviceModel = deviceInfo.getModel();
        osName = deviceInfo.getOsName();
        osVersion = deviceInfo.getOsVersion();
        networkName = networkStatus.getNetworkName();
        networkState = networkStatus.getNetworkState();
        roaming = networkStatus.isRoaming();
    }

}
