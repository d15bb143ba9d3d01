package mp4.descriptor;

import ai.controller.EffectEngine;

import util.EventBusHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Holds decoder configuration values; nothing here checks their ranges.
 */
public final class DecoderConfigDescriptor extends EffectEngine {

    private static final Logger LOG = Logger.getLogger(DecoderConfigDescriptor.class.getName());
    public int objectTypeIndication;
    public int streamType;
    public int bufferSizeDB;
    public long maxBitRate;
    public long avgBitRate;
    public AudioSpecificInfo audioSpecificInfo;
    public final ArrayList profileLevelIndicationDescriptors = new ArrayList();

    @Override
    public final String toString() {
        // upStream, decoderSpecificInfo and configDescriptorDeadBytes are printed as fixed values
        // (0, null, empty hex), not read from fields.
        return "DecoderConfigDescriptor{objectTypeIndication=" + this.objectTypeIndication + ", streamType=" + this.streamType + ", upStream=" + 0 + ", bufferSizeDB=" + this.bufferSizeDB + ", maxBitRate=" + this.maxBitRate + ", avgBitRate=" + this.avgBitRate + ", decoderSpecificInfo=" + ((Object) null) + ", audioSpecificInfo=" + this.audioSpecificInfo + ", configDescriptorDeadBytes=" + EventBusHelper.encodeHex(0, new byte[0]) + ", profileLevelIndicationDescriptors=" + Arrays.asList(this.profileLevelIndicationDescriptors) + '}';
    }
}
