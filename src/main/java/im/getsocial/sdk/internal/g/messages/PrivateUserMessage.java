/*
 * Holds a user record (id, password, display name, avatar, four string-to-string property maps, a
 * list of identities, install details and a verified flag) and converts it to and from a tagged
 * binary stream through a Protocol. write emits each non-null field under a fixed numeric id and
 * type code, then ends the struct. read loops over field headers until a type-0 header, filling a
 * fresh instance and skipping anything it does not recognise. Identities are nested structs
 * handled by IdentityMessage's own write and read. equals, hashCode and toString all cover the
 * same twelve fields and treat null as "not set".
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are public and mutable with no defaults, so an unset field is null. write, read and
 * equals all treat null as "not present" rather than as a value.
 */
public final class PrivateUserMessage {

    public String id;
    public String password;
    public String displayName;
    public String avatarUrl;
    public Map<String, String> publicProperties;
    public Map<String, String> privateProperties;
    public Map<String, String> internalPublicProperties;
    /**
     * A null list is omitted from the stream. An empty list is written with size 0 and reads back
     * as an empty list, not null, so equals still tells the two apart after a round trip.
     */
    public List<IdentityMessage> identities;
    public Map<String, String> internalPrivateProperties;
    public String installDate;
    public String installProvider;
    /**
     * Boxed so there are three states: null (field 12 not written), true or false.
     */
    public Boolean verified;


    @Override
    public final boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        // instanceof already rejects null, so the check above only returns early. Because the
        // class is final, no subclass can make this comparison asymmetric.
        if ((object instanceof PrivateUserMessage) == false) {
            return false;
        }

        PrivateUserMessage that = (PrivateUserMessage) object;

        Boolean this_present_id = (this.id != null);
        Boolean that_present_id = (that.id != null);

        // Every field pair follows the same rule. If neither side is set, the field is skipped; if
        // only one side is set, or both are set but unequal, the objects differ. Example: id null
        // here and "a" there returns false, while null on both sides moves on to password.
        if ((this_present_id || that_present_id) && (this_present_id == false || that_present_id == false || this.id.equals(that.id) == false)) {
            return false;
        }

        Boolean this_present_password = (this.password != null);
        Boolean that_present_password = (that.password != null);

        if ((this_present_password || that_present_password) && (this_present_password == false || that_present_password == false || this.password.equals(that.password) == false)) {
            return false;
        }

        Boolean this_present_displayName = (this.displayName != null);
        Boolean that_present_displayName = (that.displayName != null);

        if ((this_present_displayName || that_present_displayName) && (this_present_displayName == false || that_present_displayName == false || this.displayName.equals(that.displayName) == false)) {
            return false;
        }

        Boolean this_present_avatarUrl = (this.avatarUrl != null);
        Boolean that_present_avatarUrl = (that.avatarUrl != null);

        if ((this_present_avatarUrl || that_present_avatarUrl) && (this_present_avatarUrl == false || that_present_avatarUrl == false || this.avatarUrl.equals(that.avatarUrl) == false)) {
            return false;
        }

        Boolean this_present_publicProperties = (this.publicProperties != null);
        Boolean that_present_publicProperties = (that.publicProperties != null);

        // Map.equals compares by content, so entry order and the concrete map class do not affect
        // the result.
        if ((this_present_publicProperties || that_present_publicProperties) && (this_present_publicProperties == false || that_present_publicProperties == false || this.publicProperties.equals(that.publicProperties) == false)) {
            return false;
        }

        Boolean this_present_privateProperties = (this.privateProperties != null);
        Boolean that_present_privateProperties = (that.privateProperties != null);

        if ((this_present_privateProperties || that_present_privateProperties) && (this_present_privateProperties == false || that_present_privateProperties == false || this.privateProperties.equals(that.privateProperties) == false)) {
            return false;
        }

        Boolean this_present_internalPublicProperties = (this.internalPublicProperties != null);
        Boolean that_present_internalPublicProperties = (that.internalPublicProperties != null);

        if ((this_present_internalPublicProperties || that_present_internalPublicProperties) && (this_present_internalPublicProperties == false || that_present_internalPublicProperties == false || this.internalPublicProperties.equals(that.internalPublicProperties) == false)) {
            return false;
        }

