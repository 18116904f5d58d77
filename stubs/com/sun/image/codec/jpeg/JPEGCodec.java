/*
 * Stand-in for the JDK-internal JPEG codec that Java 17 no longer has (only the member the
 * chart library calls). Its encoder hands the work on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(final OutputStream out) {
		return new JPEGImageEncoder() {
			public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
				return new JPEGEncodeParam() {
					float quality = 0.75f;

					// forceBaseline is ignored here, whereas the JDK codec used it to keep
					// quantization table values within baseline JPEG's 8-bit range.
					public void setQuality(float q, boolean forceBaseline) {
						quality = Math.max(0f, Math.min(1f, q));
					}

					public float getQuality() {
						return quality;
					}
				};
			}

			public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException {
				ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
				ImageWriteParam p = writer.getDefaultWriteParam();
				p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				p.setCompressionQuality(param.getQuality());
				ImageOutputStream ios = ImageIO.createImageOutputStream(out);
				writer.setOutput(ios);
				writer.write(null, new IIOImage(image, null, null), p);
				ios.flush();
				writer.dispose();
			}
		};
	}
}
