package com.ia.photopp.tools.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class Effects {
	Context context;

	public Effects(Context con) {
		context = con;
	}


	/**
	 * Converts each pixel to gray, then adds depth times a per-channel factor. Alpha is kept
	 * unchanged, and the output uses the source's config.
	 */
	public Bitmap createSepiaToningEffect(Bitmap src, int depth,
			double red, double green, double blue) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// constant grayscale
		final double GS_RED = 0.3;
		final double GS_GREEN = 0.59;
		final double GS_BLUE = 0.11;
		// color information
		int o_C, o_R, o_G, o_B;
		
		// scan through pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color 
				int pixel = src.getPixel(x, y);
				// get color on each channel
				o_C = Color.alpha(pixel);
				o_R = Color.red(pixel);
				o_G = Color.green(pixel);
				o_B = Color.blue(pixel);
				// apply grayscale sample
				o_R = (int)(GS_RED * o_R + GS_GREEN * o_G + GS_BLUE * o_B);
				// The weights sum to 1.0, so gray stays within 0..255. Example: (200,100,50)
				// becomes 60 + 59 + 5.5 = 124.
				o_G = o_R;
				o_B = o_R;
				
				// apply intensity level for sepia-toning on each channel
				o_R += (depth * red);
				// Only the top is capped. With depth 20 and red 1.0, 124 becomes 144, and 250
				// would become 255.
				if (o_R > 255) { o_R = 255; }

				
				
				o_G += (depth * green);
				if (o_G > 255) { o_G = 255; }
				
				
				o_B += (depth * blue);
				if (o_B > 255) { o_B = 255; }
				
				
				// set new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(o_C, o_R, o_G, o_B));
			}
		}
		// return final bitmap
		return bmOut;
		
		
		
	}

	/**
	 * Bitwise AND on each ARGB pixel keeps only the bits set in shadingColor. 0xFFFF0000 keeps
	 * alpha and red and clears green and blue. The output is always ARGB_8888.
	 */
	public Bitmap applyShadingFilter(Bitmap source, int shadingColor) {
		// get image size
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		// get pixel array from source
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		// iteration through pixels
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				// get current index in 2D-matrix
				int index = y * width + x;
				// AND
				pixels[index] &= shadingColor;
			}
		}
		// output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bmOut.setPixels(pixels, 0, width, 0, 0, width, height);
		return bmOut;
	}

	/**
	 * Same computation as createSepiaToningEffect.
	 */
	public Bitmap applySepiaToningEffect(Bitmap src, int depth,
			double red, double green, double blue) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// constant grayscale
		final double GS_RED = 0.3;
		final double GS_GREEN = 0.59;
		final double GS_BLUE = 0.11;
		// color information
		
		int d_R, d_G, d_B,c_A;
		// scan through pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color 
				int pixel = src.getPixel(x, y);
				// get color on each channel
				c_A = Color.alpha(pixel);
				d_R = Color.red(pixel);
				d_G = Color.green(pixel);
				d_B = Color.blue(pixel);
				// apply grayscale sample
				d_R = (int)(GS_RED * d_R + GS_GREEN * d_G + GS_BLUE * d_B);
				d_G = d_R;
				d_B = d_R;
				
				// apply intensity level for sepia-toning on each channel
				d_R += (depth * red);
				if (d_R > 255) { d_R = 255; }

				
				
				d_G += (depth * green);
				if (d_G > 255) { d_G = 255; }
				
				
				d_B += (depth * blue);
				if (d_B > 255) { d_B = 255; }
				
				
				// set new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(c_A, d_R, d_G, d_B));
			}
		}
		// return final bitmap
		return bmOut;
	
	}

	public Bitmap applyGammaEffect(Bitmap src, double red, double green,
			double blue) {
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());
		// get image size
		int width = src.getWidth();
		int height = src.getHeight();
		int p_A,p_R, p_G, p_B,pixel;
		// color mapping
		int[] gammaR = new int[256];
		int[] gammaG = new int[256];
		int[] gammaB = new int[256];
		// The color red/green/blue ranges
		// from 0 to 255.
		// We want to prevent overflow on these
		// color channels when the intensity
		// is applied.
		for (int i = 0; i < 256; ++i) {
			// Table entry = round(255 × (i/255)^(1/gamma)). Gamma 1.0 maps each value to itself.
			// Gamma 2.0 maps 64 to 128, since sqrt(0.251) × 255 ≈ 127.8, plus 0.5 and truncated.
			gammaR[i] = Math.min(255, (int)((255.0
					* Math.pow(i / 255.0, 1.0 / red)) + 0.5));
			gammaG[i] = Math.min(255, (int)((255.0
					* Math.pow(i / 255.0, 1.0 / green)) + 0.5));
			gammaB[i] = Math.min(255, (int)((255.0
					* Math.pow(i / 255.0, 1.0 / blue)) + 0.5));
		}
		// iteration through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get current pixel color
				 pixel = src.getPixel(x, y);
				// get color on each channel
				 p_A = Color.alpha(pixel);
				 p_R = Color.red(pixel);
				 p_G = Color.green(pixel);
				 p_B = Color.blue(pixel);
				
				// set new color pixel to output bitmap
				bmOut.setPixel(x, y, Color.argb(p_A, gammaR[p_R], gammaG[p_G], gammaB[p_B]));
			}
		}
		// return final image
		return bmOut;

	}
}