        Boolean this_present_identities = (this.identities != null);
        Boolean that_present_identities = (that.identities != null);

        // List.equals compares elements in order using IdentityMessage.equals. The same identities
        // in a different order make the two messages unequal.
        if ((this_present_identities || that_present_identities) && (this_present_identities == false || that_present_identities == false || this.identities.equals(that.identities) == false)) {
            return false;
        }

        Boolean this_present_internalPrivateProperties = (this.internalPrivateProperties != null);
        Boolean that_present_internalPrivateProperties = (that.internalPrivateProperties != null);

        if ((this_present_internalPrivateProperties || that_present_internalPrivateProperties) && (this_present_internalPrivateProperties == false || that_present_internalPrivateProperties == false || this.internalPrivateProperties.equals(that.internalPrivateProperties) == false)) {
            return false;
        }

        Boolean this_present_installDate = (this.installDate != null);
        Boolean that_present_installDate = (that.installDate != null);

        if ((this_present_installDate || that_present_installDate) && (this_present_installDate == false || that_present_installDate == false || this.installDate.equals(that.installDate) == false)) {
            return false;
        }

        Boolean this_present_installProvider = (this.installProvider != null);
        Boolean that_present_installProvider = (that.installProvider != null);

        if ((this_present_installProvider || that_present_installProvider) && (this_present_installProvider == false || that_present_installProvider == false || this.installProvider.equals(that.installProvider) == false)) {
            return false;
        }

        Boolean this_present_verified = (this.verified != null);
        Boolean that_present_verified = (that.verified != null);

        // A stored false counts as present, so false on one side and null on the other returns
        // false here.
        if ((this_present_verified || that_present_verified) && (this_present_verified == false || that_present_verified == false || this.verified.equals(that.verified) == false)) {
            return false;
        }

