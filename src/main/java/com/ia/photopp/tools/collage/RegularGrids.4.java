package com.ia.photopp.tools.collage;

import android.view.View;

/**
 * Custom view whose draggable grid dividers are stored as pixel positions in moveX1 to moveX5 and
 * moveY1 to moveY5. Which of them take part depends on collageNum and collagePos.
 */
public class RegularGrids extends View {
	
	/**
	 * Latest touch point; getMoveXY copies it, truncated to int, into the selected divider.
	 */
	private float touchX;
	private float touchY;
	
	/**
	 * Canvas size in pixels. One eighth of it is the minimum gap kept between a divider and the
	 * canvas edge or a neighbouring divider.
	 */
	private int canvasWidth;
	private int canvasHeight;
	/**
	 * Number of images (2 to 9 are handled) and the layout variant for that count. Any other
	 * combination leaves every divider unchanged.
	 */
	private int collageNum;
	private int collagePos;

	/**
	 * getMoveXY moves nothing unless this is true.
	 */
	private boolean bmpTouch;
	/**
	 * 1-based index of the divider being dragged within the current layout. The value 0, or an
	 * index the layout lacks, matches no branch.
	 */
	private int bmpTouchCount;
		
	/**
	 * Vertical divider x positions. In most layouts the lower number lies further left, but some
	 * layouts reverse this, as their range checks show.
	 */
	private int moveX1;
	private int moveX2;
	private int moveX3;
	private int moveX4;
	private int moveX5;
	/**
	 * Horizontal divider y positions, ordered per layout in the same way as the x set.
	 */
	private int moveY1;
	private int moveY2;
	private int moveY3;
	private int moveY4;
	private int moveY5;
	
	// Updates the grid divider picked by bmpTouchCount from the touch position, for the current layout,
	// as long as the touch stays inside the allowed range for that divider.
	private void getMoveXY() {
		// Each branch passes isContainsInboundary an x range followed by a y range, with 0,0 for
		// the unused axis. It then writes only the one divider on the axis it tested.
		if (bmpTouch) {
			//两张图片的排列处理
			if (collageNum == 2) {
				if (collagePos == 0) {
					// Worked example: canvasWidth 800 gives a margin of 100, so moveX1 is accepted
					// only from 100 to 700. Integer division drops the remainder, so 805/8 is also
					// 100.
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						// The cast truncates, so 412.8 becomes 412. A touch outside the range
						// leaves moveX1 at its last accepted value; it is not clamped to the
						// limit.
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 1 & isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
					if (bmpTouchCount == 1) {
						moveY1 = (int) touchY;
					}
				}
			}// 三张图片的排列处理
			else if (collageNum == 3) {
				if (collagePos == 0) {
					// These two dividers bound each other. moveX1's range ends one margin left of
					// moveX2, and moveX2's range starts one margin right of moveX1, so neither is
					// accepted past the other. With width 800 and moveX2 at 500, moveX1 is
					// accepted only from 100 to 400.
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 1) {
					// A full-height and a full-width divider whose ranges depend only on the
					// canvas size, so either can be moved without regard to the other.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}
				}
			}// 四张图片的排列处理
			else if (collageNum == 4) {
				if (collagePos == 0) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 1) {
					// moveY1 and moveY2 bound each other in the same way, which keeps moveY1 above
					// moveY2.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasWidth-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}
				}else if (collagePos == 5) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 6) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 7) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 8) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 9) {
					// Three dividers in a row. Each range is capped by its neighbours, which keeps
					// moveX1, moveX2 and moveX3 in order with a margin between each pair. With
					// width 800, moveX1 at 200 and moveX3 at 600, moveX2 is accepted from 300 to
					// 500.
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
				}else if (collagePos == 10) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 11) {
					// The order is reversed in this layout: moveX2 is the left divider and moveX1
					// the right one, so moveX1's range starts one margin right of moveX2.
					if (bmpTouchCount == 1 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}
			}// 五张图片的排列处理
			else if (collageNum == 5) {
				if (collagePos == 0) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
				}
			}// 六张图片的排列处理
			else if (collageNum == 6) {
				if (collagePos == 0) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 5) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						// In this layout the vertical order is moveY1, moveY2, moveY3 from the
						// top, but moveY3 is picked by count 2 and moveY2 by count 4, so touch
						// indices do not follow the field numbering. With canvasHeight 1200 the
						// margin is 150. With moveY1 at 300 and moveY3 at 900, moveY2 is accepted
						// from 450 to 750.
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY2+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,moveY3-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 6) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
				}else if (collagePos == 7) {
					// Here moveY2 lies above moveY1 and moveY3 below it, so moveY1's range runs
					// from one margin below moveY2 to one margin above moveY3.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,moveY2+canvasHeight/8,moveY3-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,canvasHeight/8,moveY1-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY3 = (int) touchY;
					}
				}else if (collagePos == 8) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
				}
				
				
			}// 七张图片的排列处理
			else if (collageNum == 7) {
				if (collagePos == 0) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
					
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
					
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
					
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 5) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0+canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
					
				}
			}// 八张图片的排列处理
			else if (collageNum == 8) {
				if (collagePos == 0) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY3+canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(0,0,canvasWidth/8,moveY1-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 6 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 1) {
					// The order here is moveX1, moveX3, moveX2 from the left, with moveX3 (count
					// 4) between the other two. moveX4 is kept left of moveX3 and moveX5 right of
					// it.
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX3+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 6 && isContainsInboundary(canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX4 = (int) touchX;
					}else if (bmpTouchCount == 7 && isContainsInboundary(moveX3+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX5 = (int) touchX;
					}
					
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY3+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 6 && isContainsInboundary(0,0,canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY4 = (int) touchY;
					}else if (bmpTouchCount == 7 && isContainsInboundary(0,0,moveY3+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY5 = (int) touchY;
					}
					
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						// Three ordered vertical dividers, followed by one horizontal divider
						// whose range ignores them.
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}
					
				}
			}// 九张图片的排列处理
			else if (collageNum == 9) {
				if (collagePos == 0) {
					// Three horizontal dividers come first, then three vertical ones. Each chain
					// is kept in numeric order by its neighbours' positions.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY1+canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY2+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 6 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
					
				}else if (collagePos == 2) {
					// The order from the left is moveX2, moveX1, moveX3, moveX4, and each range is
					// capped by its neighbours in that order.
					if (bmpTouchCount == 1 && isContainsInboundary(moveX2+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX1+canvasWidth/8,moveX4-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}else if (bmpTouchCount == 6 && isContainsInboundary(moveX3+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX4 = (int) touchX;
					}
					
				}else if (collagePos == 3) {
					// The order from the left is moveX2, moveX1, moveX3. The three horizontal
					// dividers stay in numeric order from the top.
					if (bmpTouchCount == 1 && isContainsInboundary(moveX2+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY2+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 6 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(0,0,moveY2+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}
					
				}
			}
		}
	}
}
