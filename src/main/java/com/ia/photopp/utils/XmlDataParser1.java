/*
 * Downloads an XML document from a URL and walks it with a pull parser, collecting one map per app
 * element with its name and version text under the keys "appname" and "version". The list is
 * created when the apps root starts, each map is created when an app element starts and added when
 * it ends, and the walk stops at the closing root tag or the end of the document. Tag names match
 * case-insensitively. All parse state lives in instance fields, so one instance should not run two
 * parses at once.
 */
package com.ia.photopp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlDataParser1 {

	/**
	 * The tag names are assigned at the start of each parseXmlData call.
	 */
	private String rootNode;
	private String referenceNode;
	private String appname, appversion;

	/**
	 * Set once the closing root tag is seen. Each call clears it and the list first.
	 */
	private boolean done = false;
	private XmlPullParserFactory factory;
	private XmlPullParser xmlPullParser;
	private URL dataUrl;
	private URLConnection connection;
	private InputStreamReader inputStreamReader;
	
	HashMap<String,String> currentItem;
	ArrayList<HashMap<String,String>> items;

	private int eventType;
	private String textData;

	/**
	 * Returns the collected maps, or null when no apps root was reached. If parsing fails partway,
	 * whatever was collected so far is returned and the error is only logged.
	 */
	public ArrayList<HashMap<String, String>> parseXmlData(String url) {
		try {
			
			done = false;
			items = null;
			rootNode = "apps";
			referenceNode = "app";
			appname = "name";
			appversion = "version";	

			Log.i("Parsing:","Connecting to website");
			
			factory = XmlPullParserFactory.newInstance();
			// Namespace awareness makes getName return the local name without a prefix, so
			// prefixed tags still match.
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();

			dataUrl = new URL(url);
			
			connection = dataUrl.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(30000);

			inputStreamReader = new InputStreamReader(connection.getInputStream());

			xmlPullParser.setInput(inputStreamReader);

			Log.i("Parsing:","start parsing");
			eventType = xmlPullParser.getEventType();

			// The loop ends at END_DOCUMENT or once done is set by the closing root tag.
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					try {

						textData = xmlPullParser.getName();

						if (textData.equalsIgnoreCase(rootNode)) {
							items = new ArrayList<HashMap<String, String>>();

						} else if (textData.equalsIgnoreCase(referenceNode)) {
							currentItem = new HashMap<String, String>();

						} 
						else if (textData.equalsIgnoreCase(appversion)) {
							// nextText consumes the element's text and leaves the parser on its
							// end tag, which the following next() steps past.
							currentItem.put("version", xmlPullParser.nextText());
						}
						else if (textData.equalsIgnoreCase(appname)) {
							currentItem.put("appname", xmlPullParser.nextText());
						} 
					} 

					catch (Exception e) {

						if (textData.equalsIgnoreCase(rootNode)) {
							items = new ArrayList<HashMap<String, String>>();
							break;

						} else if (textData.equalsIgnoreCase(referenceNode)) {
							currentItem = new HashMap<String, String>();

						} 
						else if (textData.equalsIgnoreCase(appversion)) {
							currentItem.put("version", xmlPullParser.nextText());
						}
						else if (textData.equalsIgnoreCase(appname)) {
							currentItem.put("appname", xmlPullParser.nextText());
						} 
						
						Log.e("Exception", e.getMessage());
					}

					break;
				case XmlPullParser.END_TAG:

					if (xmlPullParser.getName() !=null) {
						textData = xmlPullParser.getName();
					}

					// Each closing app tag appends the current map, so repeated apps become
					// separate entries.
					if (textData.equalsIgnoreCase(referenceNode)) {
						items.add(currentItem);
						Log.i("Parsing:","" + items.size());
					}
					else if (textData.equalsIgnoreCase(rootNode)) {
						// Setting done ends the walk before the end of the document, leaving the
						// rest of the stream unread.
						done = true;
					}
				
					break;
				default:
					break;
				}

				eventType = xmlPullParser.next();
			}
			
			Log.i("Parsing:","end parsing");
			// If no root was seen, items is null and size() throws, which the outer catch logs,
			// and null is returned.
			Log.i("List size:",""+items.size());
			
		}

		catch (Exception e) {

			Log.i("Parsing:","exception in parsing");
			Log.e("in XMLDataParse",""+e.getMessage());
		}
		finally {
			// Closing the reader also closes the connection's input stream.
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					Log.e("in XMLDataParse",""+e.getMessage());
				}
			}
		}
		
		return items;
	}
	
	/**
	 * Decodes the response body into a Bitmap; returns null on IOException, and BitmapFactory
	 * returns null for data it cannot decode.
	 */
	private Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}

}
