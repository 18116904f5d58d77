/*
 * Stand-in for the JDK-internal JPEG codec that Java 17 no longer has (only the members the
 * chart library calls); see JPEGCodec.
 */
package com.sun.image.codec.jpeg;

/**
 * Holds only two of the JDK interface's members.
 */
public interface JPEGEncodeParam {

	void setQuality(float quality, boolean forceBaseline);

	float getQuality();
}
