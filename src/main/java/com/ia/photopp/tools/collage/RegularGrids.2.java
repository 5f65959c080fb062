package com.ia.photopp.tools.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

/**
 * Collage grid view. Its cells are separated by draggable divider lines, and each picture is
 * scaled to cover its cell.
 */
public class RegularGrids extends View {

	private int canvasWidth, canvasHeight; 					//控件的宽、高
	/**
	 * Divider positions in view pixels, measured from the left edge. Which of them are read
	 * depends on collageNum and collagePos. Unused ones are ignored by the drawing code.
	 */
	private int moveX1, moveX2, moveX3, moveX4, moveX5;
	private int moveY1, moveY2, moveY3, moveY4, moveY5;      //存储分割线移动后的坐标
	/**
	 * The meaning of collagePos depends on collageNum. Two cells use 0 and 1, three cells use 0 to
	 * 3, and four cells use 0 to 11.
	 */
	private int collageNum,collagePos;						 //多宫格的数量、分割线的状态
	/**
	 * Used as the button's side length only for centring. An odd value is halved with integer
	 * division, so the button sits half a pixel off centre.
	 */
	private int bmpSize;                                    //拖动按钮专用变量
	
	private Bitmap dragBmp;                                 //水平分割线的拖动按钮图片
	private Bitmap dragBmp2;                                 //竖直分割线的拖动按钮图片

	/**
	 * One matrix per cell, indexed by the cell's position. fitToRect overwrites an entry in place,
	 * so the list must be filled before it is called.
	 */
	private ArrayList<Matrix> matrixList = new ArrayList<Matrix>();
	/**
	 * Scratch matrix shared by every fitToRect call. Its contents are only meaningful until the
	 * next call.
	 */
	private Matrix matrix = new Matrix();

