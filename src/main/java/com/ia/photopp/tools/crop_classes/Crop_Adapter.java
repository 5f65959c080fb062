/*
 * Shows crop ratio choices as cards, each with a thumbnail from a drawable resource id, a ratio
 * label and a rotate icon, reading parallel lists by item index. The bitmaps list sets the item
 * count, so aspectX, aspectY and rotate_array must be at least as long. The item at position is
 * tinted with appcolor and the rest with appcolor2. setPosition moves that selection and rebinds
 * every card. As an item touch listener, the adapter turns single taps into onItemClick calls
 * carrying the adapter position.
 */
package com.ia.photopp.tools.crop_classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;

import java.util.ArrayList;

public class Crop_Adapter extends RecyclerView.Adapter<Crop_Adapter.MyViewHolder> implements RecyclerView.OnItemTouchListener {

    /**
     * aspectX and aspectY hold the two parts of each ratio at the same index as bitmaps; index 0
     * is labelled Free and its ratio values are not read.
     */
    private ArrayList<Integer> aspectX, aspectY;
    private ArrayList<Boolean> rotate_array;
    private ArrayList<Integer> bitmaps;
    private ArrayList<String> sizePoints;
    Context context;
    int screenWidth, screenHeight;
    /**
     * Index of the highlighted item; it starts at 0, the Free entry.
     */
    int position = 0;
    GestureDetector gestureDetector;
    boolean touchActive = false;
    private Crop_Adapter.OnItemClickListener mListener;
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout cardLayout;
        ImageView thumbnailView;
        ImageView rotateButton;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text);
            cardLayout = (RelativeLayout) view.findViewById(R.id.card);
            thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            rotateButton = (ImageView) view.findViewById(R.id.rotate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The gesture detector returns true only on a single tap-up, which onInterceptTouchEvent uses
     * as its click signal. This constructor sets no data lists.
     */
    public Crop_Adapter(Context context, OnItemClickListener listener) {
        this.mListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * i and i2 are the screen width and height in pixels, used to size cards, icons and
     * thumbnails.
     */
    public Crop_Adapter(Context context, ArrayList<Integer> drawable, ArrayList<Integer> aspectX, ArrayList<Integer> aspectY,
                        ArrayList<Boolean> rotate_array, int i, int i2) {
        this.context = context;
        this.bitmaps = drawable;
        this.screenWidth = i;
        this.screenHeight = i2;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.rotate_array = rotate_array;
    }

    /**
     * Copies the source minus its last column and row and shows the copy in imageView. It then
     * draws the copy onto itself through a LightingColorFilter that multiplies each channel by
     * color and adds 1.
     */
    private Bitmap changeBitmapColor(Bitmap sourceBitmap, ImageView imageView, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint p = new Paint();
        LightingColorFilter filter = new LightingColorFilter(color, 1);
        p.setColorFilter(filter);
        imageView.setImageBitmap(resultBitmap);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, p);
        return resultBitmap;
    }

    @Override
    public int getItemCount() {
        // The count comes from the resource id list alone.
        return this.bitmaps.size();
    }

    public boolean getboolean() {
        return this.touchActive;
    }

    @Override
    public void onBindViewHolder(Crop_Adapter.MyViewHolder myViewHolder, int i) {
        TextView textView = myViewHolder.textView;
        RelativeLayout relativeLayout = myViewHolder.cardLayout;
        ImageView thumbnailView = myViewHolder.thumbnailView;
        // Each card is a quarter of the screen width, e.g. 1080 px gives 270 px.
        relativeLayout.getLayoutParams().width = this.screenWidth / 4;
        if (i == 0) {
            textView.setText("Free");
        } else {
            // e.g. aspectX 16 and aspectY 9 give "16:9".
            textView.setText(String.valueOf(aspectX.get(i)) + ":" + String.valueOf(aspectY.get(i)));
        }
        ImageView rotate = myViewHolder.rotateButton;
        // The rotate icon is a square one fifteenth of the screen width, 72 px on a 1080 px
        // screen.
        int d = this.screenWidth / 15;
        rotate.getLayoutParams().width = d;
        rotate.getLayoutParams().height = d;
        Drawable dr = this.context.getResources().getDrawable(R.drawable.crop_rotate);
        // mutate stops the tint from reaching other users of the same drawable resource.
        dr.mutate();
        dr.setColorFilter(this.context.getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        rotate.setImageDrawable(dr);
        Matrix matrix = new Matrix();
        // A true flag turns the thumbnail a quarter turn before it is tinted.
        if (rotate_array.get(i)) {
            matrix.postRotate(90);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), this.bitmaps.get(i));
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (this.position == i) {
            // The rotate button shows only on the selected card, and never for items 0 and 1.
            if (this.position == 0 || this.position == 1) {
                rotate.setVisibility(View.GONE);
            } else {
                rotate.setVisibility(View.VISIBLE);
            }
            textView.setTextColor(this.context.getResources().getColor(R.color.appcolor));
            thumbnailView.setImageBitmap(changeBitmapColor(bitmap2, thumbnailView, this.context.getResources().getColor(R.color.appcolor)));
        } else {
            rotate.setVisibility(View.GONE);
            textView.setTextColor(this.context.getResources().getColor(R.color.appcolor2));
            thumbnailView.setImageBitmap(changeBitmapColor(bitmap2, thumbnailView, this.context.getResources().getColor(R.color.appcolor2)));
        }
        // The thumbnail is a square one eighteenth of the screen height, e.g. 1920 / 18 = 106 px.
        thumbnailView.getLayoutParams().width = this.screenHeight / 18;
        thumbnailView.getLayoutParams().height = this.screenHeight / 18;
    }

    @Override
    public Crop_Adapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crop, viewGroup, false);
        return new Crop_Adapter.MyViewHolder(inflate);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View viewFindChildViewUnder = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The click fires only when a tap lands on a child and a listener is set; the reported
        // position is NO_POSITION (-1) if that child has no bound adapter position.
        if (viewFindChildViewUnder != null && this.mListener != null && this.gestureDetector.onTouchEvent(motionEvent)) {
            this.mListener.onItemClick(viewFindChildViewUnder, recyclerView.getChildAdapterPosition(viewFindChildViewUnder));
        }
        // Returning false never claims the gesture, so the list keeps its own scrolling.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    /**
     * notifyDataSetChanged rebinds every item, so both the old and the new selection repaint.
     */
    public void setPosition(int i) {
        this.position = i;
        notifyDataSetChanged();
    }
}
