/*
 * Stand-in for the JDK-internal JPEG codec that Java 17 no longer has (only the members the
 * chart library calls); see JPEGCodec.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Holds only two of the JDK encoder's methods.
 */
public interface JPEGImageEncoder {

	JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image);

	void encode(BufferedImage image, JPEGEncodeParam param) throws IOException;
}
