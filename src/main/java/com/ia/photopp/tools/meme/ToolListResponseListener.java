/*
 * Turns a Volley JSON reply into templates: each element of its data array becomes a ToolsBean
 * with id, thumbnail id, and a tool name and collage id from the first key of photoData. The beans
 * go straight into the activity's toolItems, and the adapter is refreshed at the end.
 */
package com.ia.photopp.tools.meme;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ToolListResponseListener implements Response.Listener<JSONObject>
{
    /**
     * Must be set before a reply arrives; its list and adapter are updated directly.
     */
    MemesActivity activity;

    @Override
    public void onResponse(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                JSONObject jsnObj = jsonArray.getJSONObject(i);
                ToolsBean bean=new ToolsBean();
                bean.setId(jsnObj.getString("_id"));
                bean.setThumbid(jsnObj.getString("thumbnail"));
                String photoData = jsnObj.getJSONObject("photoData").toString();
                Log.e("toolName", "" + photoData);
                JSONObject jsonString = jsnObj.getJSONObject("photoData");
                String photoarray[] = photoData.split("\"");
                // An element whose photoData has no key is skipped. A JSON error on one element is
                // logged, and the loop goes on with the next.
                if (photoarray.length < 2) {
                    Log.e("error", "empty photoData at " + i);
                    continue;
                }
                Log.e("toolName", photoarray.length + "---" + photoarray[1]);
                bean.setCollageThumbId(jsonString.getString(photoarray[1]));
                bean.setToolName(photoarray[1]);
                activity.toolItems.add(bean);
                Log.e("meme_name " + activity.toolItems.size(), photoarray[1]);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("error", "" + e);
            }

        }
        activity.horizontalAdapter.notifyDataSetChanged();
    }
}
