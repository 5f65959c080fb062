/*
 * Paints freehand strokes and erasures over a source image and keeps them as an undoable history.
 * Touch events build a smoothed Path through touch_down, touch_move and touch_up, and each
 * finished stroke longer than 5 pixels is stored as a PathDataSet in doneSets with its own copy of
 * the Path and Paint. undo and redo move sets between doneSets and undoneSets, and a new touch
 * clears undoneSets. onDraw draws the source bitmap through matrix, replays doneSets onto an
 * offscreen layer, then previews the stroke in progress. setBitmap must run before the view is
 * sized or erase mode is chosen, because onSizeChanged and erase_Drawing_p read sourceBitmap.
 */
package com.ia.photopp.tools.draw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.R;

import java.util.ArrayList;
import java.util.Random;

/** The main tool -its the view that draws. 
 * <br> The paints and the context for drawing (like color, pixel amount etc) are
 * stored in the object for moving it along all, thruout the app. */

public class DrawToolView extends View {

	/**
	 * doneSets is replayed in order on every frame; undoneSets is a stack whose last element redo
	 * restores first.
	 */
	ArrayList<PathDataSet> doneSets = new ArrayList<PathDataSet>(),
			undoneSets = new ArrayList<PathDataSet>();
	/**
	 * drawing chooses between strokePaint and erasePaint for the preview and for the drawType
	 * saved in touch_up; needsCentering makes the first onDraw that has a bitmap replace matrix
	 * with a centring translation.
	 */
	boolean drawing = false, needsCentering=true;

	Menu menu;
	/**
	 * touch_move advances startX and startY to each accepted point, so after the first move they
	 * hold the previous point rather than the finger-down point.
	 */
	float touchX, touchY, startX, startY; 	//The points on touch (on finger down)
	
	/**
	 * Filled by touch_move and recreated in touch_down, so each saved PathDataSet keeps its own
	 * list by reference.
	 */
	ArrayList<Point>touchPoints;	//stores all the touch co-ords during finger down
	/**
	 * The previous point recorded for each accepted move, which is also the control point of that
	 * quadratic segment.
	 */
	ArrayList<Point>lastChPoints;	
	
	/**
	 * viewWidth and viewHeight start as the display size, are then set to the fitted bitmap size
	 * by setBitmap and to the real view size by onSizeChanged; currentSpace is the gap between
	 * brush stamps in the preview.
	 */
	int viewWidth, viewHeight, currentSpace=0;
	
	Path currentPath;
	Paint strokePaint, erasePaint;	//Drawpaint and erasepaint
	Bitmap brushBitmap; 	//last brush
	Bitmap sourceBitmap; 	//image drawn on
	/**
	 * A view-sized offscreen layer that onSizeChanged recreates and onDraw clears and repaints
	 * from doneSets on every frame.
	 */
	Bitmap layerBitmap;
	Canvas layerCanvas;
	/**
	 * Shared by onDraw and touch_up; each use calls setPath first, so no state carries over
	 * between them.
	 */
	PathMeasure pathMeasure;	//path manupulation in space shape
	MaskFilter embossFilter, blurFilter; 
	
	/**
	 * Maps source-bitmap pixels to the view; erase shaders get a copy so the revealed image lines
	 * up with the drawn one.
	 */
	Matrix matrix;
	Context context;
	public DataBeanPass databean_pass, databean_passer;//for object passage between view and fragment

	public DrawToolView(Context context) {
		super(context);
		// Blur and emboss mask filters are not drawn by hardware-accelerated canvases on many API
		// levels, so software rendering is forced.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);  //obtaining current view devices dimentions
		viewWidth = dm.widthPixels; 
		viewHeight = dm.heightPixels;
		this.context=context;
		// The two default beans differ only in the seventh argument (1 versus 2); both have posi 0
		// and no bitmap.
		databean_pass=new DataBeanPass(10,1,100,Color.BLACK,1,0,1,1,1,null,0);
		databean_passer=new DataBeanPass(10,1,100,Color.BLACK,1,0,2,1,1,null,0);
		init_P();
	}

