/*
 * Volley error listener for the template list that ignores every error.
 */
package com.ia.photopp.tools.meme;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ToolListErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
