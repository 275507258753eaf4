/*
 * Retrofit interface whose one GET fetches the gallery list as an Observable of beans.
 */
package app.gallery.config;

import com.calvofen.jesus.item.GalleryBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface GalleryService {
    @GET("adult_list.json")
    Observable<List<GalleryBean>> getGalleryList();
}