	private void init_P() { 	//initialize oobjects
		currentPath = new Path();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(15f);

		erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeWidth(20f);

		pathMeasure = new PathMeasure();
		matrix = new Matrix();
		// Light direction (1,1,1), ambient 0.4, specular 6 and blur radius 3.5 give a raised look;
		// used by brush posi 30.
		embossFilter=new EmbossMaskFilter(new float[]{1,1,1},0.4f, 6, 3.5f);
		blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL); 
		
	}


	/**
	 * Builds two thin bars mirrored about the x axis that PathDashPathEffect stamps along the
	 * line. With space 60, sp is 5, so bars run from x -7 to 7 at y 5..6 and -6..-5; any space
	 * under 48 gives the fixed 12-pixel-wide bars below.
	 */
	private static Path makePathDash(int space) {			//path for dashed lines
		Path p = new Path();
		Log.e("spac   "+space,"space/10   "+space/10);
		Log.e("space/10 "+space/10, "space/14   "+space/14);
		int sp=space/12;
		if (sp > 3) {
			p.moveTo(-space / 8, space / 10);
			p.lineTo(space / 8, space / 10);
			p.lineTo(space / 8, space / 12);
			p.lineTo(-space / 8, space / 12);
			p.close();
			p.moveTo(-space / 8, -space / 10);
			p.lineTo(space / 8, -space / 10);
			p.lineTo(space / 8, -space / 12);
			p.lineTo(-space / 8, -space / 12);
		}else{
			
			p.moveTo(-6,4);
			p.lineTo(6, 4);
			p.lineTo(6, 3);
			p.lineTo(-6, 3);
			p.close();
			p.moveTo(-6,-4);
			p.lineTo(6, -4);
			p.lineTo(6, -3);
			p.lineTo(-6, -3);
			

		}	
		return p;
	}

	/**
	 * Enters draw mode with db by reference and clears path effect, colour filter and mask filter
	 * left by an earlier brush, so onDraw applies only the chosen one. Width is size/2 with a
	 * floor of 7: size 10 gives 7, size 40 gives 20.
	 */
	public void draw_list_Drawing_p(DataBeanPass db, Menu m) { //to get the data from the pannel's initial value
		drawing = true;
		databean_pass=db;
		brushBitmap = databean_pass.getBmPass();
		strokePaint.setPathEffect(null);
		strokePaint.setColorFilter(null);
		strokePaint.setMaskFilter(null);
		strokePaint.setAlpha(databean_pass.getOpacityPass());
		int tem_siz=(databean_pass.getSizePass()/2);
		if(tem_siz<7)tem_siz=7;
		strokePaint.setStrokeWidth(tem_siz);
		menu=m;
		invalidate();
		Log.e(databean_pass.getOpacityPass()+"  alpha drw new ", "   ");
	}
	/**
	 * Enters erase mode with a width of size/3 (size 30 gives 10); sourceBitmap must already be
	 * set. With posi 0 the eraser paints the original image back through a shader; otherwise it
	 * paints a copy of the image with random shapes cut out of it.
	 */
	public void erase_Drawing_p(DataBeanPass db,Menu m) {
		drawing = false;
		databean_passer=db;
		menu=m;
		erasePaint.setAlpha(databean_passer.getOpacityPass());
		erasePaint.setStrokeWidth((databean_passer.getSizePass())/3);
		erasePaint.setShader(null);
		//Erase mode is set and local matrix is created and pattern of dots
		//the underlying part of an image to be rendered  instead of background.
		if(databean_passer.getPosiPass()==0){
			erasePaint.setShader(new BitmapShader(sourceBitmap,
					Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));

			//This is a container to hold our mask that will be used to make our mosaics effect.
			erasePaint.getShader().setLocalMatrix( new Matrix(matrix) );

		}else{
			//------------------------------
			//Container for our mosaic paint
			Paint ptrn_mask = new Paint();
			//Make our ptrn_mask Paint transparent

			ptrn_mask.setColor( Color.TRANSPARENT );
			// A transparent source under SRC_IN leaves each covered pixel fully transparent,
			// punching holes in the copy.
			ptrn_mask.setStyle(Paint.Style.FILL);
			ptrn_mask.setXfermode(
					new PorterDuffXfermode( PorterDuff.Mode.SRC_IN )
					);

			//Our cracked image that will be used to create the
			//mosaic effect
			Bitmap crackedZoomableBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

			//Create the canvas that will draw to computedImage bitmap
			Canvas ptrn_canvas = new Canvas( crackedZoomableBitmap );
			//Draw our image on the computed bitmap	
			ptrn_canvas.drawBitmap(sourceBitmap, 0, 0, null);

			//Create count variable so that we can keep track of how many drawing we
			//did with the mosaic_mask
			int count = 0;

			//Shapes are placed within the smaller side of the image
			int max_center = sourceBitmap.getWidth();

			// Centres come from nextInt(max_center) on both axes, so shapes land in the top-left
			// square whose side is the shorter edge; an 800x600 image gives a 600x600 square.
			if(max_center>sourceBitmap.getHeight())
				max_center=sourceBitmap.getHeight();
			//We need a random number to continuously update our mask_mosaic effect to cover
			//the square of the image
			Random r = new Random();

			//------Patterns--------
			int count_sp=databean_passer.getSpacePass();
			// Shape count is size*count_sp/35 with count_sp at least 30: size 70 and space 10 give
			// 70*30/35 = 60 shapes.
			if(count_sp<=30)
				count_sp=30;

			// Polygon radius is size/50 with a floor of 5, so size 300 gives 6.
			int sp_siz=(databean_passer.getSizePass()/50);
			if(sp_siz<=5)
				sp_siz=5;

			switch(databean_passer.getPosiPass()){
			case 1: //---------circle
				for(int i = 0; i < (databean_passer.getSizePass())*count_sp/35; i++){
					ptrn_canvas.drawCircle(r.nextInt(max_center),r.nextInt(max_center), 5, ptrn_mask);
				}
				break;
			case 2: //--------triangle
				for( count=0; count < (databean_passer.getSizePass())*count_sp/35; count += 1){
					ptrn_canvas.drawPath(setPolygon(r.nextInt(max_center),r.nextInt(max_center),sp_siz,3), ptrn_mask);

				}
				break;
			case 3: //--------1 square
				for(int i = 0; i < (databean_passer.getSizePass())*count_sp/35; i++){
					ptrn_canvas.drawPath(setPolygon(r.nextInt(max_center),r.nextInt(max_center),sp_siz,4), ptrn_mask);
				}

				break;
			case 4: //-------circls within pent
				for(int i = 0; i < (databean_passer.getSizePass())*count_sp/35; i++){
					ptrn_canvas.drawCircle(r.nextInt(max_center),r.nextInt(max_center), 7, ptrn_mask);
					// Each pass of this case places two circles and one pentagon at independent
					// random spots.
					ptrn_canvas.drawPath(setPolygon(r.nextInt(max_center),r.nextInt(max_center),sp_siz,5), ptrn_mask);
					ptrn_canvas.drawCircle(r.nextInt(max_center),r.nextInt(max_center), 5, ptrn_mask);
				}
				break;
			case 5: //-------rectangle
				// This case divides by 50 instead of 35, so size 70 and space 10 give 42 squares.
				for(int i = 0; i < (databean_passer.getSizePass())*count_sp/50; i++){
					ptrn_canvas.drawPath(setPolygon(r.nextInt(max_center),r.nextInt(max_center),sp_siz,4), ptrn_mask);
				}
				break;
				default:
					erasePaint.setShader(new BitmapShader(sourceBitmap,
							Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));

					//This is a container to hold our mask that will be used to make our mosaics effect.
					erasePaint.getShader().setLocalMatrix( new Matrix(matrix) );
					break;
			}

			//Now we take what ever was used to create the paterned background and we then make it our
			//container for the background
			BitmapShader bmp_shader = new BitmapShader ( crackedZoomableBitmap,
					Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);

			// This replaces whatever shader the switch set, so every nonzero posi, including
			// unlisted ones, erases with the copied bitmap.
			erasePaint.setShader(bmp_shader);

			//This is the container that we will use to hold our ptrn_mask.
			erasePaint.getShader().setLocalMatrix( new Matrix(matrix) );
		}
		invalidate();



	}//----------------------end of erase-------------------
	/**
	 * Undo and redo icons are dimmed to alpha 100 when their list is empty and shown at 255
	 * otherwise; mutate keeps the change from spreading to other users of the same drawable.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//undo and redo menu item color change
		if(menu!=null){
			MenuItem unmenu= menu.findItem(R.id.undo);
			MenuItem remenu= menu.findItem(R.id.redo);
			Drawable redo_draw=remenu.getIcon();
			if(redo_draw!=null)redo_draw.mutate();
			Drawable undo_draw=unmenu.getIcon();
			if(undo_draw!=null)undo_draw.mutate();
			if(undoneSets.isEmpty())redo_draw.setAlpha(100);//new setlist empty
			else redo_draw.setAlpha(255);
			if(doneSets.isEmpty())undo_draw.setAlpha(100);
			else undo_draw.setAlpha(255);
		}

		if (sourceBitmap != null) {
			if(needsCentering){
				needsCentering = false;
				matrix.reset();
				// Centres with integer halves: a 1080-wide view and 800-wide bitmap give an x
				// offset of 540 - 400 = 140.
				matrix.postTranslate(viewWidth / 2 - sourceBitmap.getWidth() / 2, viewHeight / 2 - sourceBitmap.getHeight() / 2);
			}
			canvas.drawBitmap(sourceBitmap, matrix, null);
			// The layer is cleared and every set replayed each frame, which is why undo only needs
			// to remove a set from the list.
			layerCanvas .drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			for (PathDataSet set : doneSets) {
				Paint cuPaint=set.getPaint_set();

				// For stroke sets, posi up to 29 or 37 to 57 stamps the brush bitmap along the
				// path; 54 to 57 stamp with no gap, others leave space/4. Each stamp is rotated to
				// the path tangent about its centre, then its centre moved onto the path; a
				// 20-pixel-wide stamp with space 40 repeats every 30 pixels.
				if(set.drawType==1){
					float tem_spc=(set.getSpace_set()/4);
					if(set.getPos_set()<=29||(set.getPos_set()>=37&&set.getPos_set()<=57)){
						Bitmap bm=set.getBmp_set();
						if(set.getPos_set()>=54&&set.getPos_set()<=57)tem_spc=0;
						float dis=0f,gp=tem_spc;
						float pos[] = new float[2];
						float tan[] = new float[2];
						pathMeasure.setPath(set.getPath_set(), false);
						pathMeasure.getLength();
						int fx=bm.getWidth()/2;
						int fy=bm.getHeight()/2;
						while (dis < pathMeasure.getLength()) {
							pathMeasure.getPosTan(dis, pos, tan);
							Matrix mat = new Matrix();
							mat.reset();
							double angle = Math.atan2(tan[1],tan[0]) * (180) / Math.PI;
							mat.postRotate((float) angle, fx, fy);
							mat.postTranslate(pos[0] - fx, pos[1] - fy);
							layerCanvas.drawBitmap(bm, mat, cuPaint);
							dis += (bm.getWidth() + gp);
						}
					}else if(set.getPos_set()>=30&&set.getPos_set()<=36){
						layerCanvas.drawPath(set.getPath_set(),cuPaint);
					}else{ 
						layerCanvas.drawPath(set.getPath_set(), cuPaint);
					}

				} else {
					// Erase sets draw their saved erasePaint copy, whose shader paints image
					// pixels onto the layer.
					layerCanvas.drawPath(set.getPath_set(), cuPaint);
				}
			}
			// Drawn without matrix because paths are recorded in view coordinates.
			canvas.drawBitmap(layerBitmap, 0, 0, null);

			if (drawing) {
				if (!currentPath.isEmpty()) {
					// The live preview draws straight onto the canvas with the current bean, using
					// the same stamping and spacing rules as the replay above.
					if(databean_pass.getPosiPass()<=29||(databean_pass.getPosiPass()>=37&&databean_pass.getPosiPass()<=57)){//Bitmap
						float distance = 0;
						pathMeasure.setPath(currentPath, false);
						float pathLength = pathMeasure.getLength();
						if(databean_pass.getPosiPass()>=54&&databean_pass.getPosiPass()<=57)currentSpace=0;
						else
							currentSpace =databean_pass.getSpacePass()/4;
						float pos[] = new float[2];
						float tan[] = new float[2];

						int fx=brushBitmap.getWidth()/2;
						int fy=brushBitmap.getHeight()/2;

						while (distance < pathLength) {	
							pathMeasure.getPosTan(distance, pos, tan);
							Matrix mat = new Matrix();
							mat.reset();
							double angle = Math.atan2(tan[1],tan[0]) * (180) / Math.PI;
							mat.postRotate((float) angle, fx, fy);
							mat.postTranslate(pos[0] - fx, pos[1] - fy);
							strokePaint.setAlpha(databean_pass.getOpacityPass());
							canvas.drawBitmap(brushBitmap, mat, strokePaint);
							distance += (currentSpace + brushBitmap.getWidth());
							Log.e(strokePaint.getAlpha()+"  alpha drw2 ", "   ");
						}
					}else if(databean_pass.getPosiPass()>=30&&databean_pass.getPosiPass()<=36){//shader,dash path
						// Because the mask filter is cleared here, case 30 always ends up applying
						// embossFilter.
						strokePaint.setMaskFilter(null); 
						strokePaint.setColor(databean_pass.getColorPass());				
							switch (databean_pass.getPosiPass()) {
							case 30:
								if(strokePaint.getMaskFilter() != embossFilter){
									strokePaint.setMaskFilter(embossFilter);
								}else{
									strokePaint.setMaskFilter(null);
								}
								break;
							case 31:
								int a=(databean_pass.getSizePass())/15;
							if(a<1)a=1;
								// Blur radius is size/15 with a floor of 1: size 45 gives 3.
								blurFilter= new BlurMaskFilter(a,BlurMaskFilter.Blur.SOLID); //int >0
								strokePaint.setMaskFilter(blurFilter);
								break;
							case 32:
								int tem_size=databean_pass.getSizePass()/2;
							if(tem_size<7)tem_size=7;
								// Stamps the bar shape every 12 pixels from phase 3, bending it
								// along the curve.
								PathEffect effect  = new PathDashPathEffect(makePathDash(tem_size),12,3,PathDashPathEffect.Style.MORPH);
								strokePaint.setPathEffect(effect);
								break;
							case 33:
								// Alternates 1 pixel on, 10 off, 10 on, 10 off.
								strokePaint.setPathEffect(new DashPathEffect(new float[] { 1, 10, 10, 10}, 0));
								break;
							case 34:
								// ComposePathEffect applies effect1 first and effect2 to its
								// result: size 60 gives 15-on/10-off dashes, each broken again
								// into 5/5.
								PathEffect effect1 = new DashPathEffect(new float[] { databean_pass.getSizePass()/4,databean_pass.getSizePass()/6}, 0);
								PathEffect effect2 = new DashPathEffect(new float[] { 5, 5}, 0);
								strokePaint.setPathEffect(new ComposePathEffect(effect2, effect1));
								break;
							case 35:
								// Splits the path into 3-pixel segments displaced by up to 5
								// pixels for a jagged line.
								strokePaint.setPathEffect(new DiscretePathEffect(3.0f, 5.0f));
								break;
							case 36:
								MaskFilter Glow=new BlurMaskFilter(20,BlurMaskFilter.Blur.NORMAL); 
								strokePaint.setMaskFilter(Glow);
								break;
								default:
									break; 
							}
						strokePaint.setAlpha(databean_pass.getOpacityPass());
						// Effects stay on strokePaint until the next draw_list_Drawing_p, so
						// touch_up's copy of strokePaint saves them with the stroke.
						Paint temPaint=new Paint(strokePaint);
						canvas.drawPath(currentPath, temPaint);
					}else{
						strokePaint.setAlpha(databean_pass.getOpacityPass());
						canvas.drawPath(currentPath, strokePaint);
					}
				}
			} else
				canvas.drawPath(currentPath, erasePaint);
		}
		super.onDraw(canvas);
	}

	
	/**
	 * Recreates the layer at view size and sets matrix to a fit-inside scale: a 1080x1920 view and
	 * 2160x1440 image give min(0.5, 1.33) = 0.5. sourceBitmap must already be set.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		viewWidth = w;
		viewHeight = h;
		layerBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		layerCanvas = new Canvas(layerBitmap);
		matrix.reset();
		float scale = Math.min(viewWidth * 1f / (sourceBitmap.getWidth() * 1f),
				viewHeight * 1f / (sourceBitmap.getHeight() * 1f));
		matrix.setScale(scale, scale);
		super.onSizeChanged(w, h, oldW, oldH);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true below keeps move and up events coming for this gesture.
		touchX = event.getX();	//Touch Co-ords  
		touchY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Starting a new stroke discards redo history.
			undoneSets.clear(); // a new set is added so remove all just
								// becasue we've drawn somethingelse meaning
								// it was intentional.
			touch_down(touchX, touchY);
			break;

		case MotionEvent.ACTION_MOVE:
			strokePaint.setAlpha(databean_pass.getOpacityPass());
			touch_move(touchX, touchY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up(touchX, touchY);
			break;
		}
		invalidate();

		return true;
	}

	/**
	 * Moves the most recently undone set back onto the end of doneSets.
	 */
	public void redo() {
		if (!undoneSets.isEmpty()) {
			doneSets.add(undoneSets.remove(undoneSets.size() - 1));
			invalidate();
		}
	}


	//Remove all sets in the done and undone lists 
	public void reset_vws() { 
		doneSets.clear();
		undoneSets.clear();
		invalidate();
	}
	/**
	 * Fits bmp inside width x height keeping its aspect ratio: 2000x1000 into 1000x1000 gives
	 * scale 0.5 and viewWidth 1000, viewHeight 500. It does not redraw the view.
	 */
	public void setBitmap(Bitmap bmp, int width, int height) {
		sourceBitmap = bmp;
		float scale = Math.min(width * 1f / (bmp.getWidth() * 1f),
				height * 1f / (bmp.getHeight() * 1f));
		width = (int) (bmp.getWidth() * scale);
		height = (int) (bmp.getHeight() * scale);
		viewWidth = width;
		viewHeight = height;
		matrix.reset();
		matrix.setScale(scale, scale);
	}
	/**
	 * Builds a regular sid-sided polygon with circumradius r around (x,y), first vertex at angle 0
	 * and one every 2π/sid; sid 4, r 5 at (10,10) gives the diamond (15,10), (10,15), (5,10),
	 * (10,5).
	 */
	public Path setPolygon (float x, float y, float r, int sid) {
		double pi = 2 * Math.PI;
		double division = pi / sid;

		Path eng = new Path();
		eng.reset();

		float xi = (float) (x +  ( r * Math.cos( 0 ) ) );
		float yi = (float) (y +  ( r * Math.sin( 0 ) ) );

		eng.moveTo(xi, yi);
		for (int i = 1; i < sid; i++){
			float xi1 = (float) (x + r * Math.cos(i*division));
			float yi1 = (float) (y + r * Math.sin(i*division));
			eng.lineTo(xi1, yi1);
		}
		eng.close();
		return eng;
	}
	/**
	 * New point lists are made so that lists already handed to saved sets are not changed by the
	 * next stroke.
	 */
	public void touch_down(float x, float y) {	//start
		currentPath.reset();
		currentPath.moveTo(x, y);
		this.startX = x;
		this.startY = y;
		touchPoints=new ArrayList<Point>();
		lastChPoints=new ArrayList<Point>();

	}
	public void touch_move(float x, float y) {	//move

		// Moves under 4 pixels on both axes are ignored, so (100,100) to (103,102) adds nothing.
		// Accepted moves curve to the midpoint with the previous point as control, smoothing the
		// stroke.
		float dx = Math.abs(x - startX);
		float dy = Math.abs(y - startY);
		if (dx >= 4 || dy >= 4) {
			currentPath.quadTo(startX, startY, (x + startX) / 2,(y + startY) / 2);
			lastChPoints.add(new Point((int)startX,(int)startY));
			startX = x;
			startY = y;
			touchPoints.add(new Point((int)x,(int)y));
		}
	}
	public void touch_up(float x, float y) { 		//release
		
		// Length is measured before the final lineTo, so only the moved part counts toward the
		// 5-pixel minimum.
		pathMeasure.setPath(currentPath, false);
		currentPath.lineTo(x, y);
		if (pathMeasure.getLength() > 5f) {
			// Path and Paint are copied so resetting currentPath or changing a paint later leaves
			// the saved set intact. Both branches take bitmap, posi, space and size from
			// databean_pass; drawType 1 or 2 tells onDraw whether to stamp or draw plainly.
			if (drawing)
				doneSets.add(new PathDataSet(new Path(currentPath), new Paint(strokePaint),
						 databean_pass.bitmap, databean_pass.posi,1,databean_pass.space,databean_pass.size,touchPoints,lastChPoints));
			else
				doneSets.add(new PathDataSet(new Path(currentPath),
						new Paint(erasePaint), databean_pass.bitmap, databean_pass.posi,2,databean_pass.space,databean_pass.size,touchPoints,lastChPoints)); 

		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 2;
		currentPath.reset();
	}

	/**
	 * Moves the newest set from doneSets to the top of undoneSets, where redo can restore it.
	 */
	public void undo() {
		if (!doneSets.isEmpty()) {  
			undoneSets.add(doneSets.remove(doneSets.size() - 1));
			invalidate();
		}
	}
}
