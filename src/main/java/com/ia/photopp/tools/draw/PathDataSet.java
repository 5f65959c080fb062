package com.ia.photopp.tools.draw;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

/**This class is the drawing set for the view class.
 * <br>The data needed to recreate the draw is stored here.
 * As we can draw and erase on the same view(canvas) this
 * class's object stores all the intructions.
 */
public class PathDataSet {

	/**
	 * Path and paint are copies taken at touch_up, so the stroke replays as it looked when saved.
	 */
	Path path;	//points the path description 
	Paint paint;	//points to paint(color)
	Bitmap bitmap;	//points to the bitmap for brush
	/**
	 * Used only when drawType is 1. 0-29 and 37-57 stamp the bitmap along the path (54-57 with no
	 * gap), and 30-36 draw the path with the paint's effects.
	 */
	int pos;		//describes which brush
	int drawType;	//1-draw , 2-erase
	
	/**
	 * Replay uses space/4 as the gap between stamps.
	 */
	int space,size;
	/**
	 * Kept by reference, not copied, so the caller must not reuse these lists for another stroke.
	 */
	ArrayList<Point>touchPoints,lastChPoints;
	
	/**
	 * drawtyp comes before sp and siz, and all three are ints, so a swapped argument still
	 * compiles.
	 */
	public PathDataSet(Path path, Paint paint,Bitmap bitmap,int pos,int drawtyp,int sp,int siz,ArrayList<Point>po,ArrayList<Point>po1) {
		super();
		this.path = path;
		this.paint = paint;
		this.bitmap=bitmap;
		this.pos=pos;
		this.drawType=drawtyp;
		this.space=sp;
		this.size=siz;
		this.touchPoints=po;
		this.lastChPoints=po1;
	}
	
	public Bitmap getBmp_set() {
		return bitmap;
	}

	public int getDrawtyp_set() {
		return drawType;
	}

	public ArrayList<Point> getList_lastch_set() {
		return lastChPoints;
	}

	public ArrayList<Point> getList_touch_set() {
		return touchPoints;
	}
	public Paint getPaint_set() {
		return paint;
	}

	public Path getPath_set() {
		return path;
	}

	public int getPos_set() {
		return pos;
	}

	public int getSize_set() {
		return size;
	}

	public int getSpace_set() {
		return space;
	}

	 
	
	  
	public void setBmp_set(Bitmap bmp_set) {
		this.bitmap = bmp_set;
	}

	public void setDrawtyp_set(int drawtyp_set) {
		this.drawType = drawtyp_set;
	}

	public void setList_lastch_set(ArrayList<Point> list_lastch_set) {
		this.lastChPoints = list_lastch_set;
	}

	public void setList_touch_set(ArrayList<Point> list_touch_set) {
		this.touchPoints = list_touch_set;
	}

	public void setPaint_set(Paint paint_set) {
		this.paint = paint_set;
	}

	public void setPath_set(Path path_set) {
		this.path = path_set;
	}
	public void setPos_set(int pos_set) {
		this.pos = pos_set;
	}
	public void setSize_set(int size_set) {
		this.size = size_set;
	}
	public void setSpace_set(int space_set) {
		this.space = space_set;
	}
	@Override
	public String toString() {
		return "PathDataSet [path_set=" + path + ", paint_set=" + paint
				+ ", bmp_set=" + bitmap + ", pos_set=" + pos + ", drawtyp_set="
				+ drawType + ", space_set=" + space + ", size_set=" + size
				+ ", list_touch_set=" + touchPoints + ", list_lastch_set="
				+ lastChPoints + "]";
	}
	 
}
