/*
 * A value holder for decoder configuration fields, whose toString prints them together with fixed
 * values for upStream, decoderSpecificInfo and dead bytes.
 */
package mp4.descriptor;

import okio.ByteString;

import org.mp4parser.boxes.iso14496.part1.objectdescriptors.AudioSpecificConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

public final class DecoderConfigDescriptor {

    private static final Logger LOG = Logger.getLogger(DecoderConfigDescriptor.class.getName());
    public int objectTypeIndication;
    public int streamType;
    public int bufferSizeDB;
    public long maxBitRate;
    public long avgBitRate;
    public AudioSpecificConfig audioSpecificInfo;
    public final ArrayList profileLevelIndicationDescriptors = new ArrayList();

    @Override
    public final String toString() {
        // upStream is printed as 0, decoderSpecificInfo as null, and the dead bytes as the hex of
        // an empty array, whatever the fields hold.
        return "DecoderConfigDescriptor{objectTypeIndication=" + this.objectTypeIndication + ", streamType=" + this.streamType + ", upStream=" + 0 + ", bufferSizeDB=" + this.bufferSizeDB + ", maxBitRate=" + this.maxBitRate + ", avgBitRate=" + this.avgBitRate + ", decoderSpecificInfo=" + ((Object) null) + ", audioSpecificInfo=" + this.audioSpecificInfo + ", configDescriptorDeadBytes=" + ByteString.of(new byte[0]).hex() + ", profileLevelIndicationDescriptors=" + Arrays.asList(this.profileLevelIndicationDescriptors) + '}';
    }
}
