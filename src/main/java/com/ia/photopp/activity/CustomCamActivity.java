/*
 * Runs a camera screen that previews through a GL surface view, applies filter config strings
 * picked from a horizontal list, and returns a captured photo's file path as the activity result.
 * onCreate wires every view and listener. Tapping a list item sets the filter and re-applies the
 * stored intensity. A horizontal drag over the touch area feeds onIntencityChanged, which updates
 * the bar, the label and the view. Camera switching is locked after each tap and unlocked one
 * second later through mRunnable and mHandler. Capture saves the shot as a JPEG under external
 * storage, sets result code 3 and finishes.
 */
package com.ia.photopp.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.adapter.EffectsRecyclerViewAdapter;
import com.ia.photopp.tools.meme.RecyclerItemClickListener;
import com.ia.photopp.view.RecordingView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import org.wysaid.myUtils.ImageUtil;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;

public class CustomCamActivity extends AppCompatActivity{
	public static final String LOG_TAG = "libCGE_java";
	public static final String image = "show_image";
	private static final String FLASH_MODE = "flashmode";
    /**
     * The list position maps straight to an index here, because the adapter gets this whole array.
     * The empty entry at index 0 is the one choice that leaves intensity dragging off.
     */
    public static final String[] EFFECT_CONFIGS =
        {
            "",
            "#unpack @dynamic wave 1 ",
            "#unpack @style sketch 1",
            "@style crosshatch 0.01 0.003 @style sketch 0.9",
            "@adjust saturation 2 @vigblend colorburn 50 0 0 255 100 0.13 0.33 0.5 0.5 3 ",
            "@adjust level 0.66 0.23 0.44 ",
            "@style edge 1 2 ",
            "@style edge 1 2 @curve RGB(0, 255)(255, 0) ",
            "@style edge 1 2 @curve RGB(0, 255)(255, 0) @adjust saturation 0 @adjust level 0.33 0.71 0.93 ",
            "#unpack @style emboss 1 2 2 ",
            "#unpack @blur lerp 0.15",
            "@adjust sharpen 10 1.5 ",
            "@curve R(0, 0)(120, 96)(165, 255)G(90, 0)(131, 145)(172, 255)B(77, 0)(165, 167)(255, 255)",
            "@adjust colorbalance 0.99 0.52 -0.31 ",
            "@style haze 0.5 -0.14 1 0.8 1 ",
            "@curve B(0, 0)(70, 87)(140, 191)(255, 255) @pixblend pinlight 0.247 0.49 0.894 1 20",
            "@adjust saturation 0.7 @pixblend screen 0.8112 0.243 1 1 40",
            "@curve R(0, 4)(255, 244)G(0, 0)(255, 255)B(0, 84)(255, 194)",
            "@adjust hsv -0.7 -0.7 0.5 -0.7 -0.7 0.5 @pixblend ol 0.243 0.07059 0.59215 1 25",
            "@adjust hsv -0.8 0 -0.8 -0.8 0.5 -0.8 @pixblend ol 0.78036 0.70978 0.09018 1 28",
            "@curve R(81, 3)(161, 129)(232, 253)G(91, 0)(164, 136)(255, 225)B(76, 0)(196, 162)(255, 225)",
            "@vigblend overlay 255 0 0 255 100 0.12 0.54 0.5 0.5 3 ",
            "@adjust saturation 0 @adjust level 0 0.83921 0.8772"
        };

	       /**
	        * Set to the config of the tapped item in the list click handler.
	        */
	       String currentConfig = new String("");
        /**
         * Ranges from 0.0 to 1.0 and comes from prog / 100. It is re-applied after each filter
         * change, so a new filter keeps the last intensity.
         */
        float filterIntensity = 1.0f;

    Toolbar toolbar;
    RecyclerView effectsRecyclerView;
    LinearLayout effectsLayout;
    ImageView effectsButton, shiftCameraButton;
    TextView intensityText;
    ProgressBar progressBar;
    RecordingView captureButton;
    RelativeLayout intensityTouchLayout, effectsButtonLayout, shiftCameraLayout;
    LinearLayout bottomLayout,indicatorLayout;
    Bitmap thumbnailBitmap;
	int screenWidth, screenHeight;
	EffectsRecyclerViewAdapter adapter;
	String mDir;
	CameraGLSurfaceView mCameraView;
	/**
	 * Position of the last tapped item; onCreateOptionsMenu reads it.
	 */
	int selectedIndex = 0;
	/**
	 * False until a non-zero item is chosen. While false, the touch listener ignores events but
	 * still consumes them.
	 */
	boolean intensityEnabled = false;
	boolean canSwitchCamera = true;
	/**
	 * Has no looper argument, so it binds to the thread that builds the activity. Its only job is
	 * to lift the camera-switch lockout.
	 */
	Handler mHandler = new Handler()
    {
    	@Override
    	public void handleMessage(android.os.Message msg) 
    	{
    		canSwitchCamera = true;
    		super.handleMessage(msg);
    	};
    };
    
