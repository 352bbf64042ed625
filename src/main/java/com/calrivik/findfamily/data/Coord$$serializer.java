/*
 * Serializes a Coord for kotlinx.serialization as a two-element structure of doubles, lat at index
 * 0 and lon at index 1. serialize writes both elements in index order. deserialize accepts them in
 * whatever order the decoder yields them and records which ones arrived in a bit mask. It passes
 * that mask to Coord's checking constructor, so a missing field fails there rather than here.
 */
package com.calrivik.findfamily.data;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class Coord$$serializer implements GeneratedSerializer<Coord> {
    public static final Coord$$serializer INSTANCE = new Coord$$serializer();

    private static final SerialDescriptor descriptor;

    static {
        final Coord$$serializer serializer = INSTANCE;
        final PluginGeneratedSerialDescriptor serialDescriptor =
                new PluginGeneratedSerialDescriptor("com.example.findfamily.data.Coord", serializer, 2);
        serialDescriptor.addElement("lat", false);
        serialDescriptor.addElement("lon", false);
        descriptor = serialDescriptor;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Coord value) {
        final SerialDescriptor pluginDesc = descriptor;
        final CompositeEncoder compositeOutput = encoder.beginStructure(pluginDesc);
        compositeOutput.encodeDoubleElement(pluginDesc, 0, value.lat);
        compositeOutput.encodeDoubleElement(pluginDesc, 1, value.lon);
        compositeOutput.endStructure(pluginDesc);
    }

    @Override
    public KSerializer[] childSerializers() {
        final KSerializer[] javaArray = new KSerializer[2];
        final KSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        javaArray[0] = doubleSerializer;
        javaArray[1] = doubleSerializer;
        return javaArray;
    }

    @Override
    public Coord deserialize(Decoder decoder) {
        final SerialDescriptor pluginDesc = descriptor;
        final CompositeDecoder compositeInput = decoder.beginStructure(pluginDesc);
        int mask = 0;
        double lat = 0.0;
        double lon = 0.0;
        boolean loop = true;
        // Loops until decodeElementIndex signals the end. A repeated index overwrites the earlier
        // value and leaves the mask unchanged. Example: input holding only lat gives mask 1, and
        // Coord(1, lat, 0.0) then throws because 1 & 3 is not 3.
        while (loop) {
            final int index = compositeInput.decodeElementIndex(pluginDesc);
            switch (index) {
                case -1: // all elements decoded
                    loop = false;
                    break;
                case 0:
                    lat = compositeInput.decodeDoubleElement(pluginDesc, 0);
                    mask |= 1;
                    break;
                case 1:
                    lon = compositeInput.decodeDoubleElement(pluginDesc, 1);
                    mask |= 2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        compositeInput.endStructure(pluginDesc);
        return new Coord(mask, lat, lon);
    }
}
