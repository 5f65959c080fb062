package com.ia.photopp.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ia.photopp.model.Frames;
import com.ia.photopp.utils.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <h1>JsonResponseTask</h1> this controls network operations of the app.
 * <P>
 * Makes JSON requests and image downloads using Volley and saves bitmaps to
 * files.
 **/

public class JsonResponseTask {
	private static final int MAX_TIME_OUT = 10000;
	private static final int IMAGE_MAX_TIME_OUT = 15000;

	private OnDataParsedListener onDataParsedListener; // json response listener

	private boolean isLoading = false;
	private List<Frames> framesList; // Hold frames fields details
	private OnImageDownloadListener onImageDownloadListener; // download Listener
	/** Hold App context */
	private Context context;
	/**
	 * Counts successful downloads in the current batch, which completes when this count reaches
	 * totalImageCount.
	 */
	int downloadedCount = 0;
	int totalImageCount;
	TextView view;

	public void setView(TextView view) {

		this.view = view;

	}

	/**
	 * Instantiates a new JsonResponseTask.
	 * 
	 * @param context
	 *            Provide application context to all Activity
	 **/
	public JsonResponseTask(Context context) {
		this.context = context;
		framesList = new ArrayList<Frames>();
	}

	/**
	 * Cancel of the currently running request.
	 * 
	 * @param tag
	 *            the tag
	 */
	public void cancelRequest(String tag) {
		AppController.getInstance().cancelPendingRequests(tag);
	}

	public void clear_list() {
		if (framesList != null) {
			framesList.clear();
		}
		downloadedCount = 0;
		totalImageCount = 0;
	}

	/**
	 * Instantiates a new Download image.
	 * 
	 * @param urlString
	 *            the image url
	 * @param path
	 *            to store donwloaded image in file path
	 * @param tag
	 *            the tag to cancel the request using that tag
	 * @param onImageDownload
	 *            the on image download
	 */
	public void downloadImageRequest(final String urlString,
			final String path, final String tag,
			OnImageDownloadListener onImageDownload) {
		// The field is overwritten on every call, so the last listener passed receives the
		// completion of the whole batch.
		this.onImageDownloadListener = onImageDownload;

		ImageRequest imgReq = new ImageRequest(urlString,
				new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(final Bitmap response) {
						final Frames frames = new Frames();
						frames.setBitmap(response);
						frames.setPath(path);
						// Frames build up across batches until clear_list is called. The listener
						// is handed this same list instance.
						framesList.add(frames);

						downloadedCount++;
						Log.e("download", "tab " + tag);
						// Completion fires only on exact equality. With setNoOfImgs(3), the third
						// success triggers a single callback holding three frames. If the total
						// was left at 0, it never fires.
						if (downloadedCount == totalImageCount) {
							Log.e("download", "count_" + downloadedCount
									+ " totalcount_" + totalImageCount);
							// Only the counter is reset here. The list keeps its frames.
							downloadedCount = 0;
							onImageDownloadListener.onDownloadComplete(true,
									framesList, 0);
							
						}
					}
				}, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_8888,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						error.printStackTrace();
						int statusCode = 0;
						try {
							if (error.networkResponse != null)
								statusCode = error.networkResponse.statusCode;
						} catch (Exception exception) {

						}
						// One failure reports false, with status 0 when there is no network
						// response, then cancels every pending request under the same tag.
						onImageDownloadListener.onDownloadComplete(false,
								null, statusCode);
						AppController.getInstance().cancelPendingRequests(tag);
					}

				});
		// 15 s timeout, one retry, and a backoff multiplier of 1.0, so the retry uses the same
		// timeout.
		imgReq.setRetryPolicy(new DefaultRetryPolicy(IMAGE_MAX_TIME_OUT,
				1, 1.0f));
		AppController.getInstance().addToRequestQueue(imgReq, tag);
	}

	/**
	 * Make volley request
	 * 
	 * @param url
	 *            the url string
	 * @param onDataParsed
	 *            the listener to json object response
	 */
	public void makeJsonObjectRequest(final String url,
			OnDataParsedListener onDataParsed) {
		this.onDataParsedListener = onDataParsed;
		JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.GET,
				url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						onDataParsedListener.onDataParsed(response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error reaches the listener as null, not only a timeout.
						onDataParsedListener.onDataParsed(null);
						Log.e("TAG", "Time out error");
					}
				});
		jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(MAX_TIME_OUT,
				1, 1.0f));
		AppController.getInstance().addToRequestQueue(jsonObjectReq);
	}

	/**
	 * It is used to save the bitmap into given storage path.
	 * 
	 * @param bitmap
	 *            the bitmap to be saved.
	 * 
	 * @param path
	 *            the given path.
	 * 
	 */
	public void saveBitmap(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = null;

			try {
				out = new FileOutputStream(new File(path));
				// PNG is lossless, so the quality value is ignored. Write failures are only logged
				// and the caller is not told.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			Log.e("Your Error Message", e.getMessage());
		}
	}

	public interface OnImageDownloadListener {
		public void onDownloadComplete(boolean status, List<Frames> framesList,
				int statusCode);

	}

	/**
	 * Receives the JSON response as a string, or null on error.
	 **/
	public interface OnDataParsedListener {
		public void onDataParsed(String jsonResponse);
	}

	/**
	 * Also resets the counter, so call it with the number of downloadImageRequest calls before
	 * queuing them.
	 */
	public void setNoOfImgs(int noOfImgs) {
		this.totalImageCount = noOfImgs;
		downloadedCount=0;
	}
}