    // Re-enables camera switching after the delay
    Runnable mRunnable = new Runnable() 
    { 
        @Override 
        public void run()  
        { 
            // Calls handleMessage directly instead of sending the message, so the flag resets
            // inside this run, which postDelayed already schedules on the handler's thread.
            Message message = mHandler.obtainMessage();                 
            mHandler.handleMessage(message);   
        } 
    }; 
	
	// Horizontal drag over the touch area changes the filter intensity (0..100)
	View.OnTouchListener mIntencityListener = new View.OnTouchListener() 
	{
        // Persists across drags and starts at 100 to match filterIntensity 1.0. tmpProgress holds
        // the offset of the drag in progress, and downX is its origin.
        int progress = 100;
        int tmpProgress = 0;
        int downX = 0;
        int moveX = 0;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(intensityEnabled){
        	switch (event.getAction()& MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downX = Math.round(event.getX());
				indicatorLayout.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				// Commits the drag offset so the next drag starts from the value last shown.
				progress += tmpProgress;
				tmpProgress = 0;
			    indicatorLayout.setVisibility(View.GONE);
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = Math.round(event.getX());
				// A drag across half the view's width covers the full 100-point range. For
				// example, width 1000 and a 250 px drag give 250*200/1000 = 50; integer division
				// truncates toward zero.
				tmpProgress = ((moveX - downX) * 200) / v.getWidth();
				// Clamps at the bounds and moves downX to the current finger position. Example:
				// progress 80 with offset 30 gives 110, so progress becomes 100 and tmpProgress 0,
				// and any move back lowers the value at once instead of first undoing the
				// overshoot.
				if(progress + tmpProgress > 100){
					progress = 100;
					tmpProgress = 0;
					onIntencityChanged(progress);
					downX = Math.round(event.getX());
				}
				else if(progress + tmpProgress < 0){
					progress = 0;
					tmpProgress = 0;
					onIntencityChanged(progress);
					downX = Math.round(event.getX());
				}
				else{
				    Log.e("progress"+(progress + tmpProgress),"current_progress"+tmpProgress);
					onIntencityChanged(progress + tmpProgress);
				}
				
		
				break;
			}
		}
        	// Returning true keeps the MOVE and UP events coming after DOWN.
        	return true;
		}
	};

	public void onIntencityChanged(int prog) 
	{
		
		
		// Maps 0..100 to 0.0..1.0, so 75 becomes 0.75. The label and bar show the integer value,
		// and the view gets the fraction.
		filterIntensity = prog / 100.0f;
		 Log.e("mIntensity :",""+prog);
		progressBar.setProgress(prog);
		intensityText.setText(String.valueOf(prog));
		mCameraView.setFilterIntensity(filterIntensity);
		
	
	}

	/**
	 * Returns false when there is no open device, no current flash mode, no supported-mode list,
	 * an empty list, or a list holding only "off". For example, [off] gives false and [off, torch]
	 * gives true.
	 */
	public boolean hasFlash()
    {
		if(mCameraView.cameraInstance().getCameraDevice() == null)
			return false;
		Camera.Parameters param = mCameraView.cameraInstance().getCameraDevice().getParameters();
		if(param.getFlashMode() == null)
			return false;
		List<String> supportedModes = param.getSupportedFlashModes();
		if(supportedModes == null || supportedModes.isEmpty() || supportedModes.size() == 1 && supportedModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))
			return false;
    	return true;
    }
	
	 /**
	  * Serves image names requested by the native filter library, reading them from the app's
	  * assets.
	  */
	 public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() 
	 {	
			@Override
			public Bitmap loadImage(String name, Object tag) 
			{
			   Log.i(LOG_TAG, "Loading file: " + name);
			   AssetManager am = getAssets();  
			   InputStream is;
			   try
			   {
			       is = am.open(name);
			   }
			   catch (IOException e)
			   {
				   Log.e(LOG_TAG,"Can not open file " + name);
				   // A missing asset yields null rather than an exception.
				   return null;
			   }
			   
			   // decodeStream returns null for data it cannot decode, and that null is passed on.
			   Bitmap bmp = BitmapFactory.decodeStream(is);
			   try { is.close(); } catch (IOException e) { Log.e(LOG_TAG, "Can not close file " + name); }
			   return bmp;
			}
	
			@Override
			public void loadImageOK(Bitmap bmp, Object tag) 
			{
				Log.i(LOG_TAG, "Loading bitmap over, you can choose to recycle or cache");
				// Recycles the bitmap handed back, so nothing is cached on the Java side.
				bmp.recycle();
			}
	    };

    @Override
    protected void onCreate(Bundle paramBundle) 
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_camera);
        
        // Screen size drives the widget sizes below. With width 1080, the indicator is 540x216,
        // the capture button 216x216 and the small buttons 108x108.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        effectsLayout = (LinearLayout)findViewById(R.id.effects_lay);
        effectsRecyclerView = (RecyclerView)findViewById(R.id.meffectsview);
        mCameraView = (CameraGLSurfaceView)findViewById(R.id.myGLSurfaceView);
		mCameraView.setClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        intensityText = (TextView)findViewById(R.id.textview_intencity);
        intensityTouchLayout = (RelativeLayout)findViewById(R.id.mSeekBar_touch_lay);
        intensityTouchLayout.setOnTouchListener(mIntencityListener);
        indicatorLayout = (LinearLayout)findViewById(R.id.indicater_lay);
        indicatorLayout.getLayoutParams().width = screenWidth/2;
        indicatorLayout.getLayoutParams().height = screenWidth/5;
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        mDir = Environment.getExternalStorageDirectory().toString();
        effectsRecyclerView.setHasFixedSize(true);
        effectsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() 
		{
            @Override
            public void onItemClick(View view, int position)
            {
            	// Position 0, the empty config, turns intensity dragging off; any other position
            	// turns it on.
            	adapter.setSelectedPosition(position);
            	if(adapter.getSelectedPosition() == 0){
            		intensityEnabled = false;
            	}
            	else{
            		intensityEnabled = true;
            	}
                selectedIndex = position;
            	try{
            		currentConfig = EFFECT_CONFIGS[position];
            		// The new filter is set first and the stored intensity applied after it, so
            		// the chosen intensity carries over. An exception here is caught and printed,
            		// leaving the previous filter in place.
            		mCameraView.setFilterWithConfig(EFFECT_CONFIGS[position]);
            		mCameraView.setFilterIntensity(filterIntensity);
            		showText(String.valueOf(position));
            		adapter.notifyDataSetChanged();  
            		// Triggers onCreateOptionsMenu again, which reads selectedIndex.
            		invalidateOptionsMenu();
            	}catch(Exception e){  e.printStackTrace(); }
			}
			}));
        effectsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		thumbnailBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.effects_thumbnail);
		adapter = new EffectsRecyclerViewAdapter(this, EFFECT_CONFIGS, thumbnailBitmap);
        effectsRecyclerView.setAdapter(adapter);
        
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		bottomLayout = (LinearLayout)findViewById(R.id.bottom_lay);
		bottomLayout.getLayoutParams().height = screenHeight/5;
        captureButton = (RecordingView)findViewById(R.id.cam_capture_btn);
		captureButton.getLayoutParams().width = screenWidth/5;
		captureButton.getLayoutParams().height = screenWidth/5;
		shiftCameraLayout = (RelativeLayout)findViewById(R.id.cam_shift_btn_lay);
		effectsButtonLayout = (RelativeLayout)findViewById(R.id.effects_btn_lay);
		effectsButton = (ImageView)findViewById(R.id.effects_btn);
		effectsButton.getLayoutParams().width = screenWidth/10;
		effectsButton.getLayoutParams().height = screenWidth/10;
		effectsButtonLayout.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Toggles between VISIBLE and INVISIBLE, so the list keeps its layout space while
				// hidden, and swaps the button icon to match.
				if(effectsLayout.getVisibility() == View.VISIBLE){
					effectsLayout.setVisibility(View.INVISIBLE);
					effectsButton.setImageResource(R.drawable.custom_camera_effects);
				}
				else{
					effectsLayout.setVisibility(View.VISIBLE);
					effectsButton.setImageResource(R.drawable.custom_camera_effectsclick);
				}
				
				
			}
		});
		shiftCameraButton = (ImageView)findViewById(R.id.cam_shift_btn);
		shiftCameraButton.getLayoutParams().width = screenWidth/10;
		shiftCameraButton.getLayoutParams().height = screenWidth/10;
		// The shift button is made visible only when more than one camera exists; otherwise it
		// keeps its layout-defined visibility.
		if (Camera.getNumberOfCameras() > 1) {
			shiftCameraButton.setVisibility(View.VISIBLE);
		}
		
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomCamActivity.this.finish();
			}
		});

        // A static call, so the asset loader is registered for the whole native library, not just
        // this view.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
		shiftCameraLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The icon is chosen from the facing before the switch. After a switch, the flag
				// stays false until mRunnable runs 1000 ms later.
				if (canSwitchCamera) {
					
					switch (mCameraView.cameraInstance().getFacing()) {
					case 0:
						shiftCameraButton.setImageResource(R.drawable.custom_camerashift);
						break;
					case 1:
						shiftCameraButton.setImageResource(R.drawable.custom_camerashiftclick);
						break;
					default:
						break;
					}
					mCameraView.switchCamera();
					mHandler.postDelayed(mRunnable, 1000);
				}
				// Runs on every tap, so a tap made during the lockout leaves the flag false.
				canSwitchCamera = false;
				
			}
		});
        // These presets are set before the surface reports creation through the callback below.
        mCameraView.presetCameraForward(false);
        mCameraView.presetRecordingSize(screenWidth,screenHeight);
        mCameraView.setFitFullView(true);
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() 
		{
            @Override
            public void createOver(boolean success) 
            {
                if(success )
                {
                    Log.i(LOG_TAG, "view create OK");
                    // Schedules the lockout reset one second after the view is created.
                    mHandler.postDelayed(mRunnable, 1000);
                }
                else
                {
                    Log.e(LOG_TAG, "view create failed!");
                }
            }
        });
       
        captureButton.setOnClickListener(new View.OnClickListener()
        {
           
            @Override
            public void onClick(View v) 
            {
            	// A null bitmap does nothing and the activity stays open. Otherwise the file is
            	// written, the bitmap is recycled, and the path goes back in the "pic_path" extra
            	// with result code 3.
            	mCameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
					@Override
					public void takePictureOK(Bitmap bmp) 
					{
						if(bmp != null )
						{
							String dir = Environment.getExternalStorageDirectory().toString();
			    			// The folder name starts with a dot. The result of mkdirs is ignored,
			    			// so an existing folder is simply reused.
			    			final File folder = new File(dir+"/.PhotyCamera" );
			    			folder.mkdirs();
			    			
			    			new Random().nextInt(10000);
			    			// The file name is fixed, so each capture overwrites the previous one.
			    			File file = new File(folder, "cameraImage.jpg");
			    			
			    			
			    			ImageUtil.saveBitmap(bmp, file.getAbsolutePath());
								bmp.recycle();

					      Intent intent = new Intent();
					      intent.putExtra("pic_path", file.getAbsolutePath());
					      intent.putExtra("orientation",0);
					      setResult(3, intent);
						    finish();
						}
		
					}
				});
            }
        });
    }




	private void showText(final String input)
	{
        mCameraView.post(new Runnable()
        { 	
            @Override
            public void run()
            {
            	
            }
        });
	}

	/**
	 * Inflates the menu but returns false, so the framework does not display it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu)
	{
		getMenuInflater().inflate(R.menu.menu_main, paramMenu);
		if((selectedIndex == 2) || (selectedIndex == 9)){
		}
        else if(selectedIndex == 10)
        {
        	
        }
        
        return false;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) 
    {
        return super.onOptionsItemSelected(menuItem);
    }
    
    @Override
    protected void onPause()
    {
    	// The GL view is paused before the activity's own onPause.
    	mCameraView.onPause();
    	super.onPause();
    }

    @Override
    protected void onResume()
    {

    	super.onResume();
    	// When the camera is closed, the GL view is resumed, the preview restarted and a relayout
    	// requested. When it is already open, only the preview is resumed.
    	if(mCameraView.cameraInstance().isCameraOpened()==false)
		  {
    		mCameraView.onResume();
    		mCameraView.resumePreview();
    		mCameraView.requestLayout();
    		Log.e("if","");
    		    			  
		  }
    	else
    	{
    		mCameraView.resumePreview();
    		Log.e("else","else");
    	}
    	 
     
    }

}