	/*
	 * 按当前宫格数量和布局在各分割线上绘制拖动按钮
	 */
	private void drawDragButtons(Canvas canvas) {
		// Each button is centred on its divider by subtracting half of bmpSize from both
		// coordinates. With moveX1 = 300 and bmpSize = 60, the bitmap's left edge is drawn at 270.
		// A layout number that no branch matches draws no buttons at all.
		if (collageNum == 2) {
			if(collagePos == 0){
				// With two cells, layout 0 has a single vertical divider at moveX1, and its button
				// sits at half the view height. Layout 1 has a single horizontal divider at
				// moveY1, and its button sits at half the view width.
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2, canvasHeight/2-bmpSize/2, null);
			}else{
				if(collagePos == 1){
					// The button is centred horizontally on the view because this divider spans
					// the full width.
					canvas.drawBitmap(dragBmp  ,canvasWidth/2-bmpSize/2,moveY1-bmpSize/2, null);
				}
			}
			
		} else if (collageNum == 3) {
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,canvasHeight/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,canvasHeight/2-bmpSize/2, null);
			}else if(collagePos == 1){
				// A horizontal divider gets dragBmp, centred along its own span. A span that
				// starts at the left edge has its centre at moveX1/2. A span from a divider to the
				// right edge uses moveX1+(canvasWidth-moveX1)/2 or (moveX1+canvasWidth)/2. The two
				// forms can differ by one pixel because of integer division.
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				// A vertical divider gets dragBmp2, centred along its own height. A segment that
				// starts at the top has its centre at moveY1/2. A segment between two horizontal
				// dividers has its centre at (moveY1+moveY2)/2.
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
			}else if(collagePos == 2){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1+(canvasWidth-moveX1)/2-bmpSize/2,moveY1-bmpSize/2, null);	
			}else if(collagePos == 3){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);	  
			}
			
		} else if (collageNum == 4) {
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	
			}else if(collagePos == 1){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);	
			}else if(collagePos == 2){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,canvasHeight/2-bmpSize/2, null);	
			}else if(collagePos == 3){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp  ,canvasWidth/2-bmpSize/2,moveY2-bmpSize/2, null);   
			}else if(collagePos == 4){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,canvasHeight/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX2+(canvasWidth-moveX2)/2-bmpSize/2,moveY1-bmpSize/2, null);
			}else if(collagePos == 5){
				canvas.drawBitmap(dragBmp ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
			}else if(collagePos == 6){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1+(canvasWidth-moveX1)/2-bmpSize/2,moveY1-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,moveX1+(canvasWidth-moveX1)/2-bmpSize/2,moveY2-bmpSize/2, null);
			}else if(collagePos == 7){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1+(canvasHeight-moveY1)/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1+(canvasHeight-moveY1)/2-bmpSize/2, null);   
			}else if(collagePos == 8){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);   
			}else if(collagePos == 9){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,canvasHeight/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,canvasHeight/2-bmpSize/2, null);
				// The three vertical dividers span the full height, so all three buttons share the
				// mid-height row.
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,canvasHeight/2-bmpSize/2, null);	
			}else if(collagePos == 10){
				canvas.drawBitmap(dragBmp  ,canvasWidth/2-bmpSize/2,moveY1-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);   
				// This vertical divider starts at moveY2 and runs to the bottom, so its button
				// sits at the midpoint of that lower span.
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY2+(canvasHeight-moveY2)/2-bmpSize/2, null);   
			}else if(collagePos == 11){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1+(canvasHeight-moveY1)/2-bmpSize/2, null); 
			}
			
		} else if (collageNum == 5) {
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);  
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp  ,moveX2+(canvasWidth-moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null); 
			}else if(collagePos == 1){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 	
			}else if(collagePos == 2){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	 
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null);  	
			}else if(collagePos == 3){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);	 
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY1-bmpSize/2, null); 
			}else if(collagePos == 4){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);	 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);		
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY2-bmpSize/2, null); 
			}
			
		} else if (collageNum == 6) {
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				// The lower horizontal divider runs from moveX1 to the right edge, so its button
				// is centred in that span.
				canvas.drawBitmap(dragBmp  ,(canvasWidth+moveX1)/2-bmpSize/2,moveY2-bmpSize/2, null); 	
			}else if(collagePos == 1){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY3/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY3-bmpSize/2, null); 	
			}else if(collagePos == 2){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
			}else if(collagePos == 3){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
			}else if(collagePos == 4){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
			}else if(collagePos == 5){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY3-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX1+canvasWidth)/2-bmpSize/2,moveY2-bmpSize/2, null);   	
			}else if(collagePos == 6){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+canvasHeight)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(canvasHeight+moveY1)/2-bmpSize/2, null);
			}else if(collagePos == 7){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY2/2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,(moveX1+canvasWidth)/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX1+canvasWidth)/2-bmpSize/2,moveY3-bmpSize/2, null);
			}else if(collagePos == 8){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+canvasHeight)/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,moveY1/2-bmpSize/2, null);	
			}
			
		} else if (collageNum == 7) {
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp ,(moveX1+moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);	
			}else if(collagePos == 1){           
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,moveY1/2-bmpSize/2, null); 	
			}else if(collagePos == 2){         
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);	
			}else if(collagePos == 3){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY2-bmpSize/2, null); 	
			}else if(collagePos == 4){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);  
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,moveY1/2-bmpSize/2, null); 	
			}else if(collagePos == 5){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);  
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null); 	
			}
			
		}else if (collageNum == 8) {
			if(collagePos == 0){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY3/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY3-bmpSize/2, null);  	
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY1+canvasHeight)/2-bmpSize/2, null); 	
			}else if(collagePos == 1){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);  
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX4/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX4-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX5-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null);  		
			}else if(collagePos == 2){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp ,(moveX1+moveX2)/2-bmpSize/2,moveY3-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY4/2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY4-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp   ,(moveX2+canvasWidth)/2-bmpSize/2,moveY5-bmpSize/2, null); 	
			}else if(collagePos == 3){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp   ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null); 			
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null); 	
			}else if(collagePos == 4){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				// The only horizontal divider in this layout lies right of moveX3, so its button
				// is centred between moveX3 and the right edge.
				canvas.drawBitmap(dragBmp   ,(moveX3+canvasWidth)/2-bmpSize/2,moveY1-bmpSize/2, null); 	
			}
			
		} else if (collageNum == 9) {
			if(collagePos == 0){         
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY3-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);  	
				canvas.drawBitmap(dragBmp  ,moveX3-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);   	  	
			}else if(collagePos == 1){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null); 	  	
			}else if(collagePos == 2){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX2+moveX3)/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX4-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null); 	
			}else if(collagePos == 3){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY3-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY3+canvasHeight)/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY3+canvasHeight)/2-bmpSize/2, null);   
			}else if(collagePos == 4){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY3-bmpSize/2, null);   
			}
			
		} 
	}

	/*
	 * 根据RectF计算缩放矩阵，并存入matrixList的对应位置
	 */
	private void fitToRect(RectF dstRectF, Bitmap bitmap, Matrix matrix, int pos) {
		// 获取目标区域与图片的宽高比
		if (bitmap != null) {
			float dstWhRatio = dstRectF.width() * 1.0f
					/ (bitmap.getWidth() * 1.0f);
			float dstHhRatio = dstRectF.height() * 1.0f
					/ (bitmap.getHeight() * 1.0f);
			// Taking the larger of the two ratios scales the picture to cover the whole cell, so
			// the overflow on the other axis falls outside the cell. For example, a 400x300 cell
			// and an 800x400 bitmap give ratios 0.5 and 0.75; 0.75 is chosen, and the bitmap
			// becomes 600x300: full height, 200 px wider than the cell.
			float finalRatio = (dstWhRatio > dstHhRatio) ? dstWhRatio
					: dstHhRatio;
			// setTranslate replaces the whole scratch matrix, so the scale from the previous cell
			// never carries over. Both postScale calls pivot on the cell's top-left corner, so
			// that corner stays fixed and the image grows right and down.
			this.matrix.setTranslate(dstRectF.left, dstRectF.top);
			// Cells no larger than half the view on both axes get an extra 1.5x zoom on top of the
			// cover scale. canvasWidth / 2 is integer division, so with a 1081 px wide view a 540
			// px cell qualifies and a 541 px cell does not.
			if (dstRectF.width() <= canvasWidth / 2
					&& dstRectF.height() <= canvasHeight / 2) {
				this.matrix.postScale(finalRatio * 1.5f, finalRatio * 1.5f,
						dstRectF.left, dstRectF.top);


			} else {
				this.matrix.postScale(finalRatio, finalRatio, dstRectF.left,
						dstRectF.top);
			}

			// The values are copied into the list entry rather than storing this.matrix itself.
			// The scratch matrix is rebuilt on every call, so a stored reference would make every
			// cell share the last result. An entry must already exist at pos, or get throws
			// IndexOutOfBoundsException.
			matrixList.get(pos).set(this.matrix);

		}

	}
}
