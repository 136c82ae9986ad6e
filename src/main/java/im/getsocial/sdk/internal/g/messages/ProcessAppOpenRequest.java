/*
 * Carries an app-open request (a fingerprint, a new-install flag, referrer data grouped by source
 * and property, and device info) and writes it to a Protocol as a tagged struct. write emits field
 * ids 1, 4, 6 and 7 only when they are set, then a stop marker; ids 2, 3 and 5 are never written.
 * toString still lists referrer, deepLinkUrl and referrers and prints each as null.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Map;

public final class ProcessAppOpenRequest {

    public Fingerprint fingerprint;
    public Boolean isNewInstall;
    /**
     * A two-level map in which each source maps to its own property-to-string map. Enum keys at
     * both levels are sent as their int value.
     */
    public Map<ReferrerSource, Map<ReferrerProperty, String>> referrerData;
    public Map<String, String> deviceInfo;


    @Override
    public final boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if ((object instanceof ProcessAppOpenRequest) == false) {
            return false;
        }

        ProcessAppOpenRequest that = (ProcessAppOpenRequest) object;

        Boolean this_present_fingerprint = (this.fingerprint != null);
        Boolean that_present_fingerprint = (that.fingerprint != null);

        // Fingerprint comparison is delegated to Fingerprint.equals. The nested referrer maps
        // compare by content at both levels.
        if ((this_present_fingerprint || that_present_fingerprint) && (this_present_fingerprint == false || that_present_fingerprint == false || this.fingerprint.equals(that.fingerprint) == false)) {
            return false;
        }

        Boolean this_present_isNewInstall = (this.isNewInstall != null);
        Boolean that_present_isNewInstall = (that.isNewInstall != null);

        if ((this_present_isNewInstall || that_present_isNewInstall) && (this_present_isNewInstall == false || that_present_isNewInstall == false || this.isNewInstall.equals(that.isNewInstall) == false)) {
            return false;
        }

        Boolean this_present_referrerData = (this.referrerData != null);
        Boolean that_present_referrerData = (that.referrerData != null);

        if ((this_present_referrerData || that_present_referrerData) && (this_present_referrerData == false || that_present_referrerData == false || this.referrerData.equals(that.referrerData) == false)) {
            return false;
        }

        Boolean this_present_deviceInfo = (this.deviceInfo != null);
        Boolean that_present_deviceInfo = (that.deviceInfo != null);

        if ((this_present_deviceInfo || that_present_deviceInfo) && (this_present_deviceInfo == false || that_present_deviceInfo == false || this.deviceInfo.equals(that.deviceInfo) == false)) {
            return false;
        }

        return true;
    }


    @Override
    public final int hashCode() {

        // referrer, deepLinkUrl and referrers are never set and contribute 0
        Integer __result = 16777619;
        __result = (__result ^ (fingerprint != null ? fingerprint.hashCode() : 0)) * -2128831035;
        // These zero steps still multiply, so removing one changes every hash value even though it
        // adds no field data.
        __result = (__result ^ 0) * -2128831035;
        __result = (__result ^ 0) * -2128831035;
        __result = (__result ^ (isNewInstall != null ? isNewInstall.hashCode() : 0)) * -2128831035;
        __result = (__result ^ 0) * -2128831035;
        __result = (__result ^ (referrerData != null ? referrerData.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (deviceInfo != null ? deviceInfo.hashCode() : 0)) * -2128831035;

        return __result;
    }


    @Override
    public final String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("THProcessAppOpenRequest");
        sb.append("{fingerprint=").append(fingerprint);
        // The cast selects the append(String) overload, which a bare null would leave ambiguous.
        // It prints "null".
        sb.append(", referrer=").append((String) null);
        sb.append(", deepLinkUrl=").append((String) null);
        sb.append(", isNewInstall=").append(isNewInstall);
        // Casting to Map selects append(Object), which also prints "null".
        sb.append(", referrers=").append((Map<ReferrerSource, String>) null);
        sb.append(", referrerData=").append(referrerData);
        sb.append(", deviceInfo=").append(deviceInfo);
        sb.append("}");

        return sb.toString();
    }


    public static void write(Protocol __prot, ProcessAppOpenRequest st) {

        if (st.fingerprint != null) {
            // Type 12 marks a nested struct whose content Fingerprint.write supplies.
            __prot.writeFieldHeader(1, (byte) 12);
            Fingerprint.write(__prot, st.fingerprint);
        }

        if (st.isNewInstall != null) {
            __prot.writeFieldHeader(4, (byte) 2);
            __prot.writeBoolean(st.isNewInstall);
        }

        if (st.referrerData != null) {
            __prot.writeFieldHeader(6, (byte) 13);
            // The outer header declares int keys (8) and map values (13). Example: one source
            // holding two properties writes outer size 1, then the source's int value, then an
            // inner header of size 2, then two int/string pairs.
            __prot.writeMapHeader((byte) 8, (byte) 13, st.referrerData.size());
            for (Map.Entry<ReferrerSource, Map<ReferrerProperty, String>> _iter0 : st.referrerData.entrySet()) {
                // Keys are sent by their int value field, not by name.
                __prot.writeInt(_iter0.getKey().value);
                __prot.writeMapHeader((byte) 8, (byte) 11, _iter0.getValue().size());
                for (Map.Entry<ReferrerProperty, String> _iter1 : _iter0.getValue().entrySet()) {
                    __prot.writeInt(_iter1.getKey().value);
                    __prot.writeString(_iter1.getValue());
                }
            }
        }

        if (st.deviceInfo != null) {
            __prot.writeFieldHeader(7, (byte) 13);
            __prot.writeMapHeader((byte) 11, (byte) 11, st.deviceInfo.size());
            for (Map.Entry<String, String> _iter0 : st.deviceInfo.entrySet()) {
                __prot.writeString(_iter0.getKey());
                __prot.writeString(_iter0.getValue());
            }
        }

        // Closes the struct after the optional fields above.
        __prot.writeFieldStop();
        return;
    }
}
