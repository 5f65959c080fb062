package com.ia.photopp.tools.draw;

import android.graphics.Bitmap;

/** Data object for passing data between object(views). */
public class DataBeanPass {

	/**
	 * Fields are package-private. DrawToolView.touch_up reads bmPass, posiPass, spacePass and
	 * sizePass directly, so renaming them breaks that class as well as the getters.
	 */
	int sizePass,spacePass,opacityPass,colorPass,glowPass,posiPass,
	draw_chkPass,shp_chkPass,stylePass,chk_sp_siz_opaPass;

	Bitmap bmPass;

	/**
	 * Argument order differs from field order: the bitmap comes tenth, before chk_sp_siz_opaPass.
	 * DrawToolView builds its defaults as (10,1,100,BLACK,1,0,x,1,1,null,0), so a swapped argument
	 * still compiles.
	 */
	public DataBeanPass(int sizePass, int spacePass, int opacityPass,
			int colorPass, int glowPass, int posiPass, int draw_chkPass,
			int shp_chkPass, int stylePass, Bitmap bmPass, int chk_sp_siz_opaPass) {
		super();
		this.sizePass = sizePass;
		this.spacePass = spacePass;
		this.opacityPass = opacityPass;
		this.colorPass = colorPass;
		this.glowPass=glowPass;
		this.posiPass = posiPass;
		this.draw_chkPass = draw_chkPass;
		this.shp_chkPass = shp_chkPass;
		this.stylePass = stylePass;
		this.bmPass = bmPass;
		this.chk_sp_siz_opaPass = chk_sp_siz_opaPass;
	}

	public int getGlowPass() {
		return glowPass;
	}

	public void setGlowPass(int glowPass) {
		this.glowPass = glowPass;
	}

	public Bitmap getBmPass() {
		return bmPass;
	}

	public void setBmPass(Bitmap bmPass) {
		this.bmPass = bmPass;
	}

	public int getSizePass() {
		return sizePass;
	}

	public void setSizePass(int sizePass) {
		this.sizePass = sizePass;
	}

	public int getSpacePass() {
		return spacePass;
	}

	public void setSpacePass(int spacePass) {
		this.spacePass = spacePass;
	}

	public int getOpacityPass() {
		return opacityPass;
	}

	public void setOpacityPass(int opacityPass) {
		this.opacityPass = opacityPass;
	}

	public int getColorPass() {
		return colorPass;
	}

	public void setColorPass(int colorPass) {
		this.colorPass = colorPass;
	}

	public int getPosiPass() {
		return posiPass;
	}

	public void setPosiPass(int posiPass) {
		this.posiPass = posiPass;
	}

	/**
	 * Returns the stored int despite the is- prefix, so callers compare it to a value instead of
	 * testing it as a boolean.
	 */
	public int isDraw_chkPass() {
		return draw_chkPass;
	}

	public void setDraw_chkPass(int draw_chkPass) {
		this.draw_chkPass = draw_chkPass;
	}

	public int isShp_chkPass() {
		return shp_chkPass;
	}

	public void setShp_chkPass(int shp_chkPass) {
		this.shp_chkPass = shp_chkPass;
	}

	public int getStylePass() {
		return stylePass;
	}

	public void setStylePass(int stylePass) {
		this.stylePass = stylePass;
	}
	
	public int getChk_sp_siz_opaPass() {
		return chk_sp_siz_opaPass;
	}

	public void setChk_sp_siz_opaPass(int chk_sp_siz_opaPass) {
		this.chk_sp_siz_opaPass = chk_sp_siz_opaPass;
	}

	@Override
	public String toString() {
		return "DataBeanPass [sizePass=" + sizePass + ", spacePass="
				+ spacePass + ", opacityPass=" + opacityPass + ", colorPass="
				+ colorPass + ", glowPass=" + glowPass + ", posiPass="
				+ posiPass + ", draw_chkPass=" + draw_chkPass + ", shp_chkPass="
				+ shp_chkPass + ", stylePass=" + stylePass + ", bmPass="
				+ bmPass + ", chk_sp_siz_opaPass=" + chk_sp_siz_opaPass + "]";
	}

}
