/*
 * Page-view event with title code pv. It extends the common fill with screen resolution and
 * orientation, which only page views carry, and serializes the page title under dt.
 */
package se.dravotra.logger.luna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkStatus;

public class PageViewEvent extends Event {

    @SerializedName("sr")
    @Expose
    public String screenResolution;

    @SerializedName("so")
    @Expose
    public String screenOrientation;

    @SerializedName("dt")
    @Expose
    public String documentTitle;

    public PageViewEvent(String documentTitle) {
        super("pv");
        this.documentTitle = documentTitle;
    }

    @Override
    public void fillCommon(String platform, DeviceInfo deviceInfo, NetworkStatus networkStatus) {
        // The super call comes first, so the common fields and timestamp are set before the screen
        // fields are added.
        super.fillCommon(platform, deviceInfo, networkStatus);
        screenResolution = deviceInfo.getScreenSize();
        screenOrientation = deviceInfo.getOrientation();
    }

}
