/*
 * Holds the app, SDK, device, locale, network, install and screen facts of the running client in
 * public fields; write is its only behavior and turns them into a tagged field stream on a
 * Protocol. Text fields, the two enum fields and the three Integer fields each have their own
 * encoding, set out at write. No field is checked for format or range, and any mix of set and null
 * fields serializes.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.g.messages.Platform;
import im.getsocial.sdk.internal.rpc.messages.SdkRuntime;

/**
 * App, SDK and device facts sent with sign-in, session updates and analytics batches.
 */
public final class SuperPropertiesMessage {
    public String appPackageName;
    public String appVersion;
    /**
     * Kept and sent as text under type 11, not as a number.
     */
    public String appVersionCode;
    public String appName;
    /**
     * Field 5 goes out as the int in the enum's value field, not its name, so the wire number
     * depends only on that value; null leaves the field out rather than sending a default.
     */
    public SdkRuntime sdkRuntime;
    public String sdkRuntimeVersion;
    public String sdkVersion;
    public String deviceModel;
    public String deviceManufacturer;
    public String deviceIdentifier;
    public String osVersion;
    /**
     * Field 12, written the same way as sdkRuntime.
     */
    public Platform platform;
    public String locale;
    public String timezone;
    public String carrier;
    public String networkType;
    public String advertisingId;
    public String installSource;
    public String installReferrer;
    /**
     * Boxed so an unknown size can stay null and be left out; a known 0 is still written, as field
     * 20.
     */
    public Integer screenWidth;
    public Integer screenHeight;
    public Integer screenDensity;
    /**
     * Field 23, the only text field after the three int ones.
     */
    public String deviceType;

    /**
     * Prints all 23 fields in declaration order, nulls as "null"; it takes no part in write.
     */
    @Override
    public final String toString() {
        return "SuperPropertiesMessage{appPackageName=" + this.appPackageName
                + ", appVersion=" + this.appVersion
                + ", appVersionCode=" + this.appVersionCode
                + ", appName=" + this.appName
                + ", sdkRuntime=" + this.sdkRuntime
                + ", sdkRuntimeVersion=" + this.sdkRuntimeVersion
                + ", sdkVersion=" + this.sdkVersion
                + ", deviceModel=" + this.deviceModel
                + ", deviceManufacturer=" + this.deviceManufacturer
                + ", deviceIdentifier=" + this.deviceIdentifier
                + ", osVersion=" + this.osVersion
                + ", platform=" + this.platform
                + ", locale=" + this.locale
                + ", timezone=" + this.timezone
                + ", carrier=" + this.carrier
                + ", networkType=" + this.networkType
                + ", advertisingId=" + this.advertisingId
                + ", installSource=" + this.installSource
                + ", installReferrer=" + this.installReferrer
                + ", screenWidth=" + this.screenWidth
                + ", screenHeight=" + this.screenHeight
                + ", screenDensity=" + this.screenDensity
                + ", deviceType=" + this.deviceType + "}";
    }

    /**
     * Writes ids 1 to 23 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final SuperPropertiesMessage object) {
        // Each block follows the same pattern: skip on null, else a header of id and type byte,
        // then the value, with 11 paired with writeString and 8 with writeInt.
        if (object.appPackageName != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.appPackageName);
        }
        if (object.appVersion != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.appVersion);
        }
        if (object.appVersionCode != null) {
            protocol.writeFieldHeader(3, (byte) 11);
            protocol.writeString(object.appVersionCode);
        }
        if (object.appName != null) {
            protocol.writeFieldHeader(4, (byte) 11);
            protocol.writeString(object.appName);
        }
        // The enum's value int is written under type 8, the same type the Integer fields use.
        if (object.sdkRuntime != null) {
            protocol.writeFieldHeader(5, (byte) 8);
            protocol.writeInt(object.sdkRuntime.value);
        }
        if (object.sdkRuntimeVersion != null) {
            protocol.writeFieldHeader(6, (byte) 11);
            protocol.writeString(object.sdkRuntimeVersion);
        }
        if (object.sdkVersion != null) {
            protocol.writeFieldHeader(7, (byte) 11);
            protocol.writeString(object.sdkVersion);
        }
        if (object.deviceModel != null) {
            protocol.writeFieldHeader(8, (byte) 11);
            protocol.writeString(object.deviceModel);
        }
        if (object.deviceManufacturer != null) {
            protocol.writeFieldHeader(9, (byte) 11);
            protocol.writeString(object.deviceManufacturer);
        }
        if (object.deviceIdentifier != null) {
            protocol.writeFieldHeader(10, (byte) 11);
            protocol.writeString(object.deviceIdentifier);
        }
        if (object.osVersion != null) {
            protocol.writeFieldHeader(11, (byte) 11);
            protocol.writeString(object.osVersion);
        }
        if (object.platform != null) {
            protocol.writeFieldHeader(12, (byte) 8);
            protocol.writeInt(object.platform.value);
        }
        if (object.locale != null) {
            protocol.writeFieldHeader(13, (byte) 11);
            protocol.writeString(object.locale);
        }
        if (object.timezone != null) {
            protocol.writeFieldHeader(14, (byte) 11);
            protocol.writeString(object.timezone);
        }
        if (object.carrier != null) {
            protocol.writeFieldHeader(15, (byte) 11);
            protocol.writeString(object.carrier);
        }
        if (object.networkType != null) {
            protocol.writeFieldHeader(16, (byte) 11);
            protocol.writeString(object.networkType);
        }
        if (object.advertisingId != null) {
            protocol.writeFieldHeader(17, (byte) 11);
            protocol.writeString(object.advertisingId);
        }
        if (object.installSource != null) {
            protocol.writeFieldHeader(18, (byte) 11);
            protocol.writeString(object.installSource);
        }
        if (object.installReferrer != null) {
            protocol.writeFieldHeader(19, (byte) 11);
            protocol.writeString(object.installReferrer);
        }
        // intValue runs only after the null check, so an unset screen size never throws on
        // unboxing here.
        if (object.screenWidth != null) {
            protocol.writeFieldHeader(20, (byte) 8);
            protocol.writeInt(object.screenWidth.intValue());
        }
        if (object.screenHeight != null) {
            protocol.writeFieldHeader(21, (byte) 8);
            protocol.writeInt(object.screenHeight.intValue());
        }
        if (object.screenDensity != null) {
            protocol.writeFieldHeader(22, (byte) 8);
            protocol.writeInt(object.screenDensity.intValue());
        }
        if (object.deviceType != null) {
            protocol.writeFieldHeader(23, (byte) 11);
            protocol.writeString(object.deviceType);
        }
        // Closes the struct even if nothing above was written, so an all-null message is a lone
        // stop marker.
        protocol.writeFieldStop();
    }
}