        return true;
    }


    /**
     * This uses the same twelve fields as equals, with null adding 0, so it stays consistent with
     * equals. Field order feeds the result, so reordering these lines changes every hash value.
     * The multiplication wraps silently on int overflow.
     */
    @Override
    public final int hashCode() {

        // FNV-style mixing; absent fields contribute 0
        Integer __result = 16777619;
        __result = (__result ^ (id != null ? id.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (password != null ? password.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (displayName != null ? displayName.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (avatarUrl != null ? avatarUrl.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (publicProperties != null ? publicProperties.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (privateProperties != null ? privateProperties.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (internalPublicProperties != null ? internalPublicProperties.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (identities != null ? identities.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (internalPrivateProperties != null ? internalPrivateProperties.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (installDate != null ? installDate.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (installProvider != null ? installProvider.hashCode() : 0)) * -2128831035;
        __result = (__result ^ (verified != null ? verified.hashCode() : 0)) * -2128831035;

        // __result is a boxed Integer. Each step unboxes it, mixes in int arithmetic and reboxes
        // it, and the return unboxes the final value.
        return __result;
    }


    @Override
    public final String toString() {

        StringBuilder sb = new StringBuilder();
        // Field labels are fixed text and null fields print as "null". Maps and the identity list
        // use their own toString, so map entries appear in iteration order.
        sb.append("THPrivateUser");
        sb.append("{id=").append(id);
        sb.append(", password=").append(password);
        sb.append(", displayName=").append(displayName);
        sb.append(", avatarUrl=").append(avatarUrl);
        sb.append(", publicProperties=").append(publicProperties);
        sb.append(", privateProperties=").append(privateProperties);
        sb.append(", internalPublicProperties=").append(internalPublicProperties);
        sb.append(", identities=").append(identities);
        sb.append(", internalPrivateProperties=").append(internalPrivateProperties);
        sb.append(", installDate=").append(installDate);
        sb.append(", installProvider=").append(installProvider);
        sb.append(", verified=").append(verified);
        sb.append("}");

        return sb.toString();
    }


    /**
     * Writes only the non-null fields, each tagged with its numeric id and a type code (2 bool,
     * 11 string, 13 map, 15 list). These ids and codes must match the cases in read, or the fields are
     * skipped when read back.
     */
    public static void write(Protocol __prot, PrivateUserMessage st) {

        if (st.id != null) {
            // Type code 11 here must match the check under case 1 in read. With any other code,
            // read would skip the value and leave id null.
            __prot.writeFieldHeader(1, (byte) 11);
            __prot.writeString(st.id);
        }

        if (st.password != null) {
            __prot.writeFieldHeader(2, (byte) 11);
            __prot.writeString(st.password);
        }

        if (st.displayName != null) {
            __prot.writeFieldHeader(3, (byte) 11);
            __prot.writeString(st.displayName);
        }

        if (st.avatarUrl != null) {
            __prot.writeFieldHeader(4, (byte) 11);
            __prot.writeString(st.avatarUrl);
        }

        if (st.publicProperties != null) {
            __prot.writeFieldHeader(5, (byte) 13);
            // The map header states the key and value types (both string) and the entry count.
            // read uses that count to know how many pairs follow, so the loop must write exactly
            // size() key/value pairs.
            __prot.writeMapHeader((byte) 11, (byte) 11, st.publicProperties.size());
            // Entries go out in the map's iteration order. read rebuilds them into a HashMap, so
            // the order is neither kept nor needed.
            for (Map.Entry<String, String> _iter0 : st.publicProperties.entrySet()) {
                __prot.writeString(_iter0.getKey());
                __prot.writeString(_iter0.getValue());
            }
        }

        if (st.privateProperties != null) {
            __prot.writeFieldHeader(6, (byte) 13);
            __prot.writeMapHeader((byte) 11, (byte) 11, st.privateProperties.size());
            for (Map.Entry<String, String> _iter0 : st.privateProperties.entrySet()) {
                __prot.writeString(_iter0.getKey());
                __prot.writeString(_iter0.getValue());
            }
        }

        if (st.internalPublicProperties != null) {
            __prot.writeFieldHeader(7, (byte) 13);
            __prot.writeMapHeader((byte) 11, (byte) 11, st.internalPublicProperties.size());
            for (Map.Entry<String, String> _iter0 : st.internalPublicProperties.entrySet()) {
                __prot.writeString(_iter0.getKey());
                __prot.writeString(_iter0.getValue());
            }
        }

        if (st.identities != null) {
            __prot.writeFieldHeader(8, (byte) 15);
            // Element type 12 marks each entry as a nested struct, which IdentityMessage.write writes in
            // full.
            __prot.writeListHeader((byte) 12, st.identities.size());
            for (IdentityMessage _iter0 : st.identities) {
                IdentityMessage.write(__prot, _iter0);
            }
        }

        if (st.internalPrivateProperties != null) {
            __prot.writeFieldHeader(9, (byte) 13);
            __prot.writeMapHeader((byte) 11, (byte) 11, st.internalPrivateProperties.size());
            for (Map.Entry<String, String> _iter0 : st.internalPrivateProperties.entrySet()) {
                __prot.writeString(_iter0.getKey());
                __prot.writeString(_iter0.getValue());
            }
        }

        if (st.installDate != null) {
            __prot.writeFieldHeader(10, (byte) 11);
            __prot.writeString(st.installDate);
        }

        if (st.installProvider != null) {
            __prot.writeFieldHeader(11, (byte) 11);
            __prot.writeString(st.installProvider);
        }

        if (st.verified != null) {
            __prot.writeFieldHeader(12, (byte) 2);
            // The null check above is what keeps this unboxing from throwing.
            __prot.writeBoolean(st.verified);
        }

        // Ends the struct for the reader. The loop in read keeps consuming headers until it meets
        // one of type 0.
        __prot.writeFieldStop();
        return;
    }


    public static PrivateUserMessage read(final Protocol iprot) {

        // Starts with every field null. Fields absent from the stream stay null in the result.
        PrivateUserMessage st = new PrivateUserMessage();

        while (true) {

            FieldHeader __field = iprot.readFieldHeader();

            // A type-0 header ends the struct. Whatever has been read so far is returned, with
            // later data left in the stream for the caller.
            if (__field.type == 0) {
                break;
            }

            // An id that appears twice is read both times, and the later value replaces the
            // earlier one.
            switch (__field.id) {
                case 1:
                    if (__field.type == 11) {
                        st.id = iprot.readString();
                    }
                    else {
                        // A known id arriving with an unexpected type is consumed and discarded by
                        // FieldSkipper, so the stream stays aligned for the next header. The field
                        // itself stays null.
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 2:
                    if (__field.type == 11) {
                        st.password = iprot.readString();
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 3:
                    if (__field.type == 11) {
                        st.displayName = iprot.readString();
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 4:
                    if (__field.type == 11) {
                        st.avatarUrl = iprot.readString();
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 5:
                    if (__field.type == 13) {
                        MapHeader _map0 = iprot.readMapHeader();
                        // The declared size becomes the initial capacity, and HashMap throws
                        // IllegalArgumentException if it is negative. Duplicate keys collapse with
                        // the later value winning, so the map can end up smaller than the declared
                        // size.
                        Map<String, String> _val0 = new HashMap<String, String>(_map0.size);
                        int _i0 = 0;
                        for (; _i0 < _map0.size; _i0++) {
                            String _ke0;
                            String _va0;
                            _ke0 = iprot.readString();
                            _va0 = iprot.readString();
                            _val0.put(_ke0, _va0);
                        }
                        st.publicProperties = _val0;
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 6:
                    if (__field.type == 13) {
                        MapHeader _map1 = iprot.readMapHeader();
                        Map<String, String> _val1 = new HashMap<String, String>(_map1.size);
                        int _i1 = 0;
                        for (; _i1 < _map1.size; _i1++) {
                            String _ke1;
                            String _va1;
                            _ke1 = iprot.readString();
                            _va1 = iprot.readString();
                            _val1.put(_ke1, _va1);
                        }
                        st.privateProperties = _val1;
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 7:
                    if (__field.type == 13) {
                        MapHeader _map2 = iprot.readMapHeader();
                        Map<String, String> _val2 = new HashMap<String, String>(_map2.size);
                        int _i2 = 0;
                        for (; _i2 < _map2.size; _i2++) {
                            String _ke2;
                            String _va2;
                            _ke2 = iprot.readString();
                            _va2 = iprot.readString();
                            _val2.put(_ke2, _va2);
                        }
                        st.internalPublicProperties = _val2;
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 8:
                    if (__field.type == 15) {
                        ListHeader _list0 = iprot.readListHeader();
                        // The declared size sets the initial capacity; ArrayList likewise rejects
                        // a negative size.
                        List<IdentityMessage> _val3 = new ArrayList<IdentityMessage>(_list0.size);
                        int _i3 = 0;
                        IdentityMessage _ele0;
                        for (; _i3 < _list0.size; _i3++) {
                            // Each element is a complete nested struct read by
                            // IdentityMessage.read before the next element begins.
                            _ele0 = IdentityMessage.read(iprot);
                            _val3.add(_ele0);
                        }
                        st.identities = _val3;
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 9:
                    if (__field.type == 13) {
                        MapHeader _map3 = iprot.readMapHeader();
                        Map<String, String> _val4 = new HashMap<String, String>(_map3.size);
                        int _i4 = 0;
                        for (; _i4 < _map3.size; _i4++) {
                            String _ke3;
                            String _va3;
                            _ke3 = iprot.readString();
                            _va3 = iprot.readString();
                            _val4.put(_ke3, _va3);
                        }
                        st.internalPrivateProperties = _val4;
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 10:
                    if (__field.type == 11) {
                        st.installDate = iprot.readString();
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 11:
                    if (__field.type == 11) {
                        st.installProvider = iprot.readString();
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                case 12:
                    if (__field.type == 2) {
                        st.verified = iprot.readBoolean();
                    }
                    else {
                        FieldSkipper.skip(iprot, __field.type);
                    }
                    break;
                default:
                    // Ids outside 1 to 12 are skipped, so a stream carrying extra fields still
                    // reads without error.
                    FieldSkipper.skip(iprot, __field.type);
                    break;
            }

        }

        return st;
    }
}
