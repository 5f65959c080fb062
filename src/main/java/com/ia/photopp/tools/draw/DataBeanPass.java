/*
 * Carries one tool panel's brush settings and brush bitmap between the drawing view and whoever
 * configures it, as plain mutable fields with matching get/set pairs. DrawToolView holds two
 * instances, one for drawing and one for erasing, and replaces each wholesale when
 * draw_list_Drawing_p or erase_Drawing_p is called. Nothing is validated, and the bitmap is held
 * by reference.
 */
package com.ia.photopp.tools.draw;

import android.graphics.Bitmap;

/** Data object for passing data between object(views). */
public class DataBeanPass {

	/**
	 * Fields are package-private. DrawActivity sets them by these names, and DrawToolView.touch_up
	 * reads bitmap, posi, space and size directly; the getters return the same fields.
	 */
	int size,space,opacity,color,glow,posi,
	draw_chkPass,shapeCheck,style,chkSpaceSizeOpacity;

	Bitmap bitmap;

	/**
	 * Argument order matters: shp_chkPass goes into shapeCheck and the bitmap comes before the
	 * last int, so new DataBeanPass(10,1,100,Color.BLACK,1,0,1,1,1,null,0) gives size 10, space 1,
	 * opacity 100, posi 0 and no bitmap.
	 */
	public DataBeanPass(int sizePass, int spacePass, int opacityPass,
			int colorPass, int glowPass, int posiPass, int draw_chkPass,
			int shp_chkPass, int stylePass, Bitmap bmPass, int chk_sp_siz_opaPass) {
		super();
		this.size = sizePass;
		this.space = spacePass;
		this.opacity = opacityPass;
		this.color = colorPass;
		this.glow=glowPass;
		this.posi = posiPass;
		this.draw_chkPass = draw_chkPass;
		this.shapeCheck = shp_chkPass;
		this.style = stylePass;
		this.bitmap = bmPass;
		this.chkSpaceSizeOpacity = chk_sp_siz_opaPass;
	}

	public int getGlowPass() {
		return glow;
	}

	public void setGlowPass(int glowPass) {
		this.glow = glowPass;
	}

	public Bitmap getBmPass() {
		return bitmap;
	}

	public void setBmPass(Bitmap bmPass) {
		this.bitmap = bmPass;
	}

	public int getSizePass() {
		return size;
	}

	public void setSizePass(int sizePass) {
		this.size = sizePass;
	}

	public int getSpacePass() {
		return space;
	}

	public void setSpacePass(int spacePass) {
		this.space = spacePass;
	}

	public int getOpacityPass() {
		return opacity;
	}

	public void setOpacityPass(int opacityPass) {
		this.opacity = opacityPass;
	}

	public int getColorPass() {
		return color;
	}

	public void setColorPass(int colorPass) {
		this.color = colorPass;
	}

	public int getPosiPass() {
		return posi;
	}

	public void setPosiPass(int posiPass) {
		this.posi = posiPass;
	}

	/**
	 * Despite the "is" prefix, this and isShp_chkPass return the stored int unchanged rather than
	 * a boolean.
	 */
	public int isDraw_chkPass() {
		return draw_chkPass;
	}

	public void setDraw_chkPass(int draw_chkPass) {
		this.draw_chkPass = draw_chkPass;
	}

	public int isShp_chkPass() {
		return shapeCheck;
	}

	public void setShp_chkPass(int shp_chkPass) {
		this.shapeCheck = shp_chkPass;
	}

	public int getStylePass() {
		return style;
	}

	public void setStylePass(int stylePass) {
		this.style = stylePass;
	}
	
	public int getChk_sp_siz_opaPass() {
		return chkSpaceSizeOpacity;
	}

	public void setChk_sp_siz_opaPass(int chk_sp_siz_opaPass) {
		this.chkSpaceSizeOpacity = chk_sp_siz_opaPass;
	}

	/**
	 * The bitmap is printed through its own toString, so the output shows an object reference, not
	 * pixel data.
	 */
	@Override
	public String toString() {
		return "DataBeanPass [sizePass=" + size + ", spacePass="
				+ space + ", opacityPass=" + opacity + ", colorPass="
				+ color + ", glowPass=" + glow + ", posiPass="
				+ posi + ", draw_chkPass=" + draw_chkPass + ", shp_chkPass="
				+ shapeCheck + ", stylePass=" + style + ", bmPass="
				+ bitmap + ", chk_sp_siz_opaPass=" + chkSpaceSizeOpacity + "]";
	}

}
