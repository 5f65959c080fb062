package com.ia.photopp.data;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;

/**
 * Reads and writes the reminders' JSON text files, each given by its absolute path. Utils does
 * the same for files named inside the app's JSON folder.
 */
public class WriteJSON {

    /**
     * Returns the whole file as text, or null when it cannot be read.
     */
    public String getData(String absolutePath) {
        String myData = null;
        try {
            FileInputStream fIn = new FileInputStream(new File(absolutePath));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = fIn.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
            } finally {
                fIn.close();
            }
            myData = new String(bytes.toByteArray());
        } catch (IOException e) {
            Log.e("TAG", "Error in Reading: " + e.getLocalizedMessage());
        }
        return myData;
    }

    /**
     * Overwrites the file with the text, creating its folder first. Write failures are only
     * printed.
     */
    public void saveData(String my_data, String absolutePath) {
        File file = new File(absolutePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(my_data.getBytes());
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new array without index pos and leaves the input untouched. [a,b,c] with pos 1
     * gives [a,c].
     */
    public JSONArray removeJSONArray(JSONArray jarray, int pos) {
        JSONArray newArray = new JSONArray();
        try {
            for (int i = 0; i < jarray.length(); i++) {
                if (i != pos)
                    newArray.put(jarray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newArray;
    }
}
