/*
 * Sends the app's JSON requests through JsonResponseTask and waits on the main looper for the
 * reply. The reply is then parsed with Gson into the app's Result model. One test checks the
 * category names in the order they are served, plus the first category's fields. The other checks
 * a sub-category's list of images, including its nested photo data.
 */
package com.ia.photopp.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.google.gson.Gson;
import com.ia.photopp.model.Categories;
import com.ia.photopp.model.Result;
import com.ia.photopp.model.SingleSubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The app's JSON requests against the content stand-in, read through the app's own model. */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseTaskTest {

    private String fetch(String url) {
        // One-element arrays let the response lambda store the reply and a done flag, because
        // locals captured by a lambda must be effectively final.
        final String[] reply = {null};
        final boolean[] done = {false};
        new JsonResponseTask(RuntimeEnvironment.getApplication()).makeJsonObjectRequest(url, response -> {
            reply[0] = response;
            done[0] = true;
        });
        // Polls at most 200 times, about 10 s. Each round sleeps 50 ms of real time for the
        // network work and then runs 50 ms of main looper time, so a callback posted to the main
        // thread can run. If no reply arrives, null is returned and the caller's parse or
        // assertion fails.
        for (int i = 0; i < 200 && !done[0]; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return reply[0];
    }

    @Test
    public void categoriesParseIntoTheModel() {
        String response = fetch("http://203.0.113.7/api/v1/categories");
        Result.CategoriesResult result = new Gson().fromJson(response, Result.CategoriesResult.class);
        assertEquals("success", result.status);
        List<String> names = new ArrayList<>();
        for (Categories c : result.categoriesData) {
            names.add(c.categoryName);
        }
        // The comparison is done on the list's text form, so both the names and their served order
        // must match exactly.
        assertEquals("[Birthday, Nature, Alphabets, Love, Greetings, Stickers, Face Edit, Rainbow, meme, collage, "
                + "dailynotifications_morning, dailynotifications_evening, Video_Stickers]", names.toString());
        Categories first = result.categoriesData.get(0);
        assertEquals("c01", first.id);
        assertEquals("portrait", first.orientation);
        assertEquals("c01_thumb.png", first.thumbnail);
    }

    @Test
    public void subCategoryImagesParseIntoTheModel() {
        String response = fetch("http://api-host.example/api/v1/sub-categories/images/s0103");
        assertNotNull(response);
        List<SingleSubCategory> images = new Gson().fromJson(response, Result.SingleSubCategoriesResult.class)
                .singleSubCategoriesData;
        assertEquals(3, images.size());
        assertEquals("s0103-1", images.get(0).id);
        assertEquals("s0103-1_thumb.png", images.get(0).thumbnail);
        // photoData is compared as text, so its toString must give the compact JSON of the nested
        // object, with the keys in this order.
        assertEquals("{\"mask\":\"s0103-1_mask.png\",\"full\":\"s0103-1_full.png\"}", images.get(0).photoData.toString());
    }
}
