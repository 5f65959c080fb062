/*
 * Plain mutable holder for one main bitmap, six extra bitmaps, seven integers and a touch
 * position; it only stores what its setters are given.
 */
package com.ia.photopp.tools.sparkle;

import android.graphics.Bitmap;

public class Item{
	public Bitmap bitmap;
	/**
	 * Only value has a getter, so value1 to value6 are read through the public fields.
	 */
	public int value,value1,value2,value3,value4,value5,value6;
	public Bitmap b1,b2,b3,b4,b5,b6;
	public float touchx,touchy;
	/**
	 * Leaves every bitmap null and every number and coordinate 0 until set.
	 */
	public Item(){
	}
	
	public float getTouchx() {
		return touchx;
	}
	
	public float getTouchy() {
		return touchy;
	}
	
	public int getValue() {
		return value;
	}
	/**
	 * Stores the reference as given, so later changes to that bitmap show through here.
	 */
	public void setB1(Bitmap bitmap){
		this.b1=bitmap;
	}
	public void setB2(Bitmap bitmap){
		this.b2=bitmap;
	}
	public void setB3(Bitmap bitmap){
		this.b3=bitmap;
	}
	public void setB4(Bitmap bitmap){
		this.b4=bitmap;
	}
	public void setB5(Bitmap bitmap){
		this.b5=bitmap;
	}
	public void setB6(Bitmap bitmap){
		this.b6=bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setTouchx(float touchx) {
		this.touchx = touchx;
	}

	public void setTouchy(float touchy) {
		this.touchy = touchy;
	}

	public void setValue(int value) {
		this.value = value;
	}
	 public void setValue1(int value) {
			this.value1 = value;
		}

		public void setValue2(int value) {
			this.value2 = value;
		}

		public void setValue3(int value) {
			this.value3 = value;
		}

		public void setValue4(int value) {
			this.value4 = value;
		}

		public void setValue5(int value) {
			this.value5 = value;
		}

		public void setValue6(int value) {
			this.value6 = value;
		}
	
}
